/*
 * An IntentService named "Recording Service" whose handler ignores every intent it receives.
 */
package com.pelvatro.superhdmediaplayerediting.services;

import android.app.IntentService;
import android.content.Intent;

public class RecordingService extends IntentService {
    public RecordingService() {
        super("Recording Service");
    }

    @Override
    public void onHandleIntent(Intent intent) {
    }
}
