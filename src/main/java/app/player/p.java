package app.player;

import com.pelvatro.superhdmediaplayerediting.R;

/**
 * The V_SeekBar attributes: 0 initial progress, 1 long tick colour, 2 short tick colour.
 */
public final class p {
    public static final int[] V_SeekBar = R.styleable.V_SeekBar;
}
