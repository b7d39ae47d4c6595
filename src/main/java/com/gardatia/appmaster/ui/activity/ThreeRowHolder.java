/*
 * Holds the views of AppListAdapter's top-section row: three app rows, each with icon, title,
 * subtitle and download button, plus a divider, a separator and a footer. createHolder runs on a
 * throwaway instance and returns a new holder wired to the given view. The rows are filled by
 * AppListAdapter.bindThreeRows; this class only handles the footer click, which starts an activity
 * for the ALL_APP_PAGE action.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.views.DownloadButtonLayout;
import com.gardatia.appmaster.util.ClickThrottle;

class ThreeRowHolder extends BaseSectionHolder implements
        View.OnClickListener {
    final AppListAdapter owner2;
    LinearLayout footerLayout;
    TextView title1, title2, title3;
    TextView subtitle1, subtitle2, subtitle3;
    DownloadButtonLayout download1, download2, download3;
    ImageView icon1, icon2, icon3;
    LinearLayout row1, row2, row3;
    View divider, separator;

    public ThreeRowHolder(AppListAdapter owner, Context context) {
        super(owner, context);
        this.owner2 = owner;
    }


    public ThreeRowHolder createHolder(Context context, View view) {
        ThreeRowHolder holder = new ThreeRowHolder(owner2, context);
        holder.divider = view.findViewById(R.id.threeRowDiver);
        holder.separator = view.findViewById(R.id.appListSeparator);
        holder.row1 = ((LinearLayout) view
                .findViewById(R.id.appListRow1));
        holder.row2 = ((LinearLayout) view
                .findViewById(R.id.appListRow2));
        holder.row3 = ((LinearLayout) view
                .findViewById(R.id.appListRow3));
        // All three rows use the same child ids, so each lookup is scoped to its row; a lookup on
        // the whole view would return the first row's child for all three.
        holder.title1 = ((TextView) holder.row1
                .findViewById(R.id.singleTitle));
        holder.title2 = ((TextView) holder.row2
                .findViewById(R.id.singleTitle));
        holder.title3 = ((TextView) holder.row3
                .findViewById(R.id.singleTitle));
        holder.subtitle1 = ((TextView) holder.row1
                .findViewById(R.id.singleSubTitle));
        holder.subtitle2 = ((TextView) holder.row2
                .findViewById(R.id.singleSubTitle));
        holder.subtitle3 = ((TextView) holder.row3
                .findViewById(R.id.singleSubTitle));
        holder.download1 = ((DownloadButtonLayout) holder.row1
                .findViewById(R.id.singleDownload));
        holder.download2 = ((DownloadButtonLayout) holder.row2
                .findViewById(R.id.singleDownload));
        holder.download3 = ((DownloadButtonLayout) holder.row3
                .findViewById(R.id.singleDownload));
        holder.icon1 = ((ImageView) holder.row1
                .findViewById(R.id.singleIcon));
        holder.icon2 = ((ImageView) holder.row2
                .findViewById(R.id.singleIcon));
        holder.icon3 = ((ImageView) holder.row3
                .findViewById(R.id.singleIcon));
        holder.footerLayout = ((LinearLayout) view
                .findViewById(R.id.app_list_footer));
        // Clicks go to the new holder, whose footerLayout field is the same view that onClick
        // compares against.
        holder.footerLayout.setOnClickListener(holder);
        return holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (view == this.footerLayout) {
            // The click is skipped when ClickThrottle.isRapidClick reports true.
            if (!ClickThrottle.isRapidClick()) {
                intent = new Intent("com.gardatia.appmaster.ALL_APP_PAGE");
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, or the start call throws.
                if (!(this.owner2.context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The page is opened with curItem set to 1.
                intent.putExtra("curItem", 1);
                this.owner2.context.startActivity(intent);
            }
        }
    }
}
