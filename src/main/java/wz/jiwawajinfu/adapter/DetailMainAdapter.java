/*
 * Binds dated entries into a RecyclerView, one row per Detail_Bean, showing year, month, message
 * text and an optional picture with its count. When the bean has no picture URI, the picture and
 * its count are hidden. Otherwise the picture goes through the shared loader at 100 by 100.
 */
package wz.jiwawajinfu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.bean.Detail_Bean;

public class DetailMainAdapter extends RecyclerView.Adapter<DetailMainAdapter.VH_DetailDaily> {

    private List<Detail_Bean> list;
    private LayoutInflater inflater;
    private Context context;

    public DetailMainAdapter(List<Detail_Bean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public VH_DetailDaily onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent on each create, so rows inflate with the RecyclerView's context.
        inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.detail_recyclerview, parent, false);
        return new VH_DetailDaily(itemView);
    }

    @Override
    public void onBindViewHolder(VH_DetailDaily holder, int position) {
        // Year and month become strings by appending an empty string, since an int passed to
        // setText would be read as a resource id.
        holder.detail_ry_year.setText(list.get(position).getYear() + "");
        holder.detail_ry_month.setText(list.get(position).getMonth() + "");
        holder.detail_ry_msg.setText(list.get(position).getMsg());
        if (list.get(position).getPic() == null) {
            // INVISIBLE rather than GONE keeps the picture's space in the layout, so a row without
            // a picture keeps the same size as one with a picture.
            holder.detail_ry_pic.setVisibility(View.INVISIBLE);
            holder.detail_ry_pic_nums.setVisibility(View.INVISIBLE);
        } else {
            // recycled holders may have been hidden by an item without a picture
            holder.detail_ry_pic.setVisibility(View.VISIBLE);
            holder.detail_ry_pic_nums.setVisibility(View.VISIBLE);
            // For a bean with 5 pictures the label reads 共5张图片, meaning five pictures in total.
            holder.detail_ry_pic_nums.setText("共" + list.get(position).getPic_nums() + "张图片");
            Contants_API.load(Uri.parse(list.get(position).getPic()), holder.detail_ry_pic, 100, 100);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the five child views of one row so binding does no lookups.
     */
    class VH_DetailDaily extends RecyclerView.ViewHolder {
        private TextView detail_ry_year;
        private TextView detail_ry_month;
        private TextView detail_ry_msg;
        private TextView detail_ry_pic_nums;
        private SimpleDraweeView detail_ry_pic;

        public VH_DetailDaily(View itemView) {
            super(itemView);
            detail_ry_year = (TextView) itemView.findViewById(R.id.detail_ry_year);
            detail_ry_month = (TextView) itemView.findViewById(R.id.detail_ry_month);
            detail_ry_msg = (TextView) itemView.findViewById(R.id.detail_ry_msg);
            detail_ry_pic_nums = (TextView) itemView.findViewById(R.id.detail_ry_pic_nums);
            detail_ry_pic = (SimpleDraweeView) itemView.findViewById(R.id.detail_ry_pic);
        }
    }
}
