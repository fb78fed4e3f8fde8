/*
 * Initializes the ad SDK when the application process starts, using the app id read from manifest
 * metadata, and turns the reward-game flag off.
 */
package com.utils.xiaomi;

import com.fenvabex.utils.AppInfoUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;

import wj.utils.BaseApplication;

public class MiApplication extends BaseApplication {

    private static final String APP_KEY = "fake_" + "app_key";
    private static final String APP_TOKEN = "fake_" + "app_token";

    /**
     * Static so the ad listeners can read it through isAdRewardGame without holding the
     * application.
     */
    private static boolean isAdRewardGame;

    public static boolean isAdRewardGame() {
        return isAdRewardGame;
    }

    public void setIsAdRewardGame(boolean isReward) {
        isAdRewardGame = isReward;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setIsAdRewardGame(false);

        String miAppId = AppInfoUtils.getMetaDataString("MI_APP_ID");
        MimoSdk.init(this, miAppId, APP_KEY, APP_TOKEN);
        MimoSdk.setDebugOn();
    }
}
