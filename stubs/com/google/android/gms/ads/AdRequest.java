// Stand-in for the ad library's AdRequest: a request carries nothing here, no network is used.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
