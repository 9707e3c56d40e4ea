/*
 * Holds one delivery address: contact name, phone, address text and a default flag. It is
 * Serializable so it can be put into an Intent. The three text fields are fixed at construction;
 * only the default flag can change afterwards.
 */
package wz.jiwawajinfu.bean;

import java.io.Serializable;

/**
 * 收货地址，可通过Intent传递
 */
public class Address_Bean implements Serializable {
    /**
     * 联系人
     */
    private String name;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 地址
     */
    private String address;
    /**
     * 是否默认地址
     */
    private boolean isDefault;

    public Address_Bean(String name, String phone, String address, boolean isDefault) {
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public boolean getDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
