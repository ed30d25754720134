/*
 * Copies samples from activity.audioRecord into outputFile while activity.isRecording stays true,
 * one pass per read into the shared activity.audioBuffer. Each sample may be rescaled by
 * activity.speedFactor, is clamped, and is written as a two-byte big-endian value with no header.
 * The recording flag, buffer, bitDepth and speedFactor all live on the activity and are read again
 * on every pass, so clearing isRecording ends the loop after the current pass.
 */
package app.player;

import android.widget.Toast;

import com.pelvatro.superhdmediaplayerediting.MainActivity;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileRecorder implements Runnable {
    public final MainActivity activity;

    public final File outputFile;

    public FileRecorder(MainActivity activity, File outputFile) {
        this.activity = activity;
        this.outputFile = outputFile;
    }

    @Override
    public void run() {
        DataOutputStream dataOutputStream = null;
        try {
            dataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(this.outputFile)));
            while (activity.isRecording) {
                // A zero or negative count writes nothing for this pass.
                int read = activity.audioRecord.read(activity.audioBuffer, 0, activity.audioBuffer.length);
                int bytesPerSample = activity.bitDepth / 8;
                // With bitDepth 16, bytesPerSample is 2 and shift is 48, placing the sample's
                // bytes at the top of the long.
                int shift = 64 - activity.bitDepth;
                for (int i = 0; i < read; i++) {
                    for (int channel = 0; channel < 1; channel++) {
                        // rescale the sample bytes when the speed factor is not 1
                        if (activity.speedFactor != 1.0f) {
                            long packed = 0;
                            // Each byte of sample i, low byte first.
                            for (int byteIndex = 0; byteIndex < bytesPerSample; byteIndex++) {
                                packed += ((long) ((activity.audioBuffer[i] >> (byteIndex * 8)) & 255)) << ((byteIndex * 8) + shift);
                            }
                            // Worked example at bitDepth 16 and speedFactor 1.5: sample 16384
                            // packs to 2^62, divides to 0.5, scales to about 1610612735, and its
                            // top 16 bits give 24575.
                            int scaled = (int) ((packed / 9.223372036854776E18d) * activity.speedFactor * 2.147483647E9d);
                            // The new sample is the top two bytes of scaled.
                            activity.audioBuffer[i] = (short) (scaled >>> 16);
                        }
                    }
                    // 32766 becomes 32767 and -32768 becomes -32767, so the file never holds the
                    // lowest short.
                    if (activity.audioBuffer[i] > 32765) {
                        activity.audioBuffer[i] = 32767;
                    } else if (activity.audioBuffer[i] < -32767) {
                        activity.audioBuffer[i] = -32767;
                    }
                    dataOutputStream.writeShort(activity.audioBuffer[i]);
                }
            }
        } catch (IOException ex) {
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // flush and close sit in separate try blocks, so close still runs if flush fails.
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.flush();
                } catch (IOException ex) {
                    Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    try {
                        dataOutputStream.close();
                    } catch (IOException ex) {
                        Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }
}
