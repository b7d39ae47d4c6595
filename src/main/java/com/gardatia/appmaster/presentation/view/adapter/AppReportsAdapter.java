/*
 * Feeds a RecyclerView one report row per PolicyConfig in a list. onCreateViewHolder inflates the
 * report row layout into a BaseViewHolder, and onBindViewHolder passes that holder the item at the
 * same position. Every row uses one view type, since getItemViewType is not overridden. setItems
 * replaces the list and asks the view to rebind every row.
 */
package com.gardatia.appmaster.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.model.PolicyConfig;

import java.util.Collection;
import java.util.List;

public class AppReportsAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;

    private List items;

    public AppReportsAdapter (Context context, Collection items){
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // The collection is cast to List, so any other Collection fails here. Null is accepted
        // here, unlike in setItems, and getItemCount() then reports 0.
        this.items = (List)items;
    }

    /**
     * Throws on null, so setItems never stores a null list; only the constructor can leave items
     * null.
     */
    private void validateCollection(Collection collection) {
        if (collection == null) {
            throw new IllegalArgumentException("The list cannot be null");
        }
    }

    @Override
    public int getItemCount() {
        return (items != null)?items.size():0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((AppReportsAdapter$BaseViewHolder)viewHolder, position);
    }

    /**
     * Casts the element to PolicyConfig, so the list must hold only PolicyConfig objects or
     * binding fails with a ClassCastException.
     */
    public void bindItem(AppReportsAdapter$BaseViewHolder holder, int position) {
        final PolicyConfig t = (PolicyConfig)items.get(position);
        holder.bind(t);
    }

    public void setItems(Collection items) {
        this.validateCollection(items);
        this.items = (List)items;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items are inserted,
        // removed or moved.
        return (long)position;
    }

    public AppReportsAdapter$BaseViewHolder createItemHolder(ViewGroup parent, int type){
        return new AppReportsAdapter$BaseViewHolder(this, inflater.inflate(R.layout.list_app_report_item, parent, false));
    }
}
