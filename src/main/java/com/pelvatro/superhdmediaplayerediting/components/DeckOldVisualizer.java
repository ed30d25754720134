/*
 * Draws a fake level meter: a horizontal row of 28 thin bar views whose colors are repainted from
 * a random level every 50 ms. A Runnable posted on the view's Handler picks the level, calls
 * changeColors and reposts itself through runVisual, so the loop runs until pauseVisual removes
 * the pending post. The deckType attribute chooses whether the meter fills from the left or
 * mirrored from the right, and on which side the padding sits. init starts the loop and then
 * schedules pauseVisual 50 ms later, so the loop stops soon after construction until runVisual is
 * called again.
 */
package com.pelvatro.superhdmediaplayerediting.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvatro.superhdmediaplayerediting.R;
import com.pelvatro.superhdmediaplayerediting.api.AppApplication;

import java.util.Random;

public class DeckOldVisualizer extends LinearLayout {

    public Context context;
    public Resources resources;
    public int deckType = 1;
    /**
     * Number of bars init builds; the color thresholds in changeColors (8, 10 and 19) are
     * positions inside this range.
     */
    public static final int numberOfRows = 28;
    public Handler handler;
    public boolean isMusicPlaying = false;

    public DeckOldVisualizer(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public DeckOldVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        processAttributes(attrs);
        init();

    }


    public DeckOldVisualizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        processAttributes(attrs);
        init();
    }


    public DeckOldVisualizer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        processAttributes(attrs);
        init();
    }

    /**
     * Deck 1 lights bars 0 to untilPosition-1: below 8 red, 8 to 18 yellow, 19 and up green, the
     * rest black, so 10 gives eight red, two yellow and eighteen black. Any other deck lights bars
     * with an index above untilPosition: above 19 red, 11 to 19 yellow, 10 and below green, so 15
     * leaves bars 0 to 15 black, 16 to 19 yellow and 20 to 27 red.
     */
    private void changeColors(int untilPosition) {
        if(deckType == 1) {
            for (int i = 0; i < getChildCount(); i++) {
                try {
                    getChildAt(i).setBackgroundColor(
                            i < untilPosition
                                    ? (i < 8 ? resources.getColor(R.color.old_virt_red_op) : (i < 19 ? resources.getColor(R.color.old_virt_yellow_op) : resources.getColor(R.color.old_virt_green_op)))
                                    : resources.getColor(R.color.old_virt_black_op)
                    );
                } catch (IndexOutOfBoundsException ignored) {
                } catch (NullPointerException ignored) {
                }
            }
        } else {
            for (int i = getChildCount(); i >= 0; i--) {
                try {
                    getChildAt(i).setBackgroundColor(
                            i > untilPosition
                                    ? (i > 19 ? resources.getColor(R.color.old_virt_red_op) : (i > 10 ? resources.getColor(R.color.old_virt_yellow_op) : resources.getColor(R.color.old_virt_green_op)))
                                    : resources.getColor(R.color.old_virt_black_op)
                    );
                } catch (IndexOutOfBoundsException ignored) {
                } catch (NullPointerException ignored) {
                }
            }
        }
    }


    /**
     * The attribute constructors call processAttributes before this, so deckType is already read
     * here; the one-argument constructor keeps the default of 1.
     */
    private void init() {
        resources = context.getResources();
        handler = new Handler();

        setOrientation(HORIZONTAL);

        if(deckType == 1) {
            setGravity(Gravity.START);
            setPadding(AppApplication.dpToPx(3, context), 0, 0, 0);
        } else {
            setGravity(Gravity.END);
            setPadding(0, 0, AppApplication.dpToPx(3, context), 0);
        }

        for (int i = 0; i < numberOfRows; i++) {
            View view = new View(context);
            view.setBackgroundColor(context.getResources().getColor(R.color.old_virt_black_op));
            // Each bar is 5 dp wide and as tall as the meter; the right margin of 1 is in raw
            // pixels, not dp.
            LayoutParams layoutParams = new LayoutParams(AppApplication.dpToPx(5, context), LayoutParams.MATCH_PARENT);
            layoutParams.rightMargin = 1;
            view.setLayoutParams(layoutParams);
            addView(view);
        }

        // The runnable field is already set at this point because Java runs field initializers
        // right after super(), before the constructor body calls init.
        runVisual();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pauseVisual();
            }
        }, 50);
    }

    private void processAttributes(AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.DeckOldVisualizer, 0, 0);
        try {
            // Falls back to deck 1 when the attribute is unset.
            deckType = a.getInt(R.styleable.DeckOldVisualizer_deckType, 1);
        } finally {
            a.recycle();
        }

    }

    // Lights a random number of bars to imitate a level meter
    public Runnable runnable = () -> {
        // nextInt(29) yields 0 to 28, so on deck 1 a draw of 28 lights all 28 bars and a draw of 0
        // lights none.
        int fakeCurrentPos = new Random().nextInt(29);
        changeColors(fakeCurrentPos);
        // Reposting from inside the run keeps the 50 ms loop going; calling runVisual twice leaves
        // two copies looping, though a single removeCallbacks clears both.
        runVisual();
    };

    /**
     * removeCallbacks drops every pending post of this runnable, which ends the loop because each
     * run only continues by reposting itself.
     */
    public void pauseVisual() {
        handler.removeCallbacks(runnable);
    }

    public void runVisual() {
        handler.postDelayed(runnable, 50);
    }
}
