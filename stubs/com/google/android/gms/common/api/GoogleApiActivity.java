package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in for Play services' activity that runs a failed connection's resolution, which can't
 * be had: only the intent that starts it, carrying the resolution and the failing client's id.
 */
public class GoogleApiActivity extends Activity {
    public static Intent a(Context context, PendingIntent resolution, int clientId, boolean notifyManager) {
        Intent intent = new Intent(context, GoogleApiActivity.class);
        intent.putExtra("pending_intent", resolution);
        intent.putExtra("failing_client_id", clientId);
        intent.putExtra("notify_manager", notifyManager);
        return intent;
    }
}
