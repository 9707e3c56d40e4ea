/*
 * Holds one row of the message list: avatar, sender name, time, last message text and unread
 * count. Unlike the other beans, head is an int image resource id rather than an image URL, so the
 * avatar comes from the app's resources rather than from the network.
 */
package wz.jiwawajinfu.bean;

/**
 * 消息列表中的一条消息
 */
public class Message_Bean {
    /**
     * 头像图片资源id
     */
    private int head;
    /**
     * 名字
     */
    private String name;
    /**
     * 时间
     */
    private String time;
    /**
     * 消息内容
     */
    private String msg;
    /**
     * 未读数量
     */
    private int nums;

    public int getHead() {
        return head;
    }

    public void setHead(int head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
