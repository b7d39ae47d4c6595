/*
 * Lists the activity's selectedItems as rows, reading that list live on every call, so the adapter
 * keeps no copy of its own. Each row is built once and reused through a view holder. Every bind
 * registers the row with the activity's scrollHelper, fills the title and icon from the AppRecord
 * and hides the divider on the last row. It also attaches a new badge click listener that carries
 * the record, the row view and the position.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.model.AppRecord;

public class AddOneTapProcIgnoreAdapter extends BaseAdapter {
    final AddOneTapProcIgnoreListActivity activity;

    public AddOneTapProcIgnoreAdapter(final AddOneTapProcIgnoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.selectedItems.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.activity.selectedItems.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are positions, so they shift when items before them are removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        AddOneTapProcViewHolder holder;
        // A null view means a new row: the holder caches the four child views and is stored as the
        // tag, so reused rows skip findViewById.
        if (view == null) {
            holder = new AddOneTapProcViewHolder(this.activity);
            view = this.activity.getLayoutInflater().inflate(2130903218, parent, false);
            holder.icon = (ImageView) view.findViewById(2131690347);
            holder.title = (TextView) view.findViewById(2131690348);
            holder.badge = (ImageView) view.findViewById(2131690349);
            holder.divider = view.findViewById(2131690283);
            view.setTag(holder);
        } else {
            holder = (AddOneTapProcViewHolder) view.getTag();
        }
        this.activity.scrollHelper.register(view);
        final AppRecord info = (AppRecord) this.activity.selectedItems.get(position);
        // A null record leaves the title and icon that the recycled row showed before.
        if (info != null) {
            holder.title.setText(info.getTitle());
            ImageLoader.getInstance(2131624049).loadImage(holder.icon,
                    info.getPackageName(), info.getCategory());
        }
        // Example: with 5 items only position 4 gets an invisible divider; INVISIBLE keeps the
        // divider's space, so rows stay the same height.
        if (position == this.getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.badge.setImageResource(2130837839);
        holder.badge.setOnClickListener(new ItemClickListener(this, info, view, position));
        return view;
    }
}
