/*
 * Manages one banner ad inside an inflated layout that is added to a host view group. createBanner
 * must run first: it adds the hidden 500x54 dp banner view with its close button and creates the
 * ad worker, throwing when the id is empty or the "****" placeholder. loadShowBan requests an ad
 * once, guarded by firstLoad, then places the banner at the top or bottom and shows it. The SDK
 * callbacks keep banLoadSuc in step with load results, and that flag drives both the close button
 * and banIsShown.
 */
package com.utils.xiaomi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvabex.utils.ConvertUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import wj.utils.WJLog;
import wj.utils.WJUtils;

public class MiBannerAd implements MimoAdListener {

    private IAdWorker banAdWorker;
    private Activity activity;
    private String banId;
    private ViewGroup banRootView;
    private RelativeLayout bannerView;
    private ImageView closeBan;
    private FrameLayout banFmContainer;
    /**
     * Set by onAdLoaded and cleared by onAdFailed. It gates close-button visibility and
     * banIsShown.
     */
    private boolean banLoadSuc;
    /**
     * Set once a load request returns without an exception. onAdFailed clears it so the next
     * loadShowBan retries.
     */
    private boolean firstLoad;

    public boolean isBanLoadSuc() {
        return banLoadSuc;
    }

    public void setBanLoadSuc(boolean suc) {
        banLoadSuc = suc;
    }

    void createBanner(Activity activity, ViewGroup rootView, String banId) throws Exception {
        this.banRootView = rootView;
        this.activity = activity;
        this.banId = banId;
        RelativeLayout.LayoutParams banRootLp = new RelativeLayout.LayoutParams(ConvertUtils.dip2px(500F), ConvertUtils.dip2px(54F));
        //load view
        bannerView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.banner_view, null);
        banFmContainer = bannerView.findViewById(R.id.fm_ban_container);
        bannerView.setVisibility(View.GONE);
        // The view is added before the id check, so an invalid id still leaves the hidden view in
        // the root.
        banRootView.addView(bannerView, banRootLp);

        // close btn
        closeBan = bannerView.findViewById(R.id.im_ban_ad_close);
        closeBan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBan();
            }
        });
        if (TextUtils.isEmpty(banId) || "****".equals(banId)) {
            throw new Exception("check banner id");
        }
        // Ad content renders into the inner frame container, not the outer layout.
        banAdWorker = AdWorkerFactory.getAdWorker(activity, banFmContainer, this, AdType.AD_BANNER);
    }

    // params: 第三项为 -1 时 banner 在顶部，否则在底部
    void loadShowBan(String params) {
        // Only one load is issued until a failure resets firstLoad. While the SDK is not ready,
        // nothing is issued and later calls try again.
        if (!firstLoad && MimoSdk.isSdkReady()) {
            try {
                banAdWorker.loadAndShow(banId);
                firstLoad = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bannerView != null) {
            // preset banner layout
            RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(ConvertUtils.dip2px(500F), ConvertUtils.dip2px(54F));
            // A third comma-separated field of "-1" puts the banner at the top, so "0,0,-1" gives
            // top and "0,0,1" gives bottom. The close button is placed at the opposite edge of the
            // banner.
            blp.addRule("-1".equals(params.split(",")[2]) ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
            blp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerView.setLayoutParams(blp);
            // close btn
            RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams(ConvertUtils.dip2px(20F), ConvertUtils.dip2px(20F));
            ilp.addRule(!"-1".equals(params.split(",")[2]) ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
            ilp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeBan.setLayoutParams(ilp);
            // The close button is visible only after a successful load. Otherwise it is INVISIBLE,
            // which still keeps its layout space.
            closeBtShown();
            // show time
            bannerView.setVisibility(View.VISIBLE);
        }
    }

    private void closeBtShown() {
        if (isBanLoadSuc()) {
            closeBan.setVisibility(View.VISIBLE);
        }else {
            closeBan.setVisibility(View.INVISIBLE);
        }
    }

    void hideBan() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    void destroyBan() {
        if (banAdWorker != null) {
            try {
                banAdWorker.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    boolean banIsShown() {
        // Needs both a loaded ad and a visible view, so hiding the banner with the close button
        // makes this false even while an ad is loaded.
        if (isBanLoadSuc() && bannerView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void onAdPresent() {
        WJLog.LOGD(" banner onAdPresent :");
    }

    @Override
    public void onAdClick() {
        if (MiApplication.isAdRewardGame()) {
            // Reported to native code only in reward-game mode, with the payload "1,".
            WJUtils.call_cpp_back(0, "1,", 122);
        }
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdFailed(String s) {
        WJLog.LOGD(" banner onAdFailed :" + s);
        setBanLoadSuc(false);
        // Clearing firstLoad lets the next loadShowBan issue a fresh load.
        firstLoad = false;
    }

    @Override
    public void onAdLoaded(int i) {
        WJLog.LOGD(" banner onAdLoaded :" + i);
        setBanLoadSuc(true);
        // Reveals the close button if the banner is already on screen.
        closeBtShown();
    }

    @Override
    public void onStimulateSuccess() {

    }
}
