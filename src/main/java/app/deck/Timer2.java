/*
 * Stopwatch whose TickRunnable adds the time since baseUptime to accumulatedMillis and sends the
 * total to a TickListener as a "mm:ss:ms" string. handler and baseUptime must be set before the
 * runnable is first posted, since every run reads them.
 */
package app.deck;

import android.os.Handler;
import android.os.SystemClock;

public class Timer2 {
    public Handler handler;
    public long baseUptime;
    public long accumulatedMillis;

    public int seconds;
    public int minutes;
    public int millis;
    public long totalMillis = 0L;

    public long elapsedMillis;

    public TickListener listener;

    public interface TickListener {
        void onTick(String tick);
    }

    public boolean started = false;
    public boolean paused = false;

    public class TickRunnable implements Runnable {
        public TickListener listener;

        public TickRunnable(TickListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // While paused, no fields change and no tick is sent, yet the runnable still
            // reschedules itself below.
            if (!paused) {
                elapsedMillis = SystemClock.uptimeMillis() - baseUptime;
                totalMillis = accumulatedMillis + elapsedMillis;
                seconds = (int) (totalMillis / 1000);
                minutes = seconds / 60;
                seconds %= 60;
                // Example: 83,045 ms gives minutes 1, seconds 23, millis 45, so "01:23:45"; 83,450
                // ms gives "01:23:450", since %02d only pads and never truncates.
                millis = (int) (totalMillis % 1000);

                if (listener != null) {
                    String tick = "";
                    tick += (minutes < 10 ? "0" + minutes : minutes) + ":";
                    tick += String.format("%02d", seconds);
                    tick += ":" + String.format("%02d", millis);

                    listener.onTick(tick);
                }
            }
            // Reposts with zero delay, so it runs again after messages already queued on the
            // handler's thread, until it is removed from the handler.
            handler.postDelayed(this, 0);
        }
    }
}
