package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the service is not rebuilt here): every callback does
 * nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
