// Stand-in for the ad library's InterstitialAd: no ad is fetched or drawn. loadAd makes an ad
// ready; show() prints one line, uses the ad up and tells the listener it closed, as a user
// closing it at once would.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		System.out.println("interstitial ad shown (stand-in): " + adUnitId);
		listener.onAdClosed();
	}
}
