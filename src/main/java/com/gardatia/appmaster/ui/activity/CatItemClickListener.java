/*
 * Opens AppStoreCatActivity for a tapped category. It passes the category's display name, its
 * catList entry, a source page tag and the entry's name as catNum.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class CatItemClickListener implements AdapterView.OnItemClickListener {
    final AppStoreCatFragment fragment;

    CatItemClickListener(AppStoreCatFragment frag) {
        fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), AppStoreCatActivity.class);
        intent.putExtra("title", fragment.catItems.get(position).getName());
        // The entry is cast to Serializable for the extra, so an entry that is not serializable
        // fails here with ClassCastException.
        intent.putExtra("catListEntry", (Serializable) fragment.catList.get(position));
        intent.putExtra("fromPage", "500202004");
        intent.putExtra("catNum", fragment.catList.get(position).name);
        fragment.startActivity(intent);
    }
}
