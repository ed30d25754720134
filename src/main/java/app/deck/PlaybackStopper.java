/*
 * Runnable that calls spinDisc(false) on its DeckController each time it runs.
 */
package app.deck;

public  class PlaybackStopper implements Runnable {
    public final DeckController fragment;

    public PlaybackStopper(DeckController deckController) {
        this.fragment = deckController;
    }

    @Override
    public void run() {
        fragment.spinDisc(false);
    }
}
