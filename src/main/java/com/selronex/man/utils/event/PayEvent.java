package com.selronex.man.utils.event;

import java.util.Map;

/**
 * The end of a payment: posted by the pay screen with the payment provider's answer (Alipay's
 * result map, where resultStatus "9000" means paid) or with the outcome of a free order, and by
 * the WeChat pay callback with WeChat's answer.
 */
public class PayEvent {
    private final boolean success;

    public PayEvent(Map<String, String> result) {
        this(result != null && "9000".equals(result.get("resultStatus")));
    }

    public PayEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
