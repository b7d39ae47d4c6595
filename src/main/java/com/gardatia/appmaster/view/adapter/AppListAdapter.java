/*
 * Shows two groups of AppInfo rows in one list, each group headed by its own header row. A
 * subclass splits a SparseArray into the first and second group and supplies the top header layout
 * and item; the constructor and updateData both run that split. Positions run: top header at 0,
 * first-group rows, a separator header at firstGroup.size() + 1, then second-group rows, and
 * getCount, getItem, getItemViewType and getView must all agree on this layout. Row-body clicks
 * and the button in second-group rows reach the AdapterListener through LayoutClickListener and
 * ButtonClickListener.
 */
package com.gardatia.appmaster.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.download.DownloadButtonBinder;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.model.AppInfo;
import com.gardatia.appmaster.ui.views.AlphaButton;
import com.gardatia.appmaster.ui.views.DownloadButtonLayout;
import com.gardatia.appmaster.ui.views.ExpandableTextView;
import com.gardatia.appmaster.util.ByteFormatter;
import com.gardatia.appmaster.util.ViewHolderUtils;

import java.util.List;

/**
 * The groups are raw Lists, so adding an AppInfo to them is an unchecked call.
 */
@SuppressWarnings("unchecked")
public abstract class AppListAdapter extends BaseAdapter {
    /**
     * Field initializers run before the constructor body, so this is the app context rather than
     * the one passed in; getView uses it for colours and strings.
     */
    protected Context context = AppState.getAppContext();
    /**
     * Volley loader, used only for rows whose iconUrl is non-empty.
     */
    protected ImageLoader imageQueue = RequestManager.getInstance().getImageLoader();
    /**
     * Used for rows without an icon URL that carry a positive iconRes, keyed by package name.
     */
    protected com.gardatia.appmaster.common.image.ImageLoader imageDisplayer = com.gardatia.appmaster.common.image.ImageLoader.getInstance(R.color.app_icon);
    protected final LayoutInflater inflater;
    /**
     * Passed with the row position to ExpandableTextView.bindText for first-group rows;
     * clearChecked swaps in a new empty array.
     */
    protected SparseBooleanArray checkedItems = new SparseBooleanArray();
    /**
     * Held as returned by the subclass; moveToFirstGroup and moveToSecondGroup call remove and add
     * on them, so the subclass must return lists that support both.
     */
    private List firstGroup;
    private List secondGroup;

    /**
     * Package-private so the click listeners read it at click time; while it is null, clicks are
     * ignored.
     */
    AdapterListener listener;

    /**
     * getFirstGroup and getSecondGroup run inside this constructor, before any subclass field
     * initializers, so they must not depend on subclass fields.
     */
    public AppListAdapter(Context context, SparseArray data) {
        checkNotNull(data);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        firstGroup = getFirstGroup(data);
        secondGroup = getSecondGroup(data);
    }

    /**
     * Null data fails fast with IllegalArgumentException instead of failing later inside the
     * subclass split.
     */
    private void checkNotNull(SparseArray data) {
        if (data == null) {
            throw new IllegalArgumentException("The list cannot be null");
        }
    }

    /**
     * Both groups are replaced by new lists from the subclass, so items moved between groups
     * earlier are not kept.
     */
    private void rebuild(SparseArray data) {
        firstGroup = getFirstGroup(data);
        secondGroup = getSecondGroup(data);
        notifyDataSetChanged();
    }

    protected abstract int getHeaderLayout();

    protected abstract List getFirstGroup(SparseArray data);

    protected abstract List getSecondGroup(SparseArray data);

