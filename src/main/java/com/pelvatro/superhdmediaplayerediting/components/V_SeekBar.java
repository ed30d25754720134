/*
 * Builds a vertical slider in code: a RelativeLayout holding a column of 100 tick marks at each
 * side, a library VerticalSeekBar inside its wrapper in the centre, and a small Reset button at
 * the top. The constructors that take attributes call processAttributes before drawSeekBar, so the
 * tick colours and starting progress are known when the children are made. The single-argument
 * constructor skips this, leaving both tick colours at 0 (fully transparent) and the progress at
 * 50. The seek bar's colour and thumb are picked once, at build time, from the starting value.
 */
package com.pelvatro.superhdmediaplayerediting.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;

import com.pelvatro.superhdmediaplayerediting.R;
import com.pelvatro.superhdmediaplayerediting.api.AppApplication;

public class V_SeekBar extends RelativeLayout {
    public Resources res;
    public Context context;
    /**
     * Width in dp of each tick column, also used as the seek bar's side padding.
     */
    public static final int BARS_WIDTH = 7;
    public VerticalSeekBar verticalSeekBar;
    /**
     * Starting progress on the 0 to 100 scale and the value Reset returns to.
     */
    public int barProgressValue = 50;

    /**
     * Colour ints filled only by processAttributes.
     */
    public int smallColor, longColor;

    public V_SeekBar(Context context) {
        super(context);
        this.context = context;
        drawSeekBar();
    }

