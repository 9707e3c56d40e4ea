/*
 * Plain holder for one charity organisation shown on the home page: avatar URL, name, short
 * introduction and the organisation's phone. Every field is a String with a getter and setter and
 * stays null until set.
 */
package wz.jiwawajinfu.bean;

/**
 * 首页的公益机构
 */
public class Company_Bean {
    /**
     * 头像地址
     */
    private String head;
    /**
     * 机构名字
     */
    private String name;
    /**
     * 机构简介
     */
    private String msg;
    /**
     * 机构的手机号
     */
    private String adminphone;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAdminphone() {
        return adminphone;
    }

    public void setAdminphone(String adminphone) {
        this.adminphone = adminphone;
    }
}
