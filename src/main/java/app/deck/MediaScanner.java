/*
 * Finds audio files under a directory tree and turns each one into a Track, using the content
 * resolver to read a display name for each file. loadMusic clears musicList and starts
 * scanDirectory on a background thread. When the scan ends, it stores the result in musicList and
 * hands it to the FetchListener on the main thread. scanDirectory recurses into each subdirectory
 * as it meets it, appending to one shared list. formatTime renders a millisecond duration as a
 * clock string.
 */
package app.deck;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.callback.FetchListener;
import app.model.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MediaScanner {

    public Context context;
    /**
     * Compared against the lower-cased text after a file name's last dot, so entries must be lower
     * case to match.
     */
    public static final String[] audioExtensions = { "mp3", "avi", "aac", "3gp", "ogg", "wav", "wma", "webm", "m4a" };
    /**
     * Emptied when loadMusic starts and replaced by the finished scan result when the background
     * thread ends.
     */
    public List<Track> musicList = new ArrayList<>();

    public MediaScanner(Context context) {
        this.context = context;
    }

    // duration in milliseconds
    public static String formatTime(long duration) {
        // Example: 3,725,000 ms gives hours 1, minutes 2, seconds 5, so "1:02:05"; 65,000 ms gives
        // "01:05", because the hours part is left out when zero.
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( duration / ( 1000 * 60 * 60));
        // The cast applies to the remainder before dividing, which fits in an int because the
        // remainder of a non-negative duration is below 3,600,000.
        int minutes = (int)(duration % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((duration % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        // Negative durations give negative remainders; -5,000 ms yields seconds -5 and minutes 0,
        // which these checks turn into "00:00".
        if (seconds < 0) {
            secondsString = "00";
        }
        if (minutes < 0) {
            minutes = 0;
        }
        finalTimerString = finalTimerString + (minutes < 10 ? "0" + minutes : minutes) + ":" + secondsString;
        // return timer string
        return finalTimerString;
    }

    /**
     * Only a real directory starts a scan; otherwise musicList is emptied and the listener is
     * never called.
     */
    public void loadMusic(final File directory, final FetchListener listener) {
        musicList = new ArrayList<>();
        if (directory.isDirectory()) {
            // Runs the file walk and the per-file content queries off the calling thread, then
            // posts the callback to the main looper so the listener may touch views.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Starting at 1 means the first audio file found gets index 2, since index is
                    // incremented before it is used.
                    List<Track> tracks = scanDirectory(new ArrayList<>(), directory, 1);
                    musicList = tracks;
                    new Handler(Looper.getMainLooper())
                            .post(() -> listener.OnFetchFinished(tracks));
                }
            }).start();
        }
    }

    /**
     * Appends to the list passed in and returns that same list; returns it unchanged for a null
     * directory, a non-directory, or one whose listing is null.
     */
    public final List<Track> scanDirectory(List<Track> tracks, File directory, int index) {
        if (directory == null || !directory.isDirectory() || directory.list() == null) return tracks;

        String[] fileNames = directory.list();

        // requireNonNull throws if the second list() call returns null after the check above
        // passed.
        for (String fileName : Objects.requireNonNull(fileNames)) {
            File file = new File(directory, fileName);
            if (file.isDirectory()) { // recursively call scanDirectory() because it is directory
                // The returned list is the same object, so it is ignored. index is passed by
                // value, so numbers used inside the subdirectory do not advance this loop's count.
                scanDirectory(tracks, file, index);
            } else {
                // Files without a dot are skipped; for "Song.Live.MP3" the extension read is
                // "mp3".
                if (fileName.contains(".")) {
                    String extension = fileName.toLowerCase().substring(fileName.toLowerCase().lastIndexOf(".") + 1);
                    if (Arrays.asList(audioExtensions).contains(extension)) {
                        // Counts every file with a matching extension, even one that yields no
                        // Track because the query finds no row.
                        index++;
                        long duration = 0;

                        String mediaPathname = directory.getAbsolutePath() + File.separator + fileName;
                        String selection = MediaStore.MediaColumns.DATA + "=?";
                        // getUriForFile throws IllegalArgumentException for a file outside the
                        // provider's configured paths, and that exception ends the scan thread.
                        Uri mediaUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                                new File(mediaPathname));

                        String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE};
                        // Matches the DATA column against the full path, asking only for display
                        // name and title, sorted by display name.
                        Cursor cursor = context.getContentResolver().query(mediaUri, projection, selection,
                                new String[]{mediaPathname}, MediaStore.MediaColumns.DISPLAY_NAME + " ASC");

                        Track track = null;
                        if (cursor != null) {
                            try {
                                // Only the first row is used; with no row, track stays null and
                                // the file is left out.
                                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                    try {
                                        track = new Track();
                                        track.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                                        // Duration is always 0 and album empty here, and the title
                                        // comes from DISPLAY_NAME, not the TITLE column.
                                        track.duration = duration;
                                        track.album = "";
                                        track.index = index;
                                        track.path = mediaPathname;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace(); // show error
                                    }
                                }
                            } catch (Throwable t) {
                                try {
                                    cursor.close();
                                } catch (Throwable closeError) {
                                    t.addSuppressed(closeError);
                                }
                                throw t;
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (track != null) tracks.add(track);
                    }
                }
            }
        }
        return tracks;
    }
}
