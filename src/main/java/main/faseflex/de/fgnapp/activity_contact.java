/*
 * Shows one fixed contact page in a WebView, with a loading indicator, a reload and share menu,
 * and a background matched to the stored dark-mode flag. onCreate loads the page; wvc_contact then
 * swaps the progress view and the WebView as loading starts and as the content becomes visible.
 * Because link clicks are intercepted, the view stays on that one page.
 */
package main.faseflex.de.fgnapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class activity_contact extends AppCompatActivity {

    /**
     * Toggles the progress view and the WebView by looking them up on the outer activity.
     */
    private class wvc_contact extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true claims every link navigation without loading anything, so clicks on
            // links inside the page do nothing.
            return true;
        }

        @Override
        public void onPageStarted (WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view,url,favicon);
            // The WebView is made invisible, not gone, so it keeps its layout space while loading.
            findViewById(R.id.progress_contact).setVisibility(View.VISIBLE);
            findViewById(R.id.webview_contact).setVisibility(View.INVISIBLE);
        }

        /**
         * Called once the new page is about to be drawn; the progress view becomes gone so it no
         * longer takes space.
         */
        public void onPageCommitVisible (WebView view, String url) {
            super.onPageCommitVisible(view,url);
            findViewById(R.id.progress_contact).setVisibility(View.GONE);
            findViewById(R.id.webview_contact).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Background
        SharedPreferences sharedGrundPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean DarkMode = sharedGrundPrefs.getBoolean("pref_bg_checkbox_key", false);

        // The theme must be set before super.onCreate to take effect; exactly one branch runs.
        if(DarkMode) {
            setTheme(R.style.AppThemeDark);
            super.onCreate(savedInstanceState);


        } else if(!DarkMode) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_contact);

        WebView wv_contact = findViewById(R.id.webview_contact);

        wv_contact.setWebViewClient(new wvc_contact());

        wv_contact.getSettings().setJavaScriptEnabled(true);
        wv_contact.loadUrl("https://school-site.example/joomla/index.php?option=com_contact&view=contact&id=9&Itemid=481");

        Toast.makeText(getApplicationContext(), "Kontakt wird geöffnet", Toast.LENGTH_SHORT).show();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ConstraintLayout bg = findViewById(R.id.bg_contact);

        //Strings
        String Dark = "#292929";
        String Bright = "#FFFFFF";

        // Only the root layout's background is set in code; the WebView content keeps the page's
        // own colours.
        if(DarkMode) {
            bg.setBackgroundColor(Color.parseColor(Dark));

        } else if(!DarkMode) {
            bg.setBackgroundColor(Color.parseColor(Bright));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:

                NavUtils.navigateUpFromSameTask(this);
                return true;

            // Reload leaves the switch with break and so still reaches
            // super.onOptionsItemSelected, whereas home and share return true.
            case R.id.menu_item_reload_webview:
                WebView wv = findViewById(R.id.webview_contact);
                wv.reload();
                break;

            case R.id.menu_item_share_webview:
                WebView wv_contact = findViewById(R.id.webview_contact);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // Shares the URL currently shown, as plain text through a chooser.
                share.putExtra(Intent.EXTRA_TEXT, wv_contact.getUrl());
                startActivity(Intent.createChooser(share, "Link teilen über:"));

                return true;

            default:
                        break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.optionsmenu_webview,menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen, without the up navigation used for the home button.
        finish();
    }
}
