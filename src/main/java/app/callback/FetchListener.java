/*
 * Callback that receives the full list of tracks once a scan finishes.
 */
package app.callback;

import app.model.Track;

import java.util.List;

public interface FetchListener {
    void OnFetchFinished(List<Track> list);
}
