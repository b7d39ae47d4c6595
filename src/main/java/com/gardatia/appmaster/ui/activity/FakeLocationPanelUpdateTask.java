/*
 * Writes the masking card on the main thread while the fragment view is attached. The count line
 * always shows totalCount. The detail line shows extraCount (the disguise-device apps) and
 * baseCount (the fake-location apps), or disguise_detail_none when both are zero.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.R;

class FakeLocationPanelUpdateTask implements Runnable {
    final FakeLocationCountTask owner;
    final int totalCount;
    final int extraCount;
    final int baseCount;

    FakeLocationPanelUpdateTask(FakeLocationCountTask owner, int totalCount, int extraCount, int baseCount) {
        this.owner = owner;
        this.totalCount = totalCount;
        this.extraCount = extraCount;
        this.baseCount = baseCount;
    }

    @Override
    public void run() {
        if (owner.owner.isViewAttached()) {
            owner.owner.fakeLocationCountText.setText(owner.owner.getString(R.string.disguise_count, totalCount));
            if (extraCount != 0 || baseCount != 0) {
                owner.owner.fakeLocationDetailText.setText(owner.owner.getString(R.string.disguise_detail, extraCount, baseCount));
            } else {
                owner.owner.fakeLocationDetailText.setText(owner.owner.getString(R.string.disguise_detail_none));
            }
        }
    }
}
