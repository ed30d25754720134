/*
 * Holds a label with a time in milliseconds, both set by the constructor.
 */
package app.model;

public class Cue {
    public String label;
    public long timeMillis;

    public Cue(String label, long timeMillis) {
        this.label = label;
        this.timeMillis = timeMillis;
    }
}
