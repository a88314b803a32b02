/*
 * Shows the splash layout, starts loading a Facebook interstitial and an AdMob interstitial, then
 * pauses 2.5 s on a background thread before closing itself and opening HomeActivity, unless the
 * activity is changing configuration. The Facebook ad lives in a static field that onCreate fills,
 * onResume replaces and onDestroy releases. When the Facebook ad has not loaded by the end of the
 * pause, the thread also switches to the UI thread to show the AdMob interstitial if that one is
 * ready.
 */
package com.cytadex.gif.LoveRomanticGIFFrames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Opened by StartActPrivacy, either from its continue button or directly on any launch after the
 * first.
 */
public class SplashActivity extends Activity
{
    /**
     * Static, so it outlives a single activity instance; onResume and onDestroy call destroy on
     * whichever instance it holds at that moment.
     */
    public static com.facebook.ads.InterstitialAd interstitialAd_fb1_home;

    /**
     * Built when the activity is constructed, then replaced in onCreate, so every load, listener
     * and isLoaded check below acts on the instance made there.
     */
    InterstitialAd mInterstitialAd_am_err_home = new InterstitialAd(this);
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        interstitialAd_fb1_home = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        // Loading starts here, and every callback below is empty, so whether an ad is ready is
        // learned only by polling isAdLoaded from the splash thread.
        interstitialAd_fb1_home.loadAd();
        interstitialAd_fb1_home.setAdListener(new InterstitialAdListener()
        {
            @Override
            public void onInterstitialDisplayed(Ad ad)
            {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad)
            {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError)
            {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad)
            {

            }

            @Override
            public void onAdClicked(Ad ad)
            {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad)
            {
                // Ad impression logged callback
            }
        });

        // AdMob interstitial, shown when the Facebook one has not loaded
        mInterstitialAd_am_err_home = new InterstitialAd(this);
        // Loaded once here; the result is read only by the isLoaded check that runs on the UI
        // thread after the pause.
        mInterstitialAd_am_err_home.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        mInterstitialAd_am_err_home.loadAd(new AdRequest.Builder().build());
        mInterstitialAd_am_err_home.setAdListener(new AdListener()
        {
            public void onAdClosed()
            {

                mInterstitialAd_am_err_home.loadAd(new AdRequest.Builder()
                        .build());
            }
        });

        mInterstitialAd_am_err_home.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
            }

            @Override
            public void onAdOpened()
            {
            }

            @Override
            public void onAdLeftApplication()
            {
            }

            @Override
            public void onAdClosed()
            {
            }
        });


        // Wait a moment on the splash screen, then open the home screen
        Thread splashThread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    // 2500 ms gives both ad loads about 2.5 s before the check; an interrupt ends
                    // the pause early, but the finally block still navigates.
                    sleep(2500);
                }

                catch (InterruptedException e)
                {
                    /* Log the exception */
                    e.printStackTrace();

                }

                finally
                {
                    // An instance destroyed by a rotation leaves navigation to its replacement.
                    if (isChangingConfigurations()) return;
                    // Both branches finish the splash and open HomeActivity; only the not-loaded
                    // branch also tries the AdMob interstitial, so a loaded Facebook ad leads
                    // straight to the home screen.
                    if (interstitialAd_fb1_home.isAdLoaded())
                    {
                        finish();
                        Intent i = new Intent().setClass(SplashActivity.this, HomeActivity.class);
                        startActivity(i);
                    } else if (!interstitialAd_fb1_home.isAdLoaded())
                    {
                        finish();
                        Intent i = new Intent().setClass(SplashActivity.this, HomeActivity.class);
                        startActivity(i);
                        // **** admob interstitial ad call ****** //
                        // AdMob must be called on the main thread, not on this one.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {

                                    // isLoaded guards show, so with no AdMob ad ready the user
                                    // simply lands on HomeActivity; any exception from the check
                                    // or show is caught and dropped.
                                    if (mInterstitialAd_am_err_home.isLoaded())
                                    {
                                        mInterstitialAd_am_err_home.show();
                                    }
                                } catch (Exception e)
                                {
                                }
                            }
                        });
                    }
                }
            }
        };

        // Start the splash screen thread:
        splashThread.start();

    }

    /**
     * onResume follows onCreate on every start, so the instance made in onCreate is destroyed and
     * replaced about 2.5 s before the splash thread checks isAdLoaded. That check sees only this
     * newer load.
     */
    @Override
    protected void onResume()
    {
        // Releases the ad loaded by onCreate or an earlier onResume before the reference is
        // overwritten.
        if (interstitialAd_fb1_home != null)
        {
            interstitialAd_fb1_home.destroy();
        }
        interstitialAd_fb1_home = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd_fb1_home.loadAd();
        interstitialAd_fb1_home.setAdListener(new InterstitialAdListener()
        {
            @Override
            public void onInterstitialDisplayed(Ad ad)
            {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad)
            {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError)
            {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad)
            {

            }

            @Override
            public void onAdClicked(Ad ad)
            {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad)
            {
                // Ad impression logged callback
            }
        });
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Releases whichever Facebook ad the static field holds before the activity is torn down.
        if (interstitialAd_fb1_home != null)
        {
            interstitialAd_fb1_home.destroy();
        }
        super.onDestroy();
    }

}
