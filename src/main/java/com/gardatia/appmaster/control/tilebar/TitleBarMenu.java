/*
 * Provides one shared popup menu for the title bar, driven through the EventBus in both
 * directions. The constructor inflates the menu view once and registers callbacks. Screen-state
 * events then reshape the visible items through updateItemVisibility, and show events drop the
 * popup below an anchor view. The PopupWindow and its click wiring are built on the first
 * showAsDropDown. After that, each item tap returns to onClick, which turns the item id into one
 * bus dispatch and closes the popup. getInstance keeps returning the first menu and its first
 * context until clearInstance resets it.
 */
package com.gardatia.appmaster.control.tilebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.eventbus.EventBus;
import com.gardatia.appmaster.control.eventbus.EventCallback;
import com.gardatia.appmaster.control.eventbus.EventType;
import com.gardatia.appmaster.util.DeviceUtils;

public class TitleBarMenu implements View.OnClickListener {
    /**
     * Created lazily by getInstance. It keeps the context passed at creation until clearInstance
     * sets the field back to null.
     */
    private static TitleBarMenu instance;
    /**
     * Null until the first showAsDropDown, which is why dismissMenu checks it before use.
     */
    PopupWindow popupWindow;
    /**
     * Used for inflation, resources, the ROM checks, and starting activities from the Open
     * callbacks. It lives as long as this object.
     */
    Context context;

    /**
     * Inflated once and reused by every showing. Visibility set while the popup is hidden still
     * applies the next time it shows.
     */
    View menuView;

    /**
     * Each callback is kept in a field so clearInstance can pass unregister the same objects the
     * constructor registered. Each callback holds this menu and reads its package-private fields.
     */
    EventCallback showMenuCallback = new ShowMenuCallback(this);
    EventCallback permissionAllMonitorCallback = new ShowPermissionMenuCallback(this);
    EventCallback permissionReadMonitorCallback = new PermissionReadMonitorCallback(this);
    EventCallback permissionReadNotSupportLocCallback = new PermissionReadNotSupportLocCallback(this);
    EventCallback permissionOtherCallback = new PermissionOtherCallback(this);

    EventCallback enterAppMasterCallback = new EnterAppMasterCallback(this);
    EventCallback permissionDetailCallback = new PermissionDetailCallback(this);
    EventCallback menuStateCallback = new MenuStateCallback(this);

    /**
     * Task, app and apk store-manager states map to menu states 1004, 1005 and 1006.
     */
    EventCallback taskStateCallback = new ShowTaskStateCallback(this);
    EventCallback appStateCallback = new ShowAppStateCallback(this);
    EventCallback apkStateCallback = new ShowApkStateCallback(this);

    /**
     * The monitor item's dispatch reaches monitorRecordCallback, and the permission-manager item's
     * dispatch reaches helpCallback, so these taps open activities through the bus.
     */
    EventCallback monitorRecordCallback = new OpenMonitorRecordCallback(this);
    EventCallback helpCallback = new OpenHelpCallback(this);

    EventCallback chooseLocationCallback = new OpenChooseLocationCallback(this);
    EventCallback chooseDeviceCallback = new OpenChooseDeviceTypeCallback(this);

    public TitleBarMenu(Context context) {
        this.context = context;

        // Inflated with a null root, so the layout root's own layout_ attributes are not applied.
        // The PopupWindow later sizes it with WRAP_CONTENT.
        menuView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.layout_title_bar_menu, null);

        // Field initializers run before this body, so every callback passed to register already
        // exists.
        EventBus.getInstance().register(EventType.Show_title_bar_menu, showMenuCallback);
        EventBus.getInstance().register(EventType.Enter_app_master_state, enterAppMasterCallback);
        EventBus.getInstance().register(EventType.Enter_permission_all_state_monitor, permissionAllMonitorCallback);
        // permissionOtherCallback serves both the all-state-other and the read-state-other events.
        EventBus.getInstance().register(EventType.Enter_permission_all_state_other, permissionOtherCallback);
        EventBus.getInstance().register(EventType.Enter_permission_read_state_monitor, permissionReadMonitorCallback);
        EventBus.getInstance().register(EventType.Enter_permission_read_state_not_support_loc, permissionReadNotSupportLocCallback);
        EventBus.getInstance().register(EventType.Enter_permission_read_state_other, permissionOtherCallback);
        EventBus.getInstance().register(EventType.Enter_permission_detail_state, permissionDetailCallback);

