package com.selronex.man.utils.http.callback;

import android.content.Context;
import android.text.TextUtils;

import com.selronex.man.course.content.bean.PayEntity;

/**
 * Callback of getPaySign: hands the pay parameters to onAlipay when they are Alipay's (payType
 * "alipay", or an order string), else to onWechatPay.
 */
public class CallbackObserver extends HttpCallback<PayEntity> {

    public CallbackObserver(Context context) {
        super(context);
    }

    @Override
    protected void onSuccess(PayEntity data) {
        if (data == null) {
            return;
        }
        if ("alipay".equals(data.getPayType()) || !TextUtils.isEmpty(data.getOrderString())) {
            onAlipay(data);
        } else {
            onWechatPay(data);
        }
    }

    protected void onWechatPay(PayEntity entity) {
    }

    protected void onAlipay(PayEntity entity) {
    }
}
