/*
 * Animates a button's background by cycling through drawables on a 200 ms timer, driven by two
 * self-reposting runnables. queRunnable alternates two frames while the button is queued.
 * playRunnable cycles three frames while playback is not stopped. Both runnables are posted on
 * playHandler, and the view tag holds the current frame as the string "1", "2" or "3". The
 * stopPlay flag is read on each play tick, so setting it ends the play loop at its next run.
 */
package com.pelvatro.superhdmediaplayerediting.components;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import com.pelvatro.superhdmediaplayerediting.R;

public class PlayerButtons extends AppCompatButton {
    public Handler queHandler, playHandler;
    public Context context;
    /**
     * stopPlay is checked by playRunnable before every frame; isQueued only records what
     * startQueue and stopQueue last set.
     */
    public boolean stopPlay = false, isQueued = false;
    public Resources res;

    public PlayerButtons(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PlayerButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PlayerButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    private void init() {
        queHandler = new Handler();
        playHandler = new Handler();

        res = context.getResources();
        // Tag "1" is the starting frame; both runnables cast getTag() to String and compare it, so
        // a string tag must be in place before either runs.
        this.setTag("1");
        this.setBackgroundResource(R.drawable.button_active_bg);
        this.setTextColor(res.getColor(R.color.play_action_buttons_color));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);

    }


    /**
     * Goes "1" to "2" and back, reposting itself through startQueue. A leftover "3" from the play
     * loop falls to the else branch and becomes "1".
     */
    public Runnable queRunnable = () -> {
        String tag = (String) getTag();

        if (tag.equalsIgnoreCase("1")) {
            setBackgroundResource(R.drawable.button_active_bg_2);
            setTag("2");
        } else {
            setBackgroundResource(R.drawable.button_active_bg_blink);
            setTag("1");
        }
        startQueue();

    };
    /**
     * Cycles "1" to "2" to "3" and back to "1"; when stopPlay is true it returns without
     * reposting, which ends the loop.
     */
    public Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isStopPlay()) {
                String tag = (String) getTag();

                if (tag.equalsIgnoreCase("1")) {
                    setBackgroundResource(R.drawable.button_active_bg_2);
                    setTag("2");
                } else if (tag.equalsIgnoreCase("2")) {
                    setTag("3");
                    setBackgroundResource(R.drawable.button_active_bg_3);
                } else {
                    setBackgroundResource(R.drawable.button_active_bg);
                    setTag("1");
                }
                startPlay();
            }
        }
    };

    public boolean isQueued() {
        return isQueued;
    }

    public boolean isStopPlay() {
        return stopPlay;
    }

    public void setQueued(boolean queued) {
        isQueued = queued;
    }

    /**
     * Resets the label, first background and text colour for either flag value; play resumes
     * animating only after this is called with false.
     */
    public void setStopPlay(boolean stopPlay) {
        this.stopPlay = stopPlay;
        this.setText(res.getString(R.string.play));
        setBackgroundResource(R.drawable.button_active_bg);
        setTextColor(res.getColor(R.color.play_action_buttons_color));
    }

    public void stopQueue() {
        playHandler.removeCallbacks(queRunnable);
        playHandler.removeCallbacks(playRunnable);
        setBackgroundResource(R.drawable.button_active_bg_2);
        setQueued(false);
    }

    public void clearCallBacks() {
        playHandler.removeCallbacks(queRunnable);
        playHandler.removeCallbacks(playRunnable);
    }

    public void startQueue() {
        // Clearing first keeps a single pending queRunnable, so repeated calls do not stack into
        // faster blinking; it also halts the play loop.
        clearCallBacks();
        setQueued(true);
        playHandler.postDelayed(queRunnable, 200);
    }

    public void startPlay() {
        // playRunnable calls this method on every tick, so the pause label and colour are set
        // again every 200 ms.
        this.setText(res.getString(R.string.pause));
        this.setTextColor(res.getColor(R.color.deck_screen_time_color));
        // Removing before posting keeps at most one pending playRunnable.
        playHandler.removeCallbacks(playRunnable);
        playHandler.postDelayed(playRunnable, 200);
    }
}
