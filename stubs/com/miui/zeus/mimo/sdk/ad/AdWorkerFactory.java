// Stand-in for the Xiaomi ad SDK's worker factory (an ad service, not rebuilt): its workers load
// on the main thread and show a plain "AD" view in the given container instead of a served ad.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    /** How long a load takes, as a fetch would. */
    private static final long LOAD_MILLIS = 200;
    /** How long a shown splash or interstitial stays before it is dismissed. */
    private static final long SHOW_MILLIS = 3000;

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new PlainAdWorker(context, container, listener, type);
    }

    private static class PlainAdWorker implements IAdWorker {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Context context;
        private final ViewGroup container;
        private final MimoAdListener listener;
        private final AdType type;
        private boolean loaded;
        private View adView;

        PlainAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
            this.context = context;
            this.container = container;
            this.listener = listener;
            this.type = type;
        }

        @Override
        public void load(String id) {
            load(id, false);
        }

        @Override
        public void loadAndShow(String id) {
            load(id, true);
        }

        private void load(final String id, final boolean thenShow) {
            handler.postDelayed(() -> {
                if (TextUtils.isEmpty(id) || !MimoSdk.isSdkReady()) {
                    loaded = false;
                    listener.onAdFailed(TextUtils.isEmpty(id) ? "empty ad id" : "sdk not ready");
                    return;
                }
                loaded = true;
                listener.onAdLoaded(1);
                if (thenShow) {
                    show();
                }
            }, LOAD_MILLIS);
        }

        @Override
        public boolean isReady() {
            return loaded;
        }

        @Override
        public void show() {
            loaded = false;
            removeView();
            TextView view = new TextView(context);
            view.setText("AD");
            view.setTextSize(24);
            view.setTextColor(Color.BLACK);
            view.setBackgroundColor(0xFFFFA000);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> listener.onAdClick());
            adView = view;
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdPresent();
            if (type != AdType.AD_BANNER) {
                handler.postDelayed(() -> {
                    removeView();
                    listener.onAdDismissed();
                }, SHOW_MILLIS);
            }
        }

        @Override
        public void recycle() {
            handler.removeCallbacksAndMessages(null);
            removeView();
        }

        private void removeView() {
            if (adView != null) {
                container.removeView(adView);
                adView = null;
            }
        }
    }
}
