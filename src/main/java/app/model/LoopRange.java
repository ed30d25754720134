/*
 * Named range with integer start and end, stored exactly as given.
 */
package app.model;

public class LoopRange {
    public String name;
    public int start;
    public int end;

    public LoopRange(String name, int start, int end) {
        this.name = name;
        this.start = start;
        this.end = end;
    }
}
