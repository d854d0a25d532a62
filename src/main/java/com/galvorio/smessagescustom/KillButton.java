package com.galvorio.smessagescustom;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Applies the settings: the messaging app takes the module's resource replacements when it
 * starts, so it is stopped here and re-reads the settings on its next start.
 */
public class KillButton {

    public void KillAction(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses("com.samsung.android.messaging");
        Toast.makeText(context, "The messaging app was stopped: open it again to see the changes", Toast.LENGTH_LONG).show();
    }
}
