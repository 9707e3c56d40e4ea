/*
 * Binds Company_Bean items into home_recyclerview_hor rows. A row shows the item's head image
 * through Glide when one is given; otherwise it shows a colour resource from the colors list with
 * the first letter of the name over it. Row clicks are reported by adapter position to the
 * listener given to setListener, which must be set before any click.
 */
package wz.jiwawajinfu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.bean.Company_Bean;
import wz.jiwawajinfu.widget.RoundImageView;

public class Adapter_recycler_hor extends RecyclerView.Adapter<Adapter_recycler_hor.VH_Rcycler_Hor> {
    private int colorIndex=0;
    //设置一个上下文为得到Glide加载图片做准备
    private Context context;
    private LayoutInflater inflater;
    private Adapter_recycler_hor_onClickListener adapter_recycler_hor_onClickListener;
    private List<Company_Bean> list;
    /**
     * Filled once by Contants_API.addColors in the constructor; its entries are passed to
     * setImageResource as drawable resource ids.
     */
    private  List<Integer> colors=new ArrayList<Integer>();
    private String str_result;
    public Adapter_recycler_hor(List<Company_Bean> list,Context context){
        this.list=list;
        this.context=context;
        Contants_API.addColors(colors);
    }
    /*接口回调，用这种方法处理点击事件*/
    public void setListener(Adapter_recycler_hor_onClickListener adapter_recycler_hor_onClickListener){
        this.adapter_recycler_hor_onClickListener=adapter_recycler_hor_onClickListener;
    }
    public interface Adapter_recycler_hor_onClickListener{
        void onClick(int position);
    }
    class VH_Rcycler_Hor extends RecyclerView.ViewHolder{
        private RoundImageView rec_hor_icom;
        private TextView rec_hor_title;
        private TextView rec_hor_icom_tv;
        private TextView rec_hor_msg;
        public VH_Rcycler_Hor(View itemView) {
            super(itemView);
            rec_hor_icom = (RoundImageView) itemView.findViewById(R.id.rec_hor_icom);
            rec_hor_title = (TextView) itemView.findViewById(R.id.rec_hor_title);
            rec_hor_icom_tv = (TextView) itemView.findViewById(R.id.rec_hor_icom_tv);
            rec_hor_msg = (TextView) itemView.findViewById(R.id.rec_hor_msg);
            //将点击事件设置到item上面
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's current position in the laid-out list, so
                    // the reported index matches the row that was tapped.
                    adapter_recycler_hor_onClickListener.onClick(getLayoutPosition());
                }
            });
        }
    }
    @Override
    public VH_Rcycler_Hor onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater=LayoutInflater.from(parent.getContext());
        return new VH_Rcycler_Hor(inflater.inflate(R.layout.home_recyclerview_hor,parent,false));
    }
    @Override
    public void onBindViewHolder(VH_Rcycler_Hor holder, int position) {
        /*先判断是否有图片，有图片就加载图片，若没有就随机取颜色，不取同色
        *取颜色可以取列表里内容，关键是能避免同色判断，也能设置透明度，只是颜色简陋*/
        if (!(list.get(position).getHead().equals("")||list.get(position).getHead().length()==0)){
            Glide.with(context).load(list.get(position).getHead()).into(holder.rec_hor_icom);
            holder.rec_hor_icom_tv.setVisibility(View.GONE);
        }else {
            // Picks a random index and draws again while it equals Contants_API.CHANGE_INT, the
            // index used by the previously bound row, so two rows bound one after the other never
            // share a colour; for example, with 5 colors and a last index of 3, a draw of 0.7
            // gives 3 and is retried.
            colorIndex=(int)(Math.random()*colors.size());
            while (colorIndex==Contants_API.CHANGE_INT){
                colorIndex=(int)(Math.random()*colors.size());
            }
            Contants_API.CHANGE_INT=colorIndex;
            holder.rec_hor_icom.setImageResource(colors.get(colorIndex));
            // Takes the first character of the name, so a row without a head image needs a
            // non-empty name, or substring throws.
            str_result = list.get(position).getName().substring(0,1);
            holder.rec_hor_icom_tv.setText(str_result);
            holder.rec_hor_icom_tv.setVisibility(View.VISIBLE);
        }
        holder.rec_hor_title.setText(list.get(position).getName());
        holder.rec_hor_msg.setText(list.get(position).getMsg());
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
}
