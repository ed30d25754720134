/*
 * A LinearLayout that reads an optional loop count from its XML attributes and holds a list of
 * loop buttons and a click listener that callers can set and read. The list starts empty.
 */
package com.pelvatro.superhdmediaplayerediting.components.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.LoopButton;

import com.pelvatro.superhdmediaplayerediting.R;

import java.util.ArrayList;
import java.util.List;

public class DeckLoopButtons extends LinearLayout {

    public List<LoopButton> deckLoopButtons = new ArrayList<>();
    public Context context;
    /**
     * Defaults to 1 and stays at 1 when the layout does not set the loopCount attribute.
     */
    public int loopCount = 1;
    public OnLoopButtonClickListener onLoopButtonClickListener;

    public DeckLoopButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The TypedArray is recycled in the finally block, so it is released even if reading an
        // attribute throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DeckLoopButtons, 0, 0);

        try {
            if (a.hasValue(R.styleable.DeckLoopButtons_loopCount)) {
                loopCount = a.getInt(R.styleable.DeckLoopButtons_loopCount, 1);
            }
        }finally {
            a.recycle();
        }
    }

    public List<LoopButton> getDeckLoopButtons() {
        return deckLoopButtons;
    }

    public OnLoopButtonClickListener getOnLoopButtonClickListener() {
        return onLoopButtonClickListener;
    }

    public void setOnLoopButtonClickListener(OnLoopButtonClickListener onLoopButtonClickListener) {
        this.onLoopButtonClickListener = onLoopButtonClickListener;
    }

    public interface OnLoopButtonClickListener {

    }
}
