/*
 * Plain holder for one community post: the poster's avatar and name, a time, the post text, a list
 * of integers, three picture ints, and the collect and forward counts kept as strings. It has no
 * logic of its own. Values go in through the full constructor or the setters and come back
 * unchanged through the getters.
 */
package wz.jiwawajinfu.bean;

import java.util.List;

public class Community_Bean {
    /**
     * 头像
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
     * 说说文字
     */
    private String msg;
    /**
     * 列表
     */
    private List<Integer> list;
    /**
     * 图片
     */
    private int picone;
    /**
     * 图片
     */
    private int pictwo;
    /**
     * 图片
     */
    private int picthree;
    /**
     * 收藏数量
     */
    private String collect_nums;
    /**
     * 转发数量
     */
    private String forword_nums;

    /**
     * Leaves every field at its default: the ints are 0, and the strings and the list are null, so
     * callers must set whatever they later read.
     */
    public Community_Bean(){}

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * through getList, and a null list stays null.
     */
    public Community_Bean(int head, String name, String time, String msg, List<Integer> list, int picone, int pictwo,
                          int picthree, String collect_nums, String forword_nums) {
        this.head = head;
        this.name = name;
        this.time = time;
        this.msg = msg;
        this.list = list;
        this.picone = picone;
        this.pictwo = pictwo;
        this.picthree = picthree;
        this.collect_nums = collect_nums;
        this.forword_nums = forword_nums;
    }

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

    /**
     * Returns the stored reference itself, so adding to the result changes this bean's list.
     */
    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }

    public int getPicone() {
        return picone;
    }

    public void setPicone(int picone) {
        this.picone = picone;
    }

    public int getPictwo() {
        return pictwo;
    }

    public void setPictwo(int pictwo) {
        this.pictwo = pictwo;
    }

    public int getPicthree() {
        return picthree;
    }

    public void setPicthree(int picthree) {
        this.picthree = picthree;
    }

    /**
     * The counts are strings, so any parsing or formatting is left to the caller.
     */
    public String getCollect_nums() {
        return collect_nums;
    }

    public void setCollect_nums(String collect_nums) {
        this.collect_nums = collect_nums;
    }

    public String getForword_nums() {
        return forword_nums;
    }

    public void setForword_nums(String forword_nums) {
        this.forword_nums = forword_nums;
    }
}
