/*
 * Data holder for one post with its comment thread: author, avatar, time, text, picture URLs and a
 * list of ReplyMainBean comments, each holding its own ReplyChildBean replies, which gives a
 * two-level tree. forwordNums has a getter only.
 */
package wz.jiwawajinfu.bean;

import java.util.List;

/**
 * 一条动态及其评论和回复
 */
public class CommentAndReplyBean {
    /**
     * 动态id
     */
    private int id;
    /**
     * 发布人名字
     */
    private String name;
    /**
     * 发布人头像
     */
    private String icon;
    /**
     * 时间
     */
    private String time;
    /**
     * 动态文字
     */
    private String content;
    /**
     * 图片地址集合
     */
    private List<String> pic_list;
    /**
     * 评论集合
     */
    private List<ReplyMainBean> list;
    /**
     * 转发数量
     */
    private int forwordNums;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
     * Returns null, not an empty list, when never set.
     */
    public List<String> getPic_list() {
        return pic_list;
    }

    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }

    /**
     * Also null until set, so a post without comments may have no list at all.
     */
    public List<ReplyMainBean> getList() {
        return list;
    }

    public void setList(List<ReplyMainBean> list) {
        this.list = list;
    }

    public int getForwordNums() {
        return forwordNums;
    }
}
