/*
 * Shows a two-button on/off switch for cross-fading, inflated from a layout and highlighted by
 * swapping background and text colors between the two buttons. Its starting state comes from the
 * stored cross_fading_value: a positive value selects on and shows the length in whole seconds on
 * that button, and anything else selects off. A click repaints the tapped side and then tells the
 * registered listener whether on was chosen; the listener must be a MainActivity, since it is cast
 * to one to call setCrossFading.
 */
package com.pelvatro.superhdmediaplayerediting.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.deck.SettingsStore;
import app.callback.StateCallback;

import com.pelvatro.superhdmediaplayerediting.MainActivity;
import com.pelvatro.superhdmediaplayerediting.R;

public class FlxToggle extends LinearLayout implements View.OnClickListener {
    public Context context;
    public TextView on;
    public TextView off;
    public Resources res;
    public StateCallback onFlxToggleChangeListener;

    public FlxToggle(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FlxToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public FlxToggle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    public FlxToggle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        res = context.getResources();
        LinearLayout linearLayout;
        // Inflated with no parent, so the root is given its layout params by hand before being
        // added.
        View view = LayoutInflater.from(context).inflate(R.layout.flx_switch_beauty_layout, null);
        on = view.findViewById(R.id.on);
        off = view.findViewById(R.id.off);
        SettingsStore settingsStore = SettingsStore.getInstance();
        if (settingsStore.getLong("cross_fading_value") > 0) {
            try {
                // Example: a stored 5000 shows 5s, and 1500 shows 1s because integer division
                // drops the fraction.
                long result = (settingsStore.getLong("cross_fading_value") / 1000);
                on.setText(result + "s");
                setOn();
            } catch (Exception e) {
                e.printStackTrace();
                setOff();
            }
        } else {
            setOff();
        }
        on.setOnClickListener(this);
        off.setOnClickListener(this);
        linearLayout = view.findViewById(R.id.root);

        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(linearLayout);
    }

    /**
     * Lets callers replace the label on the on button, which init sets to the stored length.
     */
    public void changeOnText(String onText) {
        if(on != null) {
            on.setText(onText);
        }
    }

    private void processAttributes() {

    }

    /**
     * The selection is kept only in these colors; no field records which side is on.
     */
    private void setOn() {
        on.setBackgroundColor(res.getColor(R.color.toggle_on_color));
        on.setTextColor(res.getColor(R.color.colorWhite));
        off.setBackgroundColor(res.getColor(R.color.app_main_bg_color));
        off.setTextColor(res.getColor(R.color.toggle_off_text_color));

    }

    public void setOnFlxToggleChangeListener(StateCallback onFlxToggleChangeListener) {
        this.onFlxToggleChangeListener = onFlxToggleChangeListener;
    }

    public StateCallback getOnFlxToggleChangeListener() {
        return onFlxToggleChangeListener;
    }

    private void setOff() {
        on.setBackgroundColor(res.getColor(R.color.app_main_bg_color));
        on.setTextColor(res.getColor(R.color.toggle_off_text_color));
        off.setBackgroundColor(res.getColor(R.color.toggle_on_color));
        off.setTextColor(res.getColor(R.color.colorWhite));
    }


    /**
     * Notifies after either button, even when the tapped side was already selected, passing true
     * only for the on button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.on: {
                setOn();
                break;
            }
            case R.id.off: {
                setOff();
                break;
            }
        }
        if(getOnFlxToggleChangeListener() != null) {
            ((MainActivity) getOnFlxToggleChangeListener()).setCrossFading(v.getId() == R.id.on);
        }
    }
}
