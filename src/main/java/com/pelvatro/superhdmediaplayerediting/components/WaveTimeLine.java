/*
 * Builds a fixed horizontal strip of 10,000 tick views, each 1 dp wide, once at construction;
 * nothing changes after init. Every fifth tick (i = 0, 5, 10, ..., 2,000 in all) is red and 15 dp
 * tall, and the other 8,000 are yellow and 8 dp tall.
 */
package com.pelvatro.superhdmediaplayerediting.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvatro.superhdmediaplayerediting.R;
import com.pelvatro.superhdmediaplayerediting.api.AppApplication;

public class WaveTimeLine extends LinearLayout {

    public Context context;

    public WaveTimeLine(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WaveTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public WaveTimeLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public WaveTimeLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        setOrientation(HORIZONTAL);

        for (int i = 0; i < 10000; i++) {
            View timeline;
            LayoutParams timelineLP;
            if (i % 5 == 0) {
                timeline = new View(context);
                timeline.setBackgroundColor(context.getResources().getColor(R.color.red));
                timelineLP = new LayoutParams(AppApplication.dpToPx(1, context), AppApplication.dpToPx(15, context));
            } else {
                timeline = new View(context);
                timeline.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                timelineLP = new LayoutParams(AppApplication.dpToPx(1, context), AppApplication.dpToPx(8, context));
            }
            // 15 is raw pixels, not dp, so the gap between ticks shrinks in dp on denser screens
            // while the 1 dp tick width does not.
            timelineLP.leftMargin = 15;

            addView(timeline, timelineLP);

        }
    }

}
