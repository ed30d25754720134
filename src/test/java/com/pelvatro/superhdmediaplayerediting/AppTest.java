/*
 * Before every test in a subclass, the settings store and FileProvider's root cache are cleared;
 * afterwards the activity started by startMain is paused, stopped and destroyed in that order.
 * startMain writes both deck source keys before building the activity, so the activity sees them
 * during setup. Tests move the main looper forward with idle and poll with waitFor until work such
 * as list scanning has finished.
 */
package com.pelvatro.superhdmediaplayerediting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import app.deck.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared steps for the app's Robolectric tests: WAV files in a music folder under external
 * storage, the main screen started on that folder, and waits on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public ActivityController<MainActivity> main;

    @Before
    public void forgetSettings() {
        // The store keeps the preferences of the application it first met; each test has a new one.
        SettingsStore.instance = null;
    }

    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // FileProvider keeps the roots it first resolved, and each test has its own external storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // getDeclaredField throws NoSuchFieldException if the field is absent, which fails setup;
        // get(null) reads the static map, and clearing it makes roots resolve again against this
        // test's storage.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void closeMain() {
        // main stays null in tests that never call startMain, so there is nothing to close.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    public static File musicFolder(String name) {
        // mkdirs result is ignored: a folder that already exists is simply returned.
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        folder.mkdirs();
        return folder;
    }

    /** A silent 8 kHz mono 16-bit WAV file of the given length. */
    public static File wav(File folder, String name, int millis) throws IOException {
        // 8000 Hz means 8 samples per millisecond, 2 bytes each; for 4000 ms that is 32000
        // samples, 64000 data bytes and a RIFF size of 64036.
        int samples = 8 * millis;
        File file = new File(folder, name);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // DataOutputStream writes ints big-endian, so reverseBytes puts each header field in
            // the little-endian order WAV uses.
            out.writeInt(Integer.reverseBytes(36 + 2 * samples));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeInt(Integer.reverseBytes(0x00010001));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(16000));
            out.writeInt(Integer.reverseBytes(0x00100002));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(2 * samples));
            // All-zero 16-bit samples are silence.
            out.write(new byte[2 * samples]);
        }
        return file;
    }

    /** Stores folder as both decks' source and starts the main screen, its lists scanned. */
    public MainActivity startMain(File folder) {
        SettingsStore.getInstance().putString("left_deck_source_key", folder.getAbsolutePath());
        SettingsStore.getInstance().putString("right_deck_source_key", folder.getAbsolutePath());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // A missing folder never gets adapters, as aFolderThatIsGoneLeavesTheListsEmpty checks, so
        // waiting would only time out.
        if (folder.isDirectory()) {
            waitFor(() -> activity.leftMusicList.getAdapter() != null && activity.rightMusicList.getAdapter() != null);
        }
        // Runs whatever becomes due in the next 10 ms of looper time before the caller inspects
        // views.
        idle(10);
        return activity;
    }

    public static void idle(long millis) {
        // Advances the looper clock by millis and runs the messages that become due, with no
        // real-time wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until condition holds, for up to ten seconds of real time. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time; each round sleeps 10 ms so other threads can progress,
        // then advances the main looper 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            idle(10);
        }
        // Checked once more after the loop, so a condition met right at the deadline still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
