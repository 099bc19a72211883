/*
 * Holds one order's payment parameters as fastjson fills them from the pay-sign response, with no
 * logic beyond paired getters and setters. A caller checks payType first and then reads either the
 * app-pay group, appid through sign, or orderString on its own. The two groups share no fields, so
 * code for one pay type never needs to read the other group.
 */
package com.selronex.man.course.content.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Payment parameters from order/pay/{tenpay|alipay}/getPaySign.do.
 * WeChat app pay uses appid..sign; Alipay uses orderString. payType tells which one it is.
 */
public class PayEntity {

    /**
     * "tenpay" or "alipay".
     */
    private String payType;

    /**
     * A primitive long, so it reads 0 rather than null when the response has no orderId.
     */
    private long orderId;

    private String appid;

    private String partnerid;

    private String prepayid;

    /**
     * The JSON key is "package", a Java keyword.
     */
    @JSONField(name = "package")
    private String packageValue;

    private String noncestr;

    /**
     * Kept as text rather than a number, so the value passes on exactly as the server wrote it.
     */
    private String timestamp;

    /**
     * The last field of the app-pay group; the other pay type uses orderString in place of the
     * whole group.
     */
    private String sign;

    /**
     * A single string that carries everything the other pay type needs, so it is used without the
     * fields above.
     */
    private String orderString;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
