package com.gardatia.appmaster.ui.views;

import android.content.Context;

/**
 * A grid menu filled item by item, in on-screen order.
 */
public class MenuList extends MenuGridAdapter {

    public MenuList(Context context) {
        super(context);
    }

    public void addItem(MenuItemInfo item) {
        items.add(item);
    }
}