    public V_SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        processAttributes(attrs);
        drawSeekBar();
    }

    public V_SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        processAttributes(attrs);
        drawSeekBar();
    }

    public V_SeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        processAttributes(attrs);
        drawSeekBar();
    }

    /**
     * Reads the initial progress and the long and short tick colours.
     */
    private void processAttributes(AttributeSet attrs) {
        // Attributes left unset fall back to black for both colours and to the current
        // barProgressValue (50) for the progress.
        TypedArray typedArray  = context.obtainStyledAttributes(attrs,
                R.styleable.V_SeekBar, 0, 0);

        try {
            smallColor = typedArray.getColor(R.styleable.V_SeekBar_smallColor,
                    context.getResources().getColor(R.color.black));

            longColor = typedArray.getColor(R.styleable.V_SeekBar_longColor,
                    context.getResources().getColor(R.color.black));

            barProgressValue = typedArray.getInt(R.styleable.V_SeekBar_barProgressValue, barProgressValue);

        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle();
        }
    }

    public void setVerticalSeekBar(VerticalSeekBar verticalSeekBar) {
        this.verticalSeekBar = verticalSeekBar;
    }

    public VerticalSeekBar getVerticalSeekBar() {
        return verticalSeekBar;
    }

    private void drawSeekBar() {
        // Pads 2 dp at left, right and bottom, with no top padding.
        setPadding(AppApplication.dpToPx(2, this.context), AppApplication.dpToPx(0, this.context), AppApplication.dpToPx(2, this.context), AppApplication.dpToPx(2, this.context));
        // The same 15 dp top padding goes on both tick columns and the slider frame, so the ticks
        // start level with the top of the track.
        int vMargin = AppApplication.dpToPx(15, this.context);
        res = context.getResources();
        LinearLayout leftBar = new LinearLayout(this.context);
        leftBar.setOrientation(LinearLayout.VERTICAL);
        leftBar.setGravity(Gravity.END);
        RelativeLayout.LayoutParams leftBarLp = new RelativeLayout.LayoutParams(AppApplication.dpToPx(BARS_WIDTH, this.context), LayoutParams.MATCH_PARENT);
        leftBarLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        leftBar.setPadding(0, vMargin, 0, 0);
        leftBar.setLayoutParams(leftBarLp);
        createBars(leftBar, true);


        FrameLayout sliderFrame = new VerticalSeekBarWrapper(this.context);
        LayoutParams sliderFrameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        sliderFrame.setPadding(0, vMargin, 0, 0);
        sliderFrameLp.leftMargin = AppApplication.dpToPx(1, this.context);
        sliderFrameLp.addRule(CENTER_HORIZONTAL);

        // This local shadows the field; it is stored through setVerticalSeekBar further down.
        VerticalSeekBar verticalSeekBar = new VerticalSeekBar(this.context);
        verticalSeekBar.setPadding(AppApplication.dpToPx(BARS_WIDTH, this.context), 0, AppApplication.dpToPx(BARS_WIDTH, this.context), 0);
        verticalSeekBar.setMax(100);
        verticalSeekBar.setProgress(barProgressValue);
        // Turns the horizontal seek bar to run vertically through the library's rotation setting.
        verticalSeekBar.setRotationAngle(270);
        verticalSeekBar.setSplitTrack(true);
        // The colour and thumb are picked once here: at 51 or more the track gets
        // slider_inner_color and volume_thumb2; at 50 or less, including the default 50, it gets
        // red and volume_thumb.
        if (verticalSeekBar.getProgress() >= 51) {
            verticalSeekBar.getProgressDrawable().setColorFilter(res.getColor(R.color.slider_inner_color), PorterDuff.Mode.SRC_IN);
            verticalSeekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.volume_thumb2));
        } else {
            verticalSeekBar.getProgressDrawable().setColorFilter(res.getColor(R.color.red), PorterDuff.Mode.SRC_IN);
            verticalSeekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.volume_thumb));
        }
        verticalSeekBar.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        sliderFrame.setLayoutParams(sliderFrameLp);
        sliderFrame.addView(verticalSeekBar);

        LinearLayout rightBar = new LinearLayout(this.context);
        rightBar.setOrientation(LinearLayout.VERTICAL);
        rightBar.setGravity(Gravity.START);
        RelativeLayout.LayoutParams rightBarLp = new RelativeLayout.LayoutParams(AppApplication.dpToPx(BARS_WIDTH, this.context), LayoutParams.MATCH_PARENT);
        rightBarLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightBar.setPadding(0, vMargin, 0, 0);
        rightBar.setLayoutParams(rightBarLp);
        createBars(rightBar, false);

        setVerticalSeekBar(verticalSeekBar);

        Button resetButton = new Button(this.context);
        resetButton.setText("Reset");
        LayoutParams buttonLp = new LayoutParams(AppApplication.dpToPx(20, this.context), AppApplication.dpToPx(10, this.context));
        resetButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
        // 2 is raw pixels, not dp.
        buttonLp.topMargin = 2;
        // A null transformation method shows "Reset" as written, without the capitalising
        // transformation a button style may apply.
        resetButton.setTransformationMethod(null);
        resetButton.setTextColor(res.getColor(R.color.colorWhite));
        buttonLp.addRule(ALIGN_PARENT_TOP);
        resetButton.setBackgroundColor(res.getColor(R.color.bottom_slider_reset_button_color));
        // The lambda reads the barProgressValue field at click time, so a later change to that
        // public field changes where Reset goes.
        resetButton.setOnClickListener(view -> verticalSeekBar.setProgress(barProgressValue));
        resetButton.setPadding(0, 0, 0, 0);
        resetButton.setLayoutParams(buttonLp);

        // Children added later are drawn on top, so the Reset button sits above the slider frame.
        addView(leftBar);
        addView(rightBar);
        addView(sliderFrame);
        addView(resetButton);
    }

    /**
     * Adds 100 ticks, each 1 dp tall. Indices 0, 5, ..., 95 give 20 long ticks of BARS_WIDTH (7
     * dp) in longColor; the other 80 are round(7 / 1.7) = round(4.12) = 4 dp in smallColor.
     */
    private void createBars(LinearLayout container, boolean left) {
        LinearLayout.LayoutParams layoutParams;
        int color;
        for (int i = 0; i < 100; i++) {
            TextView view = new TextView(context);

            // Every fifth bar is a long one, the rest are shorter
            if (i % 5 == 0) {
                layoutParams = new LinearLayout.LayoutParams(AppApplication.dpToPx(BARS_WIDTH, context), AppApplication.dpToPx(1, context));
                color = longColor;
            } else {
                layoutParams = new LinearLayout.LayoutParams(AppApplication.dpToPx((int) Math.round(BARS_WIDTH / 1.7), context), AppApplication.dpToPx(1, context));
                color = smallColor;
            }
            view.setBackgroundColor(color);
            // 5 raw pixels of spacing, not dp.
            layoutParams.topMargin = 5;

            view.setLayoutParams(layoutParams);
            container.addView(view);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
