/*
 * Keeps a static reference to the running Application, set in onCreate, and gives two static
 * helpers: a waveforms folder path under private files and a dp-to-pixel conversion.
 */
package com.pelvatro.superhdmediaplayerediting.api;

import android.app.Application;
import android.content.Context;

import java.io.File;

public class AppApplication extends Application {
    public static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Where the decks' waveform images are kept, in the app's private files.
     */
    public static String getWaveformDirectory(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "waveforms";
    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel; 10 dp at density 2.75
     * gives 27.5, which becomes 28.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
