/*
 * Holds one post on a personal page: its text, two date parts kept as strings, the URL of the
 * first picture and the total picture count. Only one picture URL is kept while pic_nums carries
 * the full count, e.g. a post with three pictures has one URL in pic and pic_nums 3.
 */
package wz.jiwawajinfu.bean;

/**
 * 个人主页中的一条动态
 */
public class Detail_Bean {
    /**
     * 动态文字
     */
    private String msg;
    /**
     * 日
     */
    private String year;
    /**
     * 月
     */
    private String month;
    /**
     * 第一张图片地址，没有图片时为null
     */
    private String pic;
    /**
     * 图片数量
     */
    private int pic_nums;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPic_nums() {
        return pic_nums;
    }

    public void setPic_nums(int pic_nums) {
        this.pic_nums = pic_nums;
    }
}
