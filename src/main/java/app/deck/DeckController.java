/*
 * Runs one deck: an ExoPlayer instance plus the views that drive it, and the main-thread loops
 * that animate them. The activity attaches the fragment, then assigns screen, timeline, musicList,
 * seekBar and otherDeck. loadTrack must run before startPlayback or cue do anything. startPlayback
 * and pause switch the same set of pieces in opposite directions: player, play button, screen
 * clock, the stopwatch on its own thread, visualizers and timeline scroll. Self-reposting
 * Runnables on handler spin the disc, scroll the timeline and enforce the loop, and each is
 * removed before it is posted again. onDestroy empties both handlers and stops the timer thread
 * before it releases the player.
 */
package app.deck;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Cue;
import app.model.LoopRange;
import app.model.Track;
import app.ui.LoopButton;
import app.ui.MusicItemView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.pelvatro.superhdmediaplayerediting.R;
import com.pelvatro.superhdmediaplayerediting.components.DeckOldVisualizer;
import com.pelvatro.superhdmediaplayerediting.components.DeckScreen;
import com.pelvatro.superhdmediaplayerediting.components.Fixers;
import com.pelvatro.superhdmediaplayerediting.components.PlayerButtons;
import com.pelvatro.superhdmediaplayerediting.components.SyncButton;
import com.pelvatro.superhdmediaplayerediting.components.V_SeekBar;
import com.pelvatro.superhdmediaplayerediting.components.views.DeckLoopButtons;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One deck: its player and the controls that drive it. deckSide 1 is the left deck, 2 the right.
 * MainActivity hands in the parts that live in its own layout: the other deck, the crossfader,
 * the deck's screen, timeline and track list.
 */
public class DeckController extends Fragment implements DeckLoopButtons.OnLoopButtonClickListener, Fixers.FixerClickListener {
    /**
     * Period of every self-reposting Runnable here. At 30 ms a frame the disc turns about 3 × 1000
     * / 30 = 100 degrees a second and the timeline scrolls about 67 pixels a second, or less when
     * the main thread falls behind.
     */
    public static final long FRAME_MILLIS = 30;

    /**
     * Static, so it is decoded at most once and shared by every deck instance for the life of the
     * process.
     */
    public static Bitmap diskBitmap;
    public static Bitmap scaledDiscBitmap;
    /**
     * Also static: the spinRunnable of every deck posts its rotations onto this one Matrix.
     */
    public static final Matrix rotateMatrix = new Matrix();

    public int deckSide = 1;
    public SimpleExoPlayer player;
    public VolumeControl volumeControl;
    public DeckController otherDeck;
    public SeekBar seekBar;
    public DeckScreen screen;
    public HorizontalScrollView timeline;
    public RecyclerView musicList;

    public ImageView discImage;
    public int viewHeight;
    public int viewWidth;
    public PlayerButtons playButton;
    public PlayerButtons cueButton;
    public SyncButton syncButton;
    public boolean syncing = false;
    public DeckLoopButtons loopButtons;
    public DeckOldVisualizer visualizer;
    public Fixers fixers;
    // The trailing null is the Add card.
    public final List<LoopRange> hotCues = new ArrayList<>(Collections.singletonList(null));

    public Track track;
    /**
     * Cue point in player milliseconds; loadTrack resets it to 0 for each new track.
     */
    public Cue cue = new Cue("cue", 0);
    /**
     * Cleared by loadTrack and set by startPlayback. The play button passes !started as fromCue,
     * so only the first play after a load jumps to the cue point.
     */
    public boolean started = false;
    public boolean pauseRequested = false;
    /**
     * Loop bounds in player milliseconds, written by setLoop and read by loopRunnable.
     */
    public long loopStart;
    public long loopEnd;

    /**
     * Main-thread handler for the view animations and the loop check; onDestroy removes everything
     * queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Elapsed time is accumulatedMillis plus the uptime since baseUptime. startPlayback resets
     * baseUptime, and pause folds the difference into accumulatedMillis.
     */
    public final Timer2 timer = new Timer2();
    public HandlerThread timerThread;
    public Timer2.TickRunnable tickRunnable;
    /**
     * Last stopwatch text posted to the screen; it is only touched on the timer thread, inside
     * tickRunnable.
     */
    public String lastTick;

