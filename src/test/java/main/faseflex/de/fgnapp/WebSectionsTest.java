/*
 * Opens each web section from the main screen and drives its WebView through what Robolectric's
 * shadow exposes: the WebViewClient, the download listener and the options menu. Views are found
 * by names built from the section string, such as "webview_news" and "progress_news", so every
 * section's layout must follow that naming.
 */
package main.faseflex.de.fgnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The eleven web sections, each opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WebSectionsTest {

    private static View view(Activity screen, String name) {
        // getIdentifier gives 0 for an unknown name, and findViewById then returns null.
        return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
    }

    private static WebView webView(Activity screen, String section) {
        return (WebView) view(screen, "webview_" + section);
    }

    private static WebViewClient client(Activity screen, String section) {
        // This is the client the activity set on the WebView; calling its methods directly stands
        // in for the WebView's own calls.
        return shadowOf(webView(screen, section)).getWebViewClient();
    }

    @Test
    public void eachSectionLoadsShowsProgressReloadsSharesAndGoesUp() throws Exception {
        Activity main = AppHost.mainScreen();
        for (String section : MainScreenTest.SECTIONS) {
            Activity screen = MainScreenTest.open(main, section);
            WebView page = webView(screen, section);
            View progress = view(screen, "progress_" + section);
            String url = page.getUrl();
            assertTrue(url, url.startsWith("https://"));
            assertTrue(section, ShadowToast.getTextOfLatestToast().endsWith(" geöffnet"));
            assertEquals(0xFFFFFFFF, ((ColorDrawable) ((View) page.getParent()).getBackground()).getColor());

            // While the page loads, it is hidden and the progress shown. Once the content is
            // visible, the progress leaves the layout (GONE) and the page is shown again.
            client(screen, section).onPageStarted(page, url, null);
            assertEquals(View.VISIBLE, progress.getVisibility());
            assertEquals(View.INVISIBLE, page.getVisibility());
            client(screen, section).onPageCommitVisible(page, url);
            assertEquals(View.GONE, progress.getVisibility());
            assertEquals(View.VISIBLE, page.getVisibility());

            // RoboMenu lets the activity inflate its real menu, so items can be picked by id.
            RoboMenu menu = new RoboMenu(screen);
            screen.onCreateOptionsMenu(menu);
            screen.onOptionsItemSelected(menu.findItem(R.id.menu_item_reload_webview));
            // Reload from the menu calls reload exactly once.
            assertEquals(section, 1, shadowOf(page).getReloadInvocations());
            screen.onOptionsItemSelected(menu.findItem(R.id.menu_item_share_webview));
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            // The shared text is the page's current URL.
            assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));

            // Home is handled (returns true), and the declared parent is the main screen.
            assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            assertEquals(FGNmainActivity.class.getName(),
                    NavUtils.getParentActivityIntent(screen).getComponent().getClassName());
            screen.onBackPressed();
            assertTrue(section, screen.isFinishing());
        }
    }

    @Test
    public void onlyContactAndMittagsbandKeepTheCurrentPageOnLinkTaps() throws Exception {
        Activity main = AppHost.mainScreen();
        for (String section : MainScreenTest.SECTIONS) {
            Activity screen = MainScreenTest.open(main, section);
            // A true return means the app handles the link and the WebView does not load it, so
            // the current page stays. Every other section returns false and lets the WebView
            // follow the link.
            boolean kept = section.equals("contact") || section.equals("mittagsband");
            assertEquals(section, kept, client(screen, section)
                    .shouldOverrideUrlLoading(webView(screen, section), "http://school-website.example/link"));
        }
    }

    /** Records what the WebView's auth request was answered with. */
    private static class Answer extends HttpAuthHandler {
        /**
         * Holds username and password joined by a colon, or null if proceed never ran.
         */
        String user;
        boolean cancelled;

        @Override
        public void proceed(String username, String password) {
            user = username + ":" + password;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    @Test
    public void timetableLogsInOnlyOnItsOwnHost() throws Exception {
        Activity screen = MainScreenTest.open(AppHost.mainScreen(), "timetable");
        WebView page = webView(screen, "timetable");
        Answer own = new Answer();
        // The host is given in upper case, so the match with the timetable's own host must ignore
        // case; that host gets the app's configured credentials.
        client(screen, "timetable").onReceivedHttpAuthRequest(page, own, "SCHOOL-WEBSITE.example", "plan");
        assertEquals("YOUR_USERNAME:YOUR_PASSWORD", own.user);
        Answer other = new Answer();
        client(screen, "timetable").onReceivedHttpAuthRequest(page, other, "other.example", "plan");
        // Any other host gets no credentials, and the request is cancelled.
        assertNull(other.user);
        assertTrue(other.cancelled);

        client(screen, "timetable").onPageCommitVisible(page, page.getUrl());
        // Once the page is visible, the timetable's text view is hidden.
        assertEquals(View.INVISIBLE, view(screen, "text_timetable").getVisibility());
    }

    @Test
    public void documentsHandsADownloadToTheViewer() throws Exception {
        Activity screen = MainScreenTest.open(AppHost.mainScreen(), "documents");
        String file = "http://school-site.example/plan.pdf";
        shadowOf(webView(screen, "documents")).getDownloadListener()
                .onDownloadStart(file, "agent", "attachment", "application/pdf", 100);
        // A download is handed to a viewer as ACTION_VIEW with the file URL as its data, and the
        // screen stays open.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file, view.getDataString());
        assertFalse(screen.isFinishing());
    }
}
