/*
 * Binds Person_Bean items into home_recyclerview_ver rows, each with name, age, info text and a
 * horizontal strip built from the bean's list of image URLs. Image taps and row taps are not
 * handled here; they go to the HomeHorClickListener given to the constructor, along with their
 * indices. inflater is set in onCreateViewHolder and reused in onBindViewHolder to build the
 * strip's items.
 */
package wz.jiwawajinfu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.bean.Person_Bean;

public class Adapter_recycler_ver extends RecyclerView.Adapter<Adapter_recycler_ver.VH_recycler_ver> {
    private Context context;
    private LayoutInflater inflater;
    private List<Person_Bean> list;
    private HomeHorClickListener homeHorClickListener;

    public Adapter_recycler_ver(Context context,List<Person_Bean> list,HomeHorClickListener homeHorClickListener){
        this.context=context;
        this.list=list;
        this.homeHorClickListener=homeHorClickListener;
    }
    @Override
    public VH_recycler_ver onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater= LayoutInflater.from(parent.getContext());
        return new VH_recycler_ver(inflater.inflate(R.layout.home_recyclerview_ver,parent,false));
    }

    @Override
    public void onBindViewHolder(VH_recycler_ver holder, int position) {
        holder.recyclerview_ver_name.setText(list.get(position).getName());
        holder.recyclerview_ver_age.setText(list.get(position).getAge());
        holder.recyclerview_ver_msg.setText(list.get(position).getInfo());
        //复用的holder先清掉之前的图片
        holder.gallery.removeAllViews();
        // Adds one gallery_item per URL in the bean's list, each loaded through Contants_API.load
        // at 100 by 100; an empty list leaves the strip empty.
        for (int i = 0; i <list.get(position).getList().size() ; i++) {
            View view = inflater.inflate(R.layout.gallery_item, holder.gallery, false);
            SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.gallery_item_image);
            Contants_API.load(Uri.parse(list.get(position).getList().get(i)),img,100,100);

            // Copies the loop index so the click listener reports the image's own index; tapping
            // the third image of row 4 calls onGallyClick(2, 4).
            final int finalI = i;
            //处理图片点击事件，直接传到activity层次
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeHorClickListener.onGallyClick(finalI,position);
                }
            });
            holder.gallery.addView(view);
        }
        // The whole item container reports the bound position through onItemClick; the listener is
        // replaced on each bind, so a reused holder reports its new row.
        holder.home_recyclerview_hor_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeHorClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class VH_recycler_ver extends RecyclerView.ViewHolder{
        private TextView recyclerview_ver_name;
        private TextView recyclerview_ver_age;
        private TextView recyclerview_ver_msg;
        private LinearLayout gallery;
        private LinearLayout home_recyclerview_hor_item;
        public VH_recycler_ver(View itemView) {
            super(itemView);
            recyclerview_ver_name = (TextView) itemView.findViewById(R.id.recyclerview_ver_name);
            recyclerview_ver_age = (TextView) itemView.findViewById(R.id.recyclerview_ver_age);
            recyclerview_ver_msg = (TextView) itemView.findViewById(R.id.recyclerview_ver_msg);
            gallery = (LinearLayout) itemView.findViewById(R.id.gallery);
            home_recyclerview_hor_item = (LinearLayout) itemView.findViewById(R.id.home_recyclerview_hor_item);
        }
    }

    /**
     * Implemented by the host to handle image taps (image index, then row index) and row taps.
     */
    public interface HomeHorClickListener {
        void onGallyClick(int pos,int parentPos);
        void onItemClick(int pos);
    }
}
