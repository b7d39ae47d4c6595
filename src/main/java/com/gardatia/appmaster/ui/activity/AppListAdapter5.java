/*
 * List adapter that shows one row per AppSettings item and remembers, per position, whether that
 * row has been bound before. getView inflates a row or reuses a recycled one through the
 * AppItemViewHolder kept in its tag, then fills in the title, the footer area, the download
 * button, the detail layout and the icon. The detail layout receives the per-position flag, and
 * the flag is set right after.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.download.DownloadButtonBinder;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.ui.views.AppInfoDetailLayout;
import com.gardatia.appmaster.ui.views.DownloadButtonLayout;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter5 extends BaseAdapter {
    
    private Activity      activity;
    private ImageLoader     imageLoader;
    private List<AppSettings>     items;
    /**
     * Sized once to the list length at construction; entry i becomes true after getView first
     * binds position i.
     */
    private boolean[] checked;
    private int           position  = 0;
    /**
     * When true, only the last row shows its secondary layout.
     */
    private boolean       showFooter;
    
    /**
     * Passed to DownloadButtonBinder.bind for every row.
     */
    private String               keyword;
    
    public AppListAdapter5(List<AppSettings> items, Activity activity) {
        this.items = items;
        // A null list is replaced with an empty one, so getCount returns 0 and the flag array has
        // length 0.
        if(items == null){
        	this.items = new ArrayList<AppSettings>();
        }
        this.checked = new boolean[this.items.size()];
        for(int i=0; i< this.checked.length; i++){
        	this.setChecked(i, false);
        }
        this.activity = activity;
        
        imageLoader = RequestManager.getInstance().getImageLoader();
    }
    
    private Activity getActivity() {
        return activity;
    }
    
    /**
     * A position outside the array is dropped by the catch; with 5 flags, setChecked(5, true)
     * changes nothing.
     */
    private void setChecked(final int position, final boolean value) {
        try {
            checked[position] = value;
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }
    
    /**
     * A position outside the array reads as false, the same as a row not yet bound.
     */
    private boolean isChecked(int position) {
        boolean checkOut = false;
        try {
            checkOut = checked[position];
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return checkOut;
    }
    
    public void setPosition(int position) {
        this.position = position;
    }
    
    /**
     * A null app does nothing; otherwise AppDetailActivity2 is started with the package name and
     * appDir.
     */
    protected void openDetail(AppSettings app) {

        if (app != null) {
            AppDetailActivity2.startWithSearchKey(activity, app.getPackageName(), app.appDir);
        }
    }
    
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }
    
    public void setShowFooter(boolean value){
        this.showFooter = value;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public Object getItem(int index) {
        return items.get(index);
    }
    
    @Override
    public long getItemId(int index) {
        return index;
    }
    
    @Override
    public View getView(int index, View v, ViewGroup parent) {
        AppItemViewHolder holder;
        final AppSettings item = (AppSettings) getItem(index);
        // A new row gets a holder made with the current item, and its child views are looked up
        // once and cached in the tag. A recycled row gets the holder back from the tag and has its
        // app replaced, so the holder acts on the item now shown.
        if (v == null) {
            holder = new AppItemViewHolder(this, item);
            LayoutInflater inflater = getActivity().getLayoutInflater();
            v = inflater.inflate(R.layout.common_list_item_1, parent, false);
            
            holder.clickableLayout = (RelativeLayout) v.findViewById(R.id.clickableLayout);
            holder.secondaryLayout = (RelativeLayout) v.findViewById(R.id.listviewSecondaryLayout);
            holder.iconView = (NetworkImageView) v.findViewById(R.id.iconView);
            holder.titleView = (TextView) v.findViewById(R.id.titleView);
            holder.downloadButton = (DownloadButtonLayout) v.findViewById(R.id.download_button);
            holder.detailLayout = (AppInfoDetailLayout) v.findViewById(R.id.clickableLayout2);
            
            v.setTag(holder);
        } else {
            holder = (AppItemViewHolder) v.getTag();
            holder.app = item;
        }
        
        // The holder itself is the click listener and is set again on every bind.
        holder.clickableLayout.setOnClickListener(holder);
        holder.titleView.setText(item.getDataDir());
        
        // Reset to GONE first, because a recycled view may still be VISIBLE from an earlier last
        // row; with 10 items and showFooter true, only index 9 shows it.
        holder.secondaryLayout.setVisibility(View.GONE);
        if (showFooter && index == items.size() - 1) {
            holder.secondaryLayout.setVisibility(View.VISIBLE);
        }
        holder.secondaryLayout.setOnTouchListener(new NoTouchListener(this));
        
        DownloadButtonBinder.bind(holder.downloadButton, item, keyword);

        // the first binding of a row gets false, every later one true
        holder.detailLayout.refresh(item, isChecked(index));
        // Must come after refresh, or the first binding would already pass true.
        setChecked(index, true);
        
        // The default icon is shown while the URL loads and again if loading fails.
        holder.iconView.setDefaultImageResId(R.drawable.icon);
        holder.iconView.setErrorImageResId(R.drawable.icon);
        holder.iconView.setImageUrl(item.getInstallerName(), imageLoader);
        
        return v;
    }
}
