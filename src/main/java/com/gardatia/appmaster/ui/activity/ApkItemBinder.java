/*
 * Fills an APK list row from an AppBundle, and loads that bundle off the bind path when it is not
 * yet known. bindView looks first in the fragment's fileInfoMap and then in WeakObjectCache. If
 * neither has it, bindView shows the file name and size as placeholders while submitIconLoad hands
 * an IconRequest to TaskExecutor. loadIcon then parses the file and posts a CacheIconRunnable to
 * the fragment's uiHandler, which stores the result and rebinds the row if the row still shows the
 * same file.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.util.ApkInfoHelper;
import com.gardatia.appmaster.util.ByteFormatter;
import com.gardatia.appmaster.util.TaskExecutor;
import com.gardatia.appmaster.util.ViewHolderUtils;
import com.gardatia.appmaster.util.WeakObjectCache;

import java.io.File;
import java.lang.ref.WeakReference;

class ApkItemBinder {
    /**
     * Weak so that queued loads do not keep the fragment alive; loadIcon and bindView both stop
     * when get() returns null.
     */
    final WeakReference activityRef;

    ApkItemBinder(TaskManagerApkFragment fragment) {
        activityRef = new WeakReference(fragment);
    }

    final void bindItemViews(TaskManagerApkFragment fragment, AppBundle info, View view) {
        ImageView iconView = (ImageView)ViewHolderUtils.findViewCached(view, 2131690185);
        TextView titleView = (TextView)ViewHolderUtils.findViewCached(view, 2131690187);
        TextView pathView = (TextView)ViewHolderUtils.findViewCached(view, 2131690190);
        TextView sizeView = (TextView)ViewHolderUtils.findViewCached(view, 2131690189);
        if(info.getIcon() != null) {
            iconView.setBackgroundDrawable(info.getIcon());
        } else {
            iconView.setBackgroundResource(2130837623);
        }

        // A bundle marked system gets a fixed title string, a hidden path and its label in the
        // size field; any other bundle uses the label as title and shows the formatted source
        // path.
        if(info.system) {
            titleView.setText(2131231190);
            titleView.setTextColor(fragment.getResources().getColor(2131624006));
            pathView.setVisibility(8);
            sizeView.setText(info.getLabel());
        } else {
            titleView.setText(info.getLabel());
            titleView.setTextColor(fragment.getResources().getColor(2131623950));
            pathView.setVisibility(0);
            String pathText = fragment.getString(2131231204, new Object[]{info.getSourceDir()});
            pathView.setText(pathText);
            sizeView.setText(ByteFormatter.formatBytes(info.getInstallTime()));
        }

    }

    private void submitIconLoad(IconRequest request) {
        TaskExecutor.getInstance().execute(new LoadIconRunnable(this, request));
    }

    final void loadIcon(IconRequest request) {
        TaskManagerApkFragment fragment = (TaskManagerApkFragment)activityRef.get();
        // The tag is compared by reference, so the row must still carry the very String instance
        // the request was made with; a row recycled for another file is left alone.
        if(fragment != null && request != null && request.view.getTag(2131689484) == request.packageName) {
            AppBundle info = ApkInfoHelper.getApkInfo(fragment.getActivity(), new File(fragment.apkDirFile, request.packageName));
            if(info != null) {
                // Only non-system bundles go into WeakObjectCache; system ones end up only in
                // fileInfoMap, once CacheIconRunnable runs.
                if(!info.system) {
                    WeakObjectCache.put(request.packageName, info);
                }

                fragment.uiHandler.post(new CacheIconRunnable(this, fragment, request, info));
            }
        }

    }

    void bindView(String fileName, View view) {
        TaskManagerApkFragment fragment = (TaskManagerApkFragment)activityRef.get();
        if(fragment != null) {
            AppBundle info = (AppBundle)fragment.fileInfoMap.get(fileName);
            if(info != null) {
                bindItemViews(fragment, info, view);
            } else {
                AppBundle cachedInfo;
                if((cachedInfo = (AppBundle)WeakObjectCache.get(fileName, AppBundle.class)) != null) {
                    bindItemViews(fragment, cachedInfo, view);
                } else {
                    submitIconLoad(new IconRequest(fileName, view));
                    ImageView iconView = (ImageView)ViewHolderUtils.findViewCached(view, 2131690185);
                    TextView titleView = (TextView)ViewHolderUtils.findViewCached(view, 2131690187);
                    TextView pathView = (TextView)ViewHolderUtils.findViewCached(view, 2131690190);
                    TextView sizeView = (TextView)ViewHolderUtils.findViewCached(view, 2131690189);
                    iconView.setBackgroundResource(2130837623);
                    titleView.setText(fileName);
                    pathView.setText("");
                    sizeView.setText(ByteFormatter.formatBytes((new File(TaskManagerApkFragment.apkDirPath, fileName)).length()));
                }
            }
        }

    }
}
