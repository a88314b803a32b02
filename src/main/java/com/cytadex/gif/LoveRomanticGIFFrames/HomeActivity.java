/*
 * Lets the user pick a gallery photo, decodes it into the static bitmap1 and then starts
 * SelectedImageActivity. The pick button sends ACTION_PICK with request code PICK_IMAGE.
 * onActivityResult acts only when that code comes back with RESULT_OK and non-null data, so a
 * cancel leaves bitmap1 as it was and starts nothing. An interstitial ad is created in onCreate,
 * starts loading at once and is kept in a static field.
 */
package com.cytadex.gif.LoveRomanticGIFFrames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.InputStream;

/**
 * Home screen: picks a photo from the gallery, keeps it in bitmap1 and opens SelectedImageActivity
 * to frame it.
 */
public class HomeActivity extends Activity
{
    /**
     * The request code sent with the pick intent; onActivityResult ignores any result that does
     * not carry it back.
     */
    private static final int PICK_IMAGE = 1;

    /**
     * Static, so the bitmap outlives this activity and can be reached from the next screen; each
     * successful pick replaces it.
     */
    public static Bitmap bitmap1;
    public static com.facebook.ads.InterstitialAd interstitialAd_fb2_selpage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        interstitialAd_fb2_selpage = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd_fb2_selpage.loadAd();

        findViewById(R.id.button_pick).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null)
        {
            // The try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream in = getContentResolver().openInputStream(data.getData()))
            {
                bitmap1 = BitmapFactory.decodeStream(in);
            } catch (Exception e)
            {
                e.printStackTrace();
                // Returning here skips startActivity, so a photo that cannot be opened never leads
                // to the frame screen.
                return;
            }
            startActivity(new Intent(this, SelectedImageActivity.class));
        }
    }
}
