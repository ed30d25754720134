/*
 * Picks the screen shown after the splash and closes the splash.
 */
package app.player;

import android.content.Intent;

import com.pelvatro.superhdmediaplayerediting.FolderSelectionActivity;
import com.pelvatro.superhdmediaplayerediting.MainActivity;
import com.pelvatro.superhdmediaplayerediting.SplashScreen;

public class SplashRedirect implements Runnable {
    public final SplashScreen screen;


    public SplashRedirect(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Open the main activity once a deck source is stored, else the folder selection
        Intent mainIntent;
        // Both deck source keys must be non-empty to open MainActivity; one empty key sends the
        // user to FolderSelectionActivity.
        if (screen.preferencesManager.getString(
                "right_deck_source_key"
        ).equals("")
                || screen.preferencesManager.getString(
                "left_deck_source_key"
        ).equals("")
        ) {
            mainIntent = new Intent(screen, FolderSelectionActivity.class);
        } else {
            mainIntent = new Intent(screen, MainActivity.class);
        }
        screen.startActivity(mainIntent);
        // Finishing after startActivity removes the splash, so Back from the next screen does not
        // return to it.
        screen.finish();
    }
}
