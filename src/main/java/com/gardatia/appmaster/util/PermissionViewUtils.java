/*
 * Maps a package's stored per-permission values to list items and view styling. Each of ten
 * permission types is tied to one UsageCounter field, with the same pairing in every method (allow
 * count to boot-completed, deny count to background service, and so on). buildPermissionItems
 * turns UsageCounter.lowByte of each field into the item's state. applyPermissionStyle uses
 * UsageCounter.highByte of the field as a label index, and the other checks test whole field
 * values against fixed sets. setPermissionValue writes fields back with that pairing.
 */
package com.gardatia.appmaster.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.history.RecordStore;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.common.model.UsageCounter;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.log.Logger;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PermissionViewUtils {

    private static final String TAG = PermissionViewUtils.class.getSimpleName();

    /**
     * The item's state is PermissionState.fromValue of UsageCounter.lowByte(state); the parameter
     * is a raw counter field, not a state value itself.
     */
    public static PermissionInfo2 createPermissionItem(int state, PermissionType permission) {
        return new PermissionInfo2(permission, PermissionState.fromValue(UsageCounter.lowByte(state)));
    }

    /**
     * stateValue indexes R.array.permission_status directly; a value outside the array throws
     * ArrayIndexOutOfBoundsException, which applyPermissionStyle catches and logs.
     */
    public static String getPermissionName(Context ctx, int stateValue) {
        String[] permissionNames = ctx.getResources().getStringArray(R.array.permission_status);
        return permissionNames[stateValue];
    }

    /**
     * Returns a new LinkedList of ten items in a fixed order, or an empty list when RecordStore
     * has no record for the package.
     */
    public static List buildPermissionItems(String packageName) {
        final List permissionList = new LinkedList();
        final UsageCounter counter = RecordStore.queryRecord(packageName);
        if (counter != null) {
            permissionList.add(createPermissionItem(counter.getAllowCount(), PermissionType.RECEIVE_BOOT_COMPLETED));
            permissionList.add(createPermissionItem(counter.getDenyCount(), PermissionType.BACKGROUND_SERVICE));
            permissionList.add(createPermissionItem(counter.getAskCount(), PermissionType.SHOW_NOTIFICATION));
            permissionList.add(createPermissionItem(counter.getIgnoreCount(), PermissionType.SEND_SMS));
            permissionList.add(createPermissionItem(counter.getWarnCount(), PermissionType.CALL_PHONE));
            permissionList.add(createPermissionItem(counter.getSandboxCount(), PermissionType.READ_SMS));
            permissionList.add(createPermissionItem(counter.getScanCount(), PermissionType.READ_CALLLOG));
            permissionList.add(createPermissionItem(counter.getScore(), PermissionType.READ_CONTACTS));
            permissionList.add(createPermissionItem(counter.getRiskLevel(), PermissionType.READ_PHONE_STATE));
            permissionList.add(createPermissionItem(counter.getFlags(), PermissionType.ACCESS_FINE_LOCATION));
        }
        // For ignored packages, each item's control is replaced by a record with the same
        // permission type; items without a match keep the state read from the counter.
        if (AppState.isPackageIgnored(packageName)) {
            final Set<PermissionInfo2> permissionRecords = AppState.getPermissionRecords(packageName);
            if (permissionRecords != null && permissionRecords.size() > 0) {
                for (PermissionInfo2 symbol : (List<PermissionInfo2>) permissionList) {
                    for (PermissionInfo2 record : permissionRecords) {
                        if (record.permission == symbol.permission) {
                            symbol.control = record.control;
                            // Stops at the first match, so if the set held two records for one
                            // type, only one would apply, chosen by the set's iteration order.
                            break;
                        }
                    }
                }
            }
        }
        return permissionList;
    }

    /**
     * Sets textView's text to a colored state label or leaves it unchanged. Nothing is written
     * when counter or info is null, when the type has no case here, or when the field value fails
     * the checks below. The method is synchronized on the class, so calls from different threads
     * run one at a time.
     */
    public static synchronized void applyPermissionStyle(final Context ctx, PermissionInfo2 info, UsageCounter counter, TextView textView) {
        if (counter != null && info != null) {
            try {
                int textUp = Color.parseColor("#00bcd4");
                int textDown = Color.parseColor("#ff8a80");
                // Both spans are built on each call, but only one is attached to the label.
                final ForegroundColorSpan up = new ForegroundColorSpan(textUp);
                final ForegroundColorSpan down = new ForegroundColorSpan(textDown);
                SpannableStringBuilder ssb;
                String state;
                // Every case repeats the same steps on its own counter field. It skips if
                // shouldShowDefault is true or matchesMode is false. Otherwise it takes the label
                // at UsageCounter.highByte of the field and colors it #ff8a80 when isAllowedMode
                // holds or #00bcd4 otherwise.
                switch (info.permission) {
                    case RECEIVE_BOOT_COMPLETED:
                        // Example: control Allow with an allow count of 1026 passes matchesMode,
                        // and if shouldShowDefault is false the label gets the #ff8a80 span; 514
                        // also passes but gets #00bcd4.
                        if (!shouldShowDefault(info, counter.getAllowCount()) && matchesMode(info, counter.getAllowCount())) {
                            state = PermissionViewUtils.getPermissionName(ctx, UsageCounter.highByte(counter.getAllowCount()));
                            ssb = new SpannableStringBuilder(state);
                            if (isAllowedMode(counter.getAllowCount())) {
                                ssb.setSpan(down, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ssb.setSpan(up, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            textView.setText(ssb);
                        }
                        break;
                    case BACKGROUND_SERVICE:
                        if (!shouldShowDefault(info, counter.getDenyCount()) && matchesMode(info, counter.getDenyCount())) {
                            state = getPermissionName(ctx, UsageCounter.highByte(counter.getDenyCount()));
                            ssb = new SpannableStringBuilder(state);
                            if (isAllowedMode(counter.getDenyCount())) {
                                ssb.setSpan(down, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ssb.setSpan(up, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            textView.setText(ssb);

                        }
                        break;
                    case SHOW_NOTIFICATION:
                        if (!shouldShowDefault(info, counter.getAskCount()) && matchesMode(info, counter.getAskCount())) {
                            state = getPermissionName(ctx, UsageCounter.highByte(counter.getAskCount()));
                            ssb = new SpannableStringBuilder(state);
                            if (isAllowedMode(counter.getAskCount())) {
                                ssb.setSpan(down, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ssb.setSpan(up, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            textView.setText(ssb);
                        }
                        break;
                    case SEND_SMS:
                        if (!shouldShowDefault(info, counter.getIgnoreCount()) && matchesMode(info, counter.getIgnoreCount())) {
                            state = getPermissionName(ctx, UsageCounter.highByte(counter.getIgnoreCount()));
                            ssb = new SpannableStringBuilder(state);
                            if (isAllowedMode(counter.getIgnoreCount())) {
                                ssb.setSpan(down, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ssb.setSpan(up, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            textView.setText(ssb);
                        }
                        break;
                    case CALL_PHONE:
                        if (!shouldShowDefault(info, counter.getWarnCount()) && matchesMode(info, counter.getWarnCount())) {
                            state = getPermissionName(ctx, UsageCounter.highByte(counter.getWarnCount()));
                            ssb = new SpannableStringBuilder(state);
                            if (isAllowedMode(counter.getWarnCount())) {
                                ssb.setSpan(down, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ssb.setSpan(up, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            textView.setText(ssb);
                        }
                        break;
                    case READ_SMS:
                        if (!shouldShowDefault(info, counter.getSandboxCount()) && matchesMode(info, counter.getSandboxCount())) {
                            state = getPermissionName(ctx, UsageCounter.highByte(counter.getSandboxCount()));
                            ssb = new SpannableStringBuilder(state);
                            if (isAllowedMode(counter.getSandboxCount())) {
                                ssb.setSpan(down, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ssb.setSpan(up, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            textView.setText(ssb);
                        }
                        break;
                    case READ_CALLLOG:
                        if (!shouldShowDefault(info, counter.getScanCount()) && matchesMode(info, counter.getScanCount())) {
                            state = getPermissionName(ctx, UsageCounter.highByte(counter.getScanCount()));
                            ssb = new SpannableStringBuilder(state);
                            if (isAllowedMode(counter.getScanCount())) {
                                ssb.setSpan(down, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ssb.setSpan(up, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            textView.setText(ssb);
                        }
                        break;
                    case READ_CONTACTS:
                        if (!shouldShowDefault(info, counter.getScore()) && matchesMode(info, counter.getScore())) {
                            state = getPermissionName(ctx, UsageCounter.highByte(counter.getScore()));
                            ssb = new SpannableStringBuilder(state);
                            if (isAllowedMode(counter.getScore())) {
                                ssb.setSpan(down, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ssb.setSpan(up, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            textView.setText(ssb);
                        }
                        break;
                    case READ_PHONE_STATE:
                        if (!shouldShowDefault(info, counter.getRiskLevel()) && matchesMode(info, counter.getRiskLevel())) {
                            state = getPermissionName(ctx, UsageCounter.highByte(counter.getRiskLevel()));
                            ssb = new SpannableStringBuilder(state);
                            if (isAllowedMode(counter.getRiskLevel())) {
                                ssb.setSpan(down, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ssb.setSpan(up, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            textView.setText(ssb);
                        }
                        break;
                    case ACCESS_FINE_LOCATION:
                        if (!shouldShowDefault(info, counter.getFlags()) && matchesMode(info, counter.getFlags())) {
                            state = getPermissionName(ctx, UsageCounter.highByte(counter.getFlags()));
                            ssb = new SpannableStringBuilder(state);
                            if (isAllowedMode(counter.getFlags())) {
                                ssb.setSpan(down, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ssb.setSpan(up, 0, state.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            textView.setText(ssb);
                        }
                        break;
                }
            } catch (Exception e) {
                // Any exception, such as a label index out of range, is logged and no text is set.
                Logger.logErrorWithCause(TAG, e);
            }
        }
    }


    /**
     * True only for 771 and 1026; applyPermissionStyle uses it to pick the #ff8a80 color over
     * #00bcd4.
     */
    public static boolean isAllowedMode(int mode) {
        return (771 == mode || 1026 == mode);
    }

    /**
     * Checks mode against the values accepted for info.control: Forbidden takes 259 or 771, Allow
     * takes 514 or 1026, Prompt takes any of those four, and any other control yields false. info
     * must be non-null because info.control is read unguarded.
     */
    public static boolean matchesMode(PermissionInfo2 info, int mode) {
        boolean result = false;
        if (info.control == PermissionState.Forbidden) {
            if (mode == 259 || mode == 771) {
                result = true;
            } else {
                result = false;
            }
        } else if (info.control == PermissionState.Allow) {
            if (mode == 514 || mode == 1026) {
                result = true;
            } else {
                result = false;
            }
        } else if (info.control == PermissionState.Prompt) {
            if (mode == 259 || mode == 771) {
                result = true;
            }
            // Two independent checks rather than else-if, so Prompt accepts the union of both
            // pairs.
            if (mode == 514 || mode == 1026) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns false only when the counter field for the item's type is 1283 or 1538; null
     * arguments and types without a case give true.
     */
    public static boolean isPermissionEnabled(PermissionInfo2 info, UsageCounter counter) {
        boolean result = true;
        if (info != null && counter != null) {
            switch (info.permission) {
                case RECEIVE_BOOT_COMPLETED:
                    result = isNotRestricted(counter.getAllowCount());
                    break;
                case BACKGROUND_SERVICE:
                    result = isNotRestricted(counter.getDenyCount());
                    break;
                case SHOW_NOTIFICATION:
                    result = isNotRestricted(counter.getAskCount());
                    break;
                case SEND_SMS:
                    result = isNotRestricted(counter.getIgnoreCount());
                    break;
                case CALL_PHONE:
                    result = isNotRestricted(counter.getWarnCount());
                    break;
                case READ_SMS:
                    result = isNotRestricted(counter.getSandboxCount());
                    break;
                case READ_CALLLOG:
                    result = isNotRestricted(counter.getScanCount());
                    break;
                case READ_CONTACTS:
                    result = isNotRestricted(counter.getScore());
                    break;
                case READ_PHONE_STATE:
                    result = isNotRestricted(counter.getRiskLevel());
                    break;
                case ACCESS_FINE_LOCATION:
                    result = isNotRestricted(counter.getFlags());
                    break;
            }
        }
        return result;
    }

    private static boolean isNotRestricted(int value) {
        return 1283 != value
                && 1538 != value;
    }

    /**
     * Accepts exactly ten values, the isSpecialMode set plus 1796; anything else, including 0,
     * gives false.
     */
    public static boolean isValidMode(int mode) {
        boolean result = false;
        switch (mode) {
            case 259:
            case 514:
            case 771:
            case 1026:
            case 1283:
            case 1538:
            case 1796:
            case 2049:
            case 2307:
            case 2562:
                result = true;
                break;
        }
        return result;
    }

    // True when the stored state is not a known one, or already equals the item's control state.
    private static boolean shouldShowDefault(PermissionInfo2 info, int count) {
        // Example: stored state Prompt with info.control Prompt gives true, so
        // applyPermissionStyle leaves the text alone; stored Prompt with control Allow gives
        // false.
        PermissionState state = PermissionState.fromValue(UsageCounter.lowByte(count));
        if (PermissionState.Prompt != state
                && PermissionState.Allow != state
                && PermissionState.Forbidden != state) {
            return true;
        }
        // Compares the getValue() numbers of the two states rather than the enum constants
        // themselves.
        return info.control.getValue() == state.getValue();
    }

    /**
     * Nine values: the isValidMode set without 1796. setPermissionValue uses it to filter values
     * for the first three types.
     */
    private static boolean isSpecialMode(int mode) {
        return 259 == mode
                || 514 == mode
                || 771 == mode
                || 1026 == mode
                || 1283 == mode
                || 1538 == mode
                || 2307 == mode
                || 2562 == mode
                || 2049 == mode;
    }

    /**
     * Acts only when the permission is not enabled: it disables the box and switches it to the ban
     * drawable. An enabled permission leaves the box as it is, and the box is not re-enabled here.
     */
    public static void updateCheckBox(PermissionInfo2 info, UsageCounter counter, CheckBox checkBox) {
        if (!isPermissionEnabled(info, counter)) {
            checkBox.setEnabled(false);
            // The drawable follows the checked state at the time of the call, so a later change of
            // checked state does not swap it.
            if (checkBox.isChecked()) {
                checkBox.setButtonDrawable(R.drawable.checkbox_ban_icon_checked);
            } else {
                checkBox.setButtonDrawable(R.drawable.checkbox_ban_icon_unchecked);
            }
        }
    }

    /**
     * Stores value in the counter field paired with type. For the first three types, a value
     * outside isSpecialMode is stored as 0: BACKGROUND_SERVICE with 1796 stores 0. SEND_SMS
     * through READ_PHONE_STATE store the value unchanged. A null type does nothing; otherwise
     * counter must be non-null.
     */
    public static void setPermissionValue(PermissionType type, UsageCounter counter, int value) {
        if (type != null) {
            switch (type) {
                case RECEIVE_BOOT_COMPLETED:
                    counter.setAllowCount(isSpecialMode(value) ? value : 0);
                    break;
                case BACKGROUND_SERVICE:
                    counter.setDenyCount(isSpecialMode(value) ? value : 0);
                    break;
                case SHOW_NOTIFICATION:
                    counter.setAskCount(isSpecialMode(value) ? value : 0);
                    break;
                case SEND_SMS:
                    counter.setIgnoreCount(value);
                    break;
                case CALL_PHONE:
                    counter.setWarnCount(value);
                    break;
                case READ_SMS:
                    counter.setSandboxCount(value);
                    break;
                case READ_CALLLOG:
                    counter.setScanCount(value);
                    break;
                case READ_CONTACTS:
                    counter.setScore(value);
                    break;
                case READ_PHONE_STATE:
                    counter.setRiskLevel(value);
                    break;
            }
        }
    }
}
