/*
 * Robolectric tests for the splash-to-home hand-off and for HomeActivity's photo pick, plus two
 * helpers that the other test classes import. idleUntil polls a condition while letting the main
 * looper run. awaitStarted uses it to wait for the next activity the application starts, read
 * through StartActPrivacyTest.nextStarted. The pick test drives onActivityResult directly with
 * receiveResult, first with a cancel and then with a real PNG file written to the cache directory.
 */
package com.cytadex.gif.LoveRomanticGIFFrames;

import static com.cytadex.gif.LoveRomanticGIFFrames.StartActPrivacyTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest
{
    /** Lets background threads run and the main looper deliver their work until done holds, for millis at most. */
    static void idleUntil(long millis, BooleanSupplier done) throws InterruptedException
    {
        // Runs millis/50 rounds of 50 ms, so 10000 gives at most 200 rounds. It checks done before
        // each sleep and returns quietly on timeout, which leaves the check to the caller's
        // asserts.
        for (int i = 0; i < millis / 50 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(50);
            // idle runs the tasks already due on the main looper, such as ones posted from another
            // thread during the sleep.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent awaitStarted() throws InterruptedException
    {
        // A one-element array because a lambda cannot assign a local; the loop stops once a
        // started intent is found, so this holds that intent, or null on timeout.
        Intent[] started = new Intent[1];
        idleUntil(10000, () -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    @Test
    public void splashOpensHomeAfterItsWait() throws Exception
    {
        long start = System.currentTimeMillis();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent intent = awaitStarted();

        // At least 2500 ms must pass between building the splash and home being started.
        assertTrue(System.currentTimeMillis() - start >= 2500);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pickedPhotoBecomesBitmap1AndOpensTheFrameScreen() throws Exception
    {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.button_pick).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // A cancelled result must not start anything.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(nextStarted());

        File png = new File(home.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        assertEquals(30, HomeActivity.bitmap1.getWidth());
        assertEquals(20, HomeActivity.bitmap1.getHeight());
        assertEquals(SelectedImageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
