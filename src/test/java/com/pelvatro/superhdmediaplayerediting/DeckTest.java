/*
 * Drives both decks of the main screen with a silent four-second WAV loaded into each: play and
 * pause, the volume fader and crossfader, the FLX crossfade toggle, loops, hot cues, cue while
 * playing and sync blinking. loaded() taps the first row of both lists and waits until both
 * players report 4000 ms; seek() moves a player and idles so callbacks from the seek run before
 * positions are read. Two tests build a fader and a vertical label alone, without the activity.
 */
package com.pelvatro.superhdmediaplayerediting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import app.deck.DeckController;
import app.deck.SettingsStore;
import app.ui.LoopButton;

import com.pelvatro.superhdmediaplayerediting.components.V_SeekBar;
import com.pelvatro.superhdmediaplayerediting.components.VerticalTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

public class DeckTest extends AppTest {
    private MainActivity activity;

    /** The main screen with a four-second track loaded into both decks. */
    private MainActivity loaded() throws IOException {
        wav(musicFolder("Decks"), "track.wav", 4000);
        activity = startMain(musicFolder("Decks"));
        // The folder holds one track, so row 0 is it; the tap goes to the row's grid_root view.
        activity.leftMusicList.getChildAt(0).findViewById(R.id.grid_root).performClick();
        activity.rightMusicList.getChildAt(0).findViewById(R.id.grid_root).performClick();
        // A duration of 4000 on both players is the sign that both loads have finished.
        waitFor(() -> activity.leftDeck.getPlayer().getDuration() == 4000
                && activity.rightDeck.getPlayer().getDuration() == 4000);
        return activity;
    }

    private static void seek(DeckController deck, long position) {
        deck.getPlayer().seekTo(position);
        // 50 ms of looper time lets work triggered by the seek, such as a loop jumping back, run
        // before the position is read.
        idle(50);
    }

    @Test
    public void playThenPause() throws IOException {
        DeckController deck = loaded().leftDeck;

        // First tap starts playback and shows the pause label; the second pauses, shows play and
        // marks the pause as requested on deck and screen.
        deck.playButton.performClick();
        assertTrue(deck.getPlayer().getPlayWhenReady());
        assertEquals(activity.getString(R.string.pause), deck.playButton.getText().toString());
        assertFalse(activity.leftDeckScreen.isPauseTime());
        assertTrue(deck.isStarted());

        deck.playButton.performClick();
        assertFalse(deck.getPlayer().getPlayWhenReady());
        assertEquals(activity.getString(R.string.play), deck.playButton.getText().toString());
        assertTrue(deck.isPauseRequested());
        assertTrue(activity.leftDeckScreen.isPauseTime());
    }

    @Test
    public void deckFaderAndCrossfaderSetTheVolumes() throws IOException {
        loaded();
        V_SeekBar fader = activity.leftDeck.getView().findViewById(R.id.volume_fader);
        // Progress 30 gives volume 0.3 on the player and the volume control, i.e. progress divided
        // by 100.
        fader.getVerticalSeekBar().setProgress(30);
        assertEquals(0.3f, activity.leftDeck.getPlayer().getVolume(), 0.001f);
        assertEquals(0.3f, activity.leftDeck.volumeControl.currentRealVolume, 0.001f);

        // Traced from the numbers: right gets progress/100 and left 1 - progress/100 (70 gives 0.7
        // and 0.3, 30 gives 0.3 and 0.7), while 50 sets both to full volume, replacing the left
        // fader's 0.3.
        SeekBar crossfader = activity.crossfader.getSeekBar();
        crossfader.setProgress(70);
        assertEquals(0.7f, activity.rightDeck.getPlayer().getVolume(), 0.001f);
        assertEquals(0.3f, activity.leftDeck.getPlayer().getVolume(), 0.001f);
        crossfader.setProgress(30);
        assertEquals(0.3f, activity.rightDeck.getPlayer().getVolume(), 0.001f);
        assertEquals(0.7f, activity.leftDeck.getPlayer().getVolume(), 0.001f);
        crossfader.setProgress(50);
        assertEquals(1f, activity.rightDeck.getPlayer().getVolume(), 0.001f);
        assertEquals(1f, activity.leftDeck.getPlayer().getVolume(), 0.001f);
    }

