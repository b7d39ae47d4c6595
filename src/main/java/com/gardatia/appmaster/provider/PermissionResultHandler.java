/*
 * Handles message 100, which carries a PermissionRequest. Notification requests go to
 * FloatingPermissionWindow, and all others go to the PermissionDialog singleton. When the chosen
 * window reports that it did not show, this handler answers the blocked client itself by writing a
 * state parcel into the PendingReply and adding a token to its queue. Any other message code, or a
 * payload that is not a PermissionRequest, is ignored.
 */
package com.gardatia.appmaster.provider;

import android.os.Handler;
import android.os.Message;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.ParcelHelper;

/**
 * Shows the prompt for each permission request.
 * <p/>
 * If the prompt cannot be shown, the pending reply of the request is answered right away:
 * Allow for notification requests, Forbidden for all others.
 */
final class PermissionResultHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                if (msg.obj != null && msg.obj instanceof PermissionRequest) {
                    PermissionRequest request = (PermissionRequest) msg.obj;
                    boolean showed = false;
                    if (request.permission == PermissionType.SHOW_NOTIFICATION) {
                        showed = FloatingPermissionWindow.getInstance().show((PermissionRequest) msg.obj);
                    } else {
                        showed = PermissionDialog.getInstance().show((PermissionRequest) msg.obj);
                    }
                    // request cannot be null here, because the instanceof check already passed.
                    if (!showed && request != null) {
                        PendingReply pendingReply = (PendingReply) PermissionDataClient.pendingReplies.get(request.requestId);
                        if (pendingReply != null) {
                            if (request.permission == PermissionType.SHOW_NOTIFICATION) {
                                pendingReply.data = ParcelHelper.buildParcel(PermissionState.Allow.getValue());
                            } else {
                                pendingReply.data = ParcelHelper.buildParcel(PermissionState.Forbidden.getValue());
                            }
                            // Without this token, the thread in waitForResult would stay blocked
                            // on take().
                            pendingReply.replyQueue.add(0);
                        }
                    }
                }
                break;
            }
        }
    }
}
