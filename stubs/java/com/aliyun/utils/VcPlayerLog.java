// Stand-in for the Aliyun player SDK's VcPlayerLog: writes to the Android log.
package com.aliyun.utils;

import android.util.Log;

public class VcPlayerLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
