package com.selronex.man.wxapi;

import com.selronex.man.utils.event.PayEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the WeChat app's answer to a payment, which the WeChat SDK sends to this class, and
 * posts it as PayEvent (paid when errCode is 0) for PayActivity; then finishes. It shows nothing.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new PayEvent(resp.errCode == BaseResp.ErrCode.ERR_OK));
        finish();
    }
}
