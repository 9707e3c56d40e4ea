/*
 * Holds one personal post from the home page feed: the poster's phone, which also serves as their
 * id, name, age, text and picture URLs. age is a String with a getter only, so it keeps whatever
 * value the object was created with; list is null until set.
 */
package wz.jiwawajinfu.bean;

import java.util.List;

/**
 * 首页爱心动态中的一条个人动态
 */
public class Person_Bean {
    /**
     * 发布人的手机号（pid）
     */
    private String phone;
    /**
     * 名字
     */
    private String name;
    /**
     * 年龄
     */
    private String age;
    /**
     * 动态文字
     */
    private String info;
    /**
     * 图片地址集合
     */
    private List<String> list;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
