/*
 * Shows the legal-notice screen with the light or dark theme from the shared
 * "pref_bg_checkbox_key" preference, and sets the notice text's color to match. Back and up
 * navigation both leave the screen.
 */
package main.faseflex.de.fgnapp;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class activity_menu_impressum extends AppCompatActivity {
    public void onBackPressed() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Boolean darkMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_bg_checkbox_key", false);

        // The theme is set before super.onCreate so that the layout inflated below uses it.
        if (darkMode) {
            setTheme(R.style.AppThemeDark);
            super.onCreate(savedInstanceState);
        } else if (!darkMode) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_menu_impressum);

        TextView imp = findViewById(R.id.impr);

        // A light grey text color is used on the dark theme and a dark grey one on the light
        // theme, to keep the text readable on either background.
        if (darkMode) {
            imp.setTextColor(Color.parseColor("#B1B2B2"));
        } else if (!darkMode) {
            imp.setTextColor(Color.parseColor("#4F4C4C"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with no items inflated, so no menu entries appear.
        return true;
    }
}
