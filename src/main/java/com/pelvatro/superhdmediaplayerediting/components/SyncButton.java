/*
 * A "Sync" button that blinks between an inactive and an active background every 200 ms while
 * blinking is on. blinkRunnable reads the tag ("1" for inactive, "2" for active), swaps the
 * drawable and tag, then reposts itself through startBlinking. stopBlinking removes the pending
 * run and leaves the inactive background showing.
 */
package com.pelvatro.superhdmediaplayerediting.components;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import com.pelvatro.superhdmediaplayerediting.R;

public class SyncButton extends AppCompatButton {
    public Handler blinkButtonHandler;
    public Context context;
    public SyncButton(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public SyncButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public SyncButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    private void init() {
        blinkButtonHandler = new Handler();
        this.setBackgroundResource(R.drawable.sync_button_inactive);
        this.setPadding(0,0,0,0);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
        this.setText("Sync");
        // Tag "1" matches the inactive background just set, so the first blink switches to active.
        this.setTag("1");
        this.setTextColor(context.getResources().getColor(R.color.colorWhite));
    }

    public Runnable blinkRunnable=new Runnable() {
        @Override
        public void run() {
            String tag = (String) getTag();

            if (tag.equalsIgnoreCase("1")) {
                setBackgroundResource(R.drawable.sync_button_active);
                setTag("2");
            } else {
                setBackgroundResource(R.drawable.sync_button_inactive);
                setTag("1");
            }
            startBlinking();
        }
    };


    public void startBlinking(){
        // Nothing is removed before posting, so calling this while already blinking starts a
        // second chain; removeCallbacks in stopBlinking drops every pending post of blinkRunnable.
        blinkButtonHandler.postDelayed(blinkRunnable, 200);
    }

    public void stopBlinking(){
        blinkButtonHandler.removeCallbacks(blinkRunnable);
        setBackgroundResource(R.drawable.sync_button_inactive);
    }
}
