/*
 * Displays the school website's teacher category page in an embedded WebView with light or dark
 * styling. onCreate chooses the theme from the saved preference before calling super.onCreate,
 * loads the page and sets a matching background color. A private WebViewClient keeps links inside
 * the view and shows a progress view until each new page becomes visible. The options menu offers
 * reload and share, and Back finishes the activity.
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

public class activity_teachers extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // initializing da Dark Mode
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The default of false means the light theme applies until the user has enabled dark mode.
        Boolean darkMode = prefs.getBoolean("pref_bg_checkbox_key",false);

        if (darkMode == true)
        {
            // Setting the theme here, before super.onCreate, is what lets the inflated views pick
            // up the dark style.
            setTheme(R.style.AppThemeDark);
            super.onCreate(savedInstanceState);
        }
        else if (darkMode == false)
        {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_teachers);

        WebView wv_teachers = findViewById(R.id.webview_teachers);
        wv_teachers.setWebViewClient(new wvc_teachers());

        wv_teachers.getSettings().setJavaScriptEnabled(true);
        // Loads the page once; later pages reached by links load in the same view.
        wv_teachers.loadUrl("https://school-website.example/joomla/index.php?option=com_content&view=category&layout=blog&id=85&Itemid=568");  // URL des Webviews
        Toast.makeText(getApplicationContext(), "Die Lehrer werden geöffnet", Toast.LENGTH_SHORT).show();

        // Shows the Up arrow in the action bar; pressing it arrives as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ConstraintLayout bg = findViewById(R.id.bg_teachers);

        String dark = "#292929";
        String bright = "#FFFFFF";

        if (darkMode == true)
        {
            // Background #292929 for dark mode, #FFFFFF for light, matching the theme chosen
            // above.
            bg.setBackgroundColor(Color.parseColor(dark));
        }
        else if (darkMode == false)
        {
            bg.setBackgroundColor(Color.parseColor(bright));
        }
    }

    private class wvc_teachers extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning false keeps followed links in this WebView instead of opening an external
            // browser.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

            // The progress view and WebView swap visibility so only one of them shows during a
            // load.
            findViewById(R.id.progress_teachers).setVisibility(View.VISIBLE);
            findViewById(R.id.webview_teachers).setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url)
        {
            super.onPageCommitVisible(view, url);

            // Called when the new page's content is about to be drawn, so the WebView can be shown
            // without a blank flash.
            findViewById(R.id.progress_teachers).setVisibility(View.GONE);
            findViewById(R.id.webview_teachers).setVisibility(View.VISIBLE);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                // Navigates to the parent activity declared for this screen.
                NavUtils.navigateUpFromSameTask(this);
                return true;

            case R.id.menu_item_reload_webview:
                WebView wv = findViewById(R.id.webview_teachers);
                wv.reload();
                // The reload case does not return true; it continues to the superclass handler.
                break;

            case R.id.menu_item_share_webview:
                WebView wv_teachers = findViewById(R.id.webview_teachers);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // Sends the address currently displayed, so a teacher page reached by a link is
                // shared rather than the list page.
                share.putExtra(Intent.EXTRA_TEXT, wv_teachers.getUrl()); //der intigrierte Link
                // The chooser forces the user to pick a target app each time.
                startActivity(Intent.createChooser(share, "Link teilen über:"));

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)                                        //das optionsmenu wird "aufgeblasen"
    {
        MenuInflater inflater = getMenuInflater();
        // Uses the same menu resource as the other WebView screens, so the item IDs in
        // onOptionsItemSelected must match it.
        inflater.inflate(R.menu.optionsmenu_webview, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed()
    {
        // Back ends the activity directly rather than going back through pages opened inside the
        // WebView.
        finish();
    }
}
