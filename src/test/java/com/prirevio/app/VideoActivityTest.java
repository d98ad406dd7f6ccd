/*
 * Drives VideoActivity under Robolectric and checks it through shadows: how its WebViewClient
 * routes URLs, back navigation, the floating menu, the share and options menus and the exit
 * dialog. Each test gets a fresh activity from start(). The helpers pop started intents one at a
 * time, so every check consumes the intent it inspects, and a following null proves nothing else
 * was started. assertOpens rebuilds the target screen to check which page it loads, then calls
 * start() again, so one test can check several routes in a row.
 */
package com.prirevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * All three are set again in start(); client is taken from the shadow so that its callbacks
     * can be called directly, with no real page load.
     */
    private VideoActivity activity;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume and makes it visible, so
        // that the views and the WebViewClient exist before any check.
        activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        webView = activity.findViewById(R.id.webView);
        client = shadowOf(webView).getWebViewClient();
    }

    /**
     * Pops the next intent recorded by startActivity, or gives null when none is left; because
     * each call removes it, a second call checks that only one intent was started.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpens(String url, Class<? extends Activity> screen, String page) {
        client.shouldOverrideUrlLoading(webView, url);
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertNull(next());
        assertTrue(activity.isFinishing());
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        // Relies on the target calling setContentView with a bare WebView, which becomes child 0
        // of the content frame.
        WebView shown = (WebView) ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/" + page, shadowOf(shown).getLastLoadedUrl());
        start();
    }

    /**
     * Checks only the action and the data, never the component, so any ACTION_VIEW intent passes:
     * tel:, store or web.
     */
    private void assertViews(String url) {
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /**
     * Depth-first search, in child order, for the first TextView whose text equals text exactly,
     * or null if none does; buttons match too, since Button extends TextView. contentEquals
     * compares against any CharSequence, such as a Spanned.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void startShowsTheVideoIndexAndTheBanner() {
        // "Ad" is the text the AdView stub sets in loadAd, so this proves an ad was requested
        // during setup.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        assertEquals("file:///android_asset/videos/index.html", shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.supportZoom());
        assertTrue(settings.getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, settings.getCacheMode());
        View progress = activity.findViewById(R.id.progressBar1);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Calling onPageFinished by hand stands in for a finished load, and the progress bar must
        // then be GONE.
        client.onPageFinished(webView, "file:///android_asset/videos/index.html");
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void videoLinksOpenTheirVideoPageOnly() {
        assertOpens("http://www.example.com/videos/vid3.html", VidActivity3.class, "videos/vid3.html");
        // vid1 is checked before vid10 and vid11 so that a prefix match would be caught: "vid1"
        // must not claim vid10 or vid11.
        assertOpens("http://www.example.com/videos/vid1.html", VidActivity1.class, "videos/vid1.html");
        assertOpens("http://www.example.com/videos/vid10.html", VidActivity10.class, "videos/vid10.html");
        // There is no VidActivity11, so this link must start nothing and leave the activity open.
        client.shouldOverrideUrlLoading(webView, "http://www.example.com/videos/vid11.html");
        assertNull(next());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void homePageLinksOpenTheHomeScreen() {
        assertOpens("http://www.example.com/index.html", MainActivity.class, "index.html");
        // Both the www host over http and the bare host over https must lead to MainActivity.
        assertOpens("https://example.com/index.html", MainActivity.class, "index.html");
    }

    @Test
    public void inAppLinksLoadInPlace() {
        // Hiding the bar first means that the VISIBLE check below proves the in-place load showed
        // it again.
        client.onPageFinished(webView, "file:///android_asset/videos/index.html");
        client.shouldOverrideUrlLoading(webView, "https://www.example.com/about.html");
        assertEquals("https://www.example.com/about.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
        assertNull(next());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backStepsThroughHistoryThenOpensTheHomeScreen() {
        // The shadow answers canGoBack as set here: with history, a back press calls goBack once
        // and starts nothing.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertNull(next());
        shadowOf(webView).setCanGoBack(false);
        // With no history left, back opens MainActivity and finishes this screen.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void externalLinksOpenOutside() {
        // A tel: scheme, a store link and a page on another domain must each open outside with the
        // exact URL, and the screen must stay open.
        for (String url : new String[] {"tel:123", "https://play.google.com/store",
                "http://www.example.org/externalpages/a.html"}) {
            client.shouldOverrideUrlLoading(webView, url);
            assertViews(url);
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void otherLinksAndLoadErrorsRestartOffline() {
        client.shouldOverrideUrlLoading(webView, "https://other.example.net/");
        assertRestartedOffline();
        // The first restart finished the activity, so a fresh one is needed before the load-error
        // case.
        start();
        // This uses the older four-argument onReceivedError, the one that reports an error code, a
        // description and a failing URL.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "http://www.example.com/a");
        assertRestartedOffline();
    }

    private void assertRestartedOffline() {
        assertEquals(VideoActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Reads the message from a TextView with id text inside the toast's custom view; a toast
        // without that view makes this line throw.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("Internet Connection required to access this content", text.getText().toString());
    }

    @Test
    public void floatingMenuDimsAndCollapsesOnTouch() {
        FloatingActionsMenu menu = activity.findViewById(R.id.fab_menu);
        View frame = activity.findViewById(R.id.frame_layout);
        // Alpha is 0 while the menu is collapsed and 240 while it is expanded.
        assertEquals(0, frame.getBackground().getAlpha());
        menu.expand();
        assertEquals(240, frame.getBackground().getAlpha());
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(menu.isExpanded());
        assertEquals(0, frame.getBackground().getAlpha());
        // Once the menu is collapsed, a second touch returns false, so the frame no longer
        // consumes touches.
        assertFalse(frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }

    @Test
    public void floatingButtons() {
        // Home runs first because it leaves the activity open; fab_video, which finishes it, has
        // to come last.
        activity.findViewById(R.id.fab_home).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.fab_more).performClick();
        assertViews("https://www.example.com/developer");
        activity.findViewById(R.id.fab_video).performClick();
        assertEquals(VideoActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOffersTheAppMessage() {
        activity.findViewById(R.id.fab_share).performClick();
        Intent chooser = next();
        // The title sits on the chooser, and the SEND intent is nested under EXTRA_INTENT, as
        // Intent.createChooser arranges it.
        assertEquals("Share this app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Video Library", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.sharemessage), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void optionsMenu() {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The menu is inflated into a RoboMenu, and five items are expected.
        assertEquals(5, menu.size());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_two));
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_three));
        assertViews("https://www.example.com/developer");
        activity.onOptionsItemSelected(menu.findItem(R.id.action_four));
        assertViews("https://www.example.com/privacy.html");
        activity.onOptionsItemSelected(menu.findItem(R.id.action_five));
        // action_five shows a dialog without finishing; action_one is selected last because it
        // finishes the activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_one));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialog() {
        activity.exitfunction();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("If you love this App!", shadowOf(dialog).getTitle().toString());
        View content = dialog.getWindow().getDecorView();
        // Rate and Update share one URL; every label is found by exact text in the dialog's decor
        // view.
        String[][] links = {{"Rate 5 Star", "https://www.example.com/app"},
                {"Update", "https://www.example.com/app"}, {"More Apps", "https://www.example.com/developer"}};
        for (String[] link : links) {
            find(content, link[0]).performClick();
            assertViews(link[1]);
        }
        assertTrue(find(content, "Share this amazing app with friends and family. Thanks for your support") != null);
        // Exit is clicked last because it finishes the activity.
        find(content, "Exit").performClick();
        assertTrue(activity.isFinishing());
    }
}
