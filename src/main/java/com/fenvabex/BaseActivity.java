/*
 * Hosts the Cocos2d-x game screen and ties it to a WJUtils helper that a subclass supplies.
 * onCreate gets the helper, starts it with this activity, lets the subclass set up ads and in-app
 * purchases, then shows the splash. Later lifecycle callbacks are forwarded to that same helper,
 * so it has to exist before they run. Back presses go to the helper first. Messages the helper
 * passes back through onBeforeHandleMessage are checked for codes 45 to 48, which drive voice
 * recording and playback through LBTalking. Most other WJUtilsInterface callbacks do nothing, or
 * return false or null.
 */
package com.fenvabex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.widget.RelativeLayout;

import com.fenvabex.chefpair.R;
import com.libiitech.LBTalking;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

public abstract class BaseActivity<T extends WJUtils> extends Cocos2dxActivity
        implements WJUtilsInterface {

    /**
     * Assigned in onCreate. The lifecycle methods below dereference it without a null check; only
     * onBackPressed tests for null.
     */
    private T wjutils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must be started with this activity before the subclass hooks receive it and
        // before the splash uses it.
        wjutils = getWJUtilsInstance();
        wjutils.start(this);
        initAD(wjutils);
        initIap(wjutils);

        // 显示欢迎界面
        startSplash(wjutils);
    }

    protected abstract T getWJUtilsInstance();

    protected abstract void initAD(T utils);

    protected abstract void initIap(T utils);

    protected void startSplash(T wjUtils) {
        // Three resource switches shape the splash: whether the health notice is shown, and
        // whether the game code string is passed or replaced by null.
        boolean isShowHealthNotice = getResources().getBoolean(R.bool.fenvabex_health_notice_switch);
        String gameCode =
                getResources().getString(R.string.fenvabex_game_code);
        boolean isShowGameCode = getResources().getBoolean(R.bool.fenvabex_game_code_switch);
        // 播放启动音频
        wjutils.playFenvabexSound();
        // 显示基地table图
        wjutils.showSplashView(0, isShowHealthNotice, !isShowGameCode ? null : gameCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        wjutils.onStart();
        // 1000 * 30 = 30 000 ms is passed to the analytics session-continue setting.
        MobclickAgent.setSessionContinueMillis(1000 * 30);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wjutils.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // On the way down the helper is paused before the superclass (and stopped before it in
        // onStop), while on the way up it runs after the superclass.
        wjutils.onPause();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        wjutils.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Purchases are unregistered before the helper is destroyed. After super.onDestroy the
        // whole process is killed, so nothing else in this process outlives the activity.
        wjutils.unRegisterIap();
        wjutils.onDestroy();
        super.onDestroy();
        Process.killProcess(Process.myPid());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed only to the helper; the superclass handler is not called.
        wjutils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The helper consumes the back key by returning the string "1". Any other value, or a
        // helper that is still null before onCreate, falls through to default back handling.
        if (wjutils == null || !"1".equals(wjutils.onBackKeyPressed())) {
            super.onBackPressed();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public RelativeLayout getLayout() {
        return wjutils.getAbsLayout();
    }

    @Override
    public boolean onShowARCameraDialog(Uri uri, String s) {
        return false;
    }

    @Override
    public boolean onBeforeShowARDialogPrompt(String str) {
        return false;
    }

    @Override
    public boolean onARCameraComplete(String str) {
        return false;
    }

    @Override
    public boolean isUnity() {
        return false;
    }

    @Override
    public void unityCallback(int i, String str, int cb) {

    }

    @Override
    public void iapSuccess(String str) {

    }

    @Override
    public void moregameDialogOpened() {

    }

    @Override
    public void moregameAppClicked(String str) {

    }

    @Override
    public boolean onBeforeHandleMessage(Message msg) {
        // Returning true tells the caller that the talking handler consumed the message; false
        // leaves it to normal handling.
        return handleMessageForTalking(msg);
    }

    @Override
    public String onBeforeHandleRetStringMessage(int i, String s) {
        return null;
    }

    private boolean handleMessageForTalking(Message msg) {
        boolean hasMsgProcessedForTalking = false;
        // Each talking message carries its argument as the "param" string in the message bundle.
        String param = msg.getData().getString("param");
        // 45 starts recording, 46 stops it, 47 replays the last recording at a given volume, and
        // 48 stops playback. Any other code leaves the result false.
        switch (msg.what) {
            case 45:
                talkingStartRecord(param);
                hasMsgProcessedForTalking = true;
                break;
            case 46:
                LBTalking.getInstance().stopRecord();
                hasMsgProcessedForTalking = true;
                break;
            case 47:
                talkingStartPlayLast(param);
                hasMsgProcessedForTalking = true;
                break;
            case 48:
                // "0" passes false to stopPlaying; any other value passes true.
                LBTalking.getInstance().stopPlaying(!param.equals("0"));
                hasMsgProcessedForTalking = true;
                break;
        }
        return hasMsgProcessedForTalking;
    }

    void talkingStartRecord(String param) {
        // A new callback replaces the old one on each start. Each playback event is reported to
        // native code as a fixed string.
        LBTalking.getInstance().setCallback(new LBTalking.Callback() {
            @Override
            public void onTalkingPlayingStarted() {
                WJUtils.call_cpp_back("started");
            }

            @Override
            public void onTalkingPlayingStoped() {
                WJUtils.call_cpp_back("stoped");
            }

            @Override
            public void onTalkingPlayingBlowed() {
                WJUtils.call_cpp_back("haveSound");
            }
        });
        // Packages whose name contains this string use blow-detection recording and ignore param.
        if (getPackageName().contains("com.fenvabex.candycarnival")) {
            LBTalking.getInstance().startRecordForBlowCheck();
        } else {
            // param is comma separated as min, avg, duration, auto flag, volume. For example,
            // "0.1,0.3,5,1,0.8" records with min 0.1, avg 0.3, duration 5, auto stop-and-play on
            // ("1") and volume 0.8.
            String[] values = param.split(",");
            if (values != null && values.length > 0) {
                float min = Float.parseFloat(values[0]);
                float avg = Float.parseFloat(values[1]);
                float duration = Float.parseFloat(values[2]);
                boolean autoStopAndPlay = values[3].equals("1");
                float autoPlayVolume = Float.parseFloat(values[4]);
                LBTalking.getInstance().startRecord(min, avg, duration, autoStopAndPlay, autoPlayVolume);
            }
        }
    }

    void talkingStartPlayLast(String str) {
        // str is the playback volume as a float, for example "1.0".
        float vol = Float.parseFloat(str);
        LBTalking.getInstance().playLastRecord(vol);
    }
}
