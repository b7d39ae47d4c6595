/*
 * Holds the views of one row in the OtherAppsFragment list; it keeps the whole item view in
 * rootView and lets ButterKnife fill the annotated fields from it in the constructor.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gardatia.appmaster.R;

/**
 * Fields are package-private because ButterKnife assigns them from a binder in the same package,
 * and it cannot bind private fields.
 */
class OtherAppsFragment$ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.header_layout)
        View headerView;
        @Bind(R.id.app_layout)
        View appView;
        @Bind(R.id.tipView)
        View expandableView;
        @Bind(R.id.headerIcon)
        ImageView headerIcon;
        @Bind(R.id.headerTipView)
        TextView headerTipView;
        @Bind(R.id.topSpace_view)
        View headerTopSpace;
        @Bind(R.id.expandableTipView)
        TextView expandableTipView;
        @Bind(R.id.expandableCountView)
        TextView expandableCountView;
        @Bind(R.id.image)
        ImageView appIcon;
        @Bind(R.id.name)
        TextView nameView;
        @Bind(R.id.risk)
        TextView riskView;
        @Bind(R.id.state)
        TextView stateView;
        @Bind(R.id.enhanced)
        TextView enhancedView;
        @Bind(android.R.id.checkbox)
        CheckBox selectBox;
        @Bind(R.id.expand_layout)
        RelativeLayout selectExpand;
        @Bind(R.id.topSpace)
        View topSpace;
        @Bind(R.id.bottomSpace)
        View bottomSpace;
        @Bind(R.id.centerSpace)
        View centerView;
        @Bind(R.id.name_layout)
        View nameLayout;
        View rootView;

        public OtherAppsFragment$ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // Binding is the last step of the constructor, so every annotated field is set before
            // the holder is returned, and an item view missing any bound id fails here.
            ButterKnife.bind(this, itemView);
        }
    }
