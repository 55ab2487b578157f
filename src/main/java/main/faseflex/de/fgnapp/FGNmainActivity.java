/*
 * Builds the main screen. It reads the dark-mode flag from the default shared preferences and sets
 * the matching theme. It then gives each button a listener that starts its screen, and paints the
 * root view's background for the mode. Buttons and screens are paired by index across two parallel
 * arrays.
 */
package main.faseflex.de.fgnapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The main screen: one button for each section and one for the settings, themed light or dark
 * from the shared preference.
 */
public class FGNmainActivity extends AppCompatActivity {

    // The button at each place opens the screen at the same place.
    private static final int[] BUTTONS = {R.id.btn_news, R.id.btn_termine, R.id.btn_timetable,
            R.id.btn_teachers, R.id.btn_documents, R.id.btn_contact, R.id.btn_office, R.id.btn_moodle,
            R.id.btn_mittagsband, R.id.btn_food, R.id.btn_firma, R.id.btn_settings};
    /**
     * Index i is the screen for BUTTONS[i]; for example, index 11 pairs btn_settings with
     * SettingsActivity. The loop runs over BUTTONS' length, so both arrays need the same size and
     * order.
     */
    private static final Class<?>[] SCREENS = {activity_news.class, activity_termine.class,
            activity_timetable.class, activity_teachers.class, activity_documents.class,
            activity_contact.class, activity_office.class, activity_moodle.class,
            activity_mittagsband.class, activity_food.class, activity_firma.class, SettingsActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Boolean darkMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_bg_checkbox_key", false);

        // setTheme must come before super.onCreate so that the chosen theme reaches the window and
        // every view inflated afterwards.
        if (darkMode) {
            setTheme(R.style.AppThemeDark);
            super.onCreate(savedInstanceState);
        } else if (!darkMode) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_fgnmain);

        for (int i = 0; i < BUTTONS.length; i++) {
            // A final local in each iteration lets each listener capture its own screen class.
            final Class<?> screen = SCREENS[i];
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(FGNmainActivity.this, screen));
                }
            });
        }

        if (darkMode) {
            findViewById(R.id.bg_main).setBackgroundColor(Color.parseColor("#292929"));
        } else if (!darkMode) {
            findViewById(R.id.bg_main).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }
}
