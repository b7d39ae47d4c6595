/*
 * Binds AppStoreCatFragment's category data to the grid cells. Each cell shows the category name
 * from catItems. Depending on whether the matching catList entry has hosts, it then shows either
 * the tag names in a flow layout or two app icons loaded with the fragment's image loader.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppIdentity;
import com.gardatia.appmaster.ui.views.FlowLayout;
import com.gardatia.appmaster.util.ViewHolderUtils;

import java.util.List;

public class CatAdapter extends BaseAdapter {
    /**
     * Both lists are read through this fragment on every call, so the count follows catItems as it
     * changes.
     */
    final AppStoreCatFragment fragment;

    public CatAdapter(AppStoreCatFragment frag) {
        fragment = frag;
    }

    @Override
    public int getCount() {
        return fragment.catItems.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.catItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, since the data carries no id of its own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled views are reused and only a missing one is inflated. Each branch below
            // therefore resets visibility and contents instead of assuming a fresh view.
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.cat_item_layout, null);
        }

        // Child views are looked up on the row view through ViewHolderUtils.findViewCached.
        TextView catName = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.text_category);
        FlowLayout tagFlowLayout = (FlowLayout) ViewHolderUtils.findViewCached(convertView, R.id.tg_flow_layout);
        LinearLayout appsRecom = (LinearLayout) ViewHolderUtils.findViewCached(convertView, R.id.layout_two_apps);
        NetworkImageView firRecomImageView = (NetworkImageView) ViewHolderUtils.findViewCached(convertView, R.id.cat_app_icon);
        NetworkImageView secRecomImageView = (NetworkImageView) ViewHolderUtils.findViewCached(convertView, R.id.cat_app_sec_icon);

        catName.setText(fragment.catItems.get(position).getName());

        // catList is indexed at the same position as catItems, relying on buildCatItems() having
        // built the two lists in step.
        if (!fragment.catList.get(position).hasHosts()) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            appsRecom.setVisibility(View.GONE);

            List catTagsList = fragment.catItems.get(position).getTags();
            // Tags left from a recycled row are removed before this category's tags are added.
            tagFlowLayout.removeAllViews();
            if (catTagsList != null && catTagsList.size() > 0) {
                for (int j = 0; j < catTagsList.size(); j++) {
                    String catTig = (String) catTagsList.get(j);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The 15 is in pixels, since layout params take raw pixel values.
                    param.topMargin = 15;
                    TextView appCatTag = new TextView(fragment.getActivity());
                    appCatTag.setText(catTig);
                    appCatTag.setTextColor(fragment.getActivity().getResources().getColor(R.color.mark));
                    appCatTag.setLayoutParams(param);
                    tagFlowLayout.addView(appCatTag);
                }
            }
        } else {
            tagFlowLayout.setVisibility(View.GONE);
            appsRecom.setVisibility(View.VISIBLE);

            // With two or more hosts, the checksum field of hosts 0 and 1 is passed as each icon's
            // image URL, with default_icon shown while loading and on error. Any further hosts are
            // ignored.
            if (fragment.catList.get(position).getHosts().size() > 1) {
                String firRecomUrl = ((AppIdentity) fragment.catList.get(position).getHosts().get(0)).checksum;
                firRecomImageView.setDefaultImageResId(R.color.default_icon);
                firRecomImageView.setErrorImageResId(R.color.default_icon);
                firRecomImageView.setImageUrl(firRecomUrl, fragment.imageLoader);

                String secRecomUrl = ((AppIdentity) fragment.catList.get(position).getHosts().get(1)).checksum;
                secRecomImageView.setDefaultImageResId(R.color.default_icon);
                secRecomImageView.setErrorImageResId(R.color.default_icon);
                secRecomImageView.setImageUrl(secRecomUrl, fragment.imageLoader);
            } else {
                // With fewer than two hosts, both icons get a null URL, which clears any image
                // left from a recycled row.
                firRecomImageView.setImageUrl(null, fragment.imageLoader);
                secRecomImageView.setImageUrl(null, fragment.imageLoader);
            }
        }
        return convertView;
    }
}
