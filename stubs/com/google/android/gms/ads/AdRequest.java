// Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves. It carries
// nothing, since the AdView stand-in shows no ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
