/*
 * Shows one deck's track title, remaining time, a timer text and an animated spectrum, and drives
 * automatic cross-fading into the other deck. Both this deck's and the other DeckController must
 * be set before startTime, because timeRunnable reads both: each second it shows the player's
 * remaining time and, once that drops within the stored cross_fading_value, starts the other deck
 * and fades this deck's volume down with a CountDownTimer. The pauseTime flag decides whether the
 * one-second loop reschedules itself, and fadingStarted keeps a fade from being started twice. It
 * also builds paths for, and deletes, the left and right waveform image files.
 */
package com.pelvatro.superhdmediaplayerediting.components;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.deck.DeckController;
import app.deck.MediaScanner;
import app.deck.SettingsStore;
import app.model.Track;

import com.pelvatro.superhdmediaplayerediting.R;
import com.pelvatro.superhdmediaplayerediting.api.AppApplication;

import java.io.File;

public class DeckScreen extends LinearLayout {

    public Context context;
    public TextView musicTitle;
    public TextView musicDuration;
    public TextView timerWatch;
    public TextView timeDuration;
    public ImageView spectrum;
    public Track deckMusic;
    public long duration;
    public DeckController screenDeckPlayer;
    public DeckController otherDeckPlayer;
    public Handler timeHandler;
    public boolean pauseTime = false;
    public boolean isVisualStarted = false;
    public SettingsStore preferencesManager;
    public CountDownTimer countDownTimer;
    public boolean fadingStarted = false;

    public DeckScreen(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Every 50 ms this deck's real volume drops by 0.01 while it is above zero. The timer runs at
     * most 100000 ms, i.e. 2000 ticks.
     */
    private void fadeOutScreenPlayerVolume() {

        // Both end paths clear fadingStarted and call applyVolume, so a later cross-fade can
        // trigger and the player picks up the final volume; starting from a volume of 1.0 the zero
        // branch is reached after about 100 ticks, roughly 5 s, well before onFinish.
        countDownTimer = new CountDownTimer(100000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(getScreenDeckPlayer().volumeControl.currentRealVolume > 0) {
                    getScreenDeckPlayer().volumeControl.setCurrentRealVolume(getScreenDeckPlayer().volumeControl.currentRealVolume - 0.01f);
                } else {
                    countDownTimer.cancel();
                    countDownTimer = null;
                    setFadingStarted(false);
                    getScreenDeckPlayer().applyVolume();
                }
            }

            // Only reached if the volume is still above zero after the full 100000 ms.
            @Override
            public void onFinish() {
                countDownTimer.cancel();
                countDownTimer = null;
                setFadingStarted(false);
                getScreenDeckPlayer().applyVolume();
            }
        }.start();
    }

    // Counts down the remaining time and starts cross-fading into the other deck once the configured fade length is reached
    public Runnable timeRunnable = () -> {
        // duration is only decremented here; the shown text comes from the player's duration minus
        // its current position instead.
        duration -= 1000;
        if(timeDuration != null) {
            long remainingTime = getScreenDeckPlayer().getPlayer().getDuration() - getScreenDeckPlayer().getPlayer().getCurrentPosition();
            timeDuration.setText(MediaScanner.formatTime(remainingTime));
            // Example: a 180000 ms track at position 171000 has 9000 ms left; with
            // cross_fading_value 10000 the fade begins on this tick, provided the other deck has a
            // pause requested or its queue running and no fade is already in progress.
            long crossFadingTime = preferencesManager.getLong("cross_fading_value");
            if (crossFadingTime > 0 &&
                    remainingTime <= crossFadingTime &&
                    (getOtherDeckPlayer().isPauseRequested() || getOtherDeckPlayer().isQueueRunning()) &&
                    !isFadingStarted()
            ) {

                // Set before starting, so the ticks that follow during the fade skip this block
                // until the fade timer clears the flag.
                setFadingStarted(true);
                // The first argument is the negation of whether the other deck has already
                // started.
                getOtherDeckPlayer().startPlayback(!getOtherDeckPlayer().isStarted(), true);
                fadeOutScreenPlayerVolume();

            }
        }
        // Reschedules even when timeDuration is null, so the loop continues until pauseTime is set
        // or cancelTime is called.
        startTime();
    };

    /**
     * File names that getLeftWaveForm and getRightWaveForm join to the waveform directory.
     */
    public interface WAVEFORM_SIDE {
        String LEFT = "left_waveform.png";
        String RIGHT = "right_waveform.png";
    }

    public DeckScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * File.delete just returns false when the file does not exist, so this does nothing if no
     * waveform was saved.
     */
    public void deleteLeftDeckWaveForm() {
        if(getLeftWaveForm() != null) {
            getLeftWaveForm().delete();
        }
    }

    public void deleteRightDeckWaveForm() {
        if(getRightWaveForm() != null) {
            getRightWaveForm().delete();
        }
    }


