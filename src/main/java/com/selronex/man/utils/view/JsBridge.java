/*
 * Methods a web page may call into the app: back and share.
 */
package com.selronex.man.utils.view;

import android.webkit.JavascriptInterface;

public interface JsBridge {

    @JavascriptInterface
    void onBack();


    @JavascriptInterface
    void onShare(String content);
}
