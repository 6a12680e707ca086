// Stand-in for the ad library's AdListener: the ad service is not rebuilt here. Only what Jeu
// uses: the call made when an interstitial is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
