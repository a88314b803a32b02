/*
 * Robolectric tests for ViewPagerGalleryActivity over a GIFFrames folder on external storage that
 * holds three small GIFs before each test. They check that the pager opens on the last page unless
 * a position extra is given, that tapping a page toggles the toolbar, and that touching the arrows
 * hides them. They also check that share and delete act after the dialog's positive button, and
 * that back opens HomeActivity. answerYes taps a toolbar button, confirms the newest dialog and
 * idles the main looper, so work queued by the confirmation runs before the asserts.
 */
package com.cytadex.gif.LoveRomanticGIFFrames;

import static com.cytadex.gif.LoveRomanticGIFFrames.StartActPrivacyTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPagerGalleryActivityTest
{
    private final File folder = new File(Environment.getExternalStorageDirectory(), "GIFFrames");
    private ViewPagerGalleryActivity gallery;

    @Before
    public void openWithThreeGifs() throws Exception
    {
        // The folder must exist before ImageIO writes into it.
        folder.mkdirs();
        for (int i = 1; i <= 3; i++)
        {
            // Each file is a 10x10 black GIF named GIFFrames_1.gif to GIFFrames_3.gif.
            ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "gif", new File(folder, "GIFFrames_" + i + ".gif"));
        }
        gallery = Robolectric.buildActivity(ViewPagerGalleryActivity.class).setup().get();
    }

    private void answerYes(int toolbarButton)
    {
        gallery.findViewById(toolbarButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAtTheLastPageAndTapsToggleTheToolbar()
    {
        assertEquals(3, gallery.viewPager.getAdapter().getCount());
        // With three pages, index 2 is the last one.
        assertEquals(2, gallery.viewPager.getCurrentItem());
        assertNotNull(((ImageView) gallery.viewPager.getChildAt(0)).getDrawable());

        View toolbar = gallery.findViewById(R.id.linear_toolbar);
        // A second tap must restore the toolbar, so the tap toggles rather than only hides.
        gallery.viewPager.getChildAt(0).performClick();
        assertEquals(View.GONE, toolbar.getVisibility());
        gallery.viewPager.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        View arrows = gallery.findViewById(R.id.imageview_arrows);
        // A plain ACTION_DOWN at (1, 1) with metaState 0 is enough to hide the arrows.
        arrows.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.INVISIBLE, arrows.getVisibility());

        // An explicit position of 0 must override opening at the last page.
        Intent first = new Intent().putExtra("position", 0);
        ViewPagerGalleryActivity atFirst = Robolectric.buildActivity(ViewPagerGalleryActivity.class, first).setup().get();
        assertEquals(0, atFirst.viewPager.getCurrentItem());
    }

    @Test
    public void shareAsksThenOffersTheCurrentGif()
    {
        answerYes(R.id.imageView_share);

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(new File(gallery.imagesAL.get(2))), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(gallery.getString(R.string.app_name)));
    }

    @Test
    public void deleteRemovesTheCurrentGifAndTheLastClosesTheGallery()
    {
        // The path is read before deleting, because deleting changes the list.
        String current = gallery.imagesAL.get(2);
        answerYes(R.id.imageview_delete);

        // The newest dialog is still the delete dialog, so its message can be checked after the
        // answer.
        assertEquals(gallery.getString(R.string.delete_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(new File(current).exists());
        assertEquals(2, gallery.viewPager.getAdapter().getCount());
        assertFalse(gallery.isFinishing());

        // Two more deletions empty the folder, and removing the last GIF finishes the gallery.
        answerYes(R.id.imageview_delete);
        answerYes(R.id.imageview_delete);
        assertEquals(0, folder.list().length);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void backOpensHome()
    {
        gallery.onBackPressed();

        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }
}
