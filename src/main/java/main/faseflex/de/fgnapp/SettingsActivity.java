/*
 * Lets the user pick a theme, a class and whether notifications are on, and keeps the Firebase
 * topic subscriptions in line with those choices. onCreate applies the stored theme and shows
 * MyPreferenceFragment, whose listeners open info screens, show the FCM token and drop
 * subscriptions when values change. The matching subscribe happens only when the screen is left
 * through onBackPressed, which reads the saved class, opens FGNmainActivity and finishes. All
 * parts share state only through the default SharedPreferences, under the keys
 * pref_bg_checkbox_key, pref_klassen_list_key and pref_about_checkbox_key.
 */
package main.faseflex.de.fgnapp;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class SettingsActivity extends AppCompatPreferenceActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Background
        SharedPreferences sharedGrundPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The dark-mode flag defaults to false, so a fresh install gets the light theme.
        Boolean DarkMode = sharedGrundPrefs.getBoolean("pref_bg_checkbox_key", false);

        // setTheme is called before super.onCreate so the chosen style applies when the window and
        // action bar are built; the second condition is just the negation, so exactly one branch
        // runs.
        if(DarkMode) {
            setTheme(R.style.AppThemeDark);
            super.onCreate(savedInstanceState);

        } else if(!DarkMode) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        // The fragment replaces the content root, so the preference list fills the whole screen.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new MyPreferenceFragment())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow goes through onBackPressed so leaving by either path runs the same
        // subscribe step; onBackPressed already finishes, and super is still called afterwards.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {


        //Klassenauswahl
        SharedPreferences sharedGrundPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The class is stored as a string and defaults to "0" when none was chosen. The
        // notifications checkbox defaults to true; when it is off the class is forced to 0, which
        // matches no branch below, so nothing is subscribed. parseInt expects the list's stored
        // values to be numeric strings.
        String selectedklasse = sharedGrundPrefs.getString("pref_klassen_list_key", "0");
        // Benachrichtigungen aus: keine Klasse abonnieren
        Integer selectedKlasse = sharedGrundPrefs.getBoolean("pref_about_checkbox_key", true) ? Integer.parseInt(selectedklasse) : 0;

        // Opens the main screen itself and then finishes, instead of calling super.onBackPressed.
        Intent i = new Intent(this, FGNmainActivity.class);
        startActivity(i);

        // Only the listed numbers map to a topic, named Klasse plus the number: a stored "72" with
        // notifications on subscribes to Klasse72, while "0" or any unlisted number subscribes to
        // nothing. Dropping the previous class is done earlier by the list's change listener.
        if (selectedKlasse == 51) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse51");
        } else if (selectedKlasse == 52) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse52");
        } else if (selectedKlasse == 61) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse61");
        } else if (selectedKlasse == 62) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse62");
        } else if (selectedKlasse == 63) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse63");
        } else if (selectedKlasse == 71) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse71");
        } else if (selectedKlasse == 72) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse72");
        } else if (selectedKlasse == 81) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse81");
        } else if (selectedKlasse == 82) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse82");
        } else if (selectedKlasse == 91) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse91");
        } else if (selectedKlasse == 92) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse92");
        } else if (selectedKlasse == 101) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse101");
        } else if (selectedKlasse == 102) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse102");
        } else if (selectedKlasse == 11) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse11");
        } else if (selectedKlasse == 12) {
            FirebaseMessaging.getInstance().subscribeToTopic("Klasse12");
        }

        // Removes the settings screen so Back from the main screen does not return here.
        finish();

    }


    /**
     * Builds the preference list from R.xml.preferences and wires click and change listeners to
     * its entries; every key looked up here has to exist in that XML.
     */
    public static class MyPreferenceFragment extends PreferenceFragment
    {
        @Override
        public void onCreate(Bundle savedInstanceState)
        {

            super.onCreate(savedInstanceState);
            // The preferences must be inflated before findPreference can return them.
            addPreferencesFromResource(R.xml.preferences);

            Preference pref_about_feedback_key = findPreference("pref_about_feedback_key");
            Preference pref_about_impressum_key = findPreference("pref_about_impressum_key");
            Preference pref_fcmtoken_key = findPreference("pref_fcmtoken_key");
            Preference pref_about_changelog_key = findPreference("pref_about_changelog_key");
            final CheckBoxPreference pref_about_checkbox_key = (CheckBoxPreference)findPreference("pref_about_checkbox_key");
            final CheckBoxPreference pref_bg_checkbox_key = (CheckBoxPreference)findPreference("pref_bg_checkbox_key");
            final ListPreference pref_klassen_list_key = (ListPreference) findPreference("pref_klassen_list_key");

            // Each of the three info entries just starts its screen and returns true to mark the
            // click as handled.
            pref_about_feedback_key.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), activity_menu_feedback.class);
                    startActivity(intent);
                    return true;
                }
            });

            pref_about_impressum_key.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), activity_menu_impressum.class);
                    startActivity(intent);
                    return true;
                }
            });

            pref_about_changelog_key.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), ChangelogActivity.class);
                    startActivity(intent);
                    return true;
                }
            });

            // Shows the current Firebase instance token in a dialog with a button to copy it.
            pref_fcmtoken_key.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("FCM-Token:");
                    builder.setMessage(FirebaseInstanceId.getInstance().getToken());
                    builder.setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("Kopieren", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Below Honeycomb only the older text-only clipboard exists; from
                            // Honeycomb on, the token is wrapped in a plain-text ClipData labelled
                            // Token. The token is read again at copy time rather than taken from
                            // the dialog text.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity().getSystemService(CLIPBOARD_SERVICE);
                                clipboard.setText(FirebaseInstanceId.getInstance().getToken());
                            } else {
                                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Token", FirebaseInstanceId.getInstance().getToken());
                                clipboard.setPrimaryClip(clip);
                            }

                            Toast.makeText(getActivity(), "Token wurde kopiert!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    return true;
                }
            });

            // Runs before the new value is saved, so the stored value read here is still the old
            // class: switching from "61" to "72" unsubscribes Klasse61, and on a fresh install the
            // default "0" unsubscribes Klasse0. newValue is not read; the new class is subscribed
            // in onBackPressed.
            pref_klassen_list_key.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    SharedPreferences sharedGrundPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String selectedklasse = sharedGrundPrefs.getString("pref_klassen_list_key", "0");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse" + selectedklasse); // die bisherige Klasse abbestellen

                    // Returning true lets the new choice be saved.
                    return true;
                }
            });

            // Listener is attached only when the dark-mode entry exists in the inflated XML.
            if(pref_bg_checkbox_key != null) {
                pref_bg_checkbox_key.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {

                        // isChecked still gives the state before the change, so the else branch is
                        // the switch to dark mode, which also shows the test-phase notice. Both
                        // branches recreate the activity so onCreate reads the flag again and
                        // applies the other theme.
                        if (pref_bg_checkbox_key.isChecked()) {
                            getActivity().recreate();
                        } else {
                            getActivity().recreate();
                            Toast.makeText(getActivity(), "Bitte beachte: Diese Funktion ist noch in der Testphase!", Toast.LENGTH_LONG).show();
                        }
                        return true;
                    }
                });
            }

            if(pref_about_checkbox_key != null) {

                pref_about_checkbox_key.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {

                        // isChecked is still the old state here, so this branch runs when
                        // notifications are being turned off and drops every class topic, not only
                        // the current one. Turning them back on subscribes nothing here; the toast
                        // asks for the class again, and the subscribe follows in onBackPressed.
                        if (pref_about_checkbox_key.isChecked()) {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse51");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse52");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse61");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse62");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse63");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse71");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse72");

                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse81");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse82");

                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse91");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse92");

                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse101");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse102");

                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse11");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("Klasse12");
                        } else {
                            Toast.makeText(getActivity(), "Bitte Klasse erneut auswählen", Toast.LENGTH_SHORT).show();
                        }

                        return true;
                    }
                });

            }

        }
    }
}
