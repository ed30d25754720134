/*
 * Shows the splash layout and, after SPLASH_DELAY_MILLIS, that is 1.5 seconds, runs SplashRedirect
 * on the main thread. The no-argument Handler binds to the looper of the thread that calls
 * onCreate.
 */
package com.pelvatro.superhdmediaplayerediting;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.deck.SettingsStore;
import app.player.SplashRedirect;

/**
 * Launcher screen: shows the name for a moment, then SplashRedirect opens the next screen.
 */
public class SplashScreen extends AppCompatActivity {
    public static final long SPLASH_DELAY_MILLIS = 1500;

    public SettingsStore preferencesManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preferencesManager = SettingsStore.getInstance();
        new Handler().postDelayed(new SplashRedirect(this), SPLASH_DELAY_MILLIS);
    }
}
