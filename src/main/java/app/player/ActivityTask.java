/*
 * Runnable that keeps the MainActivity passed to its constructor in a public final field.
 */
package app.player;

import com.pelvatro.superhdmediaplayerediting.MainActivity;

public class ActivityTask implements Runnable {
    public final MainActivity activity;

    public ActivityTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
