/*
 * Runs each start intent on the IntentService worker thread. It first posts a notification. Then,
 * if the extras hold audio_url, file_name and audio_directory, it works out a file extension from
 * the URL and queues a high-priority download into audio_directory, named file_name plus that
 * extension. Every notification uses the same id, so each one replaces the one before.
 */
package com.pelvatro.superhdmediaplayerediting.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.DownloadListener;

import com.pelvatro.superhdmediaplayerediting.R;

import java.util.Objects;

public class AudioDownloadService extends IntentService {

    public AudioDownloadService() {
        super("VIDEOUPLOADTHREAD");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        // This runs before the null check, so even a null intent shows the notification.
        showDownloadNotification("Video download started");

        if (intent == null){
            return;
        }
        Bundle bundle = intent.getExtras();
        String extension = "";
        // All three keys must be present; if any is missing, the method ends without downloading.
        if (bundle != null && bundle.containsKey("audio_url") && bundle.containsKey("file_name")
                && bundle.containsKey("audio_directory")) {
            Log.d("filnamamma", "" + bundle.getString("file_name"));
            String url;
            try {
                // requireNonNull throws when audio_url maps to null. The catch below prints the
                // trace and skips the download.
                url = Objects.requireNonNull(bundle.getString("audio_url"));
                // Keeps only the text after the last slash. For example, "media/song.mp3" becomes
                // "song.mp3".
                url = url.substring(url.lastIndexOf("/") + 1);

                // The extension is the text after the last dot of the URL's last part. Without a
                // dot, or with only a leading one, it is empty and the download is skipped.
                if (url.lastIndexOf(".") == -1 || url.lastIndexOf(".") == 0) {
                    extension = "";
                } else
                    extension = url.substring(url.lastIndexOf(".") + 1);
                if (extension.equals("")) {
                    return;
                }
                // Any extension containing mp3 is cut down to ".mp3". For example, "song.mp3?x=1"
                // gives "mp3?x=1", which becomes ".mp3", while "track.wav" gives ".wav".
                if (extension.contains("mp3")) extension = ".mp3";
                else extension = "." + extension;
                String audio_url = bundle.getString("audio_url");
                String dir_path = bundle.getString("audio_directory");
                // The extension is appended to the given name. For example, file_name "intro" with
                // ".mp3" saves as "intro.mp3".
                String file_name = bundle.getString("file_name") + extension;
                ANRequest.DownloadBuilder downloadBuilder = new ANRequest.DownloadBuilder<>(audio_url, dir_path, file_name);
                // The tag groups this request under a name inside the networking library.
                downloadBuilder.tag = "video_download";
                downloadBuilder.priority = Priority.HIGH;
                ANRequest downloadRequest = new ANRequest<>(downloadBuilder);
                downloadRequest.startDownload(new DownloadListener() {
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only delegates. IntentService queues start intents and hands them to onHandleIntent one
        // at a time.
        return super.onStartCommand(intent, flags, startId);
    }
    public final void showDownloadNotification(String message) {
        // A fixed id of 1 makes each call replace the notification already shown.
        int notifyID = 1;
        Context context = getApplicationContext();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O onward. Creating the same channel id
        // again on each call is allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "sample_player_channel_id";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("");
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // This channel id must match the one created above, because on Android O and later a
        // notification is shown only on an existing channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "sample_player_channel_id");
        builder.setContentText(message);
        builder.setContentTitle("Sample Player Downloads");
        builder.setSmallIcon(R.drawable.exo_notification_small_icon);
        notificationManager.notify(notifyID, builder.build());
    }
}
