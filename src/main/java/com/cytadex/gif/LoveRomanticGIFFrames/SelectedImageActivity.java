/*
 * Shows the photo from HomeActivity.bitmap1 in a pinch widget under a chosen decorative frame,
 * flickering between two variants of that frame every 300 ms, and saves the two variants as an
 * animated GIF in external storage. The shared index selectedPosition selects the same slot in
 * FRAMES and FRAMES_GIF, so a thumbnail tap changes both the still frame and its alternate. The
 * flag runGifImagesAsync drives the flicker loop: the GIF menu item clears it, and onResume and
 * onCreate set it and start a new loop. SaveGifTask captures both variants into static bitmaps on
 * the UI thread in onPreExecute, then generateGIF encodes them in the background. After saving, an
 * interstitial ad is shown or ViewPagerGalleryActivity is opened.
 */
package com.cytadex.gif.LoveRomanticGIFFrames;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cytadex.gif.LoveRomanticGIFFrames.mutitouchtut.MultiTouchView;
import com.squareup.picasso.Picasso;
import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SelectedImageActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView imageView_selectedframe;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Index into both FRAMES and FRAMES_GIF, from 0 to 14, set by onClick and read by the flicker
     * loop and by SaveGifTask.
     */
    int selectedPosition = 0;
    HorizontalScrollView scrollView;
    private static final String TAG ="selectedImageAct";
    /**
     * Decoded in generateGIF but not added to the encoded frame list.
     */
    public static Bitmap bitmap_f1,bitmap_f11;
    /**
     * Snapshots of the whole frame layout, one per frame variant, written in
     * SaveGifTask.onPreExecute and read later by generateGIF on the background thread.
     */
    public static Bitmap bitmap_framelayout1,bitmap_framelayout11;
    public static String imageFolder;
    /**
     * Static and shared across instances, so paths appended by SaveGifTask stay in it between
     * saves.
     */
    public static ArrayList<String> imagesFilePathsAL = new ArrayList<>();
    File gifimage;
    SaveGifTask saveGifTask;

    MultiTouchView multiTouchView_selectedImage;
    Animation zoomins,zoomouts;
    FrameLayout frameLayout;
    /**
     * Still frames, shown as thumbnails and as the first flicker state; index i here pairs with
     * index i in FRAMES_GIF.
     */
    int[] FRAMES =
            {
                    R.drawable.imagemarco1, R.drawable.imagemarco2, R.drawable.imagemarco3,
                    R.drawable.imagemarco4, R.drawable.imagemarco5, R.drawable.imagemarco6,
                    R.drawable.imagemarco7, R.drawable.imagemarco8, R.drawable.imagemarco9,
                    R.drawable.imagemarco10, R.drawable.imagemarco11, R.drawable.imagemarco12,
                    R.drawable.imagemarco13, R.drawable.imagemarco14, R.drawable.imagemarco15

            };
    /**
     * Alternate frames, one per entry in FRAMES, shown on the second flicker state and used as the
     * second GIF frame.
     */
    int[] FRAMES_GIF =
            {
                    R.drawable.imagemarco1_1, R.drawable.imagemarco2_2, R.drawable.imagemarco3_3,
                    R.drawable.imagemarco4_4, R.drawable.imagemarco5_5, R.drawable.imagemarco6_6,
                    R.drawable.imagemarco7_7, R.drawable.imagemarco8_8, R.drawable.imagemarco9_9,
                    R.drawable.imagemarco10_10, R.drawable.imagemarco11_11, R.drawable.imagemarco12_12,
                    R.drawable.imagemarco13_13, R.drawable.imagemarco14_14, R.drawable.imagemarco15_15

            };

    /**
     * Replaced by a new instance in onCreate before any ad is loaded.
     */
    InterstitialAd mInterstitialAd_view_sel = new InterstitialAd(this);
    /**
     * Fallback Facebook interstitial, shown after a save only when the Google one is not loaded.
     */
    com.facebook.ads.InterstitialAd interstitialAd_fb_err_vipage_sel;

    @Override
    public void onDestroy() {
        // Null when the activity is destroyed before onCreate created the ad.
        if (interstitialAd_fb_err_vipage_sel != null) {
            interstitialAd_fb_err_vipage_sel.destroy();
        }
        // Ends the flicker loop, which would otherwise run on and hold this activity.
        runGifImagesAsync = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the flicker loop that a GIF save stopped.
        if (!runGifImagesAsync) {
            runGifImagesAsync = true;
            new RunGifImagesAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_image);
        mFirebaseAnalytics =FirebaseAnalytics.getInstance(this);

        frameLayout = findViewById(R.id.framelayout);
        multiTouchView_selectedImage = findViewById(R.id.multitouchview_selectedImage);
        zoomins = AnimationUtils.loadAnimation(this,R.anim.zoomin1);
        zoomouts=AnimationUtils.loadAnimation(this,R.anim.zoomout1);
        multiTouchView_selectedImage.setAnimation(zoomins);
        multiTouchView_selectedImage.setAnimation(zoomouts);
        // The user's photo comes from a static field in HomeActivity, so that field must be set
        // before this screen starts.
        multiTouchView_selectedImage.setPinchWidget(HomeActivity.bitmap1);
        Log.d( "image", "onCreate: "+HomeActivity.bitmap1);

        imageView_selectedframe = findViewById(R.id.image_selectedframe);
        // Matches the default selectedPosition of 0, so the preview is correct before the first
        // flicker tick.
        imageView_selectedframe.setBackgroundResource(R.drawable.imagemarco1);
        runGifImagesAsync =true;
        // Runs on the thread pool instead of through execute(), because this task loops until
        // runGifImagesAsync is cleared. On the default serial executor it would hold the queue,
        // and SaveGifTask.execute() in the GIF menu handler would never start.
        new RunGifImagesAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        scrollView = findViewById(R.id.scrollView);

        ImageView imageView_frame1 = findViewById(R.id.imagemarco1);
        ImageView imageView_frame2 = findViewById(R.id.imagemarco2);
        ImageView imageView_frame3 = findViewById(R.id.imagemarco3);
        ImageView imageView_frame4 = findViewById(R.id.imagemarco4);
        ImageView imageView_frame5 = findViewById(R.id.imagemarco5);
        ImageView imageView_frame6 = findViewById(R.id.imagemarco6);
        ImageView imageView_frame7 = findViewById(R.id.imagemarco7);
        ImageView imageView_frame8 = findViewById(R.id.imagemarco8);
        ImageView imageView_frame9 = findViewById(R.id.imagemarco9);
        ImageView imageView_frame10 = findViewById(R.id.imagemarco10);
        // The eleventh thumbnail uses the view id imagemarco1_1, and onClick matches that same id
        // to select index 10.
        ImageView imageView_frame11 = findViewById(R.id.imagemarco1_1);
        ImageView imageView_frame12 = findViewById(R.id.imagemarco12);
        ImageView imageView_frame13 = findViewById(R.id.imagemarco13);
        ImageView imageView_frame14 = findViewById(R.id.imagemarco14);
        ImageView imageView_frame15 = findViewById(R.id.imagemarco15);

        // Each thumbnail is scaled to 200 by 200 pixels so that fifteen full-size frame drawables
        // are not decoded at once.
        Picasso.with(this)
                .load(FRAMES[0])
                .resize(200, 200)
                .into(imageView_frame1);
        Picasso.with(this)
                .load(FRAMES[1])
                .resize(200, 200)
                .into(imageView_frame2);
        Picasso.with(this)
                .load(FRAMES[2])
                .resize(200, 200)
                .into(imageView_frame3);
        Picasso.with(this)
                .load(FRAMES[3])
                .resize(200, 200)
                .into(imageView_frame4);
        Picasso.with(this)
                .load(FRAMES[4])
                .resize(200, 200)
                .into(imageView_frame5);
        Picasso.with(this)
                .load(FRAMES[5])
                .resize(200, 200)
                .into(imageView_frame6);
        Picasso.with(this)
                .load(FRAMES[6])
                .resize(200, 200)
                .into(imageView_frame7);
        Picasso.with(this)
                .load(FRAMES[7])
                .resize(200, 200)
                .into(imageView_frame8);
        Picasso.with(this)
                .load(FRAMES[8])
                .resize(200, 200)
                .into(imageView_frame9);
        Picasso.with(this)
                .load(FRAMES[9])
                .resize(200, 200)
                .into(imageView_frame10);
        Picasso.with(this)
                .load(FRAMES[10])
                .resize(200, 200)
                .into(imageView_frame11);
        Picasso.with(this)
                .load(FRAMES[11])
                .resize(200, 200)
                .into(imageView_frame12);
        Picasso.with(this)
                .load(FRAMES[12])
                .resize(200, 200)
                .into(imageView_frame13);
        Picasso.with(this)
                .load(FRAMES[13])
                .resize(200, 200)
                .into(imageView_frame14);
        Picasso.with(this)
                .load(FRAMES[14])
                .resize(200, 200)
                .into(imageView_frame15);

        // Any exception, such as a null ad object in HomeActivity, is swallowed so the screen
        // still opens.
        try {
            if (HomeActivity.interstitialAd_fb2_selpage.isAdLoaded()) {
                HomeActivity.interstitialAd_fb2_selpage.show();
            }
        }catch (Exception e){}
        mInterstitialAd_view_sel = new InterstitialAd(this);
        mInterstitialAd_view_sel.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd_view_sel.loadAd(new AdRequest.Builder().build());
        //To Load Again google ads
        mInterstitialAd_view_sel.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd_view_sel.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd_view_sel.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            // Opens the gallery once the user dismisses the ad after a save, then loads a fresh ad
            // for the next save.
            @Override
            public void onAdClosed() {
                // Code to be executed when the ad is closed.
                Intent intent = new Intent(getApplicationContext(), ViewPagerGalleryActivity.class);
                startActivity(intent);
                mInterstitialAd_view_sel.loadAd(new AdRequest.Builder().build());
            }
        });
        // Loaded now so it is ready when onPostExecute needs a fallback.
        interstitialAd_fb_err_vipage_sel = new com.facebook.ads.InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd_fb_err_vipage_sel.loadAd();
        // Set listeners for the Interstitial Ad
        interstitialAd_fb_err_vipage_sel.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Every thumbnail shares this activity's onClick, which tells them apart by view id.
        imageView_frame1.setOnClickListener(this);
        imageView_frame2.setOnClickListener(this);
        imageView_frame3.setOnClickListener(this);
        imageView_frame4.setOnClickListener(this);
        imageView_frame5.setOnClickListener(this);
        imageView_frame6.setOnClickListener(this);
        imageView_frame7.setOnClickListener(this);
        imageView_frame8.setOnClickListener(this);
        imageView_frame9.setOnClickListener(this);
        imageView_frame10.setOnClickListener(this);
        imageView_frame11.setOnClickListener(this);
        imageView_frame12.setOnClickListener(this);
        imageView_frame13.setOnClickListener(this);
        imageView_frame14.setOnClickListener(this);
        imageView_frame15.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each case stores the slot index and shows the still frame at once. For example, tapping
        // imagemarco4 sets 3, showing FRAMES[3] now and alternating with FRAMES_GIF[3] on later
        // ticks. An unknown id changes nothing.
        switch (v.getId()){
            case R.id.imagemarco1:
                Log.d("frame", "onClick:1 ");
                selectedPosition =0;
                imageView_selectedframe.setBackgroundResource(FRAMES[0]);
                break;
            case R.id.imagemarco2:
                selectedPosition=1;
                imageView_selectedframe.setBackgroundResource(FRAMES[1]);
                break;
            case R.id.imagemarco3:
                selectedPosition =2;
                imageView_selectedframe.setBackgroundResource(FRAMES[2]);
                break;
            case R.id.imagemarco4:
                selectedPosition =3;
                imageView_selectedframe.setBackgroundResource(FRAMES[3]);
                break;
            case R.id.imagemarco5:
                Log.d("frame", "onClick:5 ");
                selectedPosition =4;
                imageView_selectedframe.setBackgroundResource(FRAMES[4]);
                break;
            case R.id.imagemarco6:
                selectedPosition =5;
                imageView_selectedframe.setBackgroundResource(FRAMES[5]);
                break;
            case R.id.imagemarco7:
                selectedPosition =6;
                imageView_selectedframe.setBackgroundResource(FRAMES[6]);
                break;
            case R.id.imagemarco8:
                selectedPosition =7;
                imageView_selectedframe.setBackgroundResource(FRAMES[7]);
                break;
            case R.id.imagemarco9:
                Log.d("frame", "onClick:9 ");
                selectedPosition =8;
                imageView_selectedframe.setBackgroundResource(FRAMES[8]);
                break;
            case R.id.imagemarco10:
                selectedPosition =9;
                imageView_selectedframe.setBackgroundResource(FRAMES[9]);
                break;
            case R.id.imagemarco1_1:
                selectedPosition =10;
                imageView_selectedframe.setBackgroundResource(FRAMES[10]);
                break;
            case R.id.imagemarco12:
                selectedPosition =11;
                imageView_selectedframe.setBackgroundResource(FRAMES[11]);
                break;
            case R.id.imagemarco13:
                Log.d("frame", "onClick:13 ");
                selectedPosition =12;
                imageView_selectedframe.setBackgroundResource(FRAMES[12]);
                break;
            case R.id.imagemarco14:
                selectedPosition =13;
                imageView_selectedframe.setBackgroundResource(FRAMES[13]);
                break;
            case R.id.imagemarco15:
                selectedPosition =14;
                imageView_selectedframe.setBackgroundResource(FRAMES[14]);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the gif item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.gif,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()){
            case R.id.gif:
                // Stops the flicker so the GIF variant left by onPreExecute stays on screen while
                // the save runs, and lets onResume restart the loop.
                runGifImagesAsync = false;
                saveGifTask = new SaveGifTask();
                // The serial executor is usable here only because the flicker task runs on the
                // thread pool.
                saveGifTask.execute();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //for gif animation
    public byte[] generateGIF() {
        // Builds a two-frame GIF in memory from the layout snapshots, so SaveGifTask.onPreExecute
        // must have filled both bitmaps before this runs.
        final ArrayList<Bitmap> bitmaps = new ArrayList<>();
        bitmap_f1 = BitmapFactory.decodeResource(getResources(),FRAMES[0]);
        bitmap_f11 = BitmapFactory.decodeResource(getResources(),FRAMES_GIF[0]);
        // The order sets the animation: still frame first, alternate frame second.
        bitmaps.add(bitmap_framelayout1);
        bitmaps.add(bitmap_framelayout11);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        // Passes 1000 as the encoder's repeat count.
        encoder.setRepeat(1000);
        encoder.start(bos);
        for(Bitmap b : bitmaps) {
            encoder.addFrame(b);

        }


        // Writes the GIF trailer. The byte array is complete only after this call.
        encoder.finish();
        return bos.toByteArray();
    }
    /**
     * Returns a new list of full paths for every entry in the GIFFrames folder, creating the
     * folder if it is missing. The static field of the same name is not touched.
     */
    public static ArrayList<String> filestorage() {
        ArrayList<String> imagesFilePathsAL = new ArrayList<>();
        // Same folder path that SaveGifTask writes into, so files saved there appear in this
        // listing.
        String imageFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "GIFFrames";

        File dir = new File(imageFolder);
        Log.d(TAG, "onCreate: dir"+dir.toString());
        // mkdirs also creates any missing parent folders. Its result is not checked, so a failure
        // only shows up when the listing fails.
        if (!dir.exists()) {
            Log.e("dir", "onClick: mkdir");
            dir.mkdirs();
        }
        try
        {
            // dir.list() returns null when the folder cannot be read, and the loop then throws a
            // NullPointerException. The catch block prints it, and the method returns the paths
            // collected so far.
            for(String strFileName:dir.list()){
                imagesFilePathsAL.add(dir.getAbsolutePath()+File.separator+strFileName);
            }
            Log.d(TAG, "onCreate: imagefilepathAL "+imagesFilePathsAL);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return imagesFilePathsAL;
    }
    /**
     * Read by the background loop and written on the UI thread. Clearing it ends the loop within
     * about one 300 ms sleep.
     */
    boolean runGifImagesAsync = false;
    /**
     * Generates one tick every 300 ms off the UI thread and does the view change in
     * onProgressUpdate, because only the UI thread may touch views.
     */
    class RunGifImagesAsync extends AsyncTask{
        /**
         * Starts true, so the first tick flips it to false and shows the alternate frame; a full
         * still-then-alternate cycle takes 600 ms.
         */
        private boolean change = true;
        @Override
        protected Object doInBackground(Object[] params) {
            // Checked once per pass, so a tick may still be published after the flag is cleared.
            while(runGifImagesAsync){

                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Flipped before publishing, so onProgressUpdate sees the new state when it runs
                // on the UI thread.
                change=!change;
                publishProgress();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            // Reads selectedPosition on each tick, so a thumbnail tap takes effect on the next
            // tick with no restart.
            if(change){
                imageView_selectedframe.setBackgroundResource(FRAMES[selectedPosition]);
            }else{
                imageView_selectedframe.setBackgroundResource(FRAMES_GIF[selectedPosition]);
            }
        }
    }

    /**
     * Saves the current frame pair as a timestamped GIF. Work is split into three phases: view
     * capture on the UI thread first, then encoding and file output in the background, then ad or
     * navigation back on the UI thread.
     */
    class SaveGifTask extends AsyncTask<Void,Integer,Void> {
        boolean running;
        ProgressDialog progressDialog;
        @Override
        protected Void doInBackground(Void... params) {
            // Sets the static imageFolder that other screens can read to find saved GIFs.
            imageFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "GIFFrames";
            File dir = new File(imageFolder);
            if (!dir.exists()) {
                Log.e("dir", "onClick: mkdir");
                dir.mkdirs();
            }
            try
            {
                // Appends every existing entry to the static path list. A null listing is caught
                // the same way as in filestorage.
                for(String strFileName:dir.list()){
                    imagesFilePathsAL.add(dir.getAbsolutePath()+File.separator+strFileName);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            // The timestamp pattern gives day, full month name, year, then hour, minute and
            // second, so two saves within the same second get the same name.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("_ddMMMMyyyy_HHmmss");
            String formattedDate = df.format(c.getTime());

           // The file goes into the same folder that filestorage lists.
           gifimage = new File(dir, "GIFFrames" + formattedDate + ".gif");
            Log.d(TAG, "doInBackground: "+gifimage);

            // Try-with-resources closes the stream even when encoding or writing throws. The error
            // is only printed, and the method goes on to the scan.
            try (FileOutputStream outStream = new FileOutputStream(gifimage)) {
                outStream.write(generateGIF());

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Makes the new file visible to the device media store so galleries list it. The
            // completion callback does nothing.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{gifimage.getPath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            running=true;

            // Blocks interaction with a modal dialog while the background work runs. onPostExecute
            // dismisses it.
            progressDialog = ProgressDialog.show(SelectedImageActivity.this,getResources().getString(R.string.gif),
                    getResources().getString(R.string.gif_msg)+"\n"+ getResources().getString(R.string.gifmsg));
            // Captures the whole frame layout, with photo and frame together, not just the frame
            // image.
            View v1 = findViewById(R.id.framelayout);
            // With the cache enabled, getDrawingCache renders the view into a bitmap the layout
            // can reuse.
            v1.setDrawingCacheEnabled(true);
            // Switches to the still frame before the first capture, whatever flicker state was on
            // screen.
            imageView_selectedframe.setBackgroundResource(FRAMES[selectedPosition]);
            // Copied so this snapshot keeps its pixels when the cache is rebuilt for the second
            // capture below.
            bitmap_framelayout1 = v1.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
            // Changing the background invalidates the view, so the next getDrawingCache renders
            // the alternate frame.
            imageView_selectedframe.setBackgroundResource(FRAMES_GIF[selectedPosition]);
            // Leaves the alternate frame on screen. The flicker loop was stopped before execute,
            // so it does not reset this.
            bitmap_framelayout11 = v1.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
            Log.d(TAG, "onPreExecute: "+bitmap_framelayout1+" and "+bitmap_framelayout11);

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // When the Google ad is shown, its onAdClosed listener opens the gallery, so the
            // intent is not started here.
            if (mInterstitialAd_view_sel.isLoaded()) {
                mInterstitialAd_view_sel.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                // Without an ad, the user goes straight to the gallery of saved GIFs.
                Intent intent = new Intent(getApplicationContext(), ViewPagerGalleryActivity.class);
                startActivity(intent);
            }
            // Rechecked after the branch above, and the Facebook ad is tried only when the Google
            // one still reports not loaded.
            if (!mInterstitialAd_view_sel.isLoaded()) {
                if (interstitialAd_fb_err_vipage_sel.isAdLoaded()) {
                    // Show the ad
                    interstitialAd_fb_err_vipage_sel.show();
                }
            }
        }
    }

}
