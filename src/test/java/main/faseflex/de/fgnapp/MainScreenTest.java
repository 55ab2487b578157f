/*
 * Checks the main screen's routing: starts the app through its splash, clicks each button by its
 * btn_ resource name, and asserts which activity opened, ending with settings.
 */
package main.faseflex.de.fgnapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen opens every section and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static final String[] SECTIONS = {"news", "termine", "timetable", "teachers", "documents",
            "contact", "office", "moodle", "mittagsband", "food", "firma"};

    /** Clicks the main screen's button btn_NAME and returns the screen it opened. */
    static Activity open(Activity main, String name) throws Exception {
        // getIdentifier returns 0 for a name that has no id, and findViewById(0) then gives null,
        // so a wrong section name fails on the click.
        int id = main.getResources().getIdentifier("btn_" + name, "id", main.getPackageName());
        main.findViewById(id).performClick();
        return AppHost.next(main);
    }

    @Test
    public void eachEntryOpensTheScreenItNames() throws Exception {
        Activity main = AppHost.mainScreen();
        for (String name : SECTIONS) {
            assertEquals("activity_" + name, open(main, name).getClass().getSimpleName());
        }
        assertEquals(SettingsActivity.class, open(main, "settings").getClass());
        // Each open took the intent it started, so none may be left over.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
