/*
 * Click listener that binds one LocationEntry to a ChooseLocationAdapter and forwards each click,
 * together with the clicked view, to selectItem.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

import com.gardatia.appmaster.location.LocationEntry;

// === 通用点击监听器 ===
final class ItemClickListener2 implements View.OnClickListener {
    private final ChooseLocationAdapter presenter;
    private final LocationEntry item;
    
    private ItemClickListener2(ChooseLocationAdapter p, LocationEntry i) {
        this.presenter = p; this.item = i;
    }
    
    /**
     * Factory behind a private constructor; callers get a plain View.OnClickListener whose entry
     * and adapter are fixed at creation.
     */
    public static View.OnClickListener create(ChooseLocationAdapter p, LocationEntry i) {
        return new ItemClickListener2(p, i);
    }
    
    @Override
    public void onClick(View v) {
        presenter.selectItem(item, v);
    }
}
