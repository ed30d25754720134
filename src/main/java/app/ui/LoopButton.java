/*
 * Toggleable loop button. Each toggle flips active, passes the button's number and new state to
 * the DeckController behind the click listener, then restyles root and textView. root and textView
 * must be assigned before onToggle runs, because applyStyle restyles whatever those fields hold.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.deck.DeckController;

import com.pelvatro.superhdmediaplayerediting.R;
import com.pelvatro.superhdmediaplayerediting.components.views.DeckLoopButtons;

public class LoopButton extends LinearLayout {
    public LoopButton(Context context) {
        super(context);
        this.context = context;
    }

    public Context context;
    /**
     * Stays 0 until setNumber is called, and is the value sent with each toggle.
     */
    public int number = 0;
    public boolean active = false;
    public RelativeLayout root;
    public TextView textView;

    /**
     * Picks the background and text colour from active alone, and restyles the views passed in
     * rather than the fields.
     */
    public final void applyStyle(RelativeLayout root, TextView textView) {
        if (!active) {
            root.setBackgroundResource(R.drawable.loop_button_even_bg);
            textView.setTextColor(context.getResources().getColor(R.color.loop_button_deactivation_txt_color));
        } else {
            root.setBackgroundResource(R.drawable.loop_button_even_bg_activated);
            textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }
    }

    /**
     * The listener must be a DeckController or the cast throws ClassCastException; with a null
     * listener the state still flips and the style updates, but nothing is reported.
     */
    public void onToggle(DeckLoopButtons.OnLoopButtonClickListener clickListener, View view) {
        active = !active;
        if (clickListener != null) {
            ((DeckController) clickListener).setLoop(number, active);
        }
        applyStyle(root, textView);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public TextView getTextView() {
        return textView;
    }
}
