/*
 * Volley listener for the hot keyword request. The response is parsed into keywordArray, each
 * keyword becomes a styled, clickable label appended to hotFlow, and code 1 is then sent so the
 * handler refreshes history and shows content.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.gardatia.appmaster.appstorebase.AppStoreParser;
import com.gardatia.appmaster.ui.views.ViewFactory;
import com.gardatia.appmaster.util.ViewUtils;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Handles the keyword tag response by building one clickable label per keyword into hotFlow.
 */
class TagsResponseListener implements com.android.volley.Response.Listener {
    final AppStoreSearchActivity activity;

    TagsResponseListener(AppStoreSearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onResponse(Object response) {
        this.handleTags((String)response);
    }

    public void handleTags(String response) {
        // keywordArray is replaced on every response. Labels are only appended here, and hotFlow
        // is never cleared, so a second response adds to the labels already shown.
        this.activity.keywordArray = AppStoreParser.parseStringList(response);
        // A null parse result adds no labels but still reaches the code 1 message below.
        if (this.activity.keywordArray != null) {
            Iterator iterator = Arrays.asList(this.activity.keywordArray).iterator();

            while(iterator.hasNext()) {
                String keyword = (String)iterator.next();
                View label = ViewFactory.createCenteredLabel(this.activity, keyword);
                label.setBackgroundResource(2130837743);
                // -2 is WRAP_CONTENT for both width and height. The margins are 10 dp left and
                // right and 5 dp top and bottom, each converted to pixels for the screen density.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                params.setMargins(ViewUtils.dpToPx(this.activity, 10.0F), ViewUtils.dpToPx(this.activity, 5.0F), ViewUtils.dpToPx(this.activity, 10.0F), ViewUtils.dpToPx(this.activity, 5.0F));
                label.setLayoutParams(params);
                // Each label gets its own TagClickListener, which carries that label's keyword.
                label.setOnClickListener(new TagClickListener(this, keyword));
                this.activity.hotFlow.addView(label);
            }
        }

        this.activity.handler.sendEmptyMessage(1);
    }
}