    public DeckScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    public DeckScreen(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }


    /**
     * The layout is inflated with no parent, so its layout params are set by hand; if no inflater
     * is returned the views stay null, which the null checks in the text setters guard against.
     */
    private void init() {
        timeHandler = new Handler();
        preferencesManager = SettingsStore.getInstance();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater != null) {
            final View inflatedView = inflater.inflate(R.layout.deck_screen_view_layout, null);
            musicTitle = inflatedView.findViewById(R.id.music_title);
            musicTitle.setSelected(true);
            musicDuration = inflatedView.findViewById(R.id.music_duration);
            timeDuration = inflatedView.findViewById(R.id.time_duration);
            spectrum = inflatedView.findViewById(R.id.spectrum);
            timerWatch = inflatedView.findViewById(R.id.timer_watch);
            inflatedView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(inflatedView);
        }
    }

    /**
     * Only sets the flag: a run already posted still fires once, but the startTime it calls then
     * posts nothing further.
     */
    public void pauseTime() {
        setPauseTime(true);
    }

    public void setTimerWatch(String time) {
        if(timerWatch != null)
            timerWatch.setText(time);
    }

    /**
     * Cancelling first keeps at most one pending post, so repeated calls never run two loops at
     * once.
     */
    public void startTime() {
        cancelTime();
        if(!isPauseTime()) {
            timeHandler.postDelayed(timeRunnable, 1000);
        }
    }

    public void cancelTime() {
        timeHandler.removeCallbacks(timeRunnable);
    }

    /**
     * Unlike pauseTime, this removes the pending run at once and resets the remaining-time text.
     */
    public void stopTimer() {
        cancelTime();
        setPauseTime(true);
        if(timeDuration != null) {
            timeDuration.setText("00:00");
        }
    }

    // Loads the animated spectrum GIF into the spectrum view
    public void startVisual() {
        // Resolves the drawable by name at runtime and has Glide load it as a GIF, skipping the
        // memory cache.
        int spectrumId = context.getResources().getIdentifier("spectrum", "drawable", context.getPackageName());
        Glide.with(context).asGif().load(spectrumId).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(spectrum);
    }

    public void stopVisualizer() {
        // Setting the static drawable replaces the GIF Glide put into the view, which ends the
        // animation.
        spectrum.setImageResource(R.drawable.spectrum);
    }

    public void changeTitle(String musicTitle) {
        setMusicTitle(musicTitle);
    }

    public void setDeckMusic(Track deckMusic) {
        this.deckMusic = deckMusic;
        // Copies the track's length into duration, which timeRunnable then lowers by 1000 on each
        // tick.
        duration = deckMusic.duration;
    }

    public void setScreenDeckPlayer(DeckController screenDeckPlayer) {
        this.screenDeckPlayer = screenDeckPlayer;
    }

    public void setOtherDeckPlayer(DeckController otherDeckPlayer) {
        this.otherDeckPlayer = otherDeckPlayer;
    }

    public DeckController getScreenDeckPlayer() {
        return screenDeckPlayer;
    }

    public DeckController getOtherDeckPlayer() {
        return otherDeckPlayer;
    }

    public Track getDeckMusic() {
        return deckMusic;
    }

    public void setMusicTitle(String musicTitle) {
        if(this.musicTitle != null) {
            // Keeps only the uppercased text before the first dot, with underscores turned into
            // spaces, so my_song.mp3 becomes MY SONG; a name made only of dots splits to an empty
            // array, and then the original text is shown unchanged.
            String[] titleP = musicTitle.toUpperCase().split("\\.");
            String title = titleP.length > 0 ? titleP[0] : musicTitle;
            this.musicTitle.setText(title.replace("_", " "));
        }
    }

    public File getLeftWaveForm() {
        return new File(AppApplication.getWaveformDirectory(context) + File.separator + WAVEFORM_SIDE.LEFT);
    }

    public File getRightWaveForm() {
        return new File(AppApplication.getWaveformDirectory(context) + File.separator + WAVEFORM_SIDE.RIGHT);
    }

    public boolean isPauseTime() {
        return pauseTime;
    }

    /**
     * Must be set back to false before startTime will schedule the one-second loop again.
     */
    public void setPauseTime(boolean pauseTime) {
        this.pauseTime = pauseTime;
    }

    public boolean isVisualStarted() {
        return isVisualStarted;
    }

    public void setVisualStarted(boolean visualStarted) {
        isVisualStarted = visualStarted;
    }

    public boolean isFadingStarted() {
        return fadingStarted;
    }

    /**
     * Set by timeRunnable when a fade begins, and cleared by the fade timer when the volume
     * reaches zero or the timer ends.
     */
    public void setFadingStarted(boolean fadingStarted) {
        this.fadingStarted = fadingStarted;
    }
}
