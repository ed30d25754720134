package app.deck;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

/**
 * Always returns the player given at construction.
 */
public final class PlayerProvider implements DataSource.Factory {
    public final FileDataSource player;

    public PlayerProvider(FileDataSource player) {
        this.player = player;
    }

    @Override
    public final DataSource createDataSource() {
        // FileDataSource implements the DataSource interface
        return player;
    }
}
