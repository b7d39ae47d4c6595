/*
 * Builds one row per entry of the host fragment's sections list, inflating the row layout only
 * when no recycled view is passed in and setting its title from the TagGroup at that index. The
 * AppRecord2 at the same index in the host's categories list decides what else the row shows: a
 * flow of tag labels, or a pair of app icons loaded through the host's imageLoader. The sections
 * and categories lists must therefore stay index-aligned, and categories needs at least as many
 * entries as sections.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gardatia.appmaster.common.model.AppIdentity;
import com.gardatia.appmaster.common.model.AppRecord2;
import com.gardatia.appmaster.common.model.TagGroup;
import com.gardatia.appmaster.ui.views.FlowLayout;
import com.gardatia.appmaster.util.ViewHolderUtils;

import java.util.List;

public class AppStoreGameAdapter extends BaseAdapter
{

  final AppStoreGameRankFragment host;

  public AppStoreGameAdapter(AppStoreGameRankFragment appstoregamerankfragment)
  {
    super();
    host = appstoregamerankfragment;
  }

  public int getCount()
  {
    return host.sections.size();
  }

  public Object getItem(int i)
  {
    return host.sections.get(i);
  }

  public long getItemId(int i)
  {
    return i;
  }

  public View getView(int i, View view, ViewGroup viewgroup)
  {
    if (view == null)
      view = host.getActivity().getLayoutInflater().inflate(2130903299, null);
    TextView textview = (TextView)ViewHolderUtils.findViewCached(view, 2131690618);
    FlowLayout flowlayout = (FlowLayout)ViewHolderUtils.findViewCached(view, 2131690623);
    LinearLayout linearlayout = (LinearLayout)ViewHolderUtils.findViewCached(view, 2131690620);
    NetworkImageView appiconimageview = (NetworkImageView)ViewHolderUtils.findViewCached(view, 2131690621);
    NetworkImageView appiconimageview1 = (NetworkImageView)ViewHolderUtils.findViewCached(view, 2131690622);
    textview.setText(((TagGroup)host.sections.get(i)).getName());
    // A record without hosts shows the tag flow and hides the icon pair; a record with hosts does
    // the reverse. Both visibilities are set on every call because a recycled row may still carry
    // the other state.
    if (!((AppRecord2)host.categories.get(i)).hasHosts())
    {
      flowlayout.setVisibility(View.VISIBLE);
      linearlayout.setVisibility(View.GONE);
      List list = ((TagGroup)host.sections.get(i)).getTags();
      // A recycled row still holds the previous row's labels, so they are cleared here; without
      // this, labels from earlier rows would pile up.
      flowlayout.removeAllViews();
      if (list != null && list.size() > 0)
      {
        for (int j = 0; j < list.size(); j++)
        {
          String s = (String)list.get(j);
          // -2 is WRAP_CONTENT for both width and height, so each label is sized to its own text.
          android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
          layoutparams.topMargin = 15;
          TextView textview1 = new TextView(host.getActivity());
          textview1.setText(s);
          textview1.setTextColor(host.getActivity().getResources().getColor(2131623996));
          textview1.setLayoutParams(layoutparams);
          flowlayout.addView(textview1);
        }

      }
    } else
    {
      flowlayout.setVisibility(View.GONE);
      linearlayout.setVisibility(View.VISIBLE);
      // Icons are filled only when there are at least two hosts. With exactly one host, both icons
      // are cleared instead.
      if (((AppRecord2)host.categories.get(i)).getHosts().size() > 1)
      {
        // The host's checksum field is what gets passed to setImageUrl as the image address.
        String s1 = ((AppIdentity)((AppRecord2)host.categories.get(i)).getHosts().get(0)).checksum;
        appiconimageview.setDefaultImageResId(2131624049);
        appiconimageview.setErrorImageResId(2131624049);
        appiconimageview.setImageUrl(s1, host.imageLoader);
        String s2 = ((AppIdentity)((AppRecord2)host.categories.get(i)).getHosts().get(1)).checksum;
        appiconimageview1.setDefaultImageResId(2131624049);
        appiconimageview1.setErrorImageResId(2131624049);
        appiconimageview1.setImageUrl(s2, host.imageLoader);
      } else
      {
        // A null URL clears any image left over from a recycled row.
        appiconimageview.setImageUrl(null, host.imageLoader);
        appiconimageview1.setImageUrl(null, host.imageLoader);
      }
    }
    return view;
  }
}
