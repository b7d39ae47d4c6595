/*
 * Adapts the items list to list rows for AppListFragment. getView reuses a recycled row or
 * inflates one, then sets its dividers, text and image, and attaches a click listener that passes
 * the row's AppItem to the fragment. The fragment supplies both the imageLoader and the
 * sortHeaderController that the rows use.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.presentation.model.AppItem;
import com.gardatia.appmaster.util.ViewHolderUtils;

import java.util.List;

class AppListAdapter extends BaseAdapter {
	/**
	 * Raw list of AppItem entries; while it is null the adapter reports zero rows.
	 */
	List items;
	final AppListFragment fragment;

	public AppListAdapter(AppListFragment paramAppListFragment) {
		this.fragment = paramAppListFragment;
	}

	/**
	 * Hides both dividers, then shows the second only on a last row that is not also the first.
	 * With three items only position 2 shows it, and a single item shows neither.
	 */
	private void updateDividers(int paramInt, View paramView) {
		View localView1 = ViewHolderUtils.findViewCached(paramView, 2131689934);
		View localView2 = ViewHolderUtils.findViewCached(paramView, 2131689635);
		localView1.setVisibility(8);
		localView2.setVisibility(8);
		if (paramInt != 0 && paramInt == getCount() - 1) {
			localView2.setVisibility(0);
		}
	}

	@Override
	public int getCount() {
		if (this.items == null) {
			return 0;
		}
		return this.items.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		// The row id is the item's uid, so each element must be an AppItem or this cast throws
		// ClassCastException.
		return ((AppItem) this.items.get(paramInt)).getUid();
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		View localView = paramView;
		// A recycled convertView is reused as is; only a null one is inflated, with attachToRoot
		// false so the parent adds the row itself.
		if (localView == null) {
			localView = ((LayoutInflater) AppState.getAppContext().getSystemService("layout_inflater"))
					.inflate(2130903122, paramViewGroup, false);
		}
		updateDividers(paramInt, localView);
		ImageView localImageView = (ImageView) ViewHolderUtils.findViewCached(localView, 2131689682);
		TextView localTextView = (TextView) ViewHolderUtils.findViewCached(localView, 2131689633);
		AppItem localAppItem = (AppItem) getItem(paramInt);
		if (localAppItem != null) {
			localImageView.setTag(localAppItem.getLabel());
			localTextView.setText(localAppItem.getPackageName());
			this.fragment.imageLoader.loadImage(localImageView, localAppItem.getLabel(), localAppItem.getPromptCount());
			// A new listener is set on every bind, so a recycled row passes on its current item
			// rather than the one it showed before.
			localView.setOnClickListener(new AppItemClickListener2(this, localAppItem));
		}
		return localView;
	}
}
