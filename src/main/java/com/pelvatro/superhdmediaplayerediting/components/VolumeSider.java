/*
 * A horizontal slider inflated from a layout that has two arrow images and two rows of 1000 tick
 * marks around a SeekBar. Tapping an arrow cancels any movement in progress and starts a
 * CountDownTimer that steps the bar by one toward that side every 30 ms until progress hits 0 or
 * 100. Long-pressing either arrow jumps to 50 and stops any movement. MOVE_TO_SIDE and
 * countDownTimer are shared between the click handlers and the running timer. Only the inflated
 * slider_root view is attached to this layout.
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
import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.pelvatro.superhdmediaplayerediting.R;
import com.pelvatro.superhdmediaplayerediting.api.AppApplication;

public class VolumeSider extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    // 1 moves the slider left, 2 moves it right
    public int MOVE_TO_SIDE = 1;
    public Context context;
    public SeekBar seekBar;
    public Handler handler;

    public long lastClickTime = 0;
    public static final long DOUBLE_CLICK_TIME_DELTA = 300;
    /**
     * Non-null only while a movement runs; every cancel path sets it back to null, so the null
     * checks tell whether one is active.
     */
    public CountDownTimer countDownTimer;

    public VolumeSider(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VolumeSider(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public VolumeSider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public VolumeSider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }


    private void init() {
        handler = new Handler();
        // Inflated without a parent; only slider_root is attached at the end, with its layout
        // params set explicitly.
        View layout = LayoutInflater.from(context).inflate(R.layout.volume_slider_layout, null);
        seekBar = layout.findViewById(R.id.volume_slider);
        // 7 dp side padding on the seek bar.
        seekBar.setPadding(AppApplication.dpToPx(7, context), 0, AppApplication.dpToPx(7, context), 0);
        ImageView moveLeftImageButton = layout.findViewById(R.id.move_to_left_image_button);
        ImageView moveRightImageButton = layout.findViewById(R.id.move_to_right_image_button);
        moveLeftImageButton.setOnClickListener(this);
        moveRightImageButton.setOnClickListener(this);

        moveLeftImageButton.setOnLongClickListener(this);
        moveRightImageButton.setOnLongClickListener(this);

        LinearLayout sliderRoot = layout.findViewById(R.id.slider_root);
        sliderRoot.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));


        LinearLayout barsTopLayout = layout.findViewById(R.id.bars_top);
        LinearLayout barsBottomLayout = layout.findViewById(R.id.bars_bottom);

        createTopBars(barsTopLayout);
        createBottomBars(barsBottomLayout);

        this.addView(sliderRoot);
    }

    /**
     * Adds 1000 ticks, each 1 dp wide with 5 px left spacing. Every fifth tick (200 in all, at i =
     * 0, 5, 10, ...) is 10 dp tall in the long colour; the other 800 are 6 dp tall in the short
     * colour.
     */
    private void createBottomBars(LinearLayout container) {
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < 1000; i++) {
            View view = new View(context);

            if (i % 5 == 0) {
                layoutParams = new LinearLayout.LayoutParams(AppApplication.dpToPx(1, context), AppApplication.dpToPx(10, context));
                view.setBackgroundColor(context.getResources().getColor(R.color.volum_slider_bar_long));
            } else {
                layoutParams = new LinearLayout.LayoutParams(AppApplication.dpToPx(1, context), AppApplication.dpToPx(6, context));
                view.setBackgroundColor(context.getResources().getColor(R.color.volum_slider_bar_short));
            }
            layoutParams.leftMargin = 5;
            view.setLayoutParams(layoutParams);

            container.addView(view);
        }
    }

    private void createTopBars(LinearLayout container) {
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < 1000; i++) {
            View view = new View(context);

            if (i % 5 == 0) {
                layoutParams = new LinearLayout.LayoutParams(AppApplication.dpToPx(1, context), AppApplication.dpToPx(10, context));
                view.setBackgroundColor(context.getResources().getColor(R.color.volum_slider_bar_long));
            } else {
                layoutParams = new LinearLayout.LayoutParams(AppApplication.dpToPx(1, context), AppApplication.dpToPx(6, context));
                view.setBackgroundColor(context.getResources().getColor(R.color.volum_slider_bar_short));
                // Only short ticks in the top row get this margin, so 4 + 6 = 10 dp matches the
                // long ticks' full extent.
                layoutParams.topMargin = AppApplication.dpToPx(4, context);
            }
            layoutParams.leftMargin = 5;

            view.setLayoutParams(layoutParams);

            container.addView(view);
        }
    }

    /**
     * Stores the direction that onTick reads, then reposts moveRunnable with no delay; removing it
     * first leaves a single pending start.
     */
    private void moveToSide(int to) {
        MOVE_TO_SIDE = to;
        handler.removeCallbacks(moveRunnable);
        handler.postDelayed(moveRunnable, 0);
    }

    // Steps the seek bar by one every 30 ms until it reaches an end
    public Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            // 400000 ms at 30 ms gives room for about 13,333 ticks; the run stops earlier once
            // onTick finds progress at 0 or 100.
            countDownTimer = new CountDownTimer(400000, 30) {
                @Override
                public void onTick(long l) {
                    if (MOVE_TO_SIDE == 1) {
                        seekBar.setProgress(seekBar.getProgress() - 1);
                    } else {
                        seekBar.setProgress(seekBar.getProgress() + 1);
                    }
                    // Checked after the step. Moving left from 1 sets 0 and stops. At 0 already,
                    // SeekBar clamps the -1 back to 0, so the first tick stops it.
                    if (seekBar.getProgress() == 0 || seekBar.getProgress() == 100) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    // Reached only if 400 s pass without progress hitting 0 or 100.
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            };
            countDownTimer.start();
        }
    };

    @Override
    public void onClick(View view) {

        // Stops both a pending start and a running timer, so a new tap restarts from the current
        // position in the new direction.
        handler.removeCallbacks(moveRunnable);

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }


        switch (view.getId()) {
            case R.id.move_to_left_image_button: {
                moveToSide(1);
                break;
            }
            case R.id.move_to_right_image_button: {
                moveToSide(2);
                break;
            }
        }
    }

    /**
     * Replaces the bar that the timer and long-click act on; the inflated bar stays in the layout.
     */
    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns to 50 whichever arrow is pressed; returning true consumes the long press, so
        // onClick is not also delivered.
        this.seekBar.setProgress(50);
        if (countDownTimer != null) {
            handler.removeCallbacks(moveRunnable);
            countDownTimer.cancel();
            countDownTimer = null;
        }
        return true;
    }


}
