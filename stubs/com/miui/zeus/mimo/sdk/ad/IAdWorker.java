// Stand-in for the Xiaomi ad SDK's ad worker (an ad service, not rebuilt).
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String id);

    void loadAndShow(String id);

    boolean isReady();

    void show();

    void recycle();
}