        EventBus.getInstance().register(EventType.Enter_store_manager_task_state, taskStateCallback);
        EventBus.getInstance().register(EventType.Enter_store_manager_app_state, appStateCallback);
        EventBus.getInstance().register(EventType.Enter_store_manager_apk_state, apkStateCallback);

        EventBus.getInstance().register(EventType.Title_bar_menu_item_monitor_selected, monitorRecordCallback);
        EventBus.getInstance().register(EventType.Title_bar_menu_item_permission_remind_selected, helpCallback);
        // The hardware menu key and the explicit show event share one callback, so both dispatches
        // need a View as their first parameter.
        EventBus.getInstance().register(EventType.Click_device_key_menu, showMenuCallback);

        EventBus.getInstance().register(EventType.Choose_fake_location, chooseLocationCallback);
        EventBus.getInstance().register(EventType.Choose_disguise_dev, chooseDeviceCallback);
        EventBus.getInstance().register(EventType.Choose_disguise_dev, chooseDeviceCallback);
        EventBus.getInstance().register(EventType.Choose_disguise_dev, chooseDeviceCallback);

    }

    /**
     * Only the first caller's context is used; the context argument is read only when no instance
     * exists. The null test runs again inside the lock, so two callers racing past the first test
     * do not both construct a menu.
     */
    public static TitleBarMenu getInstance(Context context) {
        if (instance == null) {
            synchronized (TitleBarMenu.class) {
                if (instance == null) {
                    instance = new TitleBarMenu(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing if the popup has never been built or is already hidden. onClick calls it after
     * every item tap.
     */
    public void dismissMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // Shows only the menu items that belong to the given screen state (1001..1011).
    public void updateItemVisibility(int state) {
        // Each call sets every managed item from scratch, so the last state applied wins. A state
        // that no check names, for example 1007, hides all of them. Items not set here, such as
        // batch purge and the disguise items, keep their previous visibility.
        if (menuView != null) {
            menuView.findViewById(R.id.bar_menu_item_task).setVisibility(View.GONE);
            menuView.findViewById(R.id.bar_menu_item_monitor).setVisibility(state == 1003 ? View.VISIBLE : View.GONE);
            menuView.findViewById(R.id.bar_menu_item_batch).setVisibility(state == 1002 ? View.VISIBLE : View.GONE);
            menuView.findViewById(R.id.bar_menu_item_batch_disable).setVisibility(state == 1008 ? View.VISIBLE : View.GONE);
            // Sort shows for 1001, 1008, 1010 and 1011. For example, state 1008 shows sort and
            // batch disable and no other managed item.
            menuView.findViewById(R.id.bar_menu_item_sort).setVisibility(state == 1008 || state == 1011
                    || state == 1001 || state == 1010 ? View.VISIBLE : View.GONE);
            // This item needs both state 1003 and a MIUI or Huawei ROM. On other ROMs, state 1003
            // shows only monitor and setting.
            menuView.findViewById(R.id.bar_menu_item_mi_permission_manager).setVisibility(
                    (state == 1003 && (DeviceUtils.isMiuiRom(context) || DeviceUtils.isHuaweiRom(context))
                            ? View.VISIBLE : View.GONE));

            // State 1004 shows pause-all, start-all and setting; clean-all is hidden for every
            // state.
            menuView.findViewById(R.id.bar_menu_item_manager_all_pause).setVisibility(state == 1004 ? View.VISIBLE : View.GONE);
            menuView.findViewById(R.id.bar_menu_item_manager_all_start).setVisibility(state == 1004 ? View.VISIBLE : View.GONE);
            menuView.findViewById(R.id.bar_menu_item_manager_all_clean).setVisibility(View.GONE);

            menuView.findViewById(R.id.bar_menu_item_permission_detail_allow).setVisibility(state == 1009 ? View.VISIBLE : View.GONE);
            menuView.findViewById(R.id.bar_menu_item_permission_detail_forbidden).setVisibility(state == 1009 ? View.VISIBLE : View.GONE);

            if (state == 1009) {
                menuView.findViewById(R.id.bar_menu_item_task).setVisibility(View.GONE);
            }

            menuView.findViewById(R.id.bar_menu_item_setting).setVisibility(state == 1003 || state == 1004
                            || state == 1005 || state == 1006
                            ? View.VISIBLE : View.GONE);

            // ShowPermissionMenuCallback may hide this pair again right after this call when its
            // first param is false.
            menuView.findViewById(R.id.bar_menu_item_uu_upgrade).setVisibility(state == 1001 ? View.VISIBLE : View.GONE);
            menuView.findViewById(R.id.bar_menu_item_uu_upgrade_divider).setVisibility(state == 1001 ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Builds the window and wires its items only on the first call, then anchors the popup below v
     * on every call.
     */
    public void showAsDropDown(View v) {
        if (popupWindow == null) {
            // The final true makes the window focusable, which lets menuView receive the key
            // events that MenuKeyListener handles.
            popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A non-null background combined with outside-touchable lets a tap outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
            popupWindow.setAnimationStyle(R.style.PopupWindow_dropdown_anim);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);

            menuView.setFocusableInTouchMode(true);
            menuView.setOnKeyListener(new MenuKeyListener(this));

            // Listeners are set once, together with window creation. The task, disguise and desc
            // items are not wired here.
            menuView.findViewById(R.id.bar_menu_item_monitor).setOnClickListener(this);
            menuView.findViewById(R.id.bar_menu_item_batch).setOnClickListener(this);
            menuView.findViewById(R.id.bar_menu_item_sort).setOnClickListener(this);
            menuView.findViewById(R.id.bar_menu_item_mi_permission_manager).setOnClickListener(this);

            menuView.findViewById(R.id.bar_menu_item_manager_all_pause).setOnClickListener(this);
            menuView.findViewById(R.id.bar_menu_item_manager_all_start).setOnClickListener(this);
            menuView.findViewById(R.id.bar_menu_item_manager_all_clean).setOnClickListener(this);


            menuView.findViewById(R.id.bar_menu_item_permission_detail_allow).setOnClickListener(this);
            menuView.findViewById(R.id.bar_menu_item_permission_detail_forbidden).setOnClickListener(this);

            menuView.findViewById(R.id.bar_menu_item_batch_disable).setOnClickListener(this);
            menuView.findViewById(R.id.bar_menu_item_batch_purge).setOnClickListener(this);

            menuView.findViewById(R.id.bar_menu_item_uu_upgrade).setOnClickListener(this);

            menuView.findViewById(R.id.bar_menu_item_setting).setOnClickListener(this);
        }

        popupWindow.showAsDropDown(v);
        popupWindow.update();
    }

    /**
     * Drops the static reference and takes this menu's callbacks off the bus, so the next
     * getInstance builds a fresh menu bound to the caller's context.
     */
    public void clearInstance() {
        // Only the static field is cleared. A caller still holding this object can show it, but it
        // no longer receives bus events.
        if (instance != null) {
            instance = null;
        }
        // showMenuCallback and permissionOtherCallback are each removed under both event types
        // they were registered for.
        EventBus.getInstance().unregister(EventType.Show_title_bar_menu, showMenuCallback);
        EventBus.getInstance().unregister(EventType.Enter_app_master_state, enterAppMasterCallback);
        EventBus.getInstance().unregister(EventType.Enter_permission_all_state_monitor, permissionAllMonitorCallback);
        EventBus.getInstance().unregister(EventType.Enter_permission_all_state_other, permissionOtherCallback);
        EventBus.getInstance().unregister(EventType.Enter_permission_read_state_monitor, permissionReadMonitorCallback);
        EventBus.getInstance().unregister(EventType.Enter_permission_read_state_not_support_loc, permissionReadNotSupportLocCallback);
        EventBus.getInstance().unregister(EventType.Enter_permission_read_state_other, permissionOtherCallback);
        EventBus.getInstance().unregister(EventType.Enter_permission_detail_state, permissionDetailCallback);
        EventBus.getInstance().unregister(EventType.Enter_store_manager_task_state, taskStateCallback);
        EventBus.getInstance().unregister(EventType.Enter_store_manager_app_state, appStateCallback);
        EventBus.getInstance().unregister(EventType.Enter_store_manager_apk_state, apkStateCallback);
        EventBus.getInstance().unregister(EventType.Title_bar_menu_item_monitor_selected, monitorRecordCallback);
        EventBus.getInstance().unregister(EventType.Title_bar_menu_item_permission_remind_selected, helpCallback);
        EventBus.getInstance().unregister(EventType.Click_device_key_menu, showMenuCallback);
        EventBus.getInstance().unregister(EventType.Choose_fake_location, chooseLocationCallback);
        EventBus.getInstance().unregister(EventType.Choose_disguise_dev, chooseDeviceCallback);
    }
    /**
     * Maps the tapped item's id to one EventBus dispatch without arguments. It then always
     * dismisses the popup, including for ids with no case.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.bar_menu_item_task:
                EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_task_selected);
                break;
            case R.id.bar_menu_item_batch:
                EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_batch_selected);
                break;
            // monitorRecordCallback listens for this type, so this tap opens
            // AppMonitorRecordActivity.
            case R.id.bar_menu_item_monitor:
                EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_monitor_selected);
                break;
            case R.id.bar_menu_item_permission_detail_allow:
                EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_permission_detail_allow);
                break;
            case R.id.bar_menu_item_permission_detail_forbidden:
                EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_permission_detail_forbidden);
                break;
            case R.id.bar_menu_item_batch_disable:
                EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_batch_manager_permission);
                break;
            case R.id.bar_menu_item_batch_purge:
                EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_batch_manager_purge);
                break;
            case R.id.bar_menu_item_sort:
                EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_sort_selected);
                break;
            case R.id.bar_menu_item_setting:
                EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_manager_setting);
                break;
            // helpCallback listens for this type, so on MIUI or Huawei this tap opens the matching
            // help screen.
            case R.id.bar_menu_item_mi_permission_manager:
                EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_permission_remind_selected);
                break;
            case R.id.bar_menu_item_manager_all_pause:
                EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_manager_all_pause);
                break;
            case R.id.bar_menu_item_manager_all_start:
                EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_manager_all_start);
                break;
            case R.id.bar_menu_item_manager_all_clean:
                EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_manager_all_clean);
                break;

            case R.id.bar_menu_item_uu_upgrade:
                EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_uu_upgrade);
                break;

            // These items reuse the event types of the title-bar listeners but dispatch them
            // without the activity argument.
            case R.id.bar_menu_item_disguise_loc:
                EventBus.getInstance().dispatch(EventType.Choose_fake_location);
                break;
            case R.id.bar_menu_item_disguise_dev:
                EventBus.getInstance().dispatch(EventType.Choose_disguise_dev);
                break;
            case R.id.bar_menu_item_sort_order_desc:
                EventBus.getInstance().dispatch(EventType.Sort);
                break;
            case R.id.bar_menu_item_batch_disable_desc:
                EventBus.getInstance().dispatch(EventType.BatchOperation);
                break;
            case R.id.bar_menu_item_monitor_desc:
                EventBus.getInstance().dispatch(EventType.MonitorLog);
            default:
                break;
        }
        dismissMenu();
    }
}
