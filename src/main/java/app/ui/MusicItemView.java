/*
 * List row for one Track that can load its track onto either deck of MainActivity, and colours its
 * title when that track is playing. onDeckSelected clears the chosen deck's waveform, loads the
 * track with its list position, then scrolls that deck's scroll view back to its left end.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.ItemClickListener;
import app.model.Track;

import com.pelvatro.superhdmediaplayerediting.MainActivity;
import com.pelvatro.superhdmediaplayerediting.R;

public class MusicItemView extends LinearLayout {
    public TextView titleView;
    public TextView durationView;
    public Context context;
    public Track deckMusic;

    public MusicItemView(Context context) {
        super(context);
        this.context = context;
    }

    public static void onDeckSelected(ItemClickListener clickListener, int deck, Track music, int position, View view) {
        if (clickListener != null) {
            // The click listener must be the MainActivity, or this cast throws; a null listener
            // makes the method do nothing.
            MainActivity activity = (MainActivity) clickListener;
            HorizontalScrollView scrollView;
            // deck 1 is the left deck, anything else the right one
            if (deck == 1) {
                activity.leftDeckScreen.deleteLeftDeckWaveForm();
                activity.leftDeck.loadTrack(music, position);
                scrollView = activity.leftScrollView;
            } else {
                activity.rightDeckScreen.deleteRightDeckWaveForm();
                activity.rightDeck.loadTrack(music, position);
                scrollView = activity.rightScrollView;
            }
            // FOCUS_LEFT scrolls the horizontal view to the start of its content.
            scrollView.fullScroll(View.FOCUS_LEFT);
        }
    }

    public Track getDeckMusic() {
        return deckMusic;
    }

    public void setDeckMusic(Track deckMusic) {
        this.deckMusic = deckMusic;
    }

    /**
     * Tracks are matched only by index, so any track sharing the playing index is highlighted.
     * Returns early while titleView is unset; otherwise needs deckMusic set and playingMusic
     * non-null.
     */
    public void updateHighlight(Track playingMusic) {
        if (titleView == null) {
            return;
        }
        if (playingMusic.getIndex() == getDeckMusic().getIndex()) {
            titleView.setTextColor(context.getResources().getColor(R.color.music_playing_color));
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.music_list_text_color));
        }
    }
}
