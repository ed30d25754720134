package common.player.app;

import com.pelvatro.superhdmediaplayerediting.R;

public final class Styleable {
    public static final int[] DeckOldVisualizer = R.styleable.DeckOldVisualizer;
}
