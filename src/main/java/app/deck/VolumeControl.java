/*
 * Holds a deck's fader volume and passes every change straight to its player, so currentRealVolume
 * always equals the last value set, or 1 before any change.
 */
package app.deck;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * A deck's own volume, from 0 to 1, as its fader sets it.
 */
public class VolumeControl {
    public final SimpleExoPlayer player;
    public float currentRealVolume = 1f;

    public VolumeControl(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setCurrentRealVolume(float currentRealVolume) {
        this.currentRealVolume = currentRealVolume;
        player.setVolume(currentRealVolume);
    }
}
