package main.faseflex.de.fgnapp;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows the app's changes, themed light or dark from the shared preference.
 */
public class ChangelogActivity extends AppCompatActivity {
    /**
     * Back always finishes the activity.
     */
    public void onBackPressed() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Boolean darkMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_bg_checkbox_key", false);

        if (darkMode) {
            setTheme(R.style.AppThemeDark);
            super.onCreate(savedInstanceState);
        } else if (!darkMode) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_changelog);

        TextView changelog = (TextView) findViewById(R.id.changelog_view);

        if (darkMode) {
            changelog.setTextColor(Color.parseColor("#B1B2B2"));
        } else if (!darkMode) {
            changelog.setTextColor(Color.parseColor("#4F4C4C"));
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
}
