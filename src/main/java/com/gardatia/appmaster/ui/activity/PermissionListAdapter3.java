/*
 * List adapter for the detail screen of one permission type. Row 0 is a header showing the
 * fragment's title. Each later row shows one AppItem from the fragment's items, either as a switch
 * (when showNotice is set) or as allow, prompt and forbid icons. A single shared PermissionInfo2,
 * config, holds the state being drawn: getView overwrites its control from the row's app before
 * calling the helpers, so the helpers must run only after that step. The click listeners created
 * here write changes back through the fragment.
 */
package com.gardatia.appmaster.ui.activity;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.common.model.UsageCounter;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.util.PermissionViewUtils;
import com.gardatia.appmaster.util.ViewHolderUtils;

class PermissionListAdapter3 extends BaseAdapter {
    final ReadPermissionFragment activity;
    /**
     * Scratch permission info reused by every row: its permission is the fragment's type, and its
     * control is replaced on each getView call.
     */
    final PermissionInfo2 config;

    public PermissionListAdapter3(ReadPermissionFragment fragment) {
        this.activity = fragment;
        this.config = new PermissionInfo2(fragment.permissionType);
    }

    /**
     * pos here is the item index, not the list position. Both dividers start hidden because rows
     * are recycled. divider2 appears only on the last item; for example, with 3 items getCount is
     * 4, and index 2 matches 4 - 2. A lone item never shows it because index 0 is excluded.
     */
    private void setDividerVisibility(int pos, View contentView) {
        View divider1 = ViewHolderUtils.findViewCached(contentView, R.id.appmaster_item_divider1);
        View divider2 = ViewHolderUtils.findViewCached(contentView, R.id.appmaster_item_divider2);
        // 8 and 0 are View.GONE and View.VISIBLE.
        divider1.setVisibility(8);
        divider2.setVisibility(8);
        if (pos != 0 && pos == getCount() - 2) {
            divider2.setVisibility(0);
        }
    }

    /**
     * Prompt counts as on: the box is checked for Allow or Prompt, and unchecked for any other
     * state, including Fake and Unsupport.
     */
    private void setCheckBoxState(CheckBox checkBox) {
        PermissionState control = this.config.control;
        if (control != PermissionState.Allow && control != PermissionState.Prompt) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }

    /**
     * When the permission is not enabled for this app, the box is disabled and drawn gray in its
     * current checked state, and no listener is set here. Otherwise it is enabled with the normal
     * drawable and gets a CheckBoxClickListener for this item.
     */
    private void bindCheckBox(CheckBox checkBox, AppItem item, UsageCounter usageCounter) {
        if (!PermissionViewUtils.isPermissionEnabled(this.config, usageCounter)) {
            checkBox.setEnabled(false);
            if (checkBox.isChecked()) {
                checkBox.setButtonDrawable(R.drawable.appmaster_swithc_on_gray);
            } else {
                checkBox.setButtonDrawable(R.drawable.appmaster_swithc_off_gray);
            }
        } else {
            checkBox.setEnabled(true);
            checkBox.setButtonDrawable(R.drawable.appmaster_checkmark_holo_light);
            checkBox.setOnClickListener(new CheckBoxClickListener(this, checkBox, item));
        }
    }

    /**
     * All three icons are first reset to their normal images, because a recycled row may still
     * show another app's highlight; then at most one is highlighted from config.control. For
     * location, the middle slot shows the fake image. A Fake state highlights that middle slot,
     * and Unsupport highlights none.
     */
    private void setPermissionIcons(ImageView allowImageView, ImageView promptImageView, ImageView forbidImageView) {
        allowImageView.setImageResource(R.drawable.appmaster_permission_allow_normal);
        if (this.activity.permissionType == PermissionType.ACCESS_FINE_LOCATION) {
            promptImageView.setImageResource(R.drawable.appmaster_permission_fake_normal);
        } else {
            promptImageView.setImageResource(R.drawable.appmaster_permission_prompt_normal);
        }
        forbidImageView.setImageResource(R.drawable.appmaster_permission_forbid_normal);
        PermissionState control = this.config.control;
        if (control == PermissionState.Allow) {
            allowImageView.setImageResource(R.drawable.appmaster_permission_allow_highlight);
        } else if (control == PermissionState.Prompt) {
            promptImageView.setImageResource(R.drawable.appmaster_permission_prompt_highlight);
        } else if (control == PermissionState.Forbidden) {
            forbidImageView.setImageResource(R.drawable.appmaster_permission_forbid_highlight);
        } else if (control == PermissionState.Fake) {
            promptImageView.setImageResource(R.drawable.appmaster_permission_fake_highlight);
        }
    }

