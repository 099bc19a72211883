// Stand-in for the Aliyun player UI module's OnChangeQualityListener: told how a quality change ended.
package com.aliyun.vodplayerview.listener;

public interface OnChangeQualityListener {
    void onChangeQualitySuccess(String finalQuality);

    void onChangeQualityFail(int code, String msg);
}
