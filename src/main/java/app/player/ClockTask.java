package app.player;

import com.pelvatro.superhdmediaplayerediting.MainActivity;
import com.pelvatro.superhdmediaplayerediting.R;

import java.util.TimerTask;

/**
 * Timer tick that advances the elapsed record time, shows it as hours:minutes:seconds with two
 * digits each, and toggles the record button colour.
 */
public class ClockTask extends TimerTask {
    public final MainActivity activity;

    public ClockTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Rollover runs before the increment, so seconds at 59 are set to -1 and then raised to 0;
        // the next display shows 00.
        if (activity.recordSeconds == 59) {
            activity.recordSeconds = -1;
            activity.recordMinutes++;
        }

        if (activity.recordMinutes == 60) {
            activity.recordMinutes = 0;
            activity.recordHours++;
        }

        int value = ++activity.recordSeconds;
        // Values below 10 get a leading zero, so 7 becomes "07".
        activity.secondsText = value < 10 ? "0" + value : String.valueOf(value);
        value = activity.recordMinutes;
        activity.minutesText = value < 10 ? "0" + value : String.valueOf(value);
        value = activity.recordHours;
        activity.hoursText = value < 10 ? "0" + value : String.valueOf(value);
        // The text is built on the timer thread; only the view updates are posted to the UI
        // thread.
        final StringBuilder sb = new StringBuilder();
        sb.append(activity.hoursText);
        sb.append(":");
        sb.append(activity.minutesText);
        sb.append(":");
        sb.append(activity.secondsText);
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
