/*
 * Opens a fixed learning-platform site in a WebView, themed light or dark from the shared
 * "pref_bg_checkbox_key" preference, and offers reload, share-link and up navigation from the
 * options menu. onCreate applies the theme, loads the site, shows a toast and colors the
 * background. The inner WebViewClient keeps every link inside the view and hides the page behind a
 * progress indicator until each new page can be drawn. Menu actions find the WebView by id each
 * time instead of storing it.
 */
package main.faseflex.de.fgnapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class activity_moodle extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same preference key is read by every screen, so a single setting controls the look
        // of the whole app; it defaults to false, which means light.
        Boolean darkMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_bg_checkbox_key", false);

        // setTheme must come before super.onCreate, or the layout is inflated with the default
        // theme.
        if (darkMode) {
            setTheme(R.style.AppThemeDark);
            super.onCreate(savedInstanceState);
        } else if (!darkMode) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_moodle);
        WebView wv_moodle = findViewById(R.id.webview_moodle);
        wv_moodle.setWebViewClient(new wvc_moodle());
        // JavaScript is turned on so that the site's scripts can run inside the view.
        wv_moodle.getSettings().setJavaScriptEnabled(true);
        wv_moodle.loadUrl("https://moodle.freies-gymnasium-naunhof.de");
        Toast.makeText(getApplicationContext(),"Das Moodle wird geöffnet", Toast.LENGTH_SHORT).show();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Back-Button

        ConstraintLayout bg = findViewById(R.id.bg_moodle);
        String dark = "#292929";
        String bright = "#FFFFFF";
        // Background colors mirror the theme: dark grey in dark mode and white in light mode.
        if (darkMode == true) {
            bg.setBackgroundColor(Color.parseColor(dark));
        } else if (darkMode == false) {
            bg.setBackgroundColor(Color.parseColor(bright));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            // The reload case falls out of the switch with break, so super.onOptionsItemSelected
            // still runs and supplies the return value.
            case R.id.menu_item_reload_webview:
                WebView wv = findViewById(R.id.webview_moodle);
                wv.reload();
                break;
            // Sharing sends the address currently shown, which may differ from the start address
            // after the user follows links.
            case R.id.menu_item_share_webview:
                WebView wv_moodle = findViewById(R.id.webview_moodle);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(Intent.EXTRA_TEXT, wv_moodle.getUrl());
                startActivity(Intent.createChooser(share, "Link teilen über:"));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.optionsmenu_webview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back ends the activity instead of moving back through pages opened inside the WebView.
     */
    public void onBackPressed() {
        super.finish();
    }

    private class wvc_moodle extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) { //Webview Progress, Page loading
            // The page stays hidden, with its layout space kept, and the progress view shows until
            // onPageCommitVisible fires.
            super.onPageStarted(view, url, favicon);
            findViewById(R.id.progress_moodle).setVisibility(View.VISIBLE);
            findViewById(R.id.webview_moodle).setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageCommitVisible (WebView view, String url){ //Webview Progress, Page finished
            // When the new page is ready to draw, the progress view is removed from the layout and
            // the WebView is shown again.
            super.onPageCommitVisible(view, url);
            findViewById(R.id.progress_moodle).setVisibility(View.GONE);
            findViewById(R.id.webview_moodle).setVisibility(View.VISIBLE);
        }
    }
}