    public final Runnable spinRunnable = new Runnable() {
        @Override
        public void run() {
            // postRotate adds 3 degrees on top of the rotation already in the matrix, so the angle
            // grows every frame. The pivot is the centre of viewWidth by viewHeight; while both
            // are still 0 the disc turns about its top-left corner.
            rotateMatrix.postRotate(3, viewWidth / 2f, viewHeight / 2f);
            discImage.setImageMatrix(rotateMatrix);
            // Reposting keeps the spin going; it stops only when spinDisc or onDestroy removes the
            // callback.
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            timeline.scrollBy(2, 0);
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked once a frame, so the jump back comes at the first check at or past loopEnd.
            // setLoop(4, true) at 12000 ms sets loopEnd to 16000, and the deck returns to 12000
            // once a check sees 16000 or more, up to a frame late.
            if (player.getCurrentPosition() >= loopEnd) {
                player.seekTo(loopStart);
            }
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the side that addDeck put in the arguments. requireArguments throws if the
        // fragment has no arguments, and a missing key falls back to 1.
        deckSide = requireArguments().getInt("deckSide", 1);
        player = new SimpleExoPlayer.Builder(requireContext()).build();
        volumeControl = new VolumeControl(player);
        // The stopwatch reposts itself without delay, so it runs on a thread of its own and only
        // hands changed texts to the screen.
        timerThread = new HandlerThread("deck " + deckSide + " timer");
        timerThread.start();
        timer.handler = new Handler(timerThread.getLooper());
        // The callback runs on the timer thread. Comparing with lastTick means only changed texts
        // cross to the main thread, where the screen's views may be touched.
        tickRunnable = timer.new TickRunnable(tick -> {
            if (!tick.equals(lastTick)) {
                lastTick = tick;
                handler.post(() -> screen.setTimerWatch(tick));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.deck_controller_layout, container, false);
        Context context = requireContext();
        discImage = view.findViewById(R.id.disc_image);
        if (diskBitmap == null) {
            diskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.disc);
        }
        discImage.getViewTreeObserver().addOnGlobalLayoutListener(new WaveformLayoutListener(this));

        // The left deck keeps left_visualizer and hides the right one, and the right deck does the
        // opposite, so visualizer always names the visible view.
        visualizer = view.findViewById(deckSide == 1 ? R.id.left_visualizer : R.id.right_visualizer);
        view.findViewById(deckSide == 1 ? R.id.right_visualizer : R.id.left_visualizer).setVisibility(View.GONE);

        playButton = view.findViewById(R.id.play_button);
        // fromCue is !started and play is !getPlayWhenReady(). A tap while playing pauses, a tap
        // while paused plays, and the seek to the cue happens only before the first start since
        // the track was loaded.
        playButton.setOnClickListener(v -> startPlayback(!started, !player.getPlayWhenReady()));
        cueButton = view.findViewById(R.id.cue_button);
        cueButton.setOnClickListener(v -> cue());
        syncButton = view.findViewById(R.id.sync_button);
        syncButton.setOnClickListener(v -> {
            syncing = !syncing;
            if (syncing) {
                syncButton.startBlinking();
            } else {
                syncButton.stopBlinking();
            }
        });

        V_SeekBar volumeFader = view.findViewById(R.id.volume_fader);
        volumeFader.getVerticalSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Divides by 100, so a progress of 50 sets volume 0.5 and 100 sets full volume.
                volumeControl.setCurrentRealVolume(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        loopButtons = view.findViewById(R.id.loop_buttons);
        loopButtons.setOnLoopButtonClickListener(this);
        // Builds loopCount buttons numbered from 1; with a loopCount of 0 or less no button is
        // added.
        for (int number = 1; number <= loopButtons.loopCount; number++) {
            LoopButton button = new LoopButton(context);
            button.setNumber(number);
            button.root = new RelativeLayout(context);
            button.textView = new TextView(context);
            button.textView.setText(String.valueOf(number));
            button.textView.setGravity(Gravity.CENTER);
            button.root.addView(button.textView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            button.addView(button.root, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            button.applyStyle(button.root, button.textView);
            button.root.setOnClickListener(v -> button.onToggle(loopButtons.getOnLoopButtonClickListener(), v));
            loopButtons.getDeckLoopButtons().add(button);
            // Width 0 with weight 1 gives every button an equal share of the row.
            loopButtons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

        fixers = view.findViewById(R.id.fixers);
        // Passes the hotCues list object itself; onAddFixerClicked changes that list and then
        // calls initializeFixers again.
        fixers.setPosition(deckSide).setFixerClickListener(this).setFixers(hotCues).initializeFixers();
        return view;
    }

    @Override
    public void onDestroy() {
        // Clears spin, scroll, loop and any pending PlaybackStopper first, so none of them runs
        // against a released player.
        handler.removeCallbacksAndMessages(null);
        // Drops any queued tick and ends the timer thread. The player is released last, once
        // nothing is left queued to call it.
        timer.handler.removeCallbacksAndMessages(null);
        timerThread.quit();
        player.release();
        super.onDestroy();
    }

    /**
     * Prepares the track's file in the player, from a FileDataSource opened on it, and shows the
     * track on the deck's screen and in its list.
     */
    public void loadTrack(Track track, int position) {
        // The file is opened before any state changes. An unreadable path therefore only shows the
        // exception message in a toast and leaves the previous track, cue and timer as they were.
        FileDataSource fileDataSource = new FileDataSource();
        try {
            fileDataSource.open(new DataSpec(Uri.fromFile(new File(track.path))));
        } catch (IOException e) {
            Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        this.track = track;
        // With started false and the cue back at 0, the next play tap starts the new track from
        // its beginning.
        started = false;
        cue = new Cue("cue", 0);
        timer.accumulatedMillis = 0;
        timer.baseUptime = SystemClock.uptimeMillis();
        // The media source reads through a PlayerProvider built on the data source already opened
        // above, at that source's Uri.
        player.prepare(new ProgressiveMediaSource.Factory(new PlayerProvider(fileDataSource))
                .createMediaSource(fileDataSource.getUri()));
        screen.setDeckMusic(track);
        screen.changeTitle(track.title);
        // Only rows currently attached to the RecyclerView are updated here.
        for (int i = 0; i < musicList.getChildCount(); i++) {
            ((MusicItemView) musicList.getChildAt(i)).updateHighlight(track);
        }
    }

    /**
     * Plays from the cue point when fromCue is set, else from where the deck stands; play false
     * pauses instead.
     */
    public void startPlayback(boolean fromCue, boolean play) {
        // Without a loaded track, both playing and pausing are ignored.
        if (track == null) {
            return;
        }
        if (!play) {
            pause();
            return;
        }
        if (fromCue) {
            // The seek comes before play is requested, so playback begins at the cue point and not
            // at the old position.
            player.seekTo(cue.timeMillis);
        }
        // Ends the waiting-at-cue blink that cue() starts.
        cueButton.stopQueue();
        started = true;
        pauseRequested = false;
        player.setPlayWhenReady(true);
        playButton.setStopPlay(false);
        playButton.startPlay();
        spinDisc(true);
        screen.setPauseTime(false);
        screen.startTime();
        // Counting restarts from now; accumulatedMillis still holds the time from earlier runs.
        timer.baseUptime = SystemClock.uptimeMillis();
        timer.paused = false;
        timer.started = true;
        timer.handler.post(tickRunnable);
        visualizer.runVisual();
        screen.startVisual();
        // Removing before posting keeps a single scroll loop; two loops would scroll 4 pixels a
        // frame.
        handler.removeCallbacks(scrollRunnable);
        handler.post(scrollRunnable);
    }

    public void pause() {
        pauseRequested = true;
        player.setPlayWhenReady(false);
        playButton.setStopPlay(true);
        screen.pauseTime();
        timer.handler.removeCallbacks(tickRunnable);
        timer.paused = true;
        // Adds the span since the last start. Started at uptime 10000 and paused at 13500,
        // accumulatedMillis grows by 3500.
        timer.accumulatedMillis += SystemClock.uptimeMillis() - timer.baseUptime;
        visualizer.pauseVisual();
        screen.stopVisualizer();
        handler.post(new PlaybackStopper(this));
        handler.removeCallbacks(scrollRunnable);
    }

    /**
     * While playing, goes back to the cue point and waits there, blinking; while paused, makes
     * the current position the cue point.
     */
    public void cue() {
        if (track == null) {
            return;
        }
        // playWhenReady decides the mode, so a deck that is buffering with play requested counts
        // as playing.
        if (player.getPlayWhenReady()) {
            pause();
            // pause runs first, so the deck is already halted when it lands on the cue point;
            // startQueue then marks it as waiting there.
            player.seekTo(cue.timeMillis);
            cueButton.startQueue();
        } else {
            // Paused at 45200 ms, the cue becomes 45200, and the next cue tap during playback
            // returns there.
            cue.timeMillis = player.getCurrentPosition();
        }
    }

    public void spinDisc(boolean spin) {
        // Removing first keeps repeated calls from stacking spins, which would add 6 degrees or
        // more a frame.
        handler.removeCallbacks(spinRunnable);
        if (spin) {
            handler.post(spinRunnable);
        }
    }

    /**
     * active loops the next seconds from the current position; inactive ends the loop.
     */
    public void setLoop(int seconds, boolean active) {
        // Any running loop ends first, so a new setLoop replaces it and active false simply stops
        // it.
        handler.removeCallbacks(loopRunnable);
        if (active) {
            loopStart = player.getCurrentPosition();
            // The 1000L keeps the product in long. Four seconds at position 12000 gives loopEnd
            // 16000.
            loopEnd = loopStart + seconds * 1000L;
            handler.post(loopRunnable);
        }
    }

    public void applyVolume() {
        // Pushes the stored fader value back to the player without changing it.
        player.setVolume(volumeControl.currentRealVolume);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public boolean isPauseRequested() {
        return pauseRequested;
    }

    public boolean isQueueRunning() {
        return cueButton.isQueued();
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public void onFixerClicked(LoopRange fixer) {
        // Jumps to the stored start of the chosen hot cue, in player milliseconds.
        player.seekTo(fixer.start);
    }

    /**
     * Stores the current position as a hot cue before the Add card and redraws the row.
     */
    @Override
    public void onAddFixerClicked(int position) {
        // Both arguments are evaluated before add runs, so index and label use the old size. With
        // only the Add card, the new cue goes at index 0 labelled "1" and the next at index 1
        // labelled "2"; the null always stays last. The position is cut to int milliseconds.
        hotCues.add(hotCues.size() - 1, new LoopRange(String.valueOf(hotCues.size()),
                (int) player.getCurrentPosition(), R.color.green));
        fixers.removeAllViews();
        fixers.initializeFixers();
    }
}
