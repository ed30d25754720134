/*
 * Plain data holder for one track: index, title, album, duration and path, with getters.
 */
package app.model;

public class Track {
    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int index;
    public String title;
    public String album;
    public long duration;
    public String path;
}
