/*
 * Covers the app from launch through the home screen and its permission flow to the exit screen
 * and the policy page, under Robolectric. Tests that need network data start the local
 * ContentServer and set connectivity with Screens.setOnline. Steps driven by time are run by
 * idling the main looper to absolute uptimes with idleUntil. Permission prompts are answered by
 * feeding a reply back through answer, which checks the request against MEDIA under the NAMES
 * extra.
 */
package com.zallevex.photo.background.changer.video.editor;

import static com.zallevex.photo.background.changer.video.editor.Screens.savePng;
import static com.zallevex.photo.background.changer.video.editor.Screens.setOnline;
import static com.zallevex.photo.background.changer.video.editor.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zallevex.photo.background.changer.video.editor.ui.activity.Activity_Policy;
import com.zallevex.photo.background.changer.video.editor.ui.activity.FirstActivity;
import com.zallevex.photo.background.changer.video.editor.ui.activity.SplashActivity;
import com.zallevex.photo.background.changer.video.editor.ui.activity.Variety_Video_Zone_Act;
import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoListActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Launch, the home screen and its permissions, the exit screen and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The two media read permissions the home buttons request, in this order; answer asserts this
     * exact array.
     */
    static final String[] MEDIA = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
    /**
     * The extra that carries the permission names in the platform's permission request intent, in
     * both the request and its reply.
     */
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    final Application app = RuntimeEnvironment.getApplication();

    /** The start command: the launcher's activity from the manifest, its 5 s, then the home screen. */
    @Test
    public void launch() throws Exception {
        // Starts the local content server and returns its base address, which paths are appended
        // to directly.
        String base = ContentServer.start();
        // The native library answers the content server's addresses from the settings it set
        assertEquals(base, SplashActivity.VarietyZoneData());
        assertEquals(base + "VarietyZone/apps.php", SplashActivity.VarietyZoneBack());
        // Robolectric's process starts with a connected mobile network, so App made its AppManager
        AppManager manager = (AppManager) ((ProcessLifecycleOwner) ProcessLifecycleOwner.get())
                .observers.keySet().iterator().next();

        // Uses the manifest's launcher entry, so the cast below fails if the launcher activity is
        // not the splash screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splashController = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        // created and shown bracket onCreate, so the next screen must not start by created+5000-1
        // and must have started by shown+5000.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = (SplashActivity) splashController.create().get();
        long shown = SystemClock.uptimeMillis();
        assertNotNull(splash.logoView.getAnimation());
        assertNotNull(splash.trackText.getAnimation());
        assertNotNull(splash.proText.getAnimation());
        assertEquals(View.GONE, splash.progressBar.getVisibility());
        // Showing the window plays the animations through (Robolectric moves the clock along)
        splashController.start().postCreate(null).resume().visible();
        // By 800 ms after creation the animations have run and the progress bar is visible.
        idleUntil(shown + 800);
        assertEquals(View.VISIBLE, splash.progressBar.getVisibility());
        savePng(splash, "splash");
        // The process started: the app-open ad was asked for and none came (no fill); nor an interstitial
        AppOpenAd.AppOpenAdLoadCallback first = manager.loadCallback;
        assertNotNull(first);
        assertNull(manager.appOpenAd);
        assertNull(splash.interstitialAd);
        idleUntil(created + 5000 - 1);
        // One millisecond before the deadline nothing has started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleUntil(shown + 5000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The home screen is set up before the splash is torn down, the order in which one
        // activity replaces another.
        ActivityController<FirstActivity> homeController = Robolectric.buildActivity(FirstActivity.class, next).setup();
        splashController.pause().stop().destroy();
        FirstActivity home = homeController.get();
        // The banner view is the first child of the ad container.
        assertSame(home.adView, home.avb.getChildAt(0));
        savePng(home, "home");
        // The process goes to the background and comes back: asked again, again no fill
        homeController.pause().stop();
        homeController.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, manager.loadCallback);
        assertNull(manager.appOpenAd);
        assertSame(home, manager.currentActivity);
    }

    /** Rate, and the permissions Start and Creation ask for: granted, refused for good, explained first. */
    @Test
    public void homeRateAndPermissions() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        // No store app: Rate opens the web page
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.btnRate.performClick();
        assertEquals(web.getData(), shadow.getNextStartedActivity().getData());
        // Turned off again so the later starts need no resolver.
        shadowOf(app).checkActivities(false);

        // The explanation first: OK asks, Cancel ends with nothing opened
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(MEDIA[0], true);
        home.btnStart.performClick();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(rationale).getMessage().toString().contains("permission"));
        // OK on the explanation requests the permissions, and answering 0 (PERMISSION_GRANTED)
        // leads on to the chooser.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer(home, 0);
        assertChooser(shadow);
        home.btnCreation.performClick();
        // Cancel on Creation's explanation closes it without a request or any screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadow.getNextStartedActivity());

        // Refused for good: both open the app's settings page
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(MEDIA[0], false);
        // With no explanation due, a refusal of -1 (PERMISSION_DENIED) is taken as final, and each
        // button opens only the app's details settings page.
        for (View button : new View[]{home.btnStart, home.btnCreation}) {
            button.performClick();
            answer(home, -1);
            Intent settings = shadow.getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:" + app.getPackageName(), settings.getDataString());
            assertNull(shadow.getNextStartedActivity());
        }

        // Granted: Start opens the image chooser (request 1), Creation the list of made videos
        shadowOf(app).grantPermissions(MEDIA);
        home.btnStart.performClick();
        assertChooser(shadow);
        home.btnCreation.performClick();
        assertEquals(VideoListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** Online: the app list from the content server, a store prompt per app, No, Rate, Privacy. */
    @Test
    public void exitScreen() throws Exception {
        // The exit screen needs the server's app list and a connected network.
        ContentServer.start();
        setOnline(true);
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Back on the home screen starts the exit screen and finishes the home screen.
        home.onBackPressed();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertTrue(home.isFinishing());
        Variety_Video_Zone_Act exit = Robolectric.buildActivity(Variety_Video_Zone_Act.class, intent).setup().get();
        // Every app of the answer but this one, each with its icon, name and a label
        waitUntil(() -> exit.trendingGrid != null && exit.trendingGrid.getChildCount() == 2
                && icon(exit, 0) instanceof BitmapDrawable && icon(exit, 1) instanceof BitmapDrawable);
        // The two apps the test server lists besides this one, from name to package.
        Map<String, String> apps = Map.of("Photo Notes", "com.example.photonotes", "Sky Camera", "com.example.skycamera");
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            names.add(text(exit, i, R.id.treding_txtname));
            // Each item's label is one of the strings in the exit screen's androidVersions array.
            assertTrue(Arrays.asList(exit.androidVersions).contains(text(exit, i, R.id.txt_rating)));
        }
        assertEquals(apps.keySet(), names);
        savePng(exit, "exit");

        // A tap asks to open that app's store page; Yes opens it
        String name = text(exit, 1, R.id.treding_txtname);
        // Item 1's store prompt is titled with its name, and Yes opens the market Uri of that
        // app's package.
        exit.trendingGrid.getChildAt(1).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(name, shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + apps.get(name), shadowOf(exit).getNextStartedActivity().getDataString());

        // Rate opens the market page of this app's own package.
        exit.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());

        // Privacy: the policy page at the address the native library gives, served by the content server
        exit.privacyButton.performClick();
        Activity_Policy policy = Robolectric.buildActivity(Activity_Policy.class,
                shadowOf(exit).getNextStartedActivity()).setup().get();
        String page = shadowOf(policy.webView).getLastLoadedUrl();
        assertEquals(System.getProperty("varietyzone.privacy"), page);
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("Privacy Policy"));
        }
        savePng(policy, "policy");

        // No returns to a new home screen and finishes the exit screen.
        exit.noButton.performClick();
        assertEquals(FirstActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    /** Offline, the exit screen says so and fetches nothing. */
    @Test
    public void exitScreenOffline() throws Exception {
        // With no connection the screen shows an alert when it is created; after it is dismissed
        // nothing has been fetched, so response and grid stay null.
        setOnline(false);
        Variety_Video_Zone_Act exit = Robolectric.buildActivity(Variety_Video_Zone_Act.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Connect Internet !!!!", shadowOf(alert).getMessage().toString());
        savePng(exit, "exit-offline");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertNull(exit.response);
        assertNull(exit.trendingGrid);
    }

    /**
     * Idles to an absolute uptime, not by a fixed step; if that time has passed already, max(0, …)
     * idles for zero, so idleUntil(created + 5000 - 1) after shown + 800 moves on only by the time
     * still left.
     */
    static void idleUntil(long uptime) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, uptime - SystemClock.uptimeMillis())));
    }

    // The user's answer to the permissions the activity asked for, as the system's permission screen gives it
    static void answer(Activity activity, int result) {
        // The permission request shows up as a started activity with the platform's request
        // action. The reply gives every permission the same result, 0 for granted or -1 for
        // denied, in the results extra with RESULT_OK.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra(NAMES);
        assertArrayEquals(MEDIA, names);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /**
     * The chooser is started for a result, and the start is recorded both for results and as a
     * plain start; this drains both queues and checks it is one intent, request 1, wrapping an
     * ACTION_PICK on external images.
     */
    static void assertChooser(ShadowActivity shadow) {
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertSame(started.intent, shadow.getNextStartedActivity());
        assertEquals(1, started.requestCode);
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }

    /**
     * Returns the icon drawable of grid item i, null until it has been set.
     */
    static Object icon(Variety_Video_Zone_Act exit, int i) {
        return ((ImageView) exit.trendingGrid.getChildAt(i).findViewById(R.id.treding_imglogo)).getDrawable();
    }

    /**
     * Reads the text of view id inside grid item i.
     */
    static String text(Variety_Video_Zone_Act exit, int i, int id) {
        return ((TextView) exit.trendingGrid.getChildAt(i).findViewById(id)).getText().toString();
    }
}
