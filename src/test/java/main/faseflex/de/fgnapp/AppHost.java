package main.faseflex.de.fgnapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Does the host's part in the tests: starts the app from its launcher and follows what it starts. */
final class AppHost {

    private AppHost() {
    }

    /** Starts the app as Android would: Firebase's init provider, then the launcher activity. */
    static Activity launch() throws Exception {
        // Android starts the app in a new process, while Robolectric keeps a library's statics from
        // one test to the next: clear Firebase's, so that it starts again on this test's application.
        FirebaseApp.clearInstancesForTest();
        for (Class<?> type : new Class<?>[] {FirebaseInstanceId.class, FirebaseMessaging.class}) {
            Field instance = type.getDeclaredField("zzb");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launcher);
    }

    /** Launches the app and lets the splash time pass: returns the screen the splash opened. */
    static Activity mainScreen() throws Exception {
        Activity splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(splash);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started last, as Android would. */
    static Activity next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }
}
