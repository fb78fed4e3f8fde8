/*
 * Drives the game screen as the native game does, through WJUtils.call_java and
 * call_java_ret_string, and checks results in Robolectric's captured logs: the talking tag,
 * "WJLog", and "call_cpp_back", where the WJUtils stub logs what would reach the game. Each test
 * starts a fresh game screen. Message 115 sets the reward flag that MiUtils keeps on the
 * application, and each report code depends on it.
 */
package com.fenvabex;

import static com.fenvabex.AppStartTest.idle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvabex.chefpair.R;
import com.miui.zeus.mimo.sdk.MimoSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import wj.utils.WJUtils;

/** The game's requests, made as the native game makes them, through WJUtils. */
@RunWith(RobolectricTestRunner.class)
public class GameRequestsTest {

    private AppActivity game;

    @Before
    public void startGame() {
        game = AppStartTest.startGame(null);
        // The 200 ms wait covers the stub's load, so ads begun at start are ready before the first
        // request.
        idle(200);
    }

    private static List<String> logs(String tag) {
        // Keeps only the message text, in the order logged over the whole test.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Sends a message and waits long enough for an ad load. */
    private static void send(int what, String param) {
        // call_java only posts to the main looper, so the wait is what runs it; 200 ms also covers
        // a banner load.
        WJUtils.call_java(what, param);
        idle(200);
    }

    /** Waits for a shown splash or interstitial to be dismissed, then for the reload. */
    private static void waitForDismissalAndReload() {
        // 3000 ms reaches the stub's dismissal, and the further 200 ms the reload that follows it.
        idle(3000);
        idle(200);
    }

    private static String ask(int what) {
        // Answered synchronously, so no wait is needed.
        return WJUtils.call_java_ret_string(what, "");
    }

    private void clickShownInterstitial() {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The shown interstitial is expected as the decor view's last child.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
    }

    private static int rule(View view, int verb) {
        // getRule gives 0 for an unset verb, so a nonzero value means the banner is aligned that
        // way.
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRule(verb);
    }

    @Test
    public void talkingRecordsAndPlaysBack() {
        // Logged back as "0.1,0.3,2.0,true,1.0": the fourth field "1" arrives as a boolean, the
        // rest as floats.
        send(45, "0.1,0.3,2,1,1");
        send(46, null);
        send(47, "0.8");
        send(48, "1");
        assertEquals(asList("startRecord 0.1,0.3,2.0,true,1.0", "stopRecord", "playLastRecord 0.8", "stopPlaying true"),
                logs("LBTalking"));
        assertEquals(asList("started", "stoped"), logs("call_cpp_back"));
        // An unknown code falls through to WJUtils.handleMessage, which logs it.
        send(99, "x");
        assertTrue(logs("WJLog").contains("unhandled message 99: x"));
    }

    @Test
    public void bannerShowsAtTopOrBottomAndItsCloseButtonHidesIt() {
        send(115, "1");
        // A last field of -1 puts the banner at the top; 1 puts it at the bottom.
        send(110, "0,0,-1");
        ViewGroup container = game.findViewById(R.id.fm_ban_container);
        View banner = (View) container.getParent();
        View close = game.findViewById(R.id.im_ban_ad_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertNotEquals(0, rule(banner, RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals("1", ask(112));
        container.getChildAt(0).performClick();
        // call_cpp_back(i, str, what) logs what:i:str, so this is what 122, i 0, str "1,".
        assertEquals(asList("122:0:1,"), logs("call_cpp_back"));

        close.performClick();
        assertEquals("0", ask(112));
        send(110, "0,0,1");
        assertNotEquals(0, rule(banner, RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals("1", ask(112));
    }

    @Test
    public void interstitialClickDismissalAndReloadAreReported() {
        send(115, "1");
        assertEquals("1", ask(113));
        clickShownInterstitial();
        waitForDismissalAndReload();
        // Expected in the order of click, dismissal and reload.
        assertEquals(asList("122:0:2", "120:0:", "119:0:"), logs("call_cpp_back"));
    }

    @Test
    public void rewardVideoClickDismissalAndReloadAreReported() {
        send(115, "1");
        assertEquals("1", ask(114));
        clickShownInterstitial();
        waitForDismissalAndReload();
        assertEquals(asList("122:0:3", "53:0:", "55:0:", "54:0:"), logs("call_cpp_back"));
    }

    @Test
    public void rewardFlagOffSendsNoCodes() {
        send(115, "1");
        // MiUtils sets the flag from "1".equals(param), so "0" turns it off, and the banner click
        // and both shows must log nothing.
        send(115, "0");
        send(110, "0,0,1");
        ((ViewGroup) game.findViewById(R.id.fm_ban_container)).getChildAt(0).performClick();
        for (int what : new int[] {113, 114}) {
            assertEquals("1", ask(what));
            clickShownInterstitial();
            waitForDismissalAndReload();
        }
        assertEquals(Collections.emptyList(), logs("call_cpp_back"));
    }

    @Test
    public void failedLoadClearsReadyStateSoNextShowReloads() {
        // Trace: the show at 200 ms is dismissed at 3200 ms, which posts a reload due at 3400 ms.
        // The SDK is made unready before that, so the reload fails.
        assertEquals("1", ask(113));
        idle(3000);
        MimoSdk.init(game, null, null, null);
        idle(200);
        assertTrue(logs("WJLog").contains("int onAdFailed:sdk not ready"));
        MimoSdk.init(game, "sample_app_id", null, null);
        // Nothing is loaded, so the show gives "0"; the next 200 ms wait gives the load time, and
        // the next show succeeds.
        assertEquals("0", ask(113));
        idle(200);
        assertEquals("1", ask(113));
    }
}
