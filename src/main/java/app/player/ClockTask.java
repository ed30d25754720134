package app.player;

import android.widget.Button;

import c.a.b.a.a_2;

import com.pelvatro.superhdmediaplayerediting.MainActivity;
import com.pelvatro.superhdmediaplayerediting.R;

import java.util.TimerTask;

/**
 * Timer tick that advances the elapsed record time, shows it as U0:S0:T0 with two digits each, and
 * toggles the record button colour.
 */
public class ClockTask extends TimerTask {
    public final MainActivity activity;

    public ClockTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity mainActivity = activity;
        int value = mainActivity.spareCounterT0;
        // Rollover runs before the increment, so T0 at 59 is set to -1 and then raised to 0; the
        // next display shows 00.
        if (value == 59) {
            mainActivity.spareCounterT0 = -1;
            mainActivity.spareCounterS0++;
        }

        mainActivity = activity;
        value = mainActivity.spareCounterS0;
        if (value == 60) {
            mainActivity.spareCounterS0 = 0;
            mainActivity.spareCounterU0++;
        }

        mainActivity = activity;
        value = mainActivity.spareCounterT0 + 1;
        mainActivity.spareCounterT0 = value;
        // Values below 10 get a leading zero, so 7 becomes "07".
        mainActivity.leftSourceText = value < 10 ? a_2.n("0").append(activity.spareCounterT0).toString() : String.valueOf(value);
        mainActivity = activity;
        value = mainActivity.spareCounterS0;
        mainActivity.rightSourceText = value < 10 ? a_2.n("0").append(activity.spareCounterS0).toString() : String.valueOf(value);
        mainActivity = activity;
        value = mainActivity.spareCounterU0;
        mainActivity.pendingSourceText = value < 10 ? a_2.n("0").append(activity.spareCounterU0).toString() : String.valueOf(value);
        // The text is built on the timer thread; only the view updates are posted to the UI
        // thread.
        final StringBuilder sb = new StringBuilder();
        sb.append(activity.pendingSourceText);
        sb.append(":");
        sb.append(activity.rightSourceText);
        sb.append(":");
        sb.append(activity.leftSourceText);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.recordTimeView.setText(sb.toString());
                // The tag flips between "1" and "2" each tick, so the button alternates colours;
                // it must be set before the first tick, since a null tag throws here.
                String tag = (String) activity.recordButton.getTag();
                if (tag.equals("1")) {
                    activity.recordButton.setBackgroundColor(activity.resources.getColor(R.color.green));
                    activity.recordButton.setTag("2");
                } else {
                    activity.recordButton.setBackgroundColor(activity.resources.getColor(R.color.disk_edge_color));
                    activity.recordButton.setTag("1");
                }
            }
        });
    }
}
