/*
 * Checks Welcome's timed splash and its branch on the infoShown flag: on first launch it opens
 * GameInfo, whose button stores the flag and opens MainActivity, and once the flag is 0 it goes
 * straight to MainActivity. splashThenNext advances the clock and returns the intent Welcome
 * started.
 */
package in.jalrofen.newhindigkapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash, then the one-time rules screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    private Intent splashThenNext() {
        Activity welcome = Robolectric.setupActivity(Welcome.class);
        // By 2.9 s nothing may have started yet, and by 5.9 s Welcome must have finished and
        // started the next screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheRulesWhoseButtonIsRememberedAndStartsARound() {
        Intent next = splashThenNext();
        assertEquals(GameInfo.class.getName(), next.getComponent().getClassName());

        GameInfo info = Robolectric.buildActivity(GameInfo.class, next).setup().get();
        info.findViewById(R.id.startButton).performClick();
        // The default −1 tells a missing key apart from the stored 0.
        assertEquals(0, info.getSharedPreferences("GameInfo", Context.MODE_PRIVATE).getInt("infoShown", -1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void laterLaunchesGoStraightToARound() {
        // Presets the flag exactly as GameInfo's button stores it.
        RuntimeEnvironment.getApplication().getSharedPreferences("GameInfo", Context.MODE_PRIVATE)
                .edit().putInt("infoShown", 0).commit();
        assertEquals(MainActivity.class.getName(), splashThenNext().getComponent().getClassName());
    }
}
