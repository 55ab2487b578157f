/*
 * Shows one fixed website inside a WebView in the app's light or dark look, which is read from the
 * shared "pref_bg_checkbox_key" preference, and offers reload, share-link and up navigation from
 * an options menu. onCreate picks the theme, loads the page and colors the background. The inner
 * WebViewClient keeps every link inside the view and swaps a progress indicator for the WebView
 * while each page loads. The menu handlers look the WebView up again by id instead of keeping a
 * field, so they depend on onCreate having set the layout first.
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

public class activity_firma extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing preference defaults to false, so a fresh install starts with the light theme.
        Boolean darkMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_bg_checkbox_key", false);

        // The theme must be set before super.onCreate and setContentView, because the layout is
        // inflated with whatever theme is active at that moment; setting it afterwards would leave
        // the views in the default theme.
        if (darkMode) {
            setTheme(R.style.AppThemeDark);
            super.onCreate(savedInstanceState);
        } else if (!darkMode) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_firma);
        WebView wv_firma = findViewById(R.id.webview_firma);
        wv_firma.setWebViewClient(new wvc_firma());
        wv_firma.getSettings().setJavaScriptEnabled(true);
        wv_firma.getSettings().setBuiltInZoomControls(true);
        wv_firma.loadUrl("https://www.nasfa.de/");
        Toast.makeText(getApplicationContext(),"Die Webseite der Schülerfirma wird geöffnet", Toast.LENGTH_SHORT).show();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Back-Button

        ConstraintLayout bg = findViewById(R.id.bg_firma);
        String dark = "#292929";
        String bright = "#FFFFFF";
        // The root layout's background is also set in code, to dark grey in dark mode and white
        // otherwise, so it matches the chosen theme even where the layout's own background would
        // differ.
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
            // Reload ends with break instead of return, so control falls through to
            // super.onOptionsItemSelected, and that call's result is what the menu system
            // receives.
            case R.id.menu_item_reload_webview:
                WebView wv = findViewById(R.id.webview_firma);
                wv.reload();
                break;
            // getUrl gives the page currently shown, so the shared link follows any navigation the
            // user did inside the view rather than the start address.
            case R.id.menu_item_share_webview:
                WebView wv_firma = findViewById(R.id.webview_firma);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(Intent.EXTRA_TEXT, wv_firma.getUrl());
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
     * Back closes the activity at once instead of stepping back through the WebView's page
     * history.
     */
    public void onBackPressed() {
        super.finish();
    }

    private class wvc_firma extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) { //Webview Progress, Page loading
            super.onPageStarted(view, url, favicon);
            findViewById(R.id.progress_firma).setVisibility(View.VISIBLE);
            findViewById(R.id.webview_firma).setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageCommitVisible (WebView view, String url){ //Webview Progress, Page finished
            super.onPageCommitVisible(view, url);
            findViewById(R.id.progress_firma).setVisibility(View.GONE);
            findViewById(R.id.webview_firma).setVisibility(View.VISIBLE);
        }
    }
}
