/*
 * Holds one comment under a post: the commenter's id, a comment id, name, avatar URL, time and
 * text, plus its list of ReplyChildBean replies. It is the middle level of the thread held by
 * CommentAndReplyBean: a post holds comments, and each comment holds its replies, which refer to
 * people by name only.
 */
package wz.jiwawajinfu.bean;

import java.util.List;

/**
 * 动态下的一条评论
 */
public class ReplyMainBean {
    /**
     * 评论人id
     */
    private int id;
    /**
     * 评论id
     */
    private int pid;
    /**
     * 评论人名字
     */
    private String name;
    /**
     * 评论人头像
     */
    private String icon_url;
    /**
     * 时间
     */
    private String time;
    /**
     * 评论内容
     */
    private String content;
    /**
     * 回复集合
     */
    private List<ReplyChildBean> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Null until set, not an empty list, so a comment without replies may carry no list.
     */
    public List<ReplyChildBean> getList() {
        return list;
    }

    public void setList(List<ReplyChildBean> list) {
        this.list = list;
    }
}
