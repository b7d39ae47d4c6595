/*
 * Background task that captures the device log for feedback. It runs logcat in dump mode, writing
 * to the activity's logFilePath, and waits for the process to end. It then clears isLoading and
 * sends code 1 so the UI shows the preview.
 */
package com.gardatia.appmaster.ui.activity;

public class LogcatRunnable implements Runnable {
    final AppStoreSettingFeedBackActivity activity;

    public LogcatRunnable(AppStoreSettingFeedBackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public void run() {
        // Dump the recent logcat output into the log file.
        String command = "logcat -v long -d -f " + this.activity.logFilePath + " -t " + this.activity.timeoutMillis;
        Process process = null;
        Runtime runtime = Runtime.getRuntime();

        try {
            process = runtime.exec(command);
            // waitFor blocks until logcat exits, so the file is complete before the preview
            // message goes out.
            process.waitFor();
            process.exitValue();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The child process is destroyed even when exec or waitFor threw. A null process here
            // means exec itself failed.
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The flag is cleared and code 1 is sent whether or not the capture succeeded.
        this.activity.isLoading = false;
        this.activity.uiHandler.sendEmptyMessage(1);
    }
}
