/*
 * Robolectric checks on three parts used without any screen: MediaScanner's time text, Timer2's
 * tick text and its pause check, and what SettingsStore returns for keys never written.
 */
package app.deck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StandalonePartsTest {
    @Test
    public void formatTimeShowsHoursOnlyWhenThereAreAnyAndPadsTheRest() {
        // 3723000 ms is 1 h 2 min 3 s, so hours appear unpadded; 5999 ms drops the part under a
        // second and shows 00:05; a negative time shows 00:00.
        assertEquals("1:02:03", MediaScanner.formatTime(3723000));
        assertEquals("01:05", MediaScanner.formatTime(65000));
        assertEquals("00:05", MediaScanner.formatTime(5999));
        assertEquals("00:00", MediaScanner.formatTime(-5000));
    }

    @Test
    public void timerTicksAsMinutesSecondsAndMillisOnlyWhileNotPaused() {
        Timer2 timer = new Timer2();
        timer.handler = new Handler(Looper.getMainLooper());
        String[] shown = {null};
        Timer2.TickRunnable tick = timer.new TickRunnable(text -> shown[0] = text);
        // 60000 ms accumulated plus an uptime base 5432 ms back gives 65432 ms, which the tick
        // shows as 01:05:432.
        timer.accumulatedMillis = 60000;
        timer.baseUptime = SystemClock.uptimeMillis() - 5432;

        tick.run();
        assertEquals("01:05:432", shown[0]);

        shown[0] = null;
        timer.paused = true;
        tick.run();
        // Clears anything the paused tick left on the main handler so it cannot run into later
        // looper work.
        timer.handler.removeCallbacksAndMessages(null);
        assertNull(shown[0]);
    }

    @Test
    public void settingsReadMissingKeysAsEmptyAndZero() {
        // Cleared so getInstance builds a store for this test's application instead of reusing one
        // from an earlier test.
        SettingsStore.instance = null;
        SettingsStore settings = SettingsStore.getInstance();
        assertEquals("", settings.getString("left_deck_source_key"));
        assertEquals(0L, settings.getLong("cross_fading_value"));
    }
}
