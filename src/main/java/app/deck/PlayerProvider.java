package app.deck;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

/**
 * Always returns the data source given at construction.
 */
public final class PlayerProvider implements DataSource.Factory {
    public final FileDataSource dataSource;

    public PlayerProvider(FileDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final DataSource createDataSource() {
        // FileDataSource implements the DataSource interface
        return dataSource;
    }
}
