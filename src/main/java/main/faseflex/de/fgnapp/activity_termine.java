/*
 * Shows the school website's start page in an embedded WebView for appointments, with light or
 * dark styling. onCreate reads the dark-mode preference and sets the theme before super.onCreate,
 * then loads the page and colors the background. A nested client shows a progress view while a
 * page loads and keeps followed links in the WebView. The options menu reloads or shares the
 * current page; Back finishes the screen.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class activity_termine extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // initializing da Dark Mode
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // getBoolean yields a primitive, so darkMode is never null and one of the branches below
        // always runs.
        Boolean darkMode = prefs.getBoolean("pref_bg_checkbox_key",false);

        if (darkMode == true)
        {
            // The theme is applied before super.onCreate so inflated views use the dark style;
            // after that call it would not affect the current layout.
            setTheme(R.style.AppThemeDark);
            super.onCreate(savedInstanceState);
        }
        else if (darkMode == false)
        {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_termine);

        WebView wv_termine = findViewById(R.id.webview_termine);
        wv_termine.setWebViewClient(new wvc_termine());

        wv_termine.getSettings().setJavaScriptEnabled(true);
        // Loads the site root rather than a specific article page.
        wv_termine.loadUrl("https://school-website.example/joomla/");
        Toast.makeText(getApplicationContext(), "Die Termine werden geöffnet", Toast.LENGTH_SHORT).show();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ConstraintLayout bg = findViewById(R.id.bg_termine);

        String dark = "#292929";
        String bright = "#FFFFFF";

        if (darkMode == true)
        {
            // Repaints the root layout so its background matches the selected theme.
            bg.setBackgroundColor(Color.parseColor(dark));
        }
        else if (darkMode == false)
        {
            bg.setBackgroundColor(Color.parseColor(bright));
        }
    }

    /**
     * Inner class so its callbacks can call the activity's findViewById directly.
     */
    private class wvc_termine extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // false leaves every navigation to the WebView, so links open in this screen.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

            findViewById(R.id.progress_termine).setVisibility(View.VISIBLE);
            // The WebView is hidden but keeps its size while the progress view is visible.
            findViewById(R.id.webview_termine).setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url)
        {
            super.onPageCommitVisible(view, url);

            // GONE removes the progress view from layout once the page is ready to be drawn.
            findViewById(R.id.progress_termine).setVisibility(View.GONE);
            findViewById(R.id.webview_termine).setVisibility(View.VISIBLE);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                // Goes to the parent activity declared for this screen; true consumes the event.
                NavUtils.navigateUpFromSameTask(this);
                return true;


            case R.id.menu_item_reload_webview:
                WebView wv = findViewById(R.id.webview_termine);
                wv.reload();
                // No return here, so the superclass handler decides the result for the reload
                // item.
                break;

            case R.id.menu_item_share_webview:
                WebView wv_termine = findViewById(R.id.webview_termine);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Marks the share target so it is removed from the task when the task is reset.
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // getUrl reflects the page on screen now, not necessarily the start page loaded in
                // onCreate.
                share.putExtra(Intent.EXTRA_TEXT, wv_termine.getUrl()); //der intigrierte Link
                startActivity(Intent.createChooser(share, "Link teilen über:"));

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)                                        //das optionsmenu wird "aufgeblasen"
    {
        MenuInflater inflater = getMenuInflater();
        // Adds the reload and share items that onOptionsItemSelected handles.
        inflater.inflate(R.menu.optionsmenu_webview, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed()
    {
        // Ends the activity instead of stepping back through pages opened inside the WebView.
        finish();
    }
}
