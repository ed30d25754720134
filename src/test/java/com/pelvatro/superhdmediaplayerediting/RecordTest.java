/*
 * Exercises recording on the main screen: a shadowed microphone source feeds one buffer of
 * samples, the record button starts and stops recording, and the file is read back as big-endian
 * shorts. The activity's speed factor scales each sample before it is written. The last test runs
 * ClockTask directly to check the record time text and the alternating tag on the record button.
 */
package com.pelvatro.superhdmediaplayerediting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Environment;

import app.player.ClockTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecordTest extends AppTest {
    private MainActivity activity;

    /** Records one microphone read of fed at speedFactor and returns the samples in the file. */
    private short[] record(float speedFactor, short[] fed) throws IOException {
        // delivered makes the source give fed only on the first read and 0 samples after, so the
        // file holds one buffer, and it tells waitFor that read has happened.
        AtomicBoolean delivered = new AtomicBoolean();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                if (delivered.getAndSet(true)) {
                    return 0;
                }
                // fed must fit into audioData from offsetInShorts; its whole length is reported as
                // read.
                System.arraycopy(fed, 0, audioData, offsetInShorts, fed.length);
                return fed.length;
            }
        });
        // RECORD_AUDIO is granted up front so the first tap can start recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity = startMain(new File(Environment.getExternalStorageDirectory(), "none"));
        // Set after startup and before the first tap, so this recording uses it.
        activity.speedFactor = speedFactor;

        activity.recordButton.performClick();
        assertTrue(activity.isRecording);
        waitFor(delivered::get);
        activity.recordButton.performClick();

        assertFalse(activity.isRecording);
        // Two bytes per sample, so half the file length is the sample count.
        short[] written = new short[(int) activity.recordFile.length() / 2];
        try (DataInputStream in = new DataInputStream(new FileInputStream(activity.recordFile))) {
            for (int i = 0; i < written.length; i++) {
                // readShort reads big-endian, the order the file is expected to use.
                written[i] = in.readShort();
            }
        }
        return written;
    }

    @Test
    public void recordingWritesTheMicrophoneSamplesAsBigEndianShorts() throws IOException {
        // 1, -2 and 300 come back unchanged, while at factor 1 the ends of the range come back as
        // 32767 and -32767 rather than as fed.
        short[] written = record(1f, new short[]{1, -2, 300, 32766, -32768});
        assertArrayEquals(new short[]{1, -2, 300, 32767, -32767}, written);
        assertEquals("Recording saved to " + activity.recordFile.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherSpeedFactorScalesEverySampleOfAFullBuffer() throws IOException {
        // getMinBufferSize gives bytes for SAMPLE_RATE, mono, 16-bit; halving it gives the number
        // of shorts in one full read.
        short[] full = new short[AudioRecord.getMinBufferSize(MainActivity.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT) / 2];
        Arrays.fill(full, (short) -1000);
        short[] halved = new short[full.length];
        Arrays.fill(halved, (short) -500);
        // At factor 0.5 every -1000 becomes -500.
        assertArrayEquals(halved, record(0.5f, full));
    }

    @Test
    public void clockTicksEverySecondAndRollsSecondsIntoMinutes() {
        activity = startMain(new File(Environment.getExternalStorageDirectory(), "none"));
        // Tag 1 before the first tick; each tick swaps it between 1 and 2.
        activity.recordButton.setTag("1");

        // Each run adds one second; idle(10) lets any posted update run before the text is read.
        new ClockTask(activity).run();
        idle(10);
        assertEquals("00:00:01", activity.recordTimeView.getText().toString());
        assertEquals("2", activity.recordButton.getTag());

        // 59 seconds plus one tick rolls over to 00:01:00.
        activity.recordSeconds = 59;
        new ClockTask(activity).run();
        idle(10);
        assertEquals("00:01:00", activity.recordTimeView.getText().toString());
        assertEquals("1", activity.recordButton.getTag());

        // 58 minutes 59 seconds plus one tick gives 00:59:00; hours stay 00.
        activity.recordMinutes = 58;
        activity.recordSeconds = 59;
        new ClockTask(activity).run();
        idle(10);
        assertEquals("00:59:00", activity.recordTimeView.getText().toString());
    }
}
