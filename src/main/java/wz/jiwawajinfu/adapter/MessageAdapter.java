/*
 * Binds Message_Bean entries into a RecyclerView message list showing avatar, name, time, text and
 * a count badge. Rows are inflated from one layout and keep their views in VH_Message.
 */
package wz.jiwawajinfu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wz.jiwawajinfu.R;
import wz.jiwawajinfu.bean.Message_Bean;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.VH_Message> {
    private List<Message_Bean> list;
    private Context context;
    private LayoutInflater inflater;

    public MessageAdapter(Context context, List<Message_Bean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VH_Message onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflater comes from the parent on each create, so rows use the RecyclerView's context.
        inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.message_recyclerview, parent, false);
        return new VH_Message(itemView);
    }

    @Override
    public void onBindViewHolder(VH_Message holder, int position) {
        // getHead supplies a drawable resource id, which is set directly rather than loaded from a
        // URI.
        holder.head.setImageResource(list.get(position).getHead());
        holder.name.setText(list.get(position).getName());
        holder.time.setText(list.get(position).getTime());
        holder.msg.setText(list.get(position).getMsg());
        // Only a positive count makes the badge visible; otherwise it is hidden, so a recycled row
        // never keeps an earlier row's badge.
        if (list.get(position).getNums() > 0) {
            holder.nums.setVisibility(View.VISIBLE);
            // The count is appended to an empty string because setText with an int would look up a
            // resource id; a count of 3 shows as 3.
            holder.nums.setText(list.get(position).getNums() + "");
        } else {
            holder.nums.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the five row views, looked up once per inflated row; the layout ids carry the
     * message_ry_ prefix while the fields drop it.
     */
    class VH_Message extends RecyclerView.ViewHolder {
        private ImageView head;
        private TextView name;
        private TextView time;
        private TextView msg;
        private TextView nums;

        public VH_Message(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.message_ry_head);
            name = (TextView) itemView.findViewById(R.id.message_ry_name);
            time = (TextView) itemView.findViewById(R.id.message_ry_time);
            msg = (TextView) itemView.findViewById(R.id.message_ry_msg);
            nums = (TextView) itemView.findViewById(R.id.message_ry_nums);
        }
    }
}
