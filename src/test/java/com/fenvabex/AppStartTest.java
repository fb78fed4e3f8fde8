/*
 * Robolectric tests of the start path: the welcome screen and its splash ad, then the game screen
 * and its splash view. Fake time moves only through idle, which is why every delayed step waits on
 * it: the ad stub's 200 ms load and 3000 ms show, and the WJUtils splash's 3000 ms.
 * GameRequestsTest reuses idle and startGame.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvabex.chefpair.R;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.utils.xiaomi.MiWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: application, welcome screen with its splash ad, game screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs the main-looper tasks that fall due within millis of fake time. Posted handler work
     * never runs without it.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static AppActivity startGame(Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible. A null
        // intent opens the game screen directly.
        return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    @Test
    public void launcherShowsSplashAdThenGameScreenWithSplashView() {
        assertTrue(MimoSdk.isSdkReady());
        MiWelcomeActivity welcome = Robolectric.buildActivity(MiWelcomeActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, welcome.getRequestedOrientation());
        ViewGroup container = welcome.findViewById(R.id.fm_splash_container);
        // 1000 ms covers the stub's 200 ms load, so the container's one child is the shown ad, and
        // no game screen has started yet.
        idle(1000);
        assertEquals(1, container.getChildCount());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // The show began at 200 ms and is dismissed at 3200 ms; this wait ends at 4000 ms, past
        // the dismissal that finishes the welcome screen.
        idle(3000);
        assertTrue(welcome.isFinishing());
        // Robolectric only records the started intent, so the test builds the game activity from
        // it.
        AppActivity game = startGame(shadowOf(welcome).getNextStartedActivity());
        ViewGroup layout = game.getLayout();
        TextView splash = (TextView) layout.getChildAt(layout.getChildCount() - 1);
        assertTrue(splash.getText().toString().contains("Health notice"));
        assertTrue(splash.getText().toString().contains(game.getString(R.string.fenvabex_game_code)));
        // WJUtils removes its splash 3000 ms after adding it, so indexOfChild then gives -1.
        idle(3000);
        assertEquals(-1, layout.indexOfChild(splash));
    }

    @Test
    public void splashAdIsSkippedWhenSdkIsNotReadyOrIdIsPlaceholder() {
        Context app = RuntimeEnvironment.getApplication();
        // A null app id leaves the stub SDK not ready, so the welcome screen is expected to go
        // straight to the game screen.
        MimoSdk.init(app, null, null, null);
        MiWelcomeActivity welcome = Robolectric.buildActivity(MiWelcomeActivity.class).setup().get();
        idle(800);
        assertEquals(AppActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // With the SDK ready again, a placeholder splash id written into the package's meta-data
        // must still leave the container empty.
        MimoSdk.init(app, "sample_app_id", null, null);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("MI_SPLASH_ID", "****");
        welcome = Robolectric.buildActivity(MiWelcomeActivity.class).setup().get();
        idle(800);
        ViewGroup container = welcome.findViewById(R.id.fm_splash_container);
        assertEquals(0, container.getChildCount());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void backKeyIsSwallowedWhileSplashesShow() {
        MiWelcomeActivity welcome = Robolectric.buildActivity(MiWelcomeActivity.class).setup().get();
        // Returning true means the back key was consumed, so the welcome screen stays open.
        assertTrue(welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(welcome.isFinishing());

        AppActivity game = startGame(null);
        game.onBackPressed();
        assertFalse(game.isFinishing());
        // Once the 3000 ms splash view is gone, WJUtils.onBackKeyPressed gives "0" and back
        // finishes the game screen.
        idle(3000);
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }
}
