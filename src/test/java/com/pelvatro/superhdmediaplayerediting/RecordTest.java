package com.pelvatro.superhdmediaplayerediting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import java.util.concurrent.atomic.AtomicBoolean;

public class RecordTest extends AppTest {
    @Test
    public void recordingWritesTheMicrophoneSamplesAsBigEndianShorts() throws IOException {
        short[] fed = {1, -2, 300, 32766, -32768};
        AtomicBoolean delivered = new AtomicBoolean();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                if (delivered.getAndSet(true)) {
                    return 0;
                }
                System.arraycopy(fed, 0, audioData, offsetInShorts, fed.length);
                return fed.length;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = startMain(new File(Environment.getExternalStorageDirectory(), "none"));

        activity.recordButton.performClick();
        assertTrue(activity.isRecording);
        waitFor(delivered::get);
        activity.recordButton.performClick();

        assertFalse(activity.isRecording);
        short[] written = new short[fed.length];
        try (DataInputStream in = new DataInputStream(new FileInputStream(activity.recordFile))) {
            for (int i = 0; i < written.length; i++) {
                written[i] = in.readShort();
            }
            assertEquals(-1, in.read());
        }
        assertArrayEquals(new short[]{1, -2, 300, 32767, -32767}, written);
        assertEquals("Recording saved to " + activity.recordFile.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clockTicksEverySecondAndRollsSecondsIntoMinutes() {
        MainActivity activity = startMain(new File(Environment.getExternalStorageDirectory(), "none"));
        activity.recordButton.setTag("1");

        new ClockTask(activity).run();
        idle(10);
        assertEquals("00:00:01", activity.recordTimeView.getText().toString());
        assertEquals("2", activity.recordButton.getTag());

        activity.spareCounterT0 = 59;
        new ClockTask(activity).run();
        idle(10);
        assertEquals("00:01:01", activity.recordTimeView.getText().toString());
        assertEquals("1", activity.recordButton.getTag());
    }
}
