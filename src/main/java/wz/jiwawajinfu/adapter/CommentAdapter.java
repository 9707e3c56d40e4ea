/*
 * Feeds a ListView with ReplyMainBean comments, each row showing the author's picture, name, time
 * and text plus a nested NoScrollListView of its replies. No click is handled here: row buttons
 * and reply clicks become Messages on the Handler given to the constructor, carrying the main
 * comment position and, for replies, the child position. getReplyComment appends a reply to a
 * comment's list, and the next getView for that row picks it up when it builds the nested adapter.
 */
package wz.jiwawajinfu.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wz.jiwawajinfu.Contants_API;
import wz.jiwawajinfu.R;
import wz.jiwawajinfu.bean.ReplyChildBean;
import wz.jiwawajinfu.bean.ReplyMainBean;
import wz.jiwawajinfu.widget.NoScrollListView;

/**
 * 功能            继承BaseAdapter，实现接口回调的适配器
 */
public class CommentAdapter extends BaseAdapter {
    //设置为传递数据，及返回显示到view中
    private List<ReplyMainBean> list = null;
    private Context context;
    /**
     * Holder of the row currently being built; it is reassigned on every getView call, so it is
     * valid only within that call.
     */
    private ViewHolder mholder = null;
    //和handler联动实现view刷新
    private Handler handler;
    private Map<Integer, Boolean> isVisible = new HashMap<Integer, Boolean>();
    /**
     * Layout inflated for each new row; it must contain all the ids looked up in getView.
     */
    private int resourceId;
    //和handler联动实现view刷新
    private Map<String, Integer> map = new HashMap<String, Integer>();
    private LayoutInflater inflater;

    public CommentAdapter(Context context, List<ReplyMainBean> list, int resourceId, Handler handler) {
        this.list = list;
        this.context = context;
        this.handler = handler;
        this.resourceId = resourceId;
        inflater = LayoutInflater.from(context);
    }

    public void addMap(int position) {
        isVisible.put(position, false);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        final ReplyMainBean bean = list.get(position);
        // Inflates and caches views only for a new row; a recycled row gets its holder back from
        // the tag.
        if (view == null) {
            mholder = new ViewHolder();
            view = inflater.inflate(resourceId, null);
            mholder.comment_head = (SimpleDraweeView) view.findViewById(R.id.comment_head);
            mholder.comment_icon = (ImageView) view.findViewById(R.id.comment_icon);
            mholder.comment_name = (TextView) view.findViewById(R.id.comment_name);
            mholder.comment_time = (TextView) view.findViewById(R.id.comment_time);
            mholder.comment_msg = (TextView) view.findViewById(R.id.comment_msg);
            mholder.btn_reply_reply = (ImageView) view.findViewById(R.id.btn_reply_reply);
            mholder.btn_reply_delete = (ImageView) view.findViewById(R.id.btn_reply_delete);
            mholder.no_scroll_reply = (NoScrollListView) view.findViewById(R.id.no_scroll_reply);
            mholder.no_scroll_reply.setDividerHeight(0);
            view.setTag(mholder);
        } else {
            mholder = (ViewHolder) view.getTag();
        }
        // A missing or empty icon URL clears the controller, so a recycled row does not keep the
        // previous author's picture.
        if (bean.getIcon_url()!=null&&!bean.getIcon_url().equals("")){
            Contants_API.load(Uri.parse( bean.getIcon_url()), mholder.comment_head,20,20);
        }else{
            mholder.comment_head.setController(null);
        }
        mholder.comment_name.setText(bean.getName());
        mholder.comment_time.setText(bean.getTime());
        mholder.comment_msg.setText(bean.getContent());
        // A fresh ReplyAdapter is built on every bind from the bean's current reply list; its two
        // callbacks send flag 0 or 1 with this row's position and the tapped reply's position.
        ReplyAdapter adapter = new ReplyAdapter(context, bean.getList(), R.layout.reply_item, new ReplyAdapter.MyListItemListener() {
            @Override
            public void commentClick(int psn) {
                setSendMessage(0, position, psn);
            }

            @Override
            public void replyClick(int psn) {
                setSendMessage(1, position, psn);
            }
        });
        mholder.no_scroll_reply.setAdapter(adapter);
        // One listener serves both buttons and picks the message by the id of the view that was
        // clicked.
        TextviewClickListener tcl = new TextviewClickListener(position);
        mholder.btn_reply_reply.setOnClickListener(tcl);
        mholder.btn_reply_delete.setOnClickListener(tcl);
        return view;

    }

    public void getReplyComment(ReplyChildBean bean, int position) {
        List<ReplyChildBean> rList = list.get(position).getList();
        // Inserting at index size appends, so the new reply shows last; a comment with 2 replies
        // gets the new one at index 2.
        rList.add(rList.size(), bean);
    }

    private final class ViewHolder {
        public SimpleDraweeView comment_head;
        public ImageView comment_icon;
        public TextView comment_name;
        public TextView comment_time;
        public TextView comment_msg;
        public ImageView btn_reply_reply;
        public ImageView btn_reply_delete;
        public NoScrollListView no_scroll_reply;
    }

    private void setSendMessage(int flag, int mainreply_psn, int childreply_psn) {
        // The flag is stored under the key "position" and the main and child positions under their
        // own keys; message 13 then carries the map.
        map.put("position", flag);
        map.put("mainreply_psn", mainreply_psn);
        map.put("childreply_psn", childreply_psn);
        handler.sendMessage(handler.obtainMessage(13, map));
    }

    private final class TextviewClickListener implements View.OnClickListener {
        private int position;

        public TextviewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The reply button sends message 10 and the delete button sends message 11, each with
            // the main comment position as obj.
            switch (v.getId()) {
                case R.id.btn_reply_reply:
                    handler.sendMessage(handler.obtainMessage(10, position));
                    break;
                case R.id.btn_reply_delete:
                    handler.sendMessage(handler.obtainMessage(11, position));
                    break;
            }
        }
    }
}
