/*
 * Sets the screen orientation from the app's BuildConfig, shows the splash layout, then waits 800
 * ms before requesting a splash ad into a frame container. If the SDK is not ready, the id is
 * missing or setup throws, the ad is skipped and nextAct runs straight away. After the ad starts,
 * a click, dismissal or failure also calls nextAct. nextAct checks isFinishing before starting the
 * next activity and finishing this one, so repeated callbacks do not launch it twice. Lifecycle
 * methods toggle mCanJump, and the back key is swallowed while the ad container is visible.
 */
package com.utils.xiaomi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvabex.utils.AppInfoUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.lang.reflect.Field;

import wj.utils.WJLog;

/**
 * This activity shows the splash ad and then always hands over to com.fenvabex.AppActivity, whether
 * the ad is skipped, fails, is clicked or is dismissed.
 */
public class MiWelcomeActivity extends Activity {

    private static final String LANDSCAPE = "landscape";
    private static final String PORTRAIT = "portrait";
    private static final String MI_SPLASH_ID = "MI_SPLASH_ID";
    /**
     * Suffix stripped from the package name to find the BuildConfig class.
     */
    private static final String XIAO_MI = ".mi";

    private IAdWorker splashAdWorker;
    /**
     * False until the first onResume, and cleared again by each onPause.
     */
    private boolean mCanJump;
    private ViewGroup mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenOrientation(getScreenOrientationParam());
        setContentView(R.layout.activity_welecom);
        prepareSplashAd();
    }

    private void prepareSplashAd() {
        mContainer = findViewById(R.id.fm_splash_container);
        // The ad request is deferred by 800 ms on the main looper, after onCreate returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSplashAD();
            }
        }, 800);
    }

    public void showSplashAD() {
        // Each early exit moves straight to the next activity, so the splash does not wait on an
        // ad that cannot load.
        if (!MimoSdk.isSdkReady()) {
            WJLog.LOGD("showSplashAD: MimoSdk is not ready");
            nextAct();
            return;
        }
        String splashID = AppInfoUtils.getMetaDataString(MI_SPLASH_ID);
        // An empty id or the "****" placeholder skips the ad.
        if (TextUtils.isEmpty(splashID) || "****".equals(splashID)) {
            nextAct();
            return;
        }
        try {
            splashAdWorker = AdWorkerFactory.getAdWorker(this, mContainer, new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    WJLog.LOGD("splash onAdPresent:");
                }

                @Override
                public void onAdClick() {
                    WJLog.LOGD("splash onAdClick:");
                    nextAct();
                }

                @Override
                public void onAdDismissed() {
                    WJLog.LOGD("splash onAdDismissed:");
                    nextAct();
                }

                @Override
                public void onAdFailed(String s) {
                    WJLog.LOGD("splash onAdFailed:" + s);
                    nextAct();
                }

                // Loading alone does not leave the splash; only a click, dismissal or failure
                // does.
                @Override
                public void onAdLoaded(int i) {
                    WJLog.LOGD("splash onAdLoaded:" + i);

                }

                @Override
                public void onStimulateSuccess() {

                }
            }, AdType.AD_SPLASH);
            splashAdWorker.loadAndShow(splashID);
        } catch (Exception e) {
            e.printStackTrace();
            nextAct();
        }
    }

    /**
     * LANDSCAPE
     * PORTRAIT
     *
     * @param screenOrientationParam SCREEN_ORIENTATION
     */
    private void setScreenOrientation(String screenOrientationParam) {
        WJLog.LOGD("setScreenOrientation: " + screenOrientationParam);
        // An empty value, which is returned when the BuildConfig lookup fails, leaves the
        // orientation unchanged, as does any value other than the two constants.
        if (TextUtils.isEmpty(screenOrientationParam)) {
            return;
        }
        if (screenOrientationParam.equals(LANDSCAPE)) {
            // A new orientation is requested only when the current one differs, for example
            // "landscape" while the screen is in portrait.
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (screenOrientationParam.equals(PORTRAIT)) {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

    }

    private String getScreenOrientationParam() {
        try {

            // The package name is assumed to end with ".mi". For example, "com.fenvabex.chefpair.mi"
            // becomes "com.fenvabex.chefpair" and then "com.fenvabex.chefpair.BuildConfig". A shorter
            // package name throws StringIndexOutOfBoundsException, which none of these catch
            // clauses handle.
            String classStr = getPackageName().substring(0, getPackageName().length() - XIAO_MI.length());
            String className = classStr + ".BuildConfig";
            Class<?> aClass = Class.forName(className);
            Field orientationField = aClass.getField("APP_SCREEN_ORIENTATION");
            orientationField.setAccessible(true);
            // The field is static, so get(null) reads it without an instance. With the BuildConfig
            // shown, this yields "landscape".
            String orientation = (String) orientationField.get(null);
            WJLog.LOGD("APP_SCREEN_ORIENTATION: " + orientation);
            return orientation;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return "";
    }


    private void nextAct() {

        try {
            if (!isFinishing()) {
                // The target is loaded by name, so a missing class is only logged and this
                // activity stays open.
                Class<?> appActClass = Class.forName("com.fenvabex.AppActivity");
                startActivity(new Intent(this, appActClass));
                finish();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // next runs only if mCanJump is still true from an earlier resume with no pause in
        // between. Because onPause clears the flag, a resume after a pause only sets it to true.
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCanJump = false;
    }

    private void next() {
        // When mCanJump is true this hands over and clears the flag; otherwise it only sets the
        // flag.
        if (mCanJump) {
            nextAct();
            mCanJump = false;
        } else {
            mCanJump = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The splash worker is recycled whether or not an ad was shown; exceptions are only
            // logged.
            if (splashAdWorker != null) {
                splashAdWorker.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //开屏广告容器可见时屏蔽返回键
            if (mContainer.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        // Returning true above consumes the back key. Other keys, and back while the container is
        // hidden, go to default dispatch.
        return super.dispatchKeyEvent(event);
    }
}
