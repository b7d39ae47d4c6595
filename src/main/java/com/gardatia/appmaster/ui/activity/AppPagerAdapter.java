package com.gardatia.appmaster.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;

/**
 * Serves the AppStoreFragment's pages list. Both the fragment returned for a position and the
 * count come straight from that list, so it must be filled before setAdapter.
 */
class AppPagerAdapter extends aa {
    final AppStoreFragment fragment;

    public AppPagerAdapter(AppStoreFragment frag) {
        super(frag.e());
        fragment = frag;
    }

    @Override
    public Fragment a(int position) {
        return fragment.pages.get(position);
    }

    @Override
    public int b() {
        return fragment.pages.size();
    }
}
