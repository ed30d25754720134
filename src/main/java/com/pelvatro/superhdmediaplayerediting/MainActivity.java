/*
 * Builds the two-deck mixer. It creates one DeckController per side, hands each its screen,
 * timeline, track list and the shared crossfader bar, and links the two decks to each other. Track
 * lists are filled from the folder paths that FolderSelectionActivity stored under the left and
 * right source keys. The record button switches between startRecording and stopRecording, which
 * share the AudioRecord, the writer thread and the clock Timer through fields. The FLX toggle
 * reports to this activity, and setCrossFading stores the cross-fade length in settings.
 */
package com.pelvatro.superhdmediaplayerediting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import app.callback.StateCallback;
import app.deck.AutoScrollListener;
import app.deck.BillingFactory;
import app.deck.BillingSession;
import app.deck.CrossfadeSeekListener;
import app.deck.DeckController;
import app.deck.MediaScanner;
import app.deck.PurchaseLauncher;
import app.deck.SettingsStore;
import app.player.BillingCallback;
import app.player.ClockTask;
import app.player.FileRecorder;
import app.player.list.MusicListAdapter;

import c.a.a.a.b_2;
import c.a.a.a.e_2;
import c.a.a.a.i;

import com.pelvatro.superhdmediaplayerediting.components.DeckScreen;
import com.pelvatro.superhdmediaplayerediting.components.FlxToggle;
import com.pelvatro.superhdmediaplayerediting.components.VolumeSider;

import java.io.File;
import java.util.List;
import java.util.Timer;

/**
 * The mixer: both decks with their screens, timelines and track lists, the crossfader, the FLX
 * auto cross-fade, the recorder and the PRO purchase.
 */
public class MainActivity extends AppCompatActivity implements ItemClickListener, StateCallback, i {
    /**
     * Stored when FLX is on, and shown on the toggle as 10000 / 1000 = "10s".
     */
    public static final long CROSS_FADE_MILLIS = 10000;
    public static final int SAMPLE_RATE = 44100;

    public SettingsStore settings;
    public Resources resources;
    public DeckController leftDeck;
    public DeckController rightDeck;
    public DeckScreen leftDeckScreen;
    public DeckScreen rightDeckScreen;
    public HorizontalScrollView leftScrollView;
    public HorizontalScrollView rightScrollView;
    public RecyclerView leftMusicList;
    public RecyclerView rightMusicList;
    public VolumeSider crossfader;
    public FlxToggle flxToggle;

    public Button recordButton;
    public TextView recordTimeView;
    /**
     * stopRecording zeroes these three counters, so each recording's clock starts from 0.
     */
    public int recordSeconds;
    public int recordMinutes;
    public int recordHours;
    public String secondsText;
    public String minutesText;
    public String hoursText;
    /**
     * Volatile because the main thread clears it while the recorder thread, which was given this
     * activity, may be running. stopRecording clears it before joining that thread.
     */
    public volatile boolean isRecording = false;
    public AudioRecord audioRecord;
    public short[] audioBuffer;
    public int bitDepth = 16;
    public float speedFactor = 1.0f;
    public File recordFile;
    public Thread recorderThread;
    public Timer recordTimer;

    public BillingSession billingSession;
    public boolean purchased = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        settings = SettingsStore.getInstance();
        resources = getResources();
        leftDeckScreen = findViewById(R.id.left_deck_screen);
        rightDeckScreen = findViewById(R.id.right_deck_screen);
        leftScrollView = findViewById(R.id.left_scroll_view);
        rightScrollView = findViewById(R.id.right_scroll_view);
        leftMusicList = findViewById(R.id.left_music_list);
        rightMusicList = findViewById(R.id.right_music_list);
        // Left is side 1 and right is side 2, the deckSide values DeckController reads from its
        // arguments.
        leftDeck = addDeck(1, R.id.left_deck, leftDeckScreen, leftScrollView, leftMusicList);
        rightDeck = addDeck(2, R.id.right_deck, rightDeckScreen, rightScrollView, rightMusicList);
        // Each deck keeps a reference to the other, so both links can only be set once both decks
        // exist.
        leftDeck.otherDeck = rightDeck;
        rightDeck.otherDeck = leftDeck;
        leftDeckScreen.setScreenDeckPlayer(leftDeck);
        leftDeckScreen.setOtherDeckPlayer(rightDeck);
        rightDeckScreen.setScreenDeckPlayer(rightDeck);
        rightDeckScreen.setOtherDeckPlayer(leftDeck);

        crossfader = findViewById(R.id.crossfader);
        SeekBar crossfaderBar = crossfader.getSeekBar();
        // Both decks hold the same crossfader SeekBar.
        leftDeck.seekBar = crossfaderBar;
        rightDeck.seekBar = crossfaderBar;
        crossfaderBar.setOnSeekBarChangeListener(new CrossfadeSeekListener(rightDeck));
        flxToggle = findViewById(R.id.flx_toggle);
        flxToggle.setOnFlxToggleChangeListener(this);

