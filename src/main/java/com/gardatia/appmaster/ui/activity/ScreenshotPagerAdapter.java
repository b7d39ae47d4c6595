package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

class ScreenshotPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    final AppStoreScreenshotGalleryActivity activity;

    public ScreenshotPagerAdapter(AppStoreScreenshotGalleryActivity galleryActivity, android.support.v4.app.FragmentManager manager) {
        super(manager);
        this.activity = galleryActivity;
    }

    @Override
    public int getCount() {
        // Page count follows photoUrls, so a position passed to getItem() must stay below the list size
        // or get throws.
        return this.activity.photoUrls.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built per page. The URL travels in its arguments under the key
        // photoUrl.
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("photoUrl", (String)this.activity.photoUrls.get(position));
        fragment.setArguments(arguments);
        return fragment;
    }
}
