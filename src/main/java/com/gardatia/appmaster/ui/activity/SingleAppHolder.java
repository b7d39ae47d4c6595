/*
 * Holds the views of a bottom-section row in AppListAdapter, which shows one app. createHolder is
 * called on a throwaway instance and returns a new holder whose fields point at the given view's
 * children. The root layout's clicks go to that new holder, which opens the first host of its
 * current item through openAppDetail. The footer gets a touch listener that consumes every touch.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.ui.views.AppInfoDetailLayout;
import com.gardatia.appmaster.ui.views.DownloadButtonLayout;

class SingleAppHolder extends BaseSectionHolder implements View.OnClickListener {
    LinearLayout rootLayout;
    RelativeLayout contentLayout;
    RelativeLayout footerLayout;
    TextView nameText;
    NetworkImageView iconView;
    AppInfoDetailLayout detailLayout;
    DownloadButtonLayout downloadButton;
    final AppListAdapter owner3;

    public SingleAppHolder(AppListAdapter owner, Context cotext) {
        super(owner, cotext);
        this.owner3 = owner;
    }

    public SingleAppHolder createHolder(Context context, View view) {
        SingleAppHolder holder = new SingleAppHolder(owner3, context);
        holder.rootLayout = ((LinearLayout) view);
        holder.rootLayout.setOnClickListener(holder);
        holder.footerLayout = ((RelativeLayout) view
                .findViewById(R.id.list_item_footer));
        // The touch listener only stores the instance it is given; it does not use it.
        holder.footerLayout.setOnTouchListener(new SingleAppTouchListener(this));
        holder.contentLayout = ((RelativeLayout) view
                .findViewById(R.id.app_list_item_content));
        holder.iconView = ((NetworkImageView) view
                .findViewById(R.id.list_item_icon));
        holder.nameText = ((TextView) view.findViewById(R.id.list_item_title));
        holder.downloadButton = ((DownloadButtonLayout) view
                .findViewById(R.id.buttonContainer));
        holder.detailLayout = ((AppInfoDetailLayout) view
                .findViewById(R.id.list_item_info));
        return holder;
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the root act. AppListAdapter.getView sets item before each bind, so it
        // reflects the record the row shows now.
        if (view.equals(rootLayout)) {
            AppSettings app = (AppSettings) item.getHosts().get(0);
            openAppDetail(app);
        }
    }
}
