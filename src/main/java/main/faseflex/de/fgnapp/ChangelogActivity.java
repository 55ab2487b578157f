package main.faseflex.de.fgnapp;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's changes on the legal notice's screen, themed and coloured the same way.
 */
public class ChangelogActivity extends activity_menu_impressum {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView changelog = findViewById(R.id.impr);
        changelog.setText(R.string.changelog_text);
    }
}
