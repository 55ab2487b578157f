/*
 * Shows the class timetable in an embedded WebView and answers the server's HTTP authentication
 * with fixed credentials. onCreate sets the theme from the dark-mode preference before
 * super.onCreate, loads TIMETABLE_URL and styles the background and, in light mode, the progress
 * bar. The nested client hides the WebView and a text view while a page loads, shows the WebView
 * when it becomes visible, and answers auth requests only for TIMETABLE_URL's host. The menu
 * reloads or shares the current page; Back finishes the activity.
 */
package main.faseflex.de.fgnapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

public class activity_timetable extends AppCompatActivity {

    /**
     * Credentials sent by onReceivedHttpAuthRequest when the timetable host asks for HTTP
     * authentication.
     */
    String user = "YOUR_USERNAME";
    String pass = "YOUR_PASSWORD";

    /**
     * Both the initial load and the host check for authentication use this address, so changing it
     * moves both together.
     */
    private static final String TIMETABLE_URL = "https://school-website.example/plan/klassen/plankl.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initializing da Dark Mode
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The primitive result autoboxes to a non-null value, so one theme branch always runs;
        // absent preference means light mode.
        Boolean darkMode = prefs.getBoolean("pref_bg_checkbox_key",false);

        if (darkMode == true)
        {
            // setTheme must come before super.onCreate and setContentView to affect the inflated
            // views.
            setTheme(R.style.AppThemeDark);
            super.onCreate(savedInstanceState);
        }
        else if (darkMode == false)
        {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_timetable);
        WebView wv_timetable = findViewById(R.id.webview_timetable);
        wv_timetable.setWebViewClient(new wvc_timetable());


        wv_timetable.getSettings().setJavaScriptEnabled(true);
        wv_timetable.loadUrl(TIMETABLE_URL);
        Toast.makeText(getApplicationContext(), "Der Stundenplan wird geöffnet", Toast.LENGTH_SHORT).show();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        ConstraintLayout bg = findViewById(R.id.bg_tt);

        String dark = "#292929";
        String bright = "#FFFFFF";

        if (darkMode == true)
        {
            bg.setBackgroundColor(Color.parseColor(dark));
        }

        else if (darkMode == false)
        {
            // Only light mode tints the progress bar; in dark mode it keeps the tint from the
            // theme.
            ProgressBar progressBar = findViewById(R.id.progress_timetable);
            // ColorStateList.valueOf uses the single color #777CFF for every view state.
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#777CFF")));
            bg.setBackgroundColor(Color.parseColor(bright));
        }
    }

    private class wvc_timetable extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // false keeps all navigation inside this WebView, which is also where the auth
            // callback below can answer.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

            findViewById(R.id.progress_timetable).setVisibility(View.VISIBLE);
            findViewById(R.id.webview_timetable).setVisibility(View.INVISIBLE);
            // The text view is hidden whenever a page starts loading.
            findViewById(R.id.text_timetable).setVisibility(View.INVISIBLE);

        }

        @Override
        public void onPageCommitVisible(WebView view, String url)
        {
            super.onPageCommitVisible(view, url);

            findViewById(R.id.progress_timetable).setVisibility(View.GONE);
            findViewById(R.id.webview_timetable).setVisibility(View.VISIBLE);
            // The text view stays hidden after the page becomes visible; only the progress view
            // and the WebView swap.
            findViewById(R.id.text_timetable).setVisibility(View.INVISIBLE);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
        {
            // getHost of the fixed URL gives the host to match; both sides are null-checked before
            // comparing.
            String timetableHost = Uri.parse(TIMETABLE_URL).getHost();
            // Case-insensitive match, since host names are not case-sensitive; for example a
            // request from the same host in capitals still receives the credentials.
            if (host != null && timetableHost != null && host.equalsIgnoreCase(timetableHost))
            {
                // Only the timetable's host receives the stored user and password.
                handler.proceed(user, pass);
            }
            else
            {
                // Any other host gets the default WebViewClient handling, so the credentials are
                // not sent there.
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        }


    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                // Returns to the declared parent activity and consumes the event.
                NavUtils.navigateUpFromSameTask(this);
                return true;

            case R.id.menu_item_reload_webview:
                WebView wv = findViewById(R.id.webview_timetable);
                wv.reload();
                // break passes the item on to the superclass call, unlike the other cases which
                // return true.
                break;

            case R.id.menu_item_share_webview:
                WebView wv_timetable = findViewById(R.id.webview_timetable);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // Shares the address currently shown, which can differ from TIMETABLE_URL after
                // following links.
                share.putExtra(Intent.EXTRA_TEXT, wv_timetable.getUrl()); //der intigrierte Link
                // A chooser is shown every time so the user picks the receiving app.
                startActivity(Intent.createChooser(share, "Link teilen über:"));

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)                                        //das optionsmenu wird "aufgeblasen"
    {
        MenuInflater inflater = getMenuInflater();
        // Provides the reload and share items handled in onOptionsItemSelected.
        inflater.inflate(R.menu.optionsmenu_webview, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed()
    {
        // Back leaves the screen directly rather than stepping back through WebView history.
        finish();
    }
}