        recordButton = findViewById(R.id.record_button);
        recordTimeView = findViewById(R.id.record_time);
        recordButton.setOnClickListener(v -> {
            if (isRecording) {
                stopRecording();
            } else {
                startRecording();
            }
        });

        billingSession = new BillingSession(this, this);
        billingSession.billingClient = new b_2(billingSession.listener);
        billingSession.billingClient.e(new BillingFactory(billingSession));
        billingSession.billingClient.f(billingSession.params.a, new BillingCallback(this, 0));
        findViewById(R.id.pro_button).setOnClickListener(v -> billingSession.billingClient.g(
                billingSession.params, new PurchaseLauncher(billingSession)));

        loadMusicList("left_deck_source_key", leftMusicList, 1);
        loadMusicList("right_deck_source_key", rightMusicList, 2);
    }

    /**
     * commitNow runs the deck's onCreate and onCreateView before it returns. screen, timeline and
     * musicList are assigned only afterwards, so they are still null during those two callbacks.
     */
    public DeckController addDeck(int deckSide, int containerId, DeckScreen screen,
                                  HorizontalScrollView timeline, RecyclerView musicList) {
        DeckController deck = new DeckController();
        Bundle arguments = new Bundle();
        arguments.putInt("deckSide", deckSide);
        deck.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(containerId, deck).commitNow();
        deck.screen = screen;
        deck.timeline = timeline;
        deck.musicList = musicList;
        timeline.setOnScrollChangeListener(new AutoScrollListener(deck, timeline));
        return deck;
    }

    public void loadMusicList(String sourceKey, RecyclerView musicList, int deckIndex) {
        // The scan delivers its tracks to the callback, which installs a new MusicListAdapter on
        // that list with the deck index and this activity.
        new MediaScanner(this).loadMusic(new File(settings.getString(sourceKey)),
                tracks -> musicList.setAdapter(new MusicListAdapter(this, tracks, deckIndex, this)));
    }

    /**
     * The FLX toggle: on stores the cross-fade length, off stores 0, which turns it off.
     */
    public void setCrossFading(boolean on) {
        long crossFadingValue = on ? CROSS_FADE_MILLIS : 0L;
        settings.putLong("cross_fading_value", crossFadingValue);
        // When on, the label shows whole seconds: 10000 ms gives 10s.
        flxToggle.changeOnText(on ? crossFadingValue / 1000 + "s" : "ON");
    }

    /**
     * Records the microphone into the app's music folder as big-endian 16-bit mono PCM.
     */
    public void startRecording() {
        // Without the permission it only asks and returns. Nothing here starts recording once
        // permission is granted, so the user must tap again.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
            return;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize counts bytes and each 16-bit sample takes 2, so a 3584-byte minimum
        // gives room for 1792 samples.
        audioBuffer = new short[bufferSize / 2];
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // Capture starts and isRecording is set before the writer thread begins, so the thread
        // starts against a running recorder.
        audioRecord.startRecording();
        isRecording = true;
        // The name carries the start time in milliseconds, so each recording gets its own file in
        // the app's external music folder.
        recordFile = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                "mix_" + System.currentTimeMillis() + ".pcm");
        recorderThread = new Thread(new FileRecorder(this, recordFile));
        recorderThread.start();
        recordButton.setTag("1");
        recordTimer = new Timer();
        // The first tick comes one second after start, then one every second until stopRecording
        // cancels the Timer.
        recordTimer.schedule(new ClockTask(this), 1000, 1000);
    }

    public void stopRecording() {
        // Order matters: the flag is cleared and capture stopped, join waits for the writer thread
        // to end, and only then does release free the AudioRecord.
        isRecording = false;
        audioRecord.stop();
        try {
            recorderThread.join();
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, since catching the exception cleared it, so callers
            // further up can still see it.
            Thread.currentThread().interrupt();
        }
        audioRecord.release();
        recordTimer.cancel();
        recordSeconds = 0;
        recordMinutes = 0;
        recordHours = 0;
        recordButton.setBackgroundColor(resources.getColor(R.color.disk_edge_color));
        Toast.makeText(this, "Recording saved to " + recordFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
    }

    /**
     * The purchase history of the SKU at index: it is bought when the answer lists a purchase.
     */
    public void onBillingResponse(int index, e_2 billingResult, List<?> list) {
        // true only for code 0 with a non-empty list. Any other code, or a null or empty list,
        // sets it to false, even if it was true before.
        purchased = billingResult.a == 0 && list != null && !list.isEmpty();
    }

    /**
     * The result of a purchase flow.
     */
    @Override
    public void a(e_2 billingResult, List<?> purchases) {
        // Any nonzero code, or a missing or empty list, shows the toast with field b of the
        // result; a successful purchase shows nothing here.
        if (billingResult.a != 0 || purchases == null || purchases.isEmpty()) {
            Toast.makeText(this, "Nothing was bought: " + billingResult.b, Toast.LENGTH_LONG).show();
        }
    }
}
