// Stand-in for the Xiaomi ad SDK's ad listener (an ad service, not rebuilt).
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String s);

    void onAdLoaded(int i);

    void onStimulateSuccess();
}
