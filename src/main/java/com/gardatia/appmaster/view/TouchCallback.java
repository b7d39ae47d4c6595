/*
 * Press, release and move notifications, each carrying an int index.
 */
package com.gardatia.appmaster.view;

public interface TouchCallback {
    void onPressed(int index);

    void onReleased(int index);

    void onMoved(int index);
}
