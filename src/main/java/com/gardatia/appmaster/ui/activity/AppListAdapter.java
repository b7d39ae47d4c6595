/*
 * Backs a list built from three stacked sections of ConfigRecord items: top, then middle, then
 * bottom. Each position maps to its section by subtracting the sizes of the sections before it.
 * Each section has its own view type, layout and holder. Top rows show up to three apps through
 * ThreeRowHolder, middle rows show a titled group of three through TopicSectionHolder, and bottom
 * rows show the record's first app through SingleAppHolder. Middle and bottom icons load through a
 * DeferredImageLoader that starts out deferring until updateImageLoading flushes it. A flag per
 * bottom item, reset by setBottomItems, records whether that row's detail layout has been
 * refreshed before.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardatia.appmaster.common.download.DownloadButtonBinder;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.model.ConfigRecord;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppListAdapter extends BaseAdapter {
    /**
     * Middle-section records; they take the positions right after the top section.
     */
    private final List middleItems = new ArrayList();
    private final List bottomItems = new ArrayList();
    private final List topItems = new ArrayList();
    Context context;
    private LayoutInflater inflater;
    private boolean showFooter;
    private String sourceTag = null;
    /**
     * One flag per bottom item, indexed by position within the bottom section; setBottomItems
     * sizes it to match that list.
     */
    private boolean[] loaded;
    private DeferredImageLoader imageLoader;
    private int viewMode = 0;

    /**
     * The loader starts in deferring mode, so icon requests made while binding are queued until
     * updateImageLoading runs.
     */
    public AppListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService("layout_inflater");
        this.imageLoader = new DeferredImageLoader(this, RequestManager
                .getInstance().getImageLoader());
        this.imageLoader.startDeferring();
    }

    /**
     * Writes outside the array are silently dropped rather than thrown.
     */
    private void setLoaded(int index, boolean flag) {
        try {
            this.loaded[index] = flag;
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * Needs at least three hosts; with fewer, only the title is set and the three app slots keep
     * whatever a recycled view last showed.
     */
    private void bindTitleSection(BaseSectionHolder baseHolder) {
        int i = 0;
        TopicSectionHolder holder = (TopicSectionHolder) baseHolder;
        ConfigRecord item = holder.item;
        holder.titleView.setText(item.getVersion());
        List hosts = item.getHosts();
        if (hosts == null || hosts.size() < 3) {
            return;
        }
        for (int k = 0; k < 3; k++) {
            AppSettings app = (AppSettings) hosts.get(k);
            holder.nameViews[k].setText(app.getDataDir());
            DownloadButtonBinder.bind(holder.downloadViews[k], app, sourceTag);
            holder.iconViews[k].setTag(app.getInstallerName());
            this.imageLoader.loadImage(holder.iconViews[k],
                    app.getInstallerName(), 2131624049);
            // Rounds the level to two decimals, then divides by 20 for the star rating; for
            // example, 87.456 becomes 8746 / 100 = 87.46, then 4.373 stars.
            float rating = (float) Math.round(app.getLevel() * 100) / 100.0F;
            rating /= 20F;
            holder.ratingBars[k].setVisibility(0);
            holder.ratingBars[k].setRating(rating);
        }
        // Pixel width used to measure how many lines each app name would need.
        int width = this.context.getResources().getDimensionPixelSize(
                2131165390);
        Map<TextView, Integer> map = new HashMap<>();
        int j = 0;
        // Records each name's line count and keeps the largest in j.
        for (; i < 3; i++) {
            TextView textview1 = holder.nameViews[i];
            int count = ViewUtils.getLineCount(textview1, width);
            map.put(textview1, count);
            if (count <= j)
                count = j;
            j = count;
        }
        // Clamps the shared line count to 1 or 2; for example, counts 1, 3, 2 give j = 3, which
        // becomes 2.
        if (j == 0)
            j = 1;
        else if (j > 2)
            j = 2;
        // When every name fits on one line, all three are single-line and centered.
        if (j == 1) {
            for (int k = 0; k < 3; k++) {
                TextView textview2 = holder.nameViews[k];
                textview2.setLines(1);
                textview2.setGravity(17);
            }
        } else {
            // Otherwise every name gets j lines so the three columns line up. Names needing fewer
            // lines are centered and those filling j are left-aligned; for example, counts 1, 2, 2
            // center only the first.
            for (int k = 0; k < 3; k++) {
                TextView textview3 = holder.nameViews[k];
                textview3.setLines(j);
                Integer num = (Integer) map.get(textview3);
                if (num.intValue() < j)
                    textview3.setGravity(17);
                else
                    textview3.setGravity(3);
            }
        }
    }

    /**
     * Binds up to three app rows from the record's hosts. Row 1 always reads index 0, so the hosts
     * list must hold at least one app.
     */
    private void bindThreeRows(BaseSectionHolder baseHolder, int position) {
        ThreeRowHolder holder = (ThreeRowHolder) baseHolder;
        ConfigRecord record = holder.item;
        ImageLoader loader = ImageLoader
                .getInstance(2131624049);
        List apps = record.getHosts();
        AppSettings app3;
        // With fewer than three apps, the third row and its separator are hidden instead of
        // showing stale data from a recycled view.
        if (apps.size() < 3) {
            holder.row3.setVisibility(8);
            holder.separator.setVisibility(8);
        } else {
            holder.row3.setVisibility(0);
            holder.separator.setVisibility(0);
            app3 = (AppSettings) apps.get(2);
            holder.icon3.setTag(app3.packageName);
            loader.loadImage(holder.icon3,
                    app3.packageName, app3.count);
            holder.title3.setText(app3.category);
            // The subtitle is hidden when the app has no title text, so a reused row does not keep
            // an old subtitle.
            if (!TextUtils.isEmpty(app3.title)) {
                holder.subtitle3.setVisibility(0);
                holder.subtitle3.setText(app3.title);
            } else {
                holder.subtitle3.setVisibility(8);
            }
            DownloadButtonBinder.bind(holder.download3,
                    app3, this.sourceTag);
        }
        // With fewer than two apps, the second row and its divider are hidden as well.
        if (apps.size() < 2) {
            holder.row2.setVisibility(8);
            holder.divider.setVisibility(8);
        } else {
            holder.row2.setVisibility(0);
            holder.divider.setVisibility(0);
            AppSettings app2 = (AppSettings) apps.get(1);
            holder.icon2.setTag(app2.packageName);
            loader.loadImage(holder.icon2,
                    app2.packageName, app2.count);
            holder.title2.setText(app2.category);
            if (!TextUtils.isEmpty(app2.title)) {
                holder.subtitle2.setVisibility(0);
                holder.subtitle2.setText(app2.title);
            } else {
                holder.subtitle2.setVisibility(8);
            }
            DownloadButtonBinder.bind(holder.download2,
                    app2, this.sourceTag);
        }
        AppSettings app1 = (AppSettings) apps.get(0);
        holder.icon1.setTag(app1.packageName);
        loader.loadImage(holder.icon1,
                app1.packageName, app1.count);
        holder.title1.setText(app1.category);
        if (!TextUtils.isEmpty(app1.title)) {
            holder.subtitle1.setVisibility(0);
            holder.subtitle1.setText(app1.title);
        } else {
            holder.subtitle1.setVisibility(8);
        }
        DownloadButtonBinder.bind(holder.download1,
                app1, this.sourceTag);
    }

    /**
     * k is the adapter position; subtracting the middle and top counts gives the index in
     * bottomItems.
     */
    private void bindSingleItem(BaseSectionHolder baseholder, int k,
                                AppSettings app) {
        SingleAppHolder holder = (SingleAppHolder) baseholder;
        // The footer is reset to hidden on every bind because rows are recycled. It is shown only
        // on the last bottom item when showFooter is set; for example, with 1 top, 2 middle and 5
        // bottom items, position 7 gives 7 - 2 - 1 = 4 = 5 - 1.
        holder.footerLayout.setVisibility(8);
        if (this.showFooter && (
                k - this.middleItems.size() - this.topItems.size() == this.bottomItems.size() - 1)) {
            holder.footerLayout.setVisibility(0);
        }
        holder.nameText.setText(app.getDataDir());
        int i = k - this.middleItems.size() - this.topItems.size();
        // The detail layout is told whether this item was refreshed before. The item is then
        // marked, so its first bind passes false and later binds pass true.
        holder.detailLayout.refresh(app, isLoaded(i));
        setLoaded(i, true);
        DownloadButtonBinder.bind(holder.downloadButton, app, this.sourceTag);
        this.imageLoader.loadImage(holder.iconView, app.getInstallerName(),
                2131624049);
    }

    /**
     * Sections cover [0, top), [top, top + middle) and [top + middle, getCount()).
     */
    private boolean isTopPosition(int k) {
        return k >= 0 && k < getTopCount();
    }

    private int getTopCount() {
        return topItems.size();
    }

    private boolean isMiddlePosition(int k) {
        return k >= getTopCount() && k < getTopCount() + getMiddleCount();
    }

    private int getMiddleCount() {
        return middleItems.size();
    }

    private boolean isBottomPosition(int k) {
        return k >= getTopCount() + getMiddleCount() && k < getCount();
    }

    /**
     * Positions outside the flag array read as not loaded.
     */
    private boolean isLoaded(int i) {
        try {
            return this.loaded[i];
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return false;
    }

    /**
     * Flushing runs any queued icon loads and leaves the loader in immediate mode for all later
     * requests.
     */
    public void updateImageLoading() {
        if (imageLoader.isDeferring())
            this.imageLoader.flushPending();
        if ("500200000".equals(this.sourceTag)) {
        }
    }

    public void setViewMode(int mode) {
        this.viewMode = mode;
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    /**
     * Copies the given items into the adapter's own list; the list only redraws when the caller
     * notifies the adapter.
     */
    public void setMiddleItems(List items) {
        this.middleItems.clear();
        this.middleItems.addAll(items);
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public DeferredImageLoader getImageLoader() {
        return this.imageLoader;
    }

    /**
     * Replacing the bottom items also replaces the loaded flags with a fresh all-false array of
     * the new size.
     */
    public void setBottomItems(List items) {
        this.bottomItems.clear();
        this.bottomItems.addAll(items);
        this.loaded = new boolean[this.bottomItems.size()];
        for (int i = 0; i < this.loaded.length; i++)
            setLoaded(i, false);
    }

    @Override
    public int getCount() {
        return middleItems.size() + bottomItems.size() + topItems.size();
    }

    /**
     * Returns null for a position outside all three sections.
     */
    @Override
    public Object getItem(int position) {
        Object item;
        if (isTopPosition(position)) {
            item = this.topItems.get(position);
        } else if (isMiddlePosition(position)) {
            item = this.middleItems.get(position - getTopCount());
        } else if (isBottomPosition(position)) {
            item = this.bottomItems.get(position
                    - getTopCount() - getMiddleCount());
        } else {
            item = null;
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The type numbers must stay below getViewTypeCount; any position not in the top or middle
     * section, including one out of range, is reported as type 1.
     */
    @Override
    public int getItemViewType(int position) {
        int i;
        if (isTopPosition(position)) {
            i = 2;
        } else if (isMiddlePosition(position)) {
            i = 0;
        } else {
            i = 1;
        }
        return i;
    }

    /**
     * Every item, in every section, is cast to ConfigRecord. A new row gets its type's layout and
     * holder, stored as the view tag; a recycled row reuses the tagged holder, which matches its
     * type because the list recycles by view type.
     */
    @Override
    public View getView(int position, View view,
                        ViewGroup parent) {
        int i = getItemViewType(position);
        ConfigRecord record = null;
        Object holder = null;
        if (i == 2) {
            record = (ConfigRecord) this.topItems.get(position);
        } else if (i == 0) {
            record = (ConfigRecord) this.middleItems.get(position
                    - getTopCount());
        } else {
            record = (ConfigRecord) this.bottomItems.get(position
                    - getTopCount() - getMiddleCount());
        }
        if (view == null) {
            switch (i) {
                case 2:
                    view = this.inflater.inflate(2130903167,
                            parent, false);
                    // createHolder returns a new holder wired to the inflated view, and that new
                    // holder is the one tagged.
                    holder = new ThreeRowHolder(this, this.context)
                            .createHolder(this.context, view);
                    view.setTag(holder);
                    break;
                case 0:
                    view = this.inflater.inflate(2130903166,
                            parent, false);
                    holder = new TopicSectionHolder(this, this.context)
                            .bindViews(this.context, view);
                    view.setTag(holder);
                    break;
                case 1:
                    view = this.inflater.inflate(2130903169,
                            parent, false);
                    holder = new SingleAppHolder(this, this.context)
                            .createHolder(this.context, view);
                    view.setTag(holder);
                    break;
                default:
                    throw new IllegalStateException("Wrong item type: " + i);
            }
        } else {
            holder = (BaseSectionHolder) view.getTag();
        }
        ((BaseSectionHolder) holder).item = record;
        switch (i) {
            case 2:
                bindThreeRows((BaseSectionHolder) holder, position);
                break;
            case 0:
                bindTitleSection((BaseSectionHolder) holder);
                break;
            case 1:
                // A bottom row shows only the first host of its record.
                AppSettings app = (AppSettings) record
                        .getHosts().get(0);
                bindSingleItem((BaseSectionHolder) holder, position,
                        app);
                break;
            default:
                throw new IllegalStateException("Wrong item type: " + i);
        }
        return view;
    }

    /**
     * Matches the three values returned by getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
