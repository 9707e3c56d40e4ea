/*
 * Binds community posts into a RecyclerView list, and each post is either a donation or a help
 * request. Each row shows the poster's avatar, name, time, text, a nested three-column picture
 * grid, a collect icon, counters and a category label. Picture taps go out as a Handler message.
 * Reply and collect taps go to a CommunityItemClickListener, which must be set before any row is
 * tapped. The adapter is also the click listener for every row's more button and for two bottom
 * pop-up menus, and it keeps the latest pop-ups in fields so later clicks can dismiss them.
 */
package wz.jiwawajinfu.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.bean.Donation_Help_Bean;

public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.VH_CommunityAdapter> implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private List<Donation_Help_Bean> list;
    /**
     * Most recent more-menu pop-up; set in showPopwindow and read by the report and cancel
     * branches of onClick.
     */
    private PopupWindow window;
    /**
     * Receives picture taps as message code 30 whose obj is a two-element List<Integer>: row
     * position first, then picture index.
     */
    private Handler handler;
    /**
     * Most recent report pop-up; set in showPopwindow_report, so the report_* branches of onClick
     * assume it has been shown first.
     */
    private PopupWindow window_report;

    public CommunityAdapter(Context context, List<Donation_Help_Bean> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    @Override
    public VH_CommunityAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the parent on each create, so rows inflate with the
        // RecyclerView's context rather than the constructor's.
        inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.community_recyclerview, parent, false);
        return new VH_CommunityAdapter(itemView);
    }

    @Override
    public void onBindViewHolder(VH_CommunityAdapter holder, final int position) {
        // The avatar URI from getHead goes to the shared loader with size 50 by 50; Uri.parse
        // needs a non-null string here.
        Contants_API.load(Uri.parse(list.get(position).getHead()), holder.community_ry_head, 50, 50);
        holder.community_ry_name.setText(list.get(position).getName());
        holder.community_ry_time.setText(list.get(position).getTime());
        holder.community_ry_msg.setText(list.get(position).getMsg());
        if (list.get(position).getList() != null && list.get(position).getList().size() > 0) {
            // A new ImageAdapter is built on every bind, so a recycled row never keeps the
            // previous post's pictures; the final position is captured for the tap message.
            ImageAdapter imageAdapter = new ImageAdapter(list.get(position).getList(), context, new ImageAdapter.ImageClickListener() {
                @Override
                public void imgClick(int psn) {
                    // This local list shadows the adapter's list; a tap on picture 2 of row 4
                    // sends [4, 2].
                    List<Integer> list = new ArrayList<>();
                    list.add(position);
                    list.add(psn);
                    handler.sendMessage(handler.obtainMessage(30, list));
                }
            });
            // Three columns, so six pictures fill two grid rows.
            holder.community_ry_ry.setLayoutManager(new GridLayoutManager(context, 3));
            holder.community_ry_ry.setAdapter(imageAdapter);
            holder.community_ry_ry.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the grid's space and hides whatever a recycled row showed before.
            holder.community_ry_ry.setVisibility(View.GONE);
        }

        // Both branches set an icon so a recycled row never keeps the previous post's collect
        // state.
        if (list.get(position).isCollect()) {
            holder.community_ry_collect.setImageResource(R.mipmap.list_collect_full);
        } else {
            holder.community_ry_collect.setImageResource(R.mipmap.list_collect);
        }

        // A flag equal to donation_str selects a donation label and any other flag a help-request
        // label; level U2 selects the company wording, colour and badge, and any other level
        // selects the personal ones. Both getters must be non-null, as equals is called on them.
        if (list.get(position).getFlag().equals("donation_str")) {
            if (list.get(position).getLevel().equals("U2")) {
                setLevel(holder.community_ry_level, "企业捐赠", R.color.community_company_color, R.drawable.community_company_flag);
            } else {
                setLevel(holder.community_ry_level, "个人捐赠", R.color.community_person_color, R.drawable.community_personal_flag);
            }
        } else {
            if (list.get(position).getLevel().equals("U2")) {
                setLevel(holder.community_ry_level, "企业求助", R.color.community_company_color, R.drawable.community_company_flag);
            } else {
                setLevel(holder.community_ry_level, "个人求助", R.color.community_person_color, R.drawable.community_personal_flag);
            }
        }
        // Appending an empty string turns the count into text; passing the int itself would make
        // setText look it up as a string resource id.
        holder.community_ry_collect_nums.setText(list.get(position).getCollection() + "");
        holder.community_ry_forword_nums.setText(list.get(position).getForword() + "");

        holder.community_ry_reply.setText(list.get(position).getReply() + "");

        // All rows share this adapter as listener; onClick tells the views apart by id, not by
        // position.
        holder.community_ry_more.setOnClickListener(this);

        holder.community_ry_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws if setCommunityItemClickListener was never called; the position is the
                // one captured at bind time.
                communityItemClickListener.replyLinearClick(position);
            }
        });
        holder.community_ry_collect_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast text follows the state before collectClick runs: a collected post
                // reports removal, an uncollected one reports adding.
                if (list.get(position).isCollect()) {
                    Toast.makeText(context, "您已取消收藏", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "您已添加到收藏", Toast.LENGTH_SHORT).show();
                }
                communityItemClickListener.collectClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from row more buttons and from both pop-ups by view id; ids not listed are
        // ignored.
        switch (v.getId()) {
            case R.id.community_ry_more:
                showPopwindow(v);
                break;
            case R.id.c_ry_more_report:
                // The more menu is closed before the report menu opens, so only one pop-up is up
                // at a time.
                window.dismiss();
                showPopwindow_report(v);
                break;
            case R.id.c_ry_more_cancle:
                window.dismiss();
                break;
            // Both report choices only close the menu and show the same thank-you toast; nothing
            // about the row is passed on.
            case R.id.report_one:
                window_report.dismiss();
                Toast.makeText(context, "举报成功，感谢您的宝贵意见", Toast.LENGTH_SHORT).show();
                break;
            case R.id.report_two:
                window_report.dismiss();
                Toast.makeText(context, "举报成功，感谢您的宝贵意见", Toast.LENGTH_SHORT).show();
                break;
            case R.id.report_cancle:
                window_report.dismiss();
                break;

        }
    }

    private void showPopwindow(View v) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popwindow_more, null);
        // The view is inflated with no parent; the pop-up built from it is kept in window for
        // onClick to dismiss.
        window = Contants_API.createPopWindow(view, Gravity.BOTTOM);
        TextView c_ry_more_report = (TextView) view.findViewById(R.id.c_ry_more_report);
        TextView c_ry_more_cancle = (TextView) view.findViewById(R.id.c_ry_more_cancle);
        c_ry_more_report.setOnClickListener(this);
        c_ry_more_cancle.setOnClickListener(this);
    }

    private void showPopwindow_report(View v) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popwindow_report, null);
        // Kept in window_report so the report_one, report_two and report_cancle branches can
        // dismiss it.
        window_report = Contants_API.createPopWindow(view, Gravity.BOTTOM);
        TextView report_one = (TextView) view.findViewById(R.id.report_one);
        TextView report_two = (TextView) view.findViewById(R.id.report_two);
        TextView report_cancle = (TextView) view.findViewById(R.id.report_cancle);
        report_one.setOnClickListener(this);
        report_two.setOnClickListener(this);
        report_cancle.setOnClickListener(this);
    }

    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
     */
    class VH_CommunityAdapter extends RecyclerView.ViewHolder {
        private SimpleDraweeView community_ry_head;
        private TextView community_ry_name;
        private TextView community_ry_time;
        private TextView community_ry_msg;
        private RecyclerView community_ry_ry;
        private ImageView community_ry_collect;
        private TextView community_ry_collect_nums;
        private ImageView community_ry_forword;
        private TextView community_ry_forword_nums;
        private ImageView community_ry_more;
        private TextView community_ry_level;
        private TextView community_ry_reply;
        private LinearLayout community_ry_linear;
        private LinearLayout community_ry_collect_linear;

        public VH_CommunityAdapter(View itemView) {
            super(itemView);
            community_ry_head = (SimpleDraweeView) itemView.findViewById(R.id.community_ry_head);
            community_ry_name = (TextView) itemView.findViewById(R.id.community_ry_name);
            community_ry_time = (TextView) itemView.findViewById(R.id.community_ry_time);
            community_ry_msg = (TextView) itemView.findViewById(R.id.community_ry_msg);
            community_ry_ry = (RecyclerView) itemView.findViewById(R.id.community_ry_ry);
            community_ry_collect = (ImageView) itemView.findViewById(R.id.community_ry_collect);
            community_ry_collect_nums = (TextView) itemView.findViewById(R.id.community_ry_collect_nums);
            community_ry_forword = (ImageView) itemView.findViewById(R.id.community_ry_forword);
            community_ry_forword_nums = (TextView) itemView.findViewById(R.id.community_ry_forword_nums);
            community_ry_more = (ImageView) itemView.findViewById(R.id.community_ry_more);
            community_ry_level = (TextView) itemView.findViewById(R.id.community_ry_level);
            community_ry_reply = (TextView) itemView.findViewById(R.id.community_ry_reply);
            community_ry_linear = (LinearLayout) itemView.findViewById(R.id.community_ry_linear);
            community_ry_collect_linear = (LinearLayout) itemView.findViewById(R.id.community_ry_collect_linear);
        }
    }

    public void setCommunityItemClickListener(CommunityItemClickListener communityItemClickListener) {
        this.communityItemClickListener = communityItemClickListener;
    }

    private CommunityItemClickListener communityItemClickListener;

    /**
     * Both callbacks receive the adapter position captured when the row was bound.
     */
    public interface CommunityItemClickListener {
        void replyLinearClick(int psn);

        void collectClick(int psn);
    }

    /**
     * color and background are resource ids; the colour is resolved through the context's
     * resources before it is applied.
     */
    private void setLevel(TextView target, String text, int color, int background) {
        target.setTextColor(context.getResources().getColor(color));
        target.setText(text);
        target.setBackgroundResource(background);
    }
}
