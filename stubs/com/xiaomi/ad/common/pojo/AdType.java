// Stand-in for the Xiaomi ad SDK's ad kinds (an ad service, not rebuilt).
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_BANNER, AD_INTERSTITIAL, AD_SPLASH
}
