/*
 * Callback that receives the new height when ExpandLayout.setExpectHeight changes it.
 */
package com.gardatia.appmaster.control.tilebar.slide;

public interface OnExpectHeightChangeListener {
    void onExpectHeightChanged(int i);
}
