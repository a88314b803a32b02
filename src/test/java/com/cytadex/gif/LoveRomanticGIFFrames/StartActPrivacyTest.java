/*
 * Robolectric tests for the launcher's first screen, StartActPrivacy. launch resolves the
 * manifest's single MAIN/LAUNCHER activity and starts it as a launcher would. nextStarted takes
 * the next intent the application has started and is imported by other test classes too. The tests
 * check that the first launch shows both buttons and stores activity_executed in ActivityPREF,
 * that a later launch finishes at once and opens SplashActivity, and that the two buttons open the
 * splash and the bundled privacy page.
 */
package com.cytadex.gif.LoveRomanticGIFFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActPrivacyTest
{
    /** Starts the app as the launcher would: the manifest's MAIN/LAUNCHER activity. */
    static ActivityController<? extends Activity> launch() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Resolving through the package manager follows the manifest; exactly one launcher entry
        // is required.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        // The class comes from the resolved name, so the test follows whatever activity the
        // manifest declares.
        Class<? extends Activity> start = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the launcher-style intent explicit; setup() runs create, start and
        // resume.
        return Robolectric.buildActivity(start, main.setClassName(context, start.getName())).setup();
    }

    static Intent nextStarted()
    {
        // Removes the intent from the queue of started activities, so each call sees the next one,
        // and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launcherShowsPrivacyScreenOnceAndSavesTheFlag() throws Exception
    {
        Activity activity = launch().get();

        assertTrue(activity instanceof StartActPrivacy);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.accept_priv_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_continuetoapp).getVisibility());
        assertFalse(activity.isFinishing());
        // The flag must already be saved during the first launch, before any button is pressed.
        assertTrue(activity.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getBoolean("activity_executed", false));

        // Both launches share one application and its preferences, so the second launch sees the
        // flag.
        Activity later = launch().get();
        assertTrue(later.isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void continueOpensSplash() throws Exception
    {
        Activity activity = launch().get();
        activity.findViewById(R.id.button_continuetoapp).performClick();

        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyButtonOpensThePrivacyPage() throws Exception
    {
        Activity activity = launch().get();
        activity.findViewById(R.id.accept_priv_btn).performClick();
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the intent the button started, so any extras it carries reach the page
        // screen.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.webview_privacy);
        // The WebView only records the URL here, so the asset is opened directly below to prove
        // the page exists.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = web.getAssets().open("privacy_policy.html"))
        {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("GIFFrames"));
        }
    }
}
