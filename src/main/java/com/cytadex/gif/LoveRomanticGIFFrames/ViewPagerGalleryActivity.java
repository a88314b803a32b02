/*
 * Shows a list of saved files as animated GIFs in a swipeable pager, with a Facebook banner and a
 * toolbar that tapping any page shows or hides. The paths come from
 * SelectedImageActivity.filestorage(), and page i displays imagesAL.get(i), so share and delete
 * both look up the current pager index in that list. Deleting removes the file and its entry,
 * rebuilds the adapter and closes the screen once no entries remain. Back opens HomeActivity.
 */
package com.cytadex.gif.LoveRomanticGIFFrames;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class ViewPagerGalleryActivity extends Activity
{
    ViewPager viewPager;
    /**
     * Holds file paths; replaced in onCreate by the list from SelectedImageActivity.filestorage()
     * and shrunk by delete, and getCount returns its size.
     */
    ArrayList<String> imagesAL = new ArrayList<>();
    /**
     * Start page index: stays 0 until it is read from the intent at the end of onCreate, and is
     * also where updateViewPager jumps after each delete.
     */
    int position;
    ImagesAdapter imagesadapter;
    ImageView imageView_arrows, imageView_share, imageView_delete;
    LinearLayout linearLayout;
    boolean toolbarHidden = false;
    private static final String TAG = "GalleryAct";
    private FirebaseAnalytics mFirebaseAnalytics;

    public static final String bannerIDFB = "YOUR_FB_BANNER_PLACEMENT_ID";

    AdView adViewFB;

    @Override
    public void onDestroy()
    {
        if (adViewFB != null)
        {
            adViewFB.destroy();
        }
        super.onDestroy();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpagergallery);


        adViewFB = new AdView(this, bannerIDFB, AdSize.BANNER_HEIGHT_50);
        // Add the adViewFB to the view hierarchy. The view will have no size
        // until the ad is loaded.
        RelativeLayout layout = findViewById(R.id.fbadd_1);
        layout.addView(adViewFB);
        // Request an ad
        adViewFB.loadAd();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Intent intent=getIntent();
        imagesAL = SelectedImageActivity.filestorage();
        Log.e("TAG", "onCreate: "+position);
        linearLayout = findViewById(R.id.linear_toolbar);
        imageView_share = findViewById(R.id.imageView_share);
        imageView_delete = findViewById(R.id.imageview_delete);
        imageView_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new android.app.AlertDialog.Builder(ViewPagerGalleryActivity.this)
                        .setMessage("Gif Image can't be shared with some social networking app's. Do you want to share with other app's")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent share=new Intent(Intent.ACTION_SEND);
                                share.setType("image/*");

                                // The pager index equals the list index because the adapter builds
                                // page i from imagesAL.get(i); for example, the third page shows
                                // imagesAL.get(2).
                                int pos= viewPager.getCurrentItem();

                                String filePath = imagesAL.get(pos);
                                Log.d(TAG, "onClick:123 "+filePath + "  and "+imagesAL.get(pos));
                                Uri fileUri = Uri.fromFile(new File(filePath));
                                Log.d(TAG, "onClick: uri"+fileUri);

                                share.putExtra(Intent.EXTRA_STREAM, fileUri);
                                // The text extra adds the app name and a store listing address
                                // built from getPackageName(), so it follows the installed
                                // package.
                                share.putExtra(Intent.EXTRA_TEXT, "\n\n(Shared via - " + getResources().getString(R.string.app_name)+")" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

                                startActivity(Intent.createChooser(share, "Select"));

                                dialog.dismiss();




                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing

                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();


            }
           
        });
        imageView_delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new android.app.AlertDialog.Builder(ViewPagerGalleryActivity.this)
                        .setMessage(getResources().getString(R.string.delete_msg))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // continue with delete
                                int pos = viewPager.getCurrentItem();

                                String completeFilePath = imagesAL.get(pos);
                                Log.d(TAG, "onClick: "+completeFilePath);

                                // The result is only logged; the entry is removed from the list
                                // even when delete returns false, so a file that could not be
                                // removed still leaves the pager.
                                boolean isFileDeleted = deleteFileFromStorage(completeFilePath);
                                // Removing by value drops the first equal path, which is the
                                // current page unless the list holds the same path twice.
                                imagesAL.remove(completeFilePath);
                                imagesadapter.notifyDataSetChanged();

                                // Rebuilds the adapter and jumps to the start index, not to the
                                // deleted page's index; ViewPager clamps an index past the end to
                                // the last page, so opening at index 4 of 5 and then deleting any
                                // page lands on index 3.
                                updateViewPager();
                                // Once the last entry is gone there is nothing left to page
                                // through, so the activity finishes.
                                if (imagesAL.size() <= 0)
                                {
                                    finish();
                                } else
                                {

                                    Log.d(TAG, "onClick: " + isFileDeleted);
                                    dialog.dismiss();
                                    Log.d("TAG", "onClick: ");
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing

                            }
                        })

                        .show();
            }

           
            
        });
        viewPager = findViewById(R.id.pager1);
        setToolbarHidden(false);
        updateViewPager();

      // Without a "position" extra the pager opens at the last entry, for example index 4 when
      // five paths are listed.
      position=intent.getIntExtra("position",imagesAL.size()-1);
        viewPager.setCurrentItem(position);

    }
    /**
     * A fresh adapter replaces the old one so every page is rebuilt from the current list, then
     * the pager moves to position.
     */
    private void updateViewPager() {
         imagesadapter = new ImagesAdapter();
        viewPager.setAdapter(imagesadapter);
        viewPager.setCurrentItem(position);
    }
    private void setToolbarHidden(boolean toolbarHidden) {
        if (toolbarHidden)
        {
            linearLayout.setVisibility(View.GONE);
        } else
        {
            linearLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns false when the file could not be removed, including when it no longer exists.
     */
    private boolean deleteFileFromStorage(String completeFilePath)
    {
        File fileToDelete=new File(completeFilePath);
        return fileToDelete.delete();

    }

    /**
     * super.onBackPressed finishes this activity; HomeActivity is then started so that back lands
     * on the home screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(ViewPagerGalleryActivity.this, HomeActivity.class);
        startActivity(intent);
    }

    /**
     * Each page is a GifImageView that is itself the page object, so isViewFromObject is a plain
     * identity check and destroyItem removes that same view.
     */
    class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            Log.d(TAG, "getCount: "+imagesAL.size());
            return imagesAL.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            Log.d(TAG, "instantiateItem: ");
            // A new view is built for each page with the application context and shows the GIF
            // file at this page's path.
            GifImageView gifImageView = new GifImageView(getApplicationContext());
            String filePath = imagesAL.get(position);
            Log.d(TAG, "instantiateItem: filepath"+filePath);
            gifImageView.setImageURI(Uri.fromFile(new File(filePath)));
            // The hint arrows live in the activity layout, not in the page, so this lookup and its
            // listener are repeated for every page created; the first touch on them hides them.
            imageView_arrows = findViewById(R.id.imageview_arrows);
            imageView_arrows.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    imageView_arrows.setVisibility(View.INVISIBLE);
                    return false;
                }

            });
            container.addView(gifImageView);

            gifImageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // Each tap flips the shared flag, so a second tap restores the toolbar.
                    toolbarHidden = !toolbarHidden;
                    setToolbarHidden(toolbarHidden);
                }
            });

            return gifImageView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((GifImageView) object);
        }
    }
}
