/*
 * Handles a tap on a category tab. It walks every tab in tagLayout, highlights the tapped one and
 * resets the others to the normal colours. For the tapped tab it clears the items, resets the
 * counters and paging, shows loading and requests page 0 of 20 for the chosen category. Tab ids
 * act as positions: id 0 uses catList entry 0's label with the activity title, and id n uses entry
 * n-1's name with its versionName as the title.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatia.appmaster.common.model.AppRecord2;

class CatTabClickListener implements View.OnClickListener {
	final AppStoreCatActivity activity;

	CatTabClickListener(AppStoreCatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int count = activity.tagLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = activity.tagLayout.getChildAt(i);
			if (view != null) {
				LinearLayout btnLayout = (LinearLayout) view;
				TextView textView = (TextView) btnLayout.getChildAt(0);
				// Tabs are matched by view id, and that same id serves as the index into catList.
				if (view.getId() == v.getId()) {
					textView.setTextColor(activity.getResources().getColor(com.gardatia.appmaster.R.color.white));
					view.setBackgroundResource(com.gardatia.appmaster.R.drawable.app_store_cat_clicked_bg);
					activity.items.clear();
					activity.adapter.notifyDataSetChanged();
					activity.lastCount = 0;
					activity.showLoading();
					if (view.getId() == 0) {
						activity.tabIndex = 0;
						activity.titleView.setText(activity.title);
						activity.currentCategory = ((AppRecord2) activity.catList.get(view.getId())).label;
						activity.requestCatPage(activity.currentCategory, 0,
								20);
					} else {
						activity.tabIndex = view.getId();
						activity.titleView.setText(((AppRecord2) activity.catList.get(view.getId()-1)).versionName);
						activity.currentCategory = ((AppRecord2) activity.catList
								.get(view.getId() - 1)).name;
						activity.requestCatPage(activity.currentCategory, 0,
								20);
					}
					// Resetting offset to 0 lets the next response set it to the new category's
					// total.
					activity.offset = 0;
					activity.adapter.setShowFooter(false);
					activity.listView.setPullLoadEnable(true);
					activity.listView.setAutoLoadEnable(true);
					// The tag is the page prefix followed by the category, for example prefix +
					// the catNo (name) of the chosen entry.
					activity.adapter.setPageTag(activity.pagePrefix.toString() + activity.currentCategory);
				} else {
					textView.setTextColor(activity.getResources().getColor(com.gardatia.appmaster.R.color.title_bg));
					view.setBackgroundResource(com.gardatia.appmaster.R.drawable.app_store_cat_normal_bg);
				}
			}
		}
	}
}
