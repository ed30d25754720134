/*
 * Covers the start flow: the splash opens folder selection until both deck sources are stored and
 * the main screen after, and choosing a folder stores it for both decks, starts the main screen
 * and finishes.
 */
package com.pelvatro.superhdmediaplayerediting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import app.deck.SettingsStore;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class StartTest extends AppTest {
    private Intent afterSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advancing by SPLASH_DELAY_MILLIS is enough for the splash to start the next activity and
        // finish.
        idle(SplashScreen.SPLASH_DELAY_MILLIS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensTheFolderChoiceUntilASourceIsStored() {
        assertEquals(FolderSelectionActivity.class.getName(), afterSplash().getComponent().getClassName());

        // The stored path need not exist; once both keys hold a value, the splash goes to the main
        // screen.
        SettingsStore.getInstance().putString("left_deck_source_key", "/music");
        SettingsStore.getInstance().putString("right_deck_source_key", "/music");
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void choosingAFolderStoresItForBothDecksAndOpensTheMixer() {
        // Two folders are made plus a directory named notes.txt inside Music; the list shows two
        // entries, Music at position 1, with nothing listed for notes.txt.
        musicFolder("Alarms");
        File music = musicFolder("Music");
        new File(music, "notes.txt").mkdirs();
        FolderSelectionActivity activity = Robolectric.buildActivity(FolderSelectionActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.folder_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Music", list.getAdapter().getItem(1));

        // Position 1 is the Music entry.
        list.performItemClick(null, 1, 1);

        assertEquals(music.getAbsolutePath(), SettingsStore.getInstance().getString("left_deck_source_key"));
        assertEquals(music.getAbsolutePath(), SettingsStore.getInstance().getString("right_deck_source_key"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
