package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener (no ad network here): told when a shown ad is closed.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
