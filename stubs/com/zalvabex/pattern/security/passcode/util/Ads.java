package com.zalvabex.pattern.security.passcode.util;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network, which is not rebuilt here: a banner load always reports that no ad
 * came (onError), and an interstitial shows nothing.
 */
public class Ads {

    public interface OnAdsListener {
        void onError();

        void onAdLoaded();

        void onAdOpened();
    }

    public static void loadBannerAd(Activity activity, ViewGroup container, OnAdsListener listener) {
        listener.onError();
    }

    public static void showInterstitialAd(Activity activity) {
    }
}
