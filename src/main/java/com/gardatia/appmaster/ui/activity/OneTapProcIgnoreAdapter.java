/*
 * Lists the activity's ignoreList as rows, reading that list live on every call. Rows are built
 * once and reused through a view holder. Each bind registers the row with the activity's
 * swipeHelper, fills the title and icon from the AppRecord and hides the divider on the last row.
 * It then attaches a badge click listener that carries the adapter, the record, the row view and
 * the position.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.model.AppRecord;

public class OneTapProcIgnoreAdapter extends BaseAdapter {
    final OneTapProcIgnoreListActivity activity;

    public OneTapProcIgnoreAdapter(final OneTapProcIgnoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.ignoreList.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.activity.ignoreList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are positions and change as items above them are removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        OneTapProcViewHolder holder;
        // Only a new row looks up its children; a reused row takes its holder from the tag.
        if (view == null) {
            holder = new OneTapProcViewHolder(this.activity);
            view = this.activity.getLayoutInflater().inflate(2130903218, parent, false);
            holder.icon = (ImageView) view.findViewById(2131690347);
            holder.title = (TextView) view.findViewById(2131690348);
            holder.badge = (ImageView) view.findViewById(2131690349);
            holder.divider = view.findViewById(2131690283);
            view.setTag(holder);
        } else {
            holder = (OneTapProcViewHolder) view.getTag();
        }

        this.activity.swipeHelper.register(view);

        final AppRecord info = (AppRecord) this.activity.ignoreList.get(position);
        // A null record keeps the title and icon that the recycled row showed before.
        if (info != null) {
            holder.title.setText(info.getTitle());
            ImageLoader.getInstance(2131624049).loadImage(holder.icon,
                    info.getPackageName(), info.getCategory());
        }

        if (position == this.getCount() - 1) {
            // 4 is View.INVISIBLE and 0 is View.VISIBLE; with 3 items only position 2 hides its
            // divider.
            holder.divider.setVisibility(4);
        } else {
            holder.divider.setVisibility(0);
        }

        holder.badge.setOnClickListener(new AppItemClickListener2(this, info, view, position));

        return view;
    }

    /**
     * A tapped badge takes the row away as a swipe does; the dismiss listener then drops the app
     * from the list.
     */
    void updateItem(View view, int position) {
        this.activity.swipeHelper.dismissItem(view, position);
    }
}