    @Test
    public void aFaderWithoutAnInitialValueStartsAndResetsAtFifty() {
        // A bare attribute set gives no initial value, so the fader starts at its default of 50.
        V_SeekBar fader = new V_SeekBar(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme),
                Robolectric.buildAttributeSet().build());
        assertEquals(50, fader.getVerticalSeekBar().getProgress());
        fader.getVerticalSeekBar().setProgress(10);
        // Child 3 is the fader's reset control; after setting 10, the click brings progress back
        // to 50.
        fader.getChildAt(3).performClick();
        assertEquals(50, fader.getVerticalSeekBar().getProgress());
    }

    @Test
    public void theVerticalLabelFitsANarrowTallParent() {
        VerticalTextView label = new VerticalTextView(RuntimeEnvironment.getApplication());
        label.setText("VOLUME");
        // Given at most 5 px of width and 500 px of height, the text runs along the height, so the
        // measured height must cover the whole text width.
        label.measure(View.MeasureSpec.makeMeasureSpec(5, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertTrue(label.getMeasuredWidth() <= 5);
        assertTrue(label.getMeasuredHeight() >= label.getPaint().measureText("VOLUME"));
    }

    /** Cues the right deck, plays the left one and lets its screen tick once. */
    private void playLeftWithRightCued() {
        // Play then cue is the order that leaves a deck waiting with its queue running, as
        // cueWhilePlayingWaitsAtTheCuePoint also shows.
        activity.rightDeck.playButton.performClick();
        activity.rightDeck.cueButton.performClick();
        assertTrue(activity.rightDeck.isQueueRunning());
        activity.leftDeck.playButton.performClick();
        idle(1100);
    }

    @Test
    public void flxOnStartsTheCuedDeckNearTheEnd() throws IOException {
        loaded();
        // Turning FLX on stores CROSS_FADE_MILLIS under cross_fading_value and labels the button
        // 10s.
        activity.flxToggle.on.performClick();
        assertEquals(MainActivity.CROSS_FADE_MILLIS, SettingsStore.getInstance().getLong("cross_fading_value"));
        assertEquals("10s", activity.flxToggle.on.getText().toString());

        playLeftWithRightCued();

        // The track is shorter than the 10 s on the button, so by the first screen tick the left
        // deck is already close enough to its end for the fade and the cued right deck to start.
        assertTrue(activity.leftDeckScreen.isFadingStarted());
        assertTrue(activity.rightDeck.getPlayer().getPlayWhenReady());

        // Six more seconds run past the four-second track: the fade has ended and the left volume
        // is at zero within 0.011.
        idle(6000);
        assertFalse(activity.leftDeckScreen.isFadingStarted());
        assertEquals(0f, activity.leftDeck.volumeControl.currentRealVolume, 0.011f);
    }

    @Test
    public void flxOffLeavesTheCuedDeckWaiting() throws IOException {
        loaded();
        activity.flxToggle.on.performClick();
        // Off after on writes 0 back to the setting, so the stored value, not only the button,
        // disables the fade.
        activity.flxToggle.off.performClick();
        assertEquals(0L, SettingsStore.getInstance().getLong("cross_fading_value"));

        playLeftWithRightCued();

        assertFalse(activity.leftDeckScreen.isFadingStarted());
        assertFalse(activity.rightDeck.getPlayer().getPlayWhenReady());
    }

    @Test
    public void anActiveLoopGoesBackToItsStartAndAnEndedOneDoesNot() throws IOException {
        DeckController deck = loaded().leftDeck;
        LoopButton oneSecond = deck.loopButtons.getDeckLoopButtons().get(0);

        // With the loop active from position 0, seeking to 2500 lands beyond its end and the deck
        // goes back to 0.
        oneSecond.root.performClick();
        assertTrue(oneSecond.active);
        seek(deck, 2500);
        assertEquals(0, deck.getPlayer().getCurrentPosition());

        // A second tap ends the loop, and the same seek then stays at 2500.
        oneSecond.root.performClick();
        assertFalse(oneSecond.active);
        seek(deck, 2500);
        assertEquals(2500, deck.getPlayer().getCurrentPosition());
    }

    @Test
    public void addedHotCueSeeksBackToWhereItWasAdded() throws IOException {
        DeckController deck = loaded().rightDeck;
        // Tapping the first card of the first fixer row adds a hot cue at the current position,
        // 1200.
        ViewGroup row = (ViewGroup) deck.fixers.getChildAt(0);
        seek(deck, 1200);

        ((CardView) row.getChildAt(0)).getChildAt(0).performClick();
        // Fetched again after the tap; the row now holds two cards and the first one belongs to
        // the cue at 1200.
        row = (ViewGroup) deck.fixers.getChildAt(0);
        assertEquals(2, row.getChildCount());
        assertEquals(1200, deck.hotCues.get(0).start);

        // From 0, tapping the cue's card jumps back to 1200.
        seek(deck, 0);
        ((CardView) row.getChildAt(0)).getChildAt(0).performClick();
        idle(50);
        assertEquals(1200, deck.getPlayer().getCurrentPosition());
    }

    @Test
    public void cueWhilePlayingWaitsAtTheCuePoint() throws IOException {
        DeckController deck = loaded().leftDeck;
        // The cue at 800 is set while stopped; after playing and moving to 2000, a second cue
        // pauses the deck, returns it to 800 and leaves its queue running.
        seek(deck, 800);
        deck.cueButton.performClick();
        deck.playButton.performClick();
        seek(deck, 2000);

        deck.cueButton.performClick();
        idle(50);

        assertFalse(deck.getPlayer().getPlayWhenReady());
        assertEquals(800, deck.getPlayer().getCurrentPosition());
        assertTrue(deck.isQueueRunning());
    }

    @Test
    public void syncTapStartsAndStopsTheBlinking() throws IOException {
        DeckController deck = loaded().leftDeck;
        // After 200 ms the tag reads 2; after the second tap and a further second it still reads
        // 2.
        deck.syncButton.performClick();
        idle(200);
        assertEquals("2", deck.syncButton.getTag());

        deck.syncButton.performClick();
        idle(1000);
        assertEquals("2", deck.syncButton.getTag());
    }
}
