/*
 * Stores in extraPadding how much taller the text view is than its content view, which
 * ExpandAnimation subtracts each frame.
 */
package com.gardatia.appmaster.ui.views;

class HeightOffsetUpdater implements Runnable {
    final ExpandableTextView textView;
    
    HeightOffsetUpdater(ExpandableTextView textView) {
        this.textView = textView;
    }
    
    @Override
    public void run() {
        this.textView.extraPadding = this.textView.getHeight()
                - this.textView.contentView.getHeight();
    }
}
