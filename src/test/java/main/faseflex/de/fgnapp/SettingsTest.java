/*
 * Drives the settings screen reached from the main screen and checks what it causes: Firebase
 * topic operations read from their stored queue, dark mode across every screen, the token dialog,
 * the legal notice, the changelog and the feedback mail. Preferences are clicked through the
 * fragment in the content frame. The main looper is idled after each action, so posted work,
 * recreation and dialogs settle before the asserts.
 */
package main.faseflex.de.fgnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings and the screens they open, run from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The topic operations that Firebase keeps queued while Google Play services is absent. */
    private static String topicQueue() {
        // An empty string means nothing is queued. Each entry is prefixed by a comma, such as
        // ",S!Klasse51" to subscribe and ",U!Klasse51" to unsubscribe, as the assertions below
        // read them.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "");
    }

    private static void click(Activity settings, String key) {
        // The settings screen puts its PreferenceFragment in android.R.id.content. Clicking a
        // preference through its screen runs the same handling as a tap, and the idle runs
        // whatever that posted.
        PreferenceFragment fragment =
                (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        fragment.findPreference(key).performClick(fragment.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity settings() throws Exception {
        return MainScreenTest.open(AppHost.mainScreen(), "settings");
    }

    @Test
    public void backSubscribesTheChosenClassAndReturnsToTheMainScreen() throws Exception {
        Activity settings = settings();
        settings.onBackPressed();
        assertEquals("", topicQueue());
        assertEquals(FGNmainActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        String[] classes = settings.getResources().getStringArray(R.array.klassen_values);
        // Pins the array's size, so the loop below covers a known set of 15 class values.
        assertEquals(15, classes.length);
        String subscribed = "";
        for (String klasse : classes) {
            // commit() writes synchronously, so the next back already reads the new class.
            PreferenceManager.getDefaultSharedPreferences(settings).edit()
                    .putString("pref_klassen_list_key", klasse).commit();
            settings.onBackPressed();
            // The expected queue grows by one subscription per back, with no unsubscribe between
            // entries: after classes A then B it is ",S!KlasseA,S!KlasseB".
            assertEquals(subscribed += ",S!Klasse" + klasse, topicQueue());
        }
    }

    /** Picks a class in the class list's dialog, as a user does. */
    private static void choose(Activity settings, String klasse) {
        click(settings, "pref_klassen_list_key");
        String[] classes = settings.getResources().getStringArray(R.array.klassen_values);
        ShadowAlertDialog.getLatestAlertDialog().getListView()
                .performItemClick(null, Arrays.asList(classes).indexOf(klasse), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anotherClassLeavesTheOldTopicAndNotificationsOffStayOffOnBack() throws Exception {
        Activity settings = settings();
        choose(settings, "51");
        settings.onBackPressed();
        choose(settings, "62");
        settings.onBackPressed();
        // Switching from 51 to 62 through the dialog queues the old class's unsubscribe before the
        // new subscription. Only the tail is checked, and the whole queue is the failure message.
        assertTrue(topicQueue(), topicQueue().endsWith(",S!Klasse51,U!Klasse51,S!Klasse62"));

        click(settings, "pref_about_checkbox_key");
        String off = topicQueue();
        // Once notifications are off, going back leaves the queue as it was.
        settings.onBackPressed();
        assertEquals(off, topicQueue());
    }

    @Test
    public void notificationsOffUnsubscribesEveryClassEvenClassTen() throws Exception {
        Activity settings = settings();
        // With "102" saved, switching notifications off must still unsubscribe every class in the
        // array.
        PreferenceManager.getDefaultSharedPreferences(settings).edit()
                .putString("pref_klassen_list_key", "102").commit();
        click(settings, "pref_about_checkbox_key");
        // The trailing comma lets each check match a whole entry, so ",U!Klasse5," cannot match
        // inside ",U!Klasse51,".
        String unsubscribed = topicQueue() + ",";
        for (String klasse : settings.getResources().getStringArray(R.array.klassen_values)) {
            assertTrue(klasse, unsubscribed.contains(",U!Klasse" + klasse + ","));
        }

        // Switching back on asks for a class again by toast and queues nothing, so the queue is
        // unchanged.
        click(settings, "pref_about_checkbox_key");
        assertEquals("Bitte Klasse erneut auswählen", ShadowToast.getTextOfLatestToast());
        assertEquals(unsubscribed, topicQueue() + ",");
    }

    private static int background(Activity screen, int id) {
        // The view's background must be a ColorDrawable, or the cast throws ClassCastException.
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    private static int primaryColour(Activity screen) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a reference in the theme is followed, so value.data holds the
        // colour itself.
        screen.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void darkModeRecreatesTheSettingsAndDarkensEveryScreen() throws Exception {
        Activity settings = settings();
        // Toggling dark mode recreates the settings, and the idle in click lets that happen, so
        // the old instance ends up destroyed.
        click(settings, "pref_bg_checkbox_key");
        assertTrue(settings.isDestroyed());
        assertEquals("Bitte beachte: Diese Funktion ist noch in der Testphase!", ShadowToast.getTextOfLatestToast());

        // A new launch reads the saved flag, since each screen picks its theme when it is created.
        Activity splash = AppHost.launch();
        assertEquals(0xFF292929, background(splash, R.id.bg_splash));
        assertEquals(0xFFFFFFFF, ((TextView) splash.findViewById(R.id.splash_main)).getCurrentTextColor());
        Activity main = AppHost.mainScreen();
        assertEquals(0xFF292929, primaryColour(main));
        assertEquals(0xFF292929, background(main, R.id.bg_main));
        for (String section : MainScreenTest.SECTIONS) {
            Activity screen = MainScreenTest.open(main, section);
            assertEquals(0xFF292929, primaryColour(screen));
            int page = screen.getResources().getIdentifier("webview_" + section, "id", screen.getPackageName());
            // Each section's background sits on the WebView's parent, found through the view named
            // webview_<section>.
            View bg = (View) screen.findViewById(page).getParent();
            assertEquals(section, 0xFF292929, ((ColorDrawable) bg.getBackground()).getColor());
        }
        Activity darkSettings = MainScreenTest.open(main, "settings");
        assertEquals(0xFF292929, primaryColour(darkSettings));
        click(darkSettings, "pref_about_impressum_key");
        Activity impressum = AppHost.next(darkSettings);
        assertEquals(0xFF292929, primaryColour(impressum));
        // In dark mode the legal notice uses a different text colour from the 0xFF4F4C4C checked
        // in the light test.
        assertEquals(0xFFB1B2B2, ((TextView) impressum.findViewById(R.id.impr)).getCurrentTextColor());

        // Turning dark mode off recreates the settings again, and a fresh main screen is back to
        // its light background.
        click(darkSettings, "pref_bg_checkbox_key");
        assertTrue(darkSettings.isDestroyed());
        assertEquals(0xFFFFFFFF, background(AppHost.mainScreen(), R.id.bg_main));
    }

    @Test
    public void fcmTokenDialogCopiesTheToken() throws Exception {
        Activity settings = settings();
        click(settings, "pref_fcmtoken_key");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("FCM-Token:", shadowOf(dialog).getTitle().toString());
        // The positive button copies the token to the clipboard under the label "Token" and
        // confirms with a toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Token", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals("Token wurde kopiert!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void legalNoticeAndChangelogShowTheirText() throws Exception {
        Activity settings = settings();
        click(settings, "pref_about_impressum_key");
        Activity impressum = AppHost.next(settings);
        assertEquals(0xFF4F4C4C, ((TextView) impressum.findViewById(R.id.impr)).getCurrentTextColor());
        assertTrue(((TextView) impressum.findViewById(R.id.impr)).getText().toString().startsWith("Impressum"));

        click(settings, "pref_about_changelog_key");
        Activity changelog = AppHost.next(settings);
        // The changelog reuses the legal notice's layout and its TextView impr, with its own text.
        assertTrue(changelog instanceof ChangelogActivity);
        assertTrue(((TextView) changelog.findViewById(R.id.impr)).getText().toString().startsWith("Version"));
    }

    @Test
    public void feedbackMailsTheMessageWithTheDeviceDetails() throws Exception {
        Activity settings = settings();
        click(settings, "pref_about_feedback_key");
        Activity feedback = AppHost.next(settings);
        ((EditText) feedback.findViewById(R.id.editTxt_betreff)).setText("Stundenplan");
        ((EditText) feedback.findViewById(R.id.editTxt_inhalt)).setText("Der Plan lädt nicht.");
        feedback.findViewById(R.id.btn_send).performClick();
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // The recipient is whatever the screen's TxtView_to shows, so the test follows that text
        // rather than fixing an address.
        assertEquals(((TextView) feedback.findViewById(R.id.TxtView_to)).getText().toString(),
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Stundenplan", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body starts with device details and carries the FCM token, null in this test. The
        // notice line and the user's message follow.
        assertTrue(body.startsWith("Version (Build): "));
        assertTrue(body.contains("\nFCM Token: null\n\n Obige Informationen bitte NICHT löschen.\n\nDer Plan lädt nicht."));
        // The feedback screen stays open after handing the mail to the chooser.
        assertFalse(feedback.isFinishing());
    }
}
