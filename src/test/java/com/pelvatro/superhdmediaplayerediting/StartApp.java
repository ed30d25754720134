/*
 * Builds the splash activity, advances the looper by its delay, then builds whatever activity it
 * started from the recorded intent, waiting for both track lists if that is the main screen. print
 * walks the visible view tree and prints each non-empty TextView; printTracks prints the titles
 * held by each list's adapter.
 */
package com.pelvatro.superhdmediaplayerediting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.deck.SettingsStore;
import app.model.Track;
import app.player.list.MusicListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * The start command, not a test: launches SplashScreen under Robolectric, follows its redirect and
 * prints what the screen shows. With -Dmusic=DIR the tree of DIR is copied to external storage
 * and stored as the decks' source, so the splash opens the main screen.
 * Run: mvn -q test -Dtest=StartApp [-Dmusic=DIR]
 */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        // Without the property nothing is copied and no source is stored, so the splash goes to
        // folder selection, as StartTest checks.
        String music = System.getProperty("music", "");
        if (!music.isEmpty()) {
            // The copy keeps the source folder's own name under external storage, so a DIR ending
            // in Tunes becomes a folder Tunes there.
            File folder = musicFolder(new File(music).getName());
            Path source = new File(music).toPath();
            // Files.walk gives the root first and parents before children, so each directory
            // exists before its files are copied; the root relativizes to an empty path and
            // resolves to the folder already made.
            for (Path path : (Iterable<Path>) Files.walk(source)::iterator) {
                Files.copy(path, folder.toPath().resolve(source.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
            SettingsStore.getInstance().putString("left_deck_source_key", folder.getAbsolutePath());
            SettingsStore.getInstance().putString("right_deck_source_key", folder.getAbsolutePath());
        }
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        print(splash);
        // Advancing by the splash delay lets the splash's delayed start of the next activity run.
        idle(SplashScreen.SPLASH_DELAY_MILLIS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the recorded intent itself, so the shown activity gets the component and
        // extras the splash chose.
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        if (shown instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) shown;
            waitFor(() -> mainActivity.leftMusicList.getAdapter() != null && mainActivity.rightMusicList.getAdapter() != null);
        }
        print(shown);
        if (shown instanceof MainActivity) {
            printTracks("Left deck", ((MainActivity) shown).leftMusicList);
            printTracks("Right deck", ((MainActivity) shown).rightMusicList);
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        // RecyclerView rows are skipped here; printTracks reads every adapter item instead of only
        // the rows laid out.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void printTracks(String deck, RecyclerView list) {
        System.out.println(deck + " tracks:");
        // The adapter is set, since waitFor above returned only once both lists had one.
        for (Track track : ((MusicListAdapter) list.getAdapter()).items) {
            System.out.println("  " + track.title);
        }
    }
}
