/*
 * Adapter for a flat list of AppSettings shown as ranked rows. getView inflates a row once, caches
 * its children in an AppViewHolder stored as the view tag, and on reuse only swaps the bound app.
 * It then fills in the rank badge, name, star rating, the getMode value formatted by
 * ByteFormatter, icon, footer and download button, and attaches a click listener that opens the
 * app's detail screen. Flags changed through the setters take effect from the next getView.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.download.DownloadButtonBinder;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.ui.views.DownloadButtonLayout;
import com.gardatia.appmaster.util.ByteFormatter;

import java.util.List;

public class RankedAppAdapter extends BaseAdapter {
    /**
     * Package-visible so AppClickListener can start the detail screen from it.
     */
    Activity activity;
    /**
     * Kept by reference, so changes to the caller's list show up once the adapter is notified.
     */
    private List items;
    private com.android.volley.toolbox.ImageLoader imageLoader;
    private boolean showFooter;
    private boolean showRank;
    private int layoutMode = 0;
    private boolean scrolling;
    private String pageTag;

    public RankedAppAdapter(List apps, Activity screen, String pageTag) {
        this.items = apps;
        this.activity = screen;
        this.pageTag = pageTag;
        this.imageLoader = RequestManager.getInstance().getImageLoader();
    }

    Activity getActivity() {
        return this.activity;
    }

    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
    }

    public void setPageTag(String tag) {
        this.pageTag = tag;
    }

    public void setShowRank(boolean showrank) {
        this.showRank = showrank;
    }

    public void setShowFooter(boolean showfooter) {
        this.showFooter = showfooter;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        AppViewHolder appviewholder;
        // The app is fetched before the recycle check so it is bound on both paths.
        AppSettings appsettings = (AppSettings) items.get(i);
        if (view == null) {
            view = getActivity().getLayoutInflater()
                    .inflate(2130903306, null);
            appviewholder = new AppViewHolder(this, appsettings);
            appviewholder.rankContainer = (FrameLayout) view
                    .findViewById(R.id.list_item_rank_container);
            appviewholder.rankText = ((TextView) view
                    .findViewById(R.id.list_item_rank));
            appviewholder.rankIcon = ((ImageView) view
                    .findViewById(R.id.list_item_rank_bg));
            appviewholder.iconView = ((NetworkImageView) view
                    .findViewById(R.id.rank_list_item_icon));
            appviewholder.nameText = ((TextView) view
                    .findViewById(R.id.rank_list_item_title));
            appviewholder.ratingBar = ((RatingBar) view
                    .findViewById(R.id.list_item_rating));
            appviewholder.countText = ((TextView) view
                    .findViewById(R.id.list_item_data));
            appviewholder.downloadButton = ((DownloadButtonLayout) view
                    .findViewById(R.id.buttonContainer));
            appviewholder.footer = ((RelativeLayout) view
                    .findViewById(R.id.rank_list_item_footer));
            view.setTag(appviewholder);
        } else {
            appviewholder = (AppViewHolder) view.getTag();
            appviewholder.app = appsettings;
        }
        // Positions 0, 1 and 2 each get their own badge background, and all later positions share
        // a fourth. The text shows the 1-based rank, so position 0 reads "1".
        if (this.showRank) {
            appviewholder.rankContainer.setVisibility(0);
            if (i == 0) {
                appviewholder.rankIcon
                        .setBackgroundResource(2130837712);
            } else if (i == 1) {
                appviewholder.rankIcon
                        .setBackgroundResource(2130837714);
            } else if (i == 2) {
                appviewholder.rankIcon
                        .setBackgroundResource(2130837715);
            } else {
                appviewholder.rankIcon
                        .setBackgroundResource(2130837713);
            }
            appviewholder.rankText.setText(String.valueOf(i + 1));
        } else {
            // Hiding keeps the container's space (INVISIBLE) but removes the icon and text (GONE).
            appviewholder.rankContainer.setVisibility(4);
            appviewholder.rankIcon.setVisibility(8);
            appviewholder.rankText.setVisibility(8);
        }
        appviewholder.nameText.setText(appsettings.getDataDir());
        // Two-decimal rounding, then division by 20; for example, level 90 gives 4.5 stars.
        float rating = (float) Math.round(appsettings.getLevel() * 100) / 100.0F;
        rating /= 20F;
        appviewholder.ratingBar.setRating(rating);
        appviewholder.countText.setText(ByteFormatter.formatBytes(appsettings
                .getMode()));
        // While scrolling is true, the icon is cleared and its tag emptied instead of starting a
        // network load.
        if (scrolling) {
            appviewholder.iconView.setTag("");
            appviewholder.iconView.setImageDrawable(null);
        } else {
            appviewholder.iconView.setDefaultImageResId(2131624049);
            appviewholder.iconView.setErrorImageResId(2131624049);
            appviewholder.iconView.setImageUrl(appsettings.getInstallerName(), imageLoader);
        }
        // Reset first because rows are recycled; the footer is shown only on the last row when
        // showFooter is set.
        appviewholder.footer.setVisibility(8);
        if ((showFooter) && (i == (items.size() - 1)))
            appviewholder.footer.setVisibility(0);
        // The footer consumes every touch, so touches on it never reach the row.
        appviewholder.footer.setOnTouchListener(new RankedAppTouchListener(this));

        DownloadButtonBinder.bind(appviewholder.downloadButton, appsettings,
                pageTag);
        // A new listener on each bind, so a click opens the app this row now shows.
        view.setOnClickListener(new AppClickListener(this, appsettings));
        return view;
    }
}
