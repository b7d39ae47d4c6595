/*
 * RecyclerView adapter that shows CategoryItems as rows with an icon, a title and a subtitle built
 * from the item's count. Each bound row gets its own click listener holding its item. A click
 * comes back through notifyItemClicked and goes to the CategorySelectionListener that was set;
 * while none is set, the click is dropped. setItems swaps the whole list and redraws every row.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardatia.appmaster.presentation.model.CategoryItem;
import com.gardatia.appmaster.ui.activity.MonitoredCategoriesFragment.ViewHolder;
import com.gardatia.appmaster.util.ByteFormatter;

import java.util.ArrayList;
import java.util.List;

class MonitoredCategoriesAdapter extends RecyclerView.Adapter {
    private Context context;

    private CategorySelectionListener listener;

    /**
     * Holds the list that was passed in, not a copy, so changes the caller makes to it appear
     * after the next notify.
     */
    private List items;

    private LayoutInflater inflater;

    public MonitoredCategoriesAdapter(Context context2, ArrayList<CategoryItem> arrayList) {
        this.context = context2;
        this.items = arrayList;
        this.inflater = (LayoutInflater) context2.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    void notifyItemClicked(CategoryItem categoryItem, View view) {
        // The clicked view is passed in but not used here.
        if (this.listener != null) {
            this.listener.onCategorySelected(categoryItem);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((ViewHolder) holder, i);
    }

    /**
     * The view type is ignored, so every row uses the same layout.
     */
    public ViewHolder createHolder(ViewGroup viewGroup, int i) {
        View view = this.inflater.inflate(2130903226, viewGroup, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder viewHolder, int i) {
        CategoryItem categoryItem = (CategoryItem) this.items.get(i);
        viewHolder.logoView.setImageResource(categoryItem.getIconRes());
        viewHolder.titleView.setText(categoryItem.getTitle());
        // The count serves twice: as the quantity that picks the plural form, and as a format
        // argument placed between the subtitle and detail strings looked up from their resource
        // ids.
        viewHolder.subtitleView.setText(ByteFormatter.getPluralString(2131558406,
                categoryItem.getCount(), this.context.getString(categoryItem.getSubtitleRes()),
                Integer.valueOf(categoryItem.getCount()), this.context.getString(categoryItem.getDetailRes())));
        viewHolder.container.setOnClickListener(MonitoredCategoriesClickListener.create(this, categoryItem));
    }

    public void setListener(CategorySelectionListener categorySelectionListener) {
        this.listener = categorySelectionListener;
    }

    public void setItems(List<CategoryItem> list) {
        this.items = list;
        // Redraws every row, not just the rows that changed.
        notifyDataSetChanged();
    }
}
