/*
 * Opens AppStoreCatActivity for a tapped category. It passes the group name as title, the whole
 * record as catListEntry, a fixed fromPage code and the record's name as catNum. The same position
 * indexes both sections and categories, so the two lists must stay aligned.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gardatia.appmaster.common.model.AppRecord2;
import com.gardatia.appmaster.common.model.TagGroup;

import java.io.Serializable;

class GameRankItemClickListener implements AdapterView.OnItemClickListener {

	final AppStoreGameRankFragment fragment;

	GameRankItemClickListener(AppStoreGameRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Intent i = new Intent(fragment.getActivity(), AppStoreCatActivity.class);
		TagGroup group = (TagGroup) fragment.sections.get(position);
		i.putExtra("title", group.getName());
		i.putExtra("catListEntry", (Serializable) fragment.categories.get(position));
		i.putExtra("fromPage", "500201004");
		AppRecord2 r = (AppRecord2) fragment.categories.get(position);
		i.putExtra("catNum", r.name);
		fragment.startActivity(i);
	}
}
