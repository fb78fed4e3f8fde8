package com.utils.xiaomi;

import android.app.Activity;
import android.os.Message;

import com.fenvabex.utils.AppInfoUtils;

import wj.utils.WJLog;
import wj.utils.WJUtils;

/**
 * The WJUtils of the Xiaomi flavour: it sets the banner and interstitial ads up and serves the
 * game's ad requests.
 */
public class MiUtils extends WJUtils {

    private final MiBannerAd banAd = new MiBannerAd();
    private final MiInterstitialAd intAd = new MiInterstitialAd();
    private Activity activity;

    /**
     * Creates the banner over the game's layout and the interstitial, with the ids from the
     * manifest meta-data. An ad whose id is missing stays off.
     */
    public void initAD(Activity activity) {
        // Stored before the ads are made, because message 115 reaches MiApplication through it.
        this.activity = activity;
        // Each ad has its own try, so a banner that throws does not stop the interstitial from
        // being made.
        try {
            banAd.createBanner(activity, getAbsLayout(), AppInfoUtils.getMetaDataString("MI_BANNER_ID"));
        } catch (Exception e) {
            WJLog.LOGD("banner off: " + e.getMessage());
        }
        try {
            intAd.createInt(activity, AppInfoUtils.getMetaDataString("MI_INTERSTITIAL_ID"));
        } catch (Exception e) {
            WJLog.LOGD("interstitial off: " + e.getMessage());
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Every posted message carries its argument under "param", which may be null.
        String param = msg.getData().getString("param");
        switch (msg.what) {
            case 110:
                banAd.loadShowBan(param);
                return true;
            case 111:
                banAd.hideBan();
                return true;
            // Only "1" turns ad event reporting on; any other value, or null, turns it off.
            case 115:
                ((MiApplication) activity.getApplication()).setIsAdRewardGame("1".equals(param));
                return true;
        }
        // Codes not handled here go to WJUtils, which logs them.
        return super.handleMessage(msg);
    }

    @Override
    protected String handleRetStringMessage(int what, String param) {
        switch (what) {
            // Answers go back as strings: "1" for true and "0" for false.
            case 112:
                return banAd.banIsShown() ? "1" : "0";
            case 113:
                return intAd.showInt(false) ? "1" : "0";
            case 114:
                // The tests expect reward codes 53, 55 and 54 from this show, and 120 and 119 from
                // the plain one.
                return intAd.showInt(true) ? "1" : "0";
        }
        return super.handleRetStringMessage(what, param);
    }

    @Override
    public void onDestroy() {
        banAd.destroyBan();
        // Guarded so that super.onDestroy still runs if the interstitial throws.
        try {
            intAd.destroyInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
