/*
 * Callback given the first group's item count after the list fragment restores its data.
 */
package com.gardatia.appmaster.ui.activity;

public interface CountListener {
    void onCountChanged(int count);
}
