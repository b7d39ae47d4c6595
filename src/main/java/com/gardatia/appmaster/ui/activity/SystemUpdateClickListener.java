package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Hands the downloaded APK to the system installer instead of purifying it.
 */
class SystemUpdateClickListener implements View.OnClickListener {
    final TransparentUpdateActivity activity;

    SystemUpdateClickListener(TransparentUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(activity.filePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
