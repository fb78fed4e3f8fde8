// Stand-in for the WJUtils helper library, which joins the activity to the native Cocos2d-x game.
// The game is not here: what would go to it is logged under the tag "call_cpp_back".
package wj.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WJUtils {

    private static final String HEALTH_NOTICE = "Health notice: play in moderation and rest your eyes.";
    /** How long the splash view stays over the game. */
    private static final long SPLASH_MILLIS = 3000;

    private static WJUtils instance;

    /** Posted game messages go first to the host, then, when it does not consume them, to handleMessage. */
    private final Handler handler = new Handler(Looper.getMainLooper(),
            msg -> this.host.onBeforeHandleMessage(msg) || handleMessage(msg));
    private WJUtilsInterface host;
    private RelativeLayout absLayout;
    private View splashView;

    public void start(WJUtilsInterface host) {
        instance = this;
        this.host = host;
        Activity activity = host.getActivity();
        absLayout = new RelativeLayout(activity);
        activity.addContentView(absLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RelativeLayout getAbsLayout() {
        return absLayout;
    }

    public void playFenvabexSound() {
        WJLog.LOGD("playFenvabexSound");
        final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
        tone.startTone(ToneGenerator.TONE_PROP_ACK, 300);
        handler.postDelayed(tone::release, 500);
    }

    public void showSplashView(int type, boolean isShowHealthNotice, String gameCode) {
        String text = (isShowHealthNotice ? HEALTH_NOTICE : "") + (gameCode == null ? "" : "\n" + gameCode);
        WJLog.LOGD("showSplashView: " + text);
        TextView view = new TextView(host.getActivity());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        absLayout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        splashView = view;
        handler.postDelayed(() -> {
            WJLog.LOGD("splash view removed");
            absLayout.removeView(splashView);
            splashView = null;
        }, SPLASH_MILLIS);
    }

    /** "1" when the back key is consumed (while the splash view shows), else "0". */
    public String onBackKeyPressed() {
        return splashView != null ? "1" : "0";
    }

    // With no engine and no store, the lifecycle, results and purchases need no work here.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void unRegisterIap() {
    }

    /** Called by the native game: the message runs on the main thread. */
    public static void call_java(int what, String param) {
        Message msg = instance.handler.obtainMessage(what);
        msg.getData().putString("param", param);
        msg.sendToTarget();
    }

    /** Called by the native game: answered at once, by the host first, then by handleRetStringMessage. */
    public static String call_java_ret_string(int what, String param) {
        String ret = instance.host.onBeforeHandleRetStringMessage(what, param);
        return ret != null ? ret : instance.handleRetStringMessage(what, param);
    }

    protected boolean handleMessage(Message msg) {
        WJLog.LOGD("unhandled message " + msg.what + ": " + msg.getData().getString("param"));
        return false;
    }

    protected String handleRetStringMessage(int what, String param) {
        WJLog.LOGD("unhandled string message " + what + ": " + param);
        return null;
    }

    public static void call_cpp_back(String str) {
        Log.d("call_cpp_back", str);
    }

    public static void call_cpp_back(int i, String str, int what) {
        Log.d("call_cpp_back", what + ":" + i + ":" + str);
    }
}
