/*
 * Holds one community entry, a donation or a help request as told by flag, with the poster's
 * avatar, name and level, the text, time, picture URLs and counters for favourites, forwards and
 * replies. It is Serializable so a whole entry can travel in an Intent to another screen; for that
 * to succeed the List object stored in list must itself be serializable. listID is the key for
 * fetching the entry's comments, and collect records whether the current user has favourited it.
 */
package wz.jiwawajinfu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 社区中的一条捐赠或求助信息，可通过Intent传递
 */
public class Donation_Help_Bean implements Serializable {
    /**
     * 类型：donation_str 捐赠，help_str 求助
     */
    private String flag;
    /**
     * 头像地址
     */
    private String head;
    /**
     * 名字
     */
    private String name;
    /**
     * 等级（角色）
     */
    private String level;
    /**
     * 信息文字
     */
    private String msg;
    /**
     * 时间
     */
    private String time;
    /**
     * 收藏数量
     */
    private int collection;
    /**
     * 转发数量
     */
    private int forword;
    /**
     * 评论数量
     */
    private int reply;
    /**
     * 图片地址集合
     */
    private List<String> list;
    /**
     * 动态id，用于请求评论信息
     */
    private int listID;
    /**
     * 是否已收藏
     */
    private boolean collect;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    /**
     * forword and reply have getters only, so they keep the values the object was created or
     * deserialised with.
     */
    public int getForword() {
        return forword;
    }

    public int getReply() {
        return reply;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public int getListID() {
        return listID;
    }

    public void setListID(int listID) {
        this.listID = listID;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * collect and collection are separate fields; setting one does not change the other, so
     * callers must keep them in step.
     */
    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
