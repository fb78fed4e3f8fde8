/*
 * Wraps one interstitial ad worker attached to the activity's decor view. createInt checks the id,
 * creates the worker and preloads an ad. showInt shows the ad only when a load has succeeded and
 * the worker reports ready; otherwise it starts another preload and returns false. The rewardVideo
 * flag from the latest showInt decides which codes the SDK callbacks send to native code. Those
 * reports happen only in reward-game mode.
 */
package com.utils.xiaomi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import wj.utils.WJLog;
import wj.utils.WJUtils;

public class MiInterstitialAd implements MimoAdListener {
    private IAdWorker intAdWorker;
    private Activity activity;
    private String intId;
    private boolean intLoadSuc;
    /**
     * Remembered from the latest showInt so the later callbacks know which kind of show triggered
     * them; false before any show.
     */
    private boolean rewardVideo;

    public boolean isIntLoadSuc() {
        return intLoadSuc;
    }

    public void setIntLoadSuc(boolean suc) {
        intLoadSuc = suc;
    }

    void createInt(Activity activity, String intId) throws Exception {
        this.intId = intId;
        this.activity = activity;
        if (TextUtils.isEmpty(intId) || "****".equals(intId)) {
            throw new Exception("checking ad id");
        }
        intAdWorker = AdWorkerFactory.getAdWorker(activity, ((ViewGroup) activity.getWindow().getDecorView()),
                this, AdType.AD_INTERSTITIAL);
        preLoadInt();
    }

    private void preLoadInt() {
        try {
            // Loading is skipped while the SDK is not ready. A later showInt or dismissal retries.
            if (MimoSdk.isSdkReady()) {
                intAdWorker.load(intId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean showInt(boolean rewardVideo) {
        this.rewardVideo = rewardVideo;
        // Returns true only after show was called. Every other path, including an exception, ends
        // in false.
        if (isIntLoadSuc()) {
            try {
                if (intAdWorker.isReady()) {
                    intAdWorker.show();
                    return true;
                } else {
                    preLoadInt();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            preLoadInt();
        }
        return false;
    }

    void destroyInt() throws Exception {
        if (intAdWorker != null) {
            intAdWorker.recycle();
        }
    }

    @Override
    public void onAdPresent() {
        WJLog.LOGD("int onAdPresent:");
        setIntLoadSuc(true);
    }

    @Override
    public void onAdClick() {
        WJLog.LOGD("int onAdClick:");
        if (MiApplication.isAdRewardGame()) {
            if (rewardVideo) {
                WJUtils.call_cpp_back(0, "3", 122);
            } else {
                WJUtils.call_cpp_back(0, "2", 122);
            }
        }
    }

    @Override
    public void onAdDismissed() {
        WJLog.LOGD("int onAdDismissed:");
        // Preloads the next ad as soon as this one closes, so a following showInt can find it
        // ready.
        preLoadInt();
        if (MiApplication.isAdRewardGame()) {
            if (rewardVideo) {
                // Rewarded shows report two codes, 53 then 55. Plain interstitials report 120.
                WJUtils.call_cpp_back(0, "", 53);
                WJUtils.call_cpp_back(0, "", 55);
            } else {
                WJUtils.call_cpp_back(0, "", 120);
            }
        }
    }

    @Override
    public void onAdFailed(String s) {
        WJLog.LOGD("int onAdFailed:" + s);
        setIntLoadSuc(false);
    }

    @Override
    public void onAdLoaded(int i) {
        WJLog.LOGD("int onAdLoaded:" + i);
        setIntLoadSuc(true);
        if (MiApplication.isAdRewardGame()) {
            if (rewardVideo) {
                // A load is reported as 54 for rewarded and 119 for plain, chosen by the flag from
                // the last showInt.
                WJUtils.call_cpp_back(0, "", 54);
            } else {
                WJUtils.call_cpp_back(0, "", 119);
            }
        }
    }

    @Override
    public void onStimulateSuccess() {

    }
}
