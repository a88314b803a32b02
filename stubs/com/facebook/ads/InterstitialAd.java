// Stand-in for Facebook Audience Network's InterstitialAd: it never loads an ad, so nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad
{
    public InterstitialAd(Context context, String placementId)
    {
    }

    public void loadAd()
    {
    }

    public void setAdListener(InterstitialAdListener listener)
    {
    }

    public boolean isAdLoaded()
    {
        return false;
    }

    public void show()
    {
    }

    public void destroy()
    {
    }
}
