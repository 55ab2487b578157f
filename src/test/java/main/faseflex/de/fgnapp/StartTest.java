/*
 * Checks the launch path: the launcher activity is the splash, showing its title on the light
 * background. After one second of main-looper time it finishes and starts the main screen.
 */
package main.faseflex.de.fgnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start: the launcher shows the splash and, after its delay, opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainScreenAfterItsDelay() throws Exception {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals("FGN App", ((TextView) splash.findViewById(R.id.splash_main)).getText().toString());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) splash.findViewById(R.id.bg_splash).getBackground()).getColor());

        // Waiting 900 ms and then 100 ms brackets the delay: the splash is still open just before
        // one second and finishing at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(splash.isFinishing());
        // next starts the intent that the splash queued.
        assertTrue(AppHost.next(splash) instanceof FGNmainActivity);
    }
}
