/*
 * Robolectric tests for SelectedImageActivity, opened each time after a 100x100 red bitmap has
 * been put in HomeActivity.bitmap1. They check that tapping a thumbnail sets the frame background,
 * which then switches to its _11 variant and back, and that the switching stops after destroy.
 * They also check that the GIF menu item saves a two-image GIF in the GIFFrames folder and opens
 * the gallery, and that drag and pinch move and scale the photo. After each test runGifImagesAsync
 * is set false.
 */
package com.cytadex.gif.LoveRomanticGIFFrames;

import static com.cytadex.gif.LoveRomanticGIFFrames.HomeActivityTest.awaitStarted;
import static com.cytadex.gif.LoveRomanticGIFFrames.HomeActivityTest.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

@RunWith(RobolectricTestRunner.class)
public class SelectedImageActivityTest
{
    private ActivityController<SelectedImageActivity> controller;
    private SelectedImageActivity activity;

    @Before
    public void openWithPhoto()
    {
        // Set before setup() so the photo exists when the activity is created. Pure red is what
        // photoBounds searches for.
        HomeActivity.bitmap1 = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        HomeActivity.bitmap1.eraseColor(Color.RED);
        controller = Robolectric.buildActivity(SelectedImageActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopFlicker()
    {
        activity.runGifImagesAsync = false;
    }

    private int shownFrame()
    {
        // getCreatedFromResId gives the resource id the background drawable was loaded from, so it
        // can be compared with R.drawable ids.
        return shadowOf(activity.imageView_selectedframe.getBackground()).getCreatedFromResId();
    }

    private void awaitFrame(int drawable) throws InterruptedException
    {
        // Waits up to 2 s for the switch; the assert then reports the frame that was shown if it
        // never came.
        idleUntil(2000, () -> shownFrame() == drawable);
        assertEquals(drawable, shownFrame());
    }

    @Test
    public void thumbnailsChooseTheFrameThatThenFlickers() throws Exception
    {
        ImageView eleventh = activity.findViewById(R.id.imagemarco1_1);
        // The thumbnails appear after some delay, so the test waits up to 5 s for this one before
        // reading its 200x200 bitmap.
        idleUntil(5000, () -> eleventh.getDrawable() != null);
        Bitmap thumbnail = ((BitmapDrawable) eleventh.getDrawable()).getBitmap();
        assertEquals(200, thumbnail.getWidth());
        assertEquals(200, thumbnail.getHeight());

        activity.findViewById(R.id.imagemarco5).performClick();
        // The background changes right after the click, with no idling between.
        assertEquals(R.drawable.imagemarco5, shownFrame());
        eleventh.performClick();
        assertEquals(R.drawable.imagemarco11, shownFrame());

        // Seeing _11 and then the base frame again shows the background keeps switching back and
        // forth.
        awaitFrame(R.drawable.imagemarco11_11);
        awaitFrame(R.drawable.imagemarco11);
    }

    @Test
    public void flickerEndsWhenTheScreenIsDestroyed() throws Exception
    {
        controller.destroy();
        // The loop may tick once more after its sleep, then must not set another frame.
        idleUntil(600, () -> false);
        // Taken after one 600 ms wait, so at most one late tick could have landed before it.
        Drawable last = activity.imageView_selectedframe.getBackground();
        idleUntil(700, () -> false);
        // assertSame compares identity, so even the same frame loaded again would count as a
        // change.
        assertSame(last, activity.imageView_selectedframe.getBackground());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gifItemSavesATwoFrameGifAndOpensTheGallery() throws Exception
    {
        // clickMenuItem calls the activity's options-item handling for R.id.gif.
        shadowOf(activity).clickMenuItem(R.id.gif);

        // Saving and starting the gallery may run off the main thread, so this waits up to 10 s.
        Intent intent = awaitStarted();
        assertEquals(ViewPagerGalleryActivity.class.getName(), intent.getComponent().getClassName());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "GIFFrames").listFiles();
        assertEquals(1, saved.length);
        // The name must be GIFFrames_, two digits, a run of non-digits, four digits, an
        // underscore, six digits and .gif.
        assertTrue(saved[0].getName(), saved[0].getName().matches("GIFFrames_\\d{2}\\D+\\d{4}_\\d{6}\\.gif"));
        try (ImageInputStream in = ImageIO.createImageInputStream(saved[0]))
        {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(in);
            // getNumImages(true) reads the whole file to count the frames.
            assertEquals(2, reader.getNumImages(true));
            // The two frames differ in the frame's border, drawn once from FRAMES and once from FRAMES_GIF.
            assertNotEquals(reader.read(0).getRGB(2, 2), reader.read(1).getRGB(2, 2));
        }
    }

    /** The left, top, right and bottom edges of the red photo as the view draws it. */
    private int[] photoBounds(View view)
    {
        // view.draw renders the view as it is now, matrix included, into an off-screen bitmap of
        // the view's size.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // If no pixel is red the result stays {MAX_VALUE, MAX_VALUE, -1, -1}.
        int[] bounds = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
        for (int y = 0; y < drawn.getHeight(); y++)
        {
            for (int x = 0; x < drawn.getWidth(); x++)
            {
                if (drawn.getPixel(x, y) == Color.RED)
                {
                    bounds[0] = Math.min(bounds[0], x);
                    bounds[1] = Math.min(bounds[1], y);
                    bounds[2] = Math.max(bounds[2], x);
                    bounds[3] = Math.max(bounds[3], y);
                }
            }
        }
        return bounds;
    }

    private static MotionEvent touch(int action, float... xy)
    {
        // xy holds x,y pairs, one per finger; pointer ids are 0, 1, … in that order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++)
        {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The arguments after the coordinates are metaState 0, buttonState 0, x and y precision 1,
        // deviceId 0, edgeFlags 0, source 0 and flags 0.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFollowsADragAndAPinch()
    {
        // Events go to the enclosing frame layout and reach the photo view only through normal
        // dispatch.
        View frame = activity.findViewById(R.id.framelayout);
        View photo = activity.findViewById(R.id.multitouchview_selectedImage);
        int[] fitted = photoBounds(photo);
        // A square photo fitted with CENTER fills the shorter side; the edge indexes differ by
        // side - 1, and the delta of 1 allows for rounding.
        int side = Math.min(photo.getWidth(), photo.getHeight());
        assertEquals(side - 1, fitted[2] - fitted[0], 1);
        assertEquals(side - 1, fitted[3] - fitted[1], 1);

        // Fingers close from 80 to 40 pixels apart about (140, 120): the photo halves about that point.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 120));
        // The index bits mark pointer 1 as the finger that just went down; the last point becomes
        // the midpoint (140, 120) with a span of 80.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 120, 180, 120));
        // Same midpoint, span 40: no translation, then a scale of 40/80 = 0.5 about (140, 120), so
        // each edge moves halfway toward that point.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 120, 120, 160, 120));
        int[] pinched = photoBounds(photo);
        assertEquals(140 + (fitted[0] - 140) / 2, pinched[0], 1);
        assertEquals(120 + (fitted[1] - 120) / 2, pinched[1], 1);
        assertEquals((fitted[2] - fitted[0]) / 2, pinched[2] - pinched[0], 1);

        // The second finger lifts and the first drags on by (30, 40).
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 120, 120, 160, 120));
        // The move from (120, 120) to (150, 160) translates by (30, 40); with a stored span of 0
        // nothing scales.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 160));
        // UP is not a move, so it leaves the matrix alone and the bounds can be compared exactly.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 160));
        assertArrayEquals(new int[]{pinched[0] + 30, pinched[1] + 40, pinched[2] + 30, pinched[3] + 40}, photoBounds(photo));
    }
}
