/*
 * Row for a three-state policy. Clicking one of three images sets the entry's rule to ALLOW,
 * PROMPT or FORBID, redraws the row and reports the change to the adapter.
 */
package com.gardatia.appmaster.presentation.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.core.model.permission.PermissionState;

class PermissionsAdapter$APFViewHolder
        extends PermissionsAdapter$BaseViewHolder {


        @Bind(R.id.iv_Allow)
        ImageView iv_Allow;
        @Bind(R.id.iv_Prompt)
        ImageView iv_Prompt;
        @Bind(R.id.iv_Forbid)
        ImageView iv_Forbid;

        public PermissionsAdapter$APFViewHolder(PermissionsAdapter adapter, View itemView) {
            super(adapter, itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.iv_Allow, R.id.iv_Prompt, R.id.iv_Forbid})
        public void click(View v) {
            // Compares by identity with the bound images. A view that matches none leaves the rule
            // unchanged, but the row is still redrawn and the listener is still notified.
            if (iv_Allow == v)
                item.rule = PermissionState.ALLOW;
            else if (iv_Prompt == v)
                item.rule = PermissionState.PROMPT;
            else if (iv_Forbid == v)
                item.rule = PermissionState.FORBID;
            refreshViews();
            adapter.notifyPermissionChanged(item.appId, item);
        }

        @Override
        protected void refreshViews() {
            super.refreshViews();
            // Every image starts with its unselected drawable. The switch then swaps in the
            // selected drawable for the current rule only, so PROMPT lights iv_Prompt and leaves
            // the other two unselected.
            int allow = R.drawable.permissions_allow_none;
            int prompt = R.drawable.permissions_prompt_none;
            int forbid = R.drawable.permissions_forbid_none;

            switch (item.rule) {
                case ALLOW:
                    allow = R.drawable.permissions_allow;
                    break;
                case PROMPT:
                    prompt = R.drawable.permissions_prompt;
                    break;
                case FORBID:
                    forbid = R.drawable.permissions_forbid;
                    break;
            }
            iv_Allow.setImageResource(allow);
            iv_Prompt.setImageResource(prompt);
            iv_Forbid.setImageResource(forbid);
        }
    }
