/*
 * Checks the track lists against a Mix folder with a WAV at the top, a WAV with an upper-case
 * extension and a file named .ogg in a subfolder, and a text file. Both lists must show the three
 * audio files, whatever their extension case or depth, and not the text file, in alternating row
 * colours. Tapping a row loads that track into its own deck only, sets the deck screen's title and
 * marks the row as playing.
 */
package com.pelvatro.superhdmediaplayerediting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.MusicItemView;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

public class TrackListTest extends AppTest {
    private File mixFolder() throws IOException {
        File folder = musicFolder("Mix");
        wav(folder, "first_song.wav", 2000);
        File sub = new File(folder, "more");
        sub.mkdirs();
        wav(sub, "second_song.WAV", 3000);
        // Only the name ends in .ogg; the content is the same silent WAV, so it loads with a 3000
        // ms length.
        wav(sub, "third_song.ogg", 3000);
        new File(folder, "notes.txt").createNewFile();
        return folder;
    }

    private static MusicItemView row(RecyclerView list, int position) {
        // Child index stands for list position; the child count check confirms all three rows are
        // laid out.
        return (MusicItemView) list.getChildAt(position);
    }

    @Test
    public void eachDeckListsTheAudioFilesOfTheFolderAndItsSubfolders() throws IOException {
        MainActivity activity = startMain(mixFolder());
        int even = activity.getResources().getColor(R.color.music_list_text_color);
        int odd = activity.getResources().getColor(R.color.music_list_text_color2);

        for (RecyclerView list : Arrays.asList(activity.leftMusicList, activity.rightMusicList)) {
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals(3, list.getChildCount());
            // Compared as sets because the test does not fix the order in which files are listed.
            assertEquals(new HashSet<>(Arrays.asList("first_song.wav", "second_song.WAV", "third_song.ogg")), new HashSet<>(Arrays.asList(
                    row(list, 0).titleView.getText().toString(), row(list, 1).titleView.getText().toString(),
                    row(list, 2).titleView.getText().toString())));
            assertEquals("00:00", row(list, 0).durationView.getText().toString());
            // Colours alternate by position: even rows use music_list_text_color, odd rows
            // music_list_text_color2.
            assertEquals(even, row(list, 0).titleView.getCurrentTextColor());
            assertEquals(odd, row(list, 1).titleView.getCurrentTextColor());
        }
    }

    @Test
    public void tappingARowLoadsItsTrackIntoThatDeck() throws IOException {
        MainActivity activity = startMain(mixFolder());
        // Row 1 may hold either three-second file, so the expected title and duration are derived
        // from the tapped row's own track.
        MusicItemView tapped = row(activity.rightMusicList, 1);

        tapped.findViewById(R.id.grid_root).performClick();
        waitFor(() -> activity.rightDeck.getPlayer().getDuration() > 0);

        assertSame(tapped.getDeckMusic(), activity.rightDeck.track);
        String name = tapped.getDeckMusic().title;
        // second_song.WAV becomes SECOND SONG: cut at the first dot, upper-cased, underscores
        // turned into spaces.
        assertEquals(name.substring(0, name.indexOf('.')).toUpperCase().replace('_', ' '),
                activity.rightDeckScreen.musicTitle.getText().toString());
        assertEquals(name.startsWith("first") ? 2000 : 3000, activity.rightDeck.getPlayer().getDuration());
        // Only the tapped row takes the playing colour; row 0 keeps the even-row colour and the
        // left deck stays empty.
        assertEquals(activity.getResources().getColor(R.color.music_playing_color), tapped.titleView.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.music_list_text_color),
                row(activity.rightMusicList, 0).titleView.getCurrentTextColor());
        assertNull(activity.leftDeck.track);
    }

    @Test
    public void aFolderThatIsGoneLeavesTheListsEmpty() {
        // The folder is never created, so startMain skips its wait; the 100 ms idle gives any late
        // work time to set adapters before checking they stay null.
        MainActivity activity = startMain(new File(Environment.getExternalStorageDirectory(), "gone"));
        idle(100);
        assertNull(activity.leftMusicList.getAdapter());
        assertNull(activity.rightMusicList.getAdapter());
    }
}
