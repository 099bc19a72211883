package com.selronex.man.course.content.bean;

/**
 * Order created by order/add.do, read from "orderObj".
 */
public class OrderEntity {

    private long orderId;

    /**
     * Decimal text such as "99.00"; "0.00" means a free order.
     */
    private String totalFee;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
