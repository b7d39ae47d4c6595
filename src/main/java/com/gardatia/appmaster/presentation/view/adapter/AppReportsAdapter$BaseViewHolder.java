/*
 * Holds one report row. The constructor binds the title and description views, and bind keeps the
 * PolicyConfig and shows its settings as the title.
 */
package com.gardatia.appmaster.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.model.PolicyConfig;

public class AppReportsAdapter$BaseViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_Title)
        TextView tv_Title;
        @Bind(R.id.tv_Describe)
        TextView tv_Describe;

        protected PolicyConfig item;

        final AppReportsAdapter adapter;

        public AppReportsAdapter$BaseViewHolder(AppReportsAdapter adapter, View itemView){
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        public void bind(PolicyConfig item) {
            this.item = item;
            // The title comes from settings.toString(), so settings must be non-null. bind does
            // not write tv_Describe, which keeps what the layout gives it.
            tv_Title.setText(item.settings.toString());
        }

    }
