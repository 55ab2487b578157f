/*
 * Shows a fixed documents page in a WebView that follows links itself and passes file downloads on
 * to other apps. onCreate applies the stored theme, loads the page, installs wvc_documents to swap
 * the progress view and the WebView while pages load, and sets the background for dark or light
 * mode. The options menu offers up navigation, reload and sharing of the current URL.
 */
package main.faseflex.de.fgnapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class activity_documents extends AppCompatActivity {

    /**
     * Shows loading progress and, unlike the contact screen's client, lets clicked links load
     * inside the same view.
     */
    private class wvc_documents extends WebViewClient {
        WebView wv_documents = findViewById(R.id.webview_documents);

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load each clicked link itself, so the page history
            // builds up inside this view.
            return false;
        }

        @Override
        public void onPageStarted (WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view,url,favicon);
            // The WebView is made invisible, not gone, so the layout does not shift while a page
            // loads.
            findViewById(R.id.progress_documents).setVisibility(View.VISIBLE);
            findViewById(R.id.webview_documents).setVisibility(View.INVISIBLE);
        }

        public void onPageCommitVisible (WebView view, String url) {
            super.onPageCommitVisible(view,url);
            // Runs once the new page is about to be drawn; the progress view becomes gone and the
            // WebView is shown again.
            findViewById(R.id.progress_documents).setVisibility(View.GONE);
            findViewById(R.id.webview_documents).setVisibility(View.VISIBLE);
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

        setContentView(R.layout.activity_documents);

        WebView wv_documents = findViewById(R.id.webview_documents);

        wv_documents.setWebViewClient(new wvc_documents());

        wv_documents.getSettings().setJavaScriptEnabled(true);
        wv_documents.loadUrl("https://school-site.example/joomla/index.php?option=com_content&view=article&id=187&Itemid=580");

        Toast.makeText(getApplicationContext(), "Die Dokumente werden geöffnet", Toast.LENGTH_SHORT).show();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // WebView does not save files on its own, so each download URL is handed to an ACTION_VIEW
        // intent for another app to open; the mimetype and the other arguments are not passed on.
        wv_documents.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        ConstraintLayout bg = findViewById(R.id.bg_docu);

        //Strings
        String Dark = "#292929";
        String Bright = "#FFFFFF";

        // Only the root layout's background follows the mode; the page content keeps its own
        // colours.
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
            // super.onOptionsItemSelected.
            case R.id.menu_item_reload_webview:
                WebView wv = findViewById(R.id.webview_documents);
                wv.reload();
                break;

            case R.id.menu_item_share_webview:
                WebView wv_documents = findViewById(R.id.webview_documents);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // getUrl gives the page shown now, which after following links can differ from the
                // start page.
                share.putExtra(Intent.EXTRA_TEXT, wv_documents.getUrl());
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
        // Back closes the screen at once rather than stepping back through the WebView's page
        // history.
        finish();
    }
}
