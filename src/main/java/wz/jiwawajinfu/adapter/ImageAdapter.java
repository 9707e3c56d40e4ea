/*
 * Shows a post's picture URIs as tiles and reports taps through an ImageClickListener. Each tile
 * stores its position as its view tag and shares the one listener, which reads the tag back to
 * call imgClick.
 */
package wz.jiwawajinfu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.VH_ImageAdapter> {
    private List<String> list;
    private Context context;
    private LayoutInflater inflater;
    private ImageClickListener imageClickListener;

    public ImageAdapter(List<String> list, Context context, ImageClickListener imageClickListener) {
        this.list = list;
        this.context = context;
        this.imageClickListener = imageClickListener;
    }

    @Override
    public VH_ImageAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent on each create, so tiles inflate with the grid's own context.
        inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.community_ry_gr, parent, false);
        return new VH_ImageAdapter(itemView);
    }

    @Override
    public void onBindViewHolder(VH_ImageAdapter holder, int position) {
        // Each URI string is parsed and passed to the shared loader at 100 by 100.
        Contants_API.load(Uri.parse(list.get(position)), holder.community_ry_gr_pic, 100, 100);
        holder.community_ry_gr_pic.setOnClickListener(imageClickListener);
        // The tag is an Integer position and ImageClickListener casts it back, so nothing else may
        // be stored in this tag; it is reset on every bind because a reused tile moves to a new
        // position.
        holder.community_ry_gr_pic.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callers implement imgClick only; onClick reacts just to the tile id and ignores any other
     * view it is attached to.
     */
    public abstract static class ImageClickListener implements View.OnClickListener {

        public abstract void imgClick(int psn);

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.community_ry_gr_pic:
                    imgClick((Integer) v.getTag());
                    break;
            }
        }
    }


    class VH_ImageAdapter extends RecyclerView.ViewHolder {
        private SimpleDraweeView community_ry_gr_pic;

        public VH_ImageAdapter(View itemView) {
            super(itemView);
            community_ry_gr_pic = (SimpleDraweeView) itemView.findViewById(R.id.community_ry_gr_pic);
        }
    }
}
