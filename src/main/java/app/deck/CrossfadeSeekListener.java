/*
 * Turns the crossfade seek bar position into volumes for this deck's player and the other deck's
 * player, reading the position from controller.seekBar rather than from the progress argument.
 */
package app.deck;

import android.widget.SeekBar;

public class CrossfadeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final DeckController controller;

    public CrossfadeSeekListener(DeckController controller){
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser){
        int selected = controller.seekBar.getProgress();
        // centre position: both decks at full volume
        if(selected == 50){
            controller.player.setVolume(1);
            controller.otherDeck.player.setVolume(1);
        } else {
            float volume = (float) (selected / 100.0);
            // lower half on deck side 1 only changes this deck
            if(selected < 50 && controller.deckSide == 1){
                // At progress 0 the volume is 0, so this deck drops to 0.1 instead of silence.
                controller.player.setVolume(volume > 0 ? volume : 0.1f);
            } else{
                // Otherwise the two decks split: at 80 this deck gets 0.8 and the other about 0.2.
                controller.player.setVolume(volume > 0 ? volume : 0);
                controller.otherDeck.player.setVolume(1 - volume);
            }

        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
