/*
 * Posted to the fragment's uiHandler once an APK has been parsed. Unless the activity is gone or
 * finishing, it stores the bundle in fileInfoMap for later binds, and rebinds the row only if the
 * row's tag is still the same file-name instance.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.model.AppBundle;

class CacheIconRunnable implements Runnable {
    final ApkItemBinder binder;
    final TaskManagerApkFragment owner;
    final IconRequest request;
    final AppBundle info;

    CacheIconRunnable(ApkItemBinder itemBinder, TaskManagerApkFragment fragment, IconRequest iconRequest, AppBundle appInfo) {
        this.binder = itemBinder;
        this.owner = fragment;
        this.request = iconRequest;
        this.info = appInfo;
    }

    @Override
    public void run() {
        if(owner.getActivity() != null && !owner.getActivity().isFinishing()) {
            owner.fileInfoMap.put(request.packageName, info);
            if(request.view.getTag(2131689484) == request.packageName) {
                binder.bindItemViews(owner, info, request.view);
            }
        }

    }
}