    /**
     * Listeners are attached only when the permission is enabled for this app and the state is
     * Allow, Fake, Forbidden or Prompt. In any other case, such as Unsupport, all three are
     * cleared to null so that a recycled row cannot keep another app's handlers.
     */
    private void bindIconClicks(ImageView allowImageView, ImageView promptImageView, ImageView forbidImageView, AppItem item, UsageCounter usageCounter) {
        boolean disabled;
        if (this.config.control == PermissionState.Allow || this.config.control == PermissionState.Fake || this.config.control == PermissionState.Forbidden || this.config.control == PermissionState.Prompt) {
            disabled = false;
        } else {
            disabled = true;
        }
        if (PermissionViewUtils.isPermissionEnabled(this.config, usageCounter) && !disabled) {
            allowImageView.setOnClickListener(new AllowClickListener3(this, item));
            promptImageView.setOnClickListener(new PromptClickListener2(this, item));
            forbidImageView.setOnClickListener(new ForbidClickListener2(this, item));
            return;
        }
        allowImageView.setOnClickListener(null);
        promptImageView.setOnClickListener(null);
        forbidImageView.setOnClickListener(null);
    }

    @Override
    public int getCount() {
        // An empty item list yields no rows at all, not even the header. Otherwise the header adds
        // one row, so 3 items give 4 rows.
        if (this.activity.items.size() <= 0) {
            return 0;
        }
        return this.activity.items.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Position 0 is the header title, and position i maps to item i - 1.
        if (i == 0) {
            return this.activity.title;
        }
        return this.activity.items.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Type 0 is the header and type 1 an app row; getViewTypeCount must stay at 2 to match.
     */
    @Override
    public int getItemViewType(int pos) {
        if (pos == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View contentView = convertView;
        int type = getItemViewType(pos);
        // A view is inflated only when none is recycled. Because view types are declared, a
        // recycled convertView has the same type as pos.
        if (contentView == null) {
            switch (type) {
                case 0:
                    contentView = LayoutInflater.from(this.activity.getActivity()).inflate(R.layout.appmaster_view_header, parent, false);
                    break;
                case 1:
                    contentView = LayoutInflater.from(this.activity.getActivity()).inflate(R.layout.appmaster_listitem_permission_detail, parent, false);
                    break;
                default:
                    throw new IllegalStateException("Wrong item type: " + type);
            }
            // Each freshly inflated row gets its own SparseArray as its tag before findViewCached
            // is first called on it.
            contentView.setTag(new SparseArray());
        }
        if (getItemViewType(pos) == 0) {
            TextView tv = (TextView) ViewHolderUtils.findViewCached(contentView, R.id.header_label);
            tv.setText(this.activity.title);
        } else {
            setDividerVisibility(pos - 1, contentView);
            AppItem item = (AppItem) this.activity.items.get(pos - 1);
            AppRecord app = item.app;
            UsageCounter usageCounter = item.permissions;
            ImageView iconImageView = (ImageView) ViewHolderUtils.findViewCached(contentView, R.id.app_list_item_icon);
            TextView titleTextView = (TextView) ViewHolderUtils.findViewCached(contentView, R.id.text1);
            TextView sumTextView = (TextView) ViewHolderUtils.findViewCached(contentView, R.id.text2);
            RelativeLayout imageContainerView = (RelativeLayout) ViewHolderUtils.findViewCached(contentView, R.id.image_container);
            RelativeLayout cbContainerView = (RelativeLayout) ViewHolderUtils.findViewCached(contentView, R.id.check_container);
            RelativeLayout rv = (RelativeLayout) ViewHolderUtils.findViewCached(contentView, R.id.list_item_content);
            ImageView allowImageView = (ImageView) ViewHolderUtils.findViewCached(contentView, R.id.allow_image_view);
            ImageView promptImageView = (ImageView) ViewHolderUtils.findViewCached(contentView, R.id.prompt_image_view);
            ImageView forbidImageView = (ImageView) ViewHolderUtils.findViewCached(contentView, R.id.forbid_image_view);
            CheckBox checkBox = (CheckBox) ViewHolderUtils.findViewCached(contentView, R.id.check_box);
            this.activity.styleHolder.loadImage(iconImageView, app.getPackageName(), app.getCategory());
            titleTextView.setText(app.getTitle());
            // This step must come before the summary and the icon or switch helpers, which all
            // read config.control. An app with no info for the type is drawn as Unsupport.
            PermissionInfo2 permissionInfo = app.findPermissionInfo(this.activity.permissionType);
            if (permissionInfo != null) {
                this.config.control = permissionInfo.control;
            } else {
                this.config.control = PermissionState.Unsupport;
            }
            // Prompt shows the prompt-to-allow text, or the allow summary for SHOW_NOTIFICATION.
            // Forbidden shows the forbid text, Allow shows the allow summary, and Unsupport gives
            // 0 and an empty summary. Fake keeps the nonzero default, so it reaches the formatted
            // fake summary with the fragment's locationName.
            int resId = R.string.appmaster_permission_ui_prompt_to_allow;
            if (this.config.control == PermissionState.Prompt) {
                resId = R.string.appmaster_permission_ui_prompt_to_allow;
                if (this.activity.permissionType.equals(PermissionType.SHOW_NOTIFICATION)) {
                    resId = R.string.appmaster_permission_ui_summary_allow;
                } else if (this.config.control == PermissionState.Unsupport) {
                    resId = 0;
                }
            } else if (this.config.control == PermissionState.Forbidden) {
                resId = R.string.appmaster_permission_ui_forbid;
            } else if (this.config.control == PermissionState.Allow) {
                resId = R.string.appmaster_permission_ui_summary_allow;
            } else if (this.config.control == PermissionState.Unsupport) {
                resId = 0;
            }
            if (resId == 0) {
                sumTextView.setText("");
            } else if (this.config.control == PermissionState.Fake) {
                sumTextView.setText(this.activity.getString(R.string.appmaster_permission_ui_fake_summary, new Object[]{this.activity.locationName}));
            } else {
                sumTextView.setText(resId);
            }
            // The style is applied after the text is set, using the same config and usage counter
            // that decide whether the controls are enabled.
            PermissionViewUtils.applyPermissionStyle(this.activity.getActivity(), this.config, usageCounter, sumTextView);
            // Notice mode hides the icon group and shows the switch, and the other mode does the
            // reverse. Each branch sets all three visibilities because the row may be recycled.
            if (this.activity.showNotice) {
                imageContainerView.setVisibility(8);
                checkBox.setVisibility(0);
                cbContainerView.setVisibility(0);
                setCheckBoxState(checkBox);
                bindCheckBox(checkBox, item, usageCounter);
            } else {
                imageContainerView.setVisibility(0);
                checkBox.setVisibility(8);
                cbContainerView.setVisibility(8);
                setPermissionIcons(allowImageView, promptImageView, forbidImageView);
                bindIconClicks(allowImageView, promptImageView, forbidImageView, item, usageCounter);
            }
            // The content area always opens the detail screen, whatever the permission state.
            rv.setOnClickListener(new OpenDetailListener(this, item));
        }
        return contentView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
