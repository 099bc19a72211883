/*
 * Shows an order for one course, fetches its details, and lets the user pay through WeChat or
 * Alipay. loadOrder sends the id and course type from the intent, and showOrder fills in the total
 * and derives payState. pay either takes the zero-total path or hands the order to the chosen
 * provider. Both routes end in a PayEvent, which onPayEvent turns into the purchased flag, a toast
 * and finish.
 */
package com.selronex.man.utils.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.course.content.bean.OrderEntity;
import com.selronex.man.course.content.bean.PayEntity;
import com.selronex.man.user.UserManager;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.ToastUtils;
import com.selronex.man.utils.event.PayEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.ApiObserver;
import com.selronex.man.utils.http.callback.CallbackObserver;
import com.selronex.man.utils.http.callback.HttpCallback;

import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends PaddingToolbarActivity {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.iv_wx)
    ImageView mIvWx;
    @BindView(R.id.rl_ali)
    RelativeLayout mRlAli;
    @BindView(R.id.iv_ali)
    ImageView mIvAli;

    /**
     * "tenpay" is the default and marks the WeChat row. The value is sent to the server as it
     * stands.
     */
    String payMethod = "tenpay";
    private long orderId;
    /**
     * Starts at 1, so until an order has been shown pay takes the provider branch. showOrder
     * replaces it with 0 or -1.
     */
    int payState = 1;

    /**
     * The name, id and course type travel as "KEY1", "KEY2" and "KEY3". loadOrder and initViews
     * read them back under those names.
     */
    public static Intent newIntent(Context context, int courseType, String name, String id) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("KEY1", name);
        intent.putExtra("KEY2", id);
        intent.putExtra("KEY3", courseType);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setImmersiveMode(true);
        loadOrder();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Marks the default method's icon before any click.
        updatePayMethodIcons(payMethod);
        mTvTitle.setTextColor(getColor(R.color.white));
        mTvTitle.setText(R.string.payment_order);
        mTvName.setText(getIntent().getStringExtra("KEY1"));
    }

    private void loadOrder() {
        Intent intent = getIntent();
        mTvName.setText(intent.getStringExtra("KEY1"));
        ApiHelper.getPagedList(intent.getStringExtra("KEY2"), intent.getIntExtra("KEY3", -1), new HttpCallback<Map<String, String>>(PayActivity.this) {
            @Override
            protected void onSuccess(Map<String, String> response) {
                // The response's "orderObj" value is itself a JSON string, parsed here into
                // OrderEntity.
                OrderEntity orderEntity = JSON.parseObject(response.get("orderObj"), OrderEntity.class);
                showOrder(orderEntity);
            }
        });
    }

    private void showOrder(OrderEntity orderEntity) {
        orderId = orderEntity.getOrderId();
        mTvMoney.setText(orderEntity.getTotalFee());
        // BigDecimal.compareTo ignores scale. For example, "0" and "0.00" both give 0, while
        // "12.50" gives -1 and sends pay to the provider branch.
        BigDecimal actualPrice = new BigDecimal(orderEntity.getTotalFee());
        // 0 when the total is zero, so the order is completed without a payment provider
        payState = (new BigDecimal("0.00")).compareTo(actualPrice);
    }


    @Override
    protected void reload() {
        super.reload();
        // A reload refetches the order, which also recomputes orderId and payState.
        loadOrder();
    }


    @Override
    protected int getPaddingMode() {
        return MODE_APP_BAR;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }


    private void updatePayMethodIcons(String type) {
        // Any value other than "tenpay" selects the Alipay icon.
        boolean isWx = "tenpay".equals(type);
        mIvWx.setImageResource(isWx ? R.mipmap.select_pay : R.mipmap.normal_pay);
        mIvAli.setImageResource(isWx ? R.mipmap.normal_pay : R.mipmap.select_pay);
    }

    @OnClick({R.id.rl_wx, R.id.rl_ali, R.id.bt_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wx:
                this.payMethod = "tenpay";
                updatePayMethodIcons(this.payMethod);
                break;
            case R.id.rl_ali:
                this.payMethod = "alipay";
                updatePayMethodIcons(this.payMethod);
                break;
            case R.id.bt_pay:
                pay();
                break;
        }
    }

    private void pay() {
        // Only an exact zero total skips the providers; a total of -1 or the initial 1 does not.
        if (payState == 0) {
            ApiHelper.getAuthToken(String.valueOf(orderId), new HttpCallback<String>(this) {
                @Override
                protected void onSuccess(String response) {
                    handlePaySuccess(response);
                }

                protected void handlePaySuccess(String token) {
                    // Like a paid order: onPayEvent marks the purchase and closes this screen,
                    // and the screens waiting for the purchase reload.
                    EventBus.getDefault().post(new PayEvent(true));
                }
            });
        } else {
            // The chosen method and orderId go to the server, and the answer reaches the provider
            // hooks below.
            ApiHelper.getWithCallback(this.payMethod, orderId, new CallbackObserver(this) {
                @Override
                protected void onWechatPay(PayEntity response) {
                    CommonUtils.payWechat((Context) PayActivity.this, response, new ApiObserver());
                }

                @Override
                protected void onAlipay(PayEntity response) {
                    CommonUtils.payAlipay(PayActivity.this, response, new ApiObserver() {
                        @Override
                        public void onNext(Object o) {

                            // The Alipay result arrives as an Object and is cast to Map, so the
                            // PayEvent built from it reaches onPayEvent on the main thread.
                            postPayEvent((Map) o);
                        }

                        public void postPayEvent(Map o) {
                            EventBus.getDefault().post(new PayEvent((Map<String, String>) o));
                        }
                    });
                }
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        // Only a successful event sets the purchased flag. Both outcomes close the screen, so a
        // failed payment also returns to the previous page.
        if (payEvent.isSuccess()) {
            UserManager.getInstance().setPurchased(true);
            ToastUtils.showShortToastRes(PayActivity.this, R.string.pay_success);
        } else {
            ToastUtils.showShortToastRes(PayActivity.this, R.string.pay_failed);
        }
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }
}
