/*
 * Contract for a health card: integer scores, title, subtitle, summary, detail and item texts,
 * plus one-off actions for the shortcut and scan dialogs, the help screen and log setup.
 */
package com.gardatia.appmaster.health;

import android.content.Context;

import java.util.List;

public interface HealthCardApi {
    int getScore();

    void setContext(Context context);

    int getBatteryScore();

    boolean shouldShowShortcut(Context context);

    int getScanScore();

    void showShortcutDialog(Context context);

    String getTitle();

    String getSubtitle();

    void openHelpScreen();

    boolean showScanDialogIfReady();

    boolean hasScanResult();

    void createLogsDirAsync();

    List getCardItems();

    String getSummaryText();

    String getDetailText();
}
