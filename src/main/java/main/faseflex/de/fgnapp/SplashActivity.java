/*
 * Shows a short themed splash screen, then hands over to FGNmainActivity. onCreate reads the
 * dark-mode flag once, uses it both for the activity theme and for colours set in code on the
 * background and the three text views, and posts a delayed task that opens the main screen and
 * finishes this one.
 */
package main.faseflex.de.fgnapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.widget.TextView;

public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds before the main screen opens; 1000 gives one second.
     */
    private static int SPLASH_TIME_OUT = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SharedPreferences sharedGrundPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        final Boolean DarkMode = sharedGrundPrefs.getBoolean("pref_bg_checkbox_key", false);

        // The theme must be set before super.onCreate to take effect; exactly one branch runs.
        if(DarkMode) {
            setTheme(R.style.AppThemeDark);
            super.onCreate(savedInstanceState);

        } else if(!DarkMode) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);

        }


        setContentView(R.layout.activity_splash);

        ConstraintLayout bg = findViewById(R.id.bg_splash);
        TextView main = findViewById(R.id.splash_main);
        TextView version = findViewById(R.id.version);
        TextView copy = findViewById(R.id.copy);

        //Strings
        String backg = "#292929";
        String white = "#FFFFFF";
        String HalfBright = "#B1B2B2";
        String HalfDark = "#4F4C4C";

        // Background and text colours are set in code to match the chosen mode, so the layout's
        // own colours are replaced either way.
        if(DarkMode) {
            bg.setBackgroundColor(Color.parseColor(backg));
            main.setTextColor(Color.parseColor(white));
            version.setTextColor(Color.parseColor(HalfBright));
            copy.setTextColor(Color.parseColor(HalfBright));


        } else if(!DarkMode) {
            bg.setBackgroundColor(Color.parseColor(white));
            main.setTextColor(Color.BLACK);
            version.setTextColor(Color.parseColor(HalfDark));
            copy.setTextColor(Color.parseColor(HalfDark));

        }


        /*
        set the duration of the splash screen
        */
        new Handler().postDelayed(new Runnable() {
            // The Handler is created on the main thread, so this runs there once SPLASH_TIME_OUT
            // has passed; finish removes the splash so Back from the main screen does not return
            // to it.
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent homeIntent = new Intent(SplashActivity.this,FGNmainActivity.class);
                startActivity(homeIntent);

                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    private static final String ACTION = "main.faseflex.de.fgnapp.AppShortcut";

}
