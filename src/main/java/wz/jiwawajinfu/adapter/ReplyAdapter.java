/*
 * Feeds a list view with reply entries, each showing two names and the reply text in a layout
 * chosen by the caller's resource id. Rows are reused through convertView, with a ViewHolder kept
 * in the view's tag. Both name views share one MyListItemListener and carry their row position as
 * a tag. The listener reads that tag back to call replyClick or commentClick by view id.
 */
package wz.jiwawajinfu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import wz.jiwawajinfu.R;
import wz.jiwawajinfu.bean.ReplyChildBean;

public class ReplyAdapter extends BaseAdapter {

    private List<ReplyChildBean> list;
    private LayoutInflater inflater;
    private Context context;
    private int resourceId;
    /**
     * Shared scratch field: getView overwrites it on every call, so it only points at the holder
     * of the row being bound.
     */
    private ViewHolder viewHolder = null;
    private MyListItemListener myListItemListener;

    public ReplyAdapter(Context context, List<ReplyChildBean> list, int resourceId,
                        MyListItemListener myListItemListener) {
        this.list = list;
        this.context = context;
        this.resourceId = resourceId;
        this.inflater = LayoutInflater.from(context);
        this.myListItemListener = myListItemListener;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ReplyChildBean bean = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The layout comes from resourceId and must contain replyNickName, commentNickName and
            // replyContent.
            convertView = inflater.inflate(resourceId, parent, false);
            viewHolder.replyNickName = (TextView) convertView
                    .findViewById(R.id.replyNickName);
            viewHolder.commentNickName = (TextView) convertView
                    .findViewById(R.id.commentNickName);
            viewHolder.replyContent = (TextView) convertView
                    .findViewById(R.id.replyContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // replyNickName shows getCommentName and commentNickName shows getReplyName; clicks
        // dispatch by view id, so replyClick fires for the view holding the comment name.
        viewHolder.replyNickName.setText(bean.getCommentName());
        viewHolder.commentNickName.setText(bean.getReplyName());
        viewHolder.replyContent.setText(bean.getContent());
        viewHolder.replyNickName.setOnClickListener(myListItemListener);
        // Tags are reset on every bind because a reused row moves to a new position.
        viewHolder.replyNickName.setTag(position);
        viewHolder.commentNickName.setOnClickListener(myListItemListener);
        viewHolder.commentNickName.setTag(position);
        return convertView;
    }

    private final class ViewHolder {
        public TextView replyNickName;
        public TextView commentNickName;
        public TextView replyContent;
    }

    /**
     * Clicks on views with other ids are ignored, and the tag must be the Integer set in getView.
     */
    public static abstract class MyListItemListener implements View.OnClickListener {

        public abstract void replyClick(int position);

        public abstract void commentClick(int position);

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.replyNickName:
                    replyClick((Integer) v.getTag());
                    break;
                case R.id.commentNickName:
                    commentClick((Integer) v.getTag());
                    break;
            }
        }
    }
}
