/*
 * Recycler adapter for one app's screenshot thumbnails. Items come from the receivers list of
 * AppSettings when it is non-empty, otherwise from its services list. Each item is loaded into a
 * holder's image through the loader given to setImageLoader, and clicking it opens the gallery at
 * that index. setAppInfo replaces the data and refreshes the whole list.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.toolbox.ImageLoader;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppSettings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class ScreenshotAdapter extends RecyclerView.Adapter {
    private Context context;
    private AppSettings appInfo;
    private ImageLoader imageLoader;

    public ScreenshotAdapter(Context context) {
        this.context = context;
    }

    void onScreenshotClick(int idx, View v) {
        AppIntroduceFragment.openScreenshotGallery(context, appInfo, idx);
    }

    @Override
    public int getItemCount() {
        // Any exception, such as appInfo still being null before setAppInfo, leaves the count at
        // 0, so the list stays empty.
        int num = 0;
        try {
            List<String> receivers = appInfo.getReceivers();
            // For example, 3 receivers give 3 items, while 0 receivers and 5 services give 5.
            num = receivers.size() > 0 ? receivers.size() : appInfo.getServices().size();
        } catch (Exception e) {}
        return num;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        return createScreenshotHolder(container, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindScreenshot((AppIntroduceFragment$ScreenshotViewHolder) holder, position);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setAppInfo(AppSettings appInfo) {
        this.appInfo = appInfo;
        notifyDataSetChanged();
    }

    public void bindScreenshot(AppIntroduceFragment$ScreenshotViewHolder holder, int position) {
        holder.screenshot.setBackgroundResource(R.drawable.partial_screenshot_bg);
        // Chooses the same list as getItemCount, so the position falls within the list that set
        // the count.
        String data = appInfo.getReceivers().size() > 0 ? (String) appInfo.getReceivers().get(position) :  (String) appInfo.getServices().get(position);
        AppIntroduceFragment.loadScreenshot(imageLoader, holder.screenshot, data);
        // A new listener is made on each bind with this position, so a recycled holder opens the
        // right index.
        holder.screenshot.setOnClickListener(ScreenshotClickListener.create(this, position));
    }

    public AppIntroduceFragment$ScreenshotViewHolder createScreenshotHolder(ViewGroup container, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_screenshot, container, false);
        return new AppIntroduceFragment$ScreenshotViewHolder(view);
    }
}
