/*
 * Lays out a horizontally scrolling row of small cards, one per LoopRange in the list given to
 * setFixers, each labelled with its name and colored by its end field; a null entry becomes an Add
 * card. The constructors build nothing, so setFixers, and usually setFixerClickListener and
 * setPosition, are chained first and initializeFixers is called last, since it also loads the
 * resources every card reads. Taps go to the listener: a real entry reports itself through
 * onFixerClicked, and an Add card reports the current position through onAddFixerClicked.
 */
package com.pelvatro.superhdmediaplayerediting.components;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.model.LoopRange;

import com.pelvatro.superhdmediaplayerediting.R;
import com.pelvatro.superhdmediaplayerediting.api.AppApplication;

import java.util.List;

public class Fixers extends HorizontalScrollView {

    public Context context;
    public Resources res;
    /**
     * Card size in dp, converted to pixels for each card.
     */
    public int width = 50;
    public int height = 30;
    /**
     * Value handed to onAddFixerClicked when an Add card is tapped.
     */
    public int position = 1;
    public List<LoopRange> fixers;
    public FixerClickListener fixerClickListener;

    public interface FixerClickListener {
        void onFixerClicked(LoopRange fixer);
        void onAddFixerClicked(int position);
    }
    public Fixers(Context context) {
        super(context);
        this.context = context;
    }

    public Fixers(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public Fixers(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    public Fixers(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * count is the card's index in the list; every card but the last gets a 10 dp right margin, so
     * with three entries cards 0 and 1 are spaced and card 2 has no trailing gap.
     */
    private CardView getFixerCardView(LoopRange fixer, int count) {
        TextView fixerText = new TextView(context);
        CardView cardView = new CardView(context, null);
        cardView.setRadius(3);
        fixerText.setText(fixer != null ? fixer.name : "Add");
        fixerText.setGravity(Gravity.CENTER);
        fixerText.setTextColor(res.getColor(R.color.colorWhite));
        fixerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        LinearLayout.LayoutParams  linearLayoutParams = new LinearLayout.LayoutParams(AppApplication.dpToPx(width, context), AppApplication.dpToPx(height, context));
        fixerText.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fixerText.setBackgroundResource(android.R.drawable.list_selector_background);
        fixerText.setClickable(true); fixerText.setFocusable(true);
        // fixer.end is passed to getColor, so it must hold a color resource id.
        cardView.setCardBackgroundColor(res.getColor(fixer != null ? fixer.end : R.color.black));
        // The listener and position are read at tap time, so setting them after initializeFixers
        // still takes effect.
        fixerText.setOnClickListener(view -> {
                if(getFixerClickListener() != null) {
                    if (fixer != null) {
                        getFixerClickListener().onFixerClicked(fixer);
                    } else {
                        getFixerClickListener().onAddFixerClicked(getPosition());
                    }
                }
        });

        if(count != getFixers().size() -1) {
            linearLayoutParams.rightMargin = AppApplication.dpToPx(10, context);
        }

        cardView.addView(fixerText);
        cardView.setLayoutParams(linearLayoutParams);

        return cardView;
    }


    /**
     * Needs a non-null list from setFixers. Call it only once: a HorizontalScrollView accepts only
     * one direct child and throws IllegalStateException when a second row is added.
     */
    public void initializeFixers() {
        res = context.getResources();
        LinearLayout linearLayout = new LinearLayout(context);
        int leftPadding = AppApplication.dpToPx(25, context);
        int rightPadding = AppApplication.dpToPx(25, context);
        setPadding(leftPadding, 0, rightPadding, 0);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int count = 0;
        for(LoopRange fixer: getFixers()) {
            linearLayout.addView(getFixerCardView(fixer, count));
            count++;
        }
        addView(linearLayout);
    }

    public FixerClickListener getFixerClickListener() {
        return fixerClickListener;
    }

    /**
     * Setters return this so they can be chained before initializeFixers.
     */
    public Fixers setFixerClickListener(FixerClickListener fixerClickListener) {
        this.fixerClickListener = fixerClickListener;
        return this;
    }

    public List<LoopRange> getFixers() {
        return fixers;
    }

    public Fixers setFixers(List<LoopRange> fixers) {
        this.fixers = fixers;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public Fixers setPosition(int position) {
        this.position = position;
        return this;
    }
}