    protected abstract Object getHeaderItem();

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Matches by equals; an item not in the first group leaves both lists unchanged and sends no
     * change notice. A moved item goes to the end of the second group.
     */
    public void moveToSecondGroup(AppInfo item) {
        if (firstGroup.contains(item)) {
            firstGroup.remove(item);
            secondGroup.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Mirror of moveToSecondGroup: matches by equals, appends to the end of the first group, and
     * does nothing if the item is absent.
     */
    public void moveToFirstGroup(AppInfo item) {
        if (secondGroup.contains(item)) {
            secondGroup.remove(item);
            firstGroup.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the number of AppInfo rows in the first group, excluding its header.
     */
    public int getFirstCount() {
        return firstGroup != null ? firstGroup.size() : 0;
    }

    /**
     * Throws on null before the groups are touched, so a failed call keeps the old data.
     */
    public void updateData(SparseArray data) {
        checkNotNull(data);
        rebuild(data);
        notifyDataSetChanged();
    }


    /**
     * Does not notify the list, so rows already on screen keep their state until they are bound
     * again.
     */
    public void clearChecked() {
        if (checkedItems != null) {
            checkedItems = new SparseBooleanArray();
        }

    }


    @Override
    public int getCount() {
        // Each non-empty group adds its rows plus one header; an empty group adds nothing. For
        // groups of 3 and 2: (3 + 1) + (2 + 1) = 7.
        int count = 0;
        if (firstGroup.size() > 0) {
            // 首个header和前一组
            count += firstGroup.size() + 1;
        }
        if (secondGroup.size() > 0) {
            // 第二header，后一组
            count += secondGroup.size() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // split is the separator's position. With 3 first-group items: header 0, items 1 to 3,
        // separator 4, and position 6 maps to secondGroup index 6 - 4 - 1 = 1. With an empty first
        // group, split is 0, so position 0 is the separator and there is no top header.
        int split = 0;
        if (firstGroup.size() > 0) {
            split = firstGroup.size() + 1;
        }
        // 组间分割headr单独处理
        if (position >= 0 && position < split) {
            return position == 0 ? getHeaderItem() : firstGroup.get(position - 1);
        } else if (position == split) {
            // The separator row's item is the text of the installed string.
            return AppState.getAppContext().getString(R.string.installed);
        } else if (position > split) {
            return secondGroup.get(position - split - 1);
        } else {
            // Reached only for negative positions.
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 0、首个header 1、前一组中item 2、组间header 3、后一组中item
     */
    @Override
    public int getItemViewType(int position) {
        // Uses the same split as getItem. With an empty first group, types 0 and 1 never occur,
        // and position 0 is type 2.
        int split = 0;
        if (firstGroup.size() > 0) {
            split = firstGroup.size() + 1;
        }
        // 组间分割headr单独处理
        if (position >= 0 && position < split) {
            return position == 0 ? 0 : 1;
        } else if (position == split) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Four types let the ListView hand back a convertView only of the same type, so a recycled
        // view always has the layout its type needs.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 先取viewType
        final int viewType = getItemViewType(position);
        View view = convertView;
        if (view == null) {
            switch (viewType) {
                case 0:
                    // A non-positive value from the subclass selects the default header layout.
                    int layoutId = getHeaderLayout();
                    view = inflater.inflate(layoutId > 0 ? layoutId : R.layout.app_list_header_view, parent, false);
                    break;
                case 1:
                case 3:
                    view = inflater.inflate(R.layout.app_list_item, parent, false);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.app_list_installed_header, parent, false);
                    break;
            }
            view.setTag(new SparseArray());
        }
        // Top header rows are returned as inflated, with no data bound; getHeaderItem only serves
        // getItem.
        if (viewType == 0) {
            // 头部不予处理
        } else if (viewType == 2) {
            TextView title = (TextView) ViewHolderUtils.findViewCached(view, R.id.app_list_title_tip);
            title.setText(R.string.installed);
        } else {
            AppInfo tip;
            if (viewType == 1) {
                // Minus one skips the top header at position 0.
                tip = (AppInfo) firstGroup.get(position - 1);
            } else {
                // Index of the first second-group row: 1 for an empty first group, otherwise size
                // + 2; with 3 first-group items, position 5 maps to index 0.
                int pos = 1;
                if (firstGroup.size() > 0) {
                    pos += firstGroup.size() + 1;
                }
                tip = (AppInfo) secondGroup.get(position - pos);
            }
            RelativeLayout mainLayout = (RelativeLayout) ViewHolderUtils.findViewCached(view, R.id.app_list_info_layout);
            // icon
            ImageView icon = (ImageView) ViewHolderUtils.findViewCached(view, R.id.app_list_item_icon);
            // 名称
            TextView name = (TextView) ViewHolderUtils.findViewCached(view, R.id.app_list_item_name);
            // 大小
            TextView size = (TextView) ViewHolderUtils.findViewCached(view, R.id.app_list_item_size);
            // 版本
            TextView version = (TextView) ViewHolderUtils.findViewCached(view, R.id.app_list_item_version);
            // 注释
            TextView summary = (TextView) ViewHolderUtils.findViewCached(view, R.id.app_list_item_summary);
            // 点击布局
            RelativeLayout bodyLayout = (RelativeLayout) ViewHolderUtils.findViewCached(view, R.id.app_list_item_layout);
            // 按钮
            TextView innerBtn = (TextView) ViewHolderUtils.findViewCached(view, R.id.app_list_item_button);
            AlphaButton btn = (AlphaButton) ViewHolderUtils.findViewCached(view, R.id.alphabtn);
            ProgressBar btnBar = (ProgressBar) ViewHolderUtils.findViewCached(view, R.id.app_list_item_button_bar);
            ExpandableTextView desc = (ExpandableTextView) ViewHolderUtils.findViewCached(view, R.id.app_list_item_description);
            View line = ViewHolderUtils.findViewCached(view, R.id.app_description_divider);
            RelativeLayout descriptionLayout = (RelativeLayout) ViewHolderUtils.findViewCached(view, R.id.app_list_item_description_layout);
            DownloadButtonLayout downloadButtonLayout = (DownloadButtonLayout) ViewHolderUtils.findViewCached(view, R.id.layout_downloadbtn);
            // 下面是赋值的过程
            name.setText(tip.name);
            // 版本
            version.setTextColor(context.getResources().getColor(R.color.version_normal));
            // A URL takes precedence over iconRes. With neither set, the icon view is left as a
            // recycled row had it.
            if (!TextUtils.isEmpty(tip.iconUrl)) {
                icon.setTag(tip.iconUrl);
                ImageLoader.ImageListener listen = ImageLoader.getImageListener(icon, R.color.app_icon, R.color.app_icon);
                imageQueue.get(tip.iconUrl, listen);
            } else if (tip.iconRes > 0) {
                icon.setTag(tip.packageName);
                imageDisplayer.loadImage(icon, tip.packageName, tip.iconRes);
            }
            // Only state 0 shows the description block, falling back to the no_desc text when the
            // summary is empty. Other states hide the block and its divider.
            if (tip.state == 0) {
                line.setVisibility(View.VISIBLE);
                descriptionLayout.setVisibility(View.VISIBLE);
                String descInfo = tip.summary;
                if (TextUtils.isEmpty(descInfo)) {
                    descInfo = context.getString(R.string.no_desc);
                }
                desc.bindText(checkedItems, position, descInfo);
            } else {
                line.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.GONE);
            }
            // Sizes of zero or less hide the size label instead of showing a formatted zero.
            if (tip.size > 0) {
                size.setVisibility(View.VISIBLE);
                size.setText(ByteFormatter.formatBytes(tip.size));
            } else {
                size.setVisibility(View.GONE);
            }
            summary.setVisibility(View.VISIBLE);
            summary.setTextColor(context.getResources().getColor(R.color.common_text_third));
            summary.setText(context.getString(R.string.app_installer, tip.installerName));
            version.setText(context.getString(R.string.app_version, tip.versionName));
            // Reset on every bind because the view may be recycled from another row.
            innerBtn.setEnabled(true);

            // Second-group rows use the plain button, wired to onButtonClick. The download layout
            // is made INVISIBLE rather than GONE, so it still takes up its space.
            if (viewType == 3) {
                downloadButtonLayout.setVisibility(View.INVISIBLE);
                innerBtn.setVisibility(View.GONE);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new ButtonClickListener(this, tip));
                btnBar.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.GONE);
                downloadButtonLayout.setVisibility(View.VISIBLE);
                // First-group rows bind the download button to an AppSettings filled from this
                // row's AppInfo fields.
                AppSettings appSettings = new AppSettings();
                appSettings.setPackageName(tip.packageName);
                appSettings.setDataDir(tip.name);
                appSettings.setMode((int) tip.size);
                appSettings.setDescription(tip.description);
                appSettings.setVersionCode(tip.versionCode);
                appSettings.setSummary(tip.note);
                appSettings.setInstallerName(tip.iconUrl);
                DownloadButtonBinder.bind(downloadButtonLayout, appSettings, "500207002");
            }
            // Passes the view type, 1 or 3, not the position, along with the row's AppInfo.
            bodyLayout.setOnClickListener(new LayoutClickListener(this, viewType, tip));
        }
        return view;
    }
}
