/*
 * Loads one fixed page of the school website in a WebView, themed light or dark from the shared
 * "pref_bg_checkbox_key" preference, with reload, share-link and up navigation in the options
 * menu. Unlike the other WebView activities, its WebViewClient refuses every link navigation, so
 * the view stays on the loaded page, and the client also switches between a progress indicator and
 * the page while loading. The menu handlers look up the WebView by id, so they need onCreate to
 * have set the layout first.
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

public class activity_mittagsband extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing preference defaults to false, which means the light theme.
        Boolean darkMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_bg_checkbox_key", false);

        // The theme must be set before super.onCreate and setContentView, because views inflated
        // earlier would keep the default theme.
        if (darkMode) {
            setTheme(R.style.AppThemeDark);
            super.onCreate(savedInstanceState);
        } else if (!darkMode) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_mittagsband);
        WebView wv_mittagsband = findViewById(R.id.webview_mittagsband);
        wv_mittagsband.setWebViewClient(new wvc_mittagsband());
        // JavaScript is enabled, but built-in zoom is not, unlike the firm and food pages.
        wv_mittagsband.getSettings().setJavaScriptEnabled(true);
        wv_mittagsband.loadUrl("https://freies-gymnasium-naunhof.de/joomla/index.php?option=com_content&view=article&id=136&Itemid=566");
        Toast.makeText(getApplicationContext(),"Mittagsband wird geöffnet", Toast.LENGTH_SHORT).show();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Back-Button

        ConstraintLayout bg = findViewById(R.id.bg_mittagsband);
        String dark = "#292929";
        String bright = "#FFFFFF";
        // The background is dark grey in dark mode and white otherwise, so it matches the theme
        // chosen above.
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
            // Reload breaks out of the switch, so the superclass handler runs afterwards and its
            // return value is used.
            case R.id.menu_item_reload_webview:
                WebView wv = findViewById(R.id.webview_mittagsband);
                wv.reload();
                break;
            // The current URL is shared; because link navigation is blocked below, this is
            // normally the page that loadUrl opened.
            case R.id.menu_item_share_webview:
                WebView wv_mittagsband = findViewById(R.id.webview_mittagsband);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(Intent.EXTRA_TEXT, wv_mittagsband.getUrl());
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
     * Finishing here skips any WebView history, so back always leaves the screen.
     */
    public void onBackPressed() {
        super.finish();
    }

    private class wvc_mittagsband extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) { //Webview Progress, Page loading
            // While a load is in progress the page is hidden, with its space kept, and the
            // progress indicator is shown.
            super.onPageStarted(view, url, favicon);
            findViewById(R.id.progress_mittagsband).setVisibility(View.VISIBLE);
            findViewById(R.id.webview_mittagsband).setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageCommitVisible (WebView view, String url){ //Webview Progress, Page finished
            // When the new content is about to be drawn, the progress view is removed and the page
            // becomes visible again.
            super.onPageCommitVisible(view, url);
            findViewById(R.id.progress_mittagsband).setVisibility(View.GONE);
            findViewById(R.id.webview_mittagsband).setVisibility(View.VISIBLE);
        }
    }
}
