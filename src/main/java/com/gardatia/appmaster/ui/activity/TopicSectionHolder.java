package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.ui.views.DownloadButtonLayout;

/**
 * Holds the views of one topic row with three app cells plus a title and a "more" link, and
 * handles their clicks. bindViews finds the views inside a row and returns a new holder for them,
 * registered as its own click listener. The adapter must set item before any click: a cell click
 * opens the app at the same index in item's hosts, and "more" opens AppShowAllActivity for the
 * topic.
 */
class TopicSectionHolder extends BaseSectionHolder implements View.OnClickListener {

    /**
     * Each array has one slot per app cell, indexes 0 to 2 in the order item_service1 to
     * item_service3.
     */
    LinearLayout[] itemLayouts = new LinearLayout[3];
    NetworkImageView[] iconViews = new NetworkImageView[3];
    TextView[] nameViews = new TextView[3];
    RatingBar[] ratingBars = new RatingBar[3];
    DownloadButtonLayout[] downloadViews = new DownloadButtonLayout[3];
    LinearLayout rowView;
    TextView titleView;
    RelativeLayout moreLayout;
    final AppListAdapter adapter;

    public TopicSectionHolder(AppListAdapter owner, Context context) {
        super(owner, context);
        adapter = owner;
        // Kept to start AppShowAllActivity from onClick.
        context2 = context;
    }

    private Context context2;

    /**
     * Builds and returns a new holder rather than filling this one, so callers must use the
     * returned holder.
     */
    public TopicSectionHolder bindViews(Context context, View v) {
        TopicSectionHolder holder = new TopicSectionHolder(adapter, context);

        RelativeLayout[] containers = new RelativeLayout[]{
                (RelativeLayout) v.findViewById(R.id.item_service1),
                (RelativeLayout) v.findViewById(R.id.item_service2),
                (RelativeLayout) v.findViewById(R.id.item_service3)};
        TextView tv = null;
        for (int i = 0; i < 3; i++) {
            RelativeLayout holderView = containers[i];
            tv = (TextView) holderView.findViewById(R.id.item_name);
            holder.nameViews[i] = tv;
            RatingBar rating = (RatingBar) holderView.findViewById(R.id.item_rating);
            holder.ratingBars[i] = rating;
            holder.itemLayouts[i] = (LinearLayout) holderView.findViewById(R.id.item_container);
            // The new holder listens itself, so onClick compares against that holder's own arrays.
            holder.itemLayouts[i].setOnClickListener(holder);
            NetworkImageView iv = (NetworkImageView) holderView.findViewById(R.id.item_icon);
            holder.iconViews[i] = iv;
            DownloadButtonLayout layout = (DownloadButtonLayout) holderView.findViewById(R.id.item_download);
            holder.downloadViews[i] = layout;
        }

        // The row root must be a LinearLayout for this cast.
        holder.rowView = (LinearLayout) v;
        holder.titleView = (TextView) v.findViewById(R.id.category_title);
        holder.moreLayout = (RelativeLayout) v.findViewById(R.id.category_more);
        holder.moreLayout.setOnClickListener(holder);

        return holder;
    }

    @Override
    public void onClick(View v) {
        // A click on cell i needs item set and an entry at index i in its hosts list.
        if (v.equals(itemLayouts[0])) {
            openAppDetail((AppSettings) item.getHosts().get(0));
        } else if (v.equals(itemLayouts[1])) {
            openAppDetail((AppSettings) item.getHosts().get(1));
        } else if (v.equals(itemLayouts[2])) {
            openAppDetail((AppSettings) item.getHosts().get(2));
        } else if (v.equals(moreLayout)) {
            Intent intent = new Intent(context2, AppShowAllActivity.class);
            // The record's type is sent as the topic number and its version as the screen title.
            intent.putExtra("topicNo", item.getType());
            intent.putExtra("title", item.getVersion());
            context2.startActivity(intent);
        }
    }
}
