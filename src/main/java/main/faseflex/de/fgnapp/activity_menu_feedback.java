/*
 * Lets the user write feedback and hand it to an email app of their choice, with device details
 * placed ahead of the user's own text. onCreate sets the light or dark theme from the shared
 * "pref_bg_checkbox_key" preference, binds the views, builds the info strings once and adjusts
 * hint and button colors. The send button's listener reads the recipient, subject and body at
 * click time and passes them to the system chooser through an ACTION_SEND intent. Only up
 * navigation is handled in the menu, and back simply finishes the activity.
 */
package main.faseflex.de.fgnapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

public class activity_menu_feedback extends AppCompatActivity {
    TextView textTo, textVersion, textAPI, textDevice, textModel, textFCM;
    EditText textSubject, textMessage;
    Button buttonSend;

    /**
     * Diagnostic lines are computed once in onCreate and reused on every send, so a change to the
     * device info or token while the screen is open is not picked up.
     */
    String strVersion, strAPI, strDevice, strModel, strFCM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Boolean darkMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_bg_checkbox_key", false);

        // The theme must be applied before super.onCreate inflates anything.
        if (darkMode) {
            setTheme(R.style.AppThemeDark);
            super.onCreate(savedInstanceState);
        } else if (!darkMode) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_menu_feedback);

        buttonSend =   findViewById(R.id.btn_send);
        textTo =       findViewById(R.id.TxtView_to);
        textSubject =  findViewById(R.id.editTxt_betreff);
        textMessage =  findViewById(R.id.editTxt_inhalt);

        // os.version is the Java system property for the operating system version, and INCREMENTAL
        // is the build's incremental version string.
        strVersion =    "Version (Build): " + System.getProperty("os.version") + " (" + Build.VERSION.INCREMENTAL + ")";
        strAPI =        "API Level: " + Build.VERSION.SDK_INT;
        strDevice =     "Gerät: " + Build.DEVICE;
        strModel =      "Modell (Produkt): " + Build.MODEL + " (" +Build.PRODUCT+ ")";
        // If no token is available yet, string concatenation turns null into the text "null" here
        // instead of throwing.
        strFCM =        "FCM Token: " + FirebaseInstanceId.getInstance().getToken();

        // Only the subject's hint color differs between the two modes; the message hint and the
        // button colors are the same in both.
        if (darkMode == true) {
            textSubject.setHintTextColor(Color.parseColor("#B1B2B2"));
            textMessage.setHintTextColor(Color.parseColor("#B1B2B2"));
            buttonSend.setBackgroundColor(Color.parseColor("#878787"));
            buttonSend.setTextColor(Color.parseColor("#000000"));
        } else if (darkMode == false) {
            textSubject.setHintTextColor(Color.parseColor("#000000"));
            textMessage.setHintTextColor(Color.parseColor("#B1B2B2"));
            buttonSend.setBackgroundColor(Color.parseColor("#878787"));
            buttonSend.setTextColor(Color.parseColor("#000000"));
        }

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recipient is taken from a TextView rather than an EditText, so the user
                // cannot change it on this screen.
                String to = textTo.getText().toString();
                String subject = textSubject.getText().toString();
                // The diagnostic block comes first, followed by the user's message after a blank
                // line; for example, a body of "Hi" ends the text with the deletion note, a blank
                // line and then "Hi".
                String message = strVersion;
                message += "\n " + strAPI;
                message += "\n" + strDevice;
                message += "\n" + strModel;
                message += "\n" + strFCM;
                message += "\n\n Obige Informationen bitte NICHT löschen.";
                message += "\n\n" + textMessage.getText().toString();

                Intent email = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL takes an array of addresses, so the single recipient is wrapped in a
                // one-element array.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{ to});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, message);
                // The message/rfc822 type narrows the chooser to apps that handle email instead of
                // every app that can share text.
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, "Wähle eine E-Mail-App:"));
            }
        });
    }



    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
    }

    public void onNothingSelected(AdapterView<?> parent) {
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
        // Returning true without inflating anything gives this screen an options menu with no
        // items.
        return true;
    }

    public void onBackPressed() {
        super.finish();
    }
}
