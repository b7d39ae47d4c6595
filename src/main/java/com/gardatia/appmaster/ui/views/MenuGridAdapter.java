package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of icon-and-title cells. The cell at the selected index is highlighted; disabled cells are
 * greyed and cannot be tapped.
 */
public class MenuGridAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<MenuItemInfo> items = new ArrayList<MenuItemInfo>();
    private int selectedIndex = -1;

    public MenuGridAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).titleRes;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(pad, pad, pad, pad);
            cell.addView(new ImageView(context));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            cell.addView(title);
        }
        MenuItemInfo item = items.get(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(item.iconRes);
        ((TextView) cell.getChildAt(1)).setText(item.titleRes);
        cell.setAlpha(item.enabled ? 1f : 0.4f);
        cell.setBackgroundColor(position == selectedIndex ? Color.LTGRAY : Color.TRANSPARENT);
        return cell;
    }
}
