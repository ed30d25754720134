package app.player.main;

import com.pelvatro.superhdmediaplayerediting.R;

public final class Styleable {
    public static final int[] DeckLoopButtons = R.styleable.DeckLoopButtons;
    public static final int DeckLoopButtons_loopCount = R.styleable.DeckLoopButtons_loopCount;
}
