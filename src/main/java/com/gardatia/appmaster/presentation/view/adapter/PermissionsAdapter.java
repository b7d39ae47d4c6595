/*
 * Feeds a RecyclerView one row per AppPolicyEntry and picks the row kind from each entry's policy.
 * getItemViewType returns the policy code, onCreateViewHolder turns that code back into a
 * PolicyType and inflates a three-image or checkbox row, and onBindViewHolder hands the entry to
 * the holder. Holders report rule edits through notifyPermissionChanged, which forwards them to
 * the listener set by setListener. setItems replaces the list and rebinds every row.
 */
package com.gardatia.appmaster.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.model.AppPolicyEntry;
import com.gardatia.appmaster.presentation.model.PolicyType;

import java.util.Collection;
import java.util.List;

public class PermissionsAdapter
        extends RecyclerView.Adapter {

    private final LayoutInflater inflater;

    private List items;

    /**
     * Optional. While it is null, rule changes made in rows are not reported to anyone.
     */
    private PermissionChangeListener listener;

    public PermissionsAdapter (Context context, Collection items){
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items = (List)items;
    }

    /**
     * Package-private so that holders in this package can call it. It passes on the same entry
     * object the holder edited.
     */
    void notifyPermissionChanged(long appId, AppPolicyEntry entry) {
        if (listener != null)
            listener.onPermissionChanged(appId, entry);
    }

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
    public int getItemViewType(int position) {
        // The view type is the entry's policy code, and a null entry yields 0. createItemHolder
        // accepts only codes that map to ALLOW_PROMPT_FORBID or ALLOW_FORBID.
        AppPolicyEntry e = (AppPolicyEntry) items.get(position);
        return (e != null)?e.policy.getCode():0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((PermissionsAdapter$BaseViewHolder)viewHolder, position);
    }

    public void bindItem(PermissionsAdapter$BaseViewHolder holder, int position) {
        // Casts to AppPolicyEntry, so the list must hold only those objects.
        final AppPolicyEntry e = (AppPolicyEntry)items.get(position);
        holder.bind(e);
    }

    public void setListener(PermissionChangeListener l) {
        this.listener = l;
    }

    public void setItems(Collection items) {
        this.validateCollection(items);
        this.items = (List)items;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items when the list changes.
        return (long)position;
    }

    public PermissionsAdapter$BaseViewHolder createItemHolder(ViewGroup parent, int type){
        PermissionsAdapter$BaseViewHolder h = null;
        // type is the code from getItemViewType. Any policy other than these two cases leaves h
        // null and throws below.
        switch (PolicyType.fromCode(type)) {
            case ALLOW_PROMPT_FORBID:
                h = new PermissionsAdapter$APFViewHolder(this, inflater.inflate(R.layout.list_permission_item_apf, parent, false));
                break;
            case ALLOW_FORBID:
                h = new PermissionsAdapter$AFViewHolder(this, inflater.inflate(R.layout.list_permission_item_af, parent, false));
                break;
        }
        if (h == null) {
            throw new RuntimeException();
        }
        return h;
    }

}
