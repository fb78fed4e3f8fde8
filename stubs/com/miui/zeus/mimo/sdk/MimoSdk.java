// Stand-in for the Xiaomi ad SDK's entry (an ad service, not rebuilt): it is ready once
// initialised with an app id.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class MimoSdk {

    private static final String TAG = "MimoSdk";
    private static boolean ready;

    public static void init(Context context, String appId, String appKey, String appToken) {
        ready = !TextUtils.isEmpty(appId);
        Log.d(TAG, "init appId=" + appId + ", ready=" + ready);
    }

    public static void setDebugOn() {
        Log.d(TAG, "debug on");
    }

    public static boolean isSdkReady() {
        return ready;
    }
}
