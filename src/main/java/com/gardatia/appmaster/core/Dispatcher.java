/*
 * Wraps a protocol type, together with either two ints or raw bytes, into a PermissionMessage and
 * hands it to ActionDispatcher. dispatch chooses per package between two routes. sendRecord passes
 * the message to sendAction, and dispatchLocal passes it to requestProvider. A null message is
 * dropped on every path.
 */
package com.gardatia.appmaster.core;

import com.gardatia.appmaster.ipc.ActionDispatcher;
import com.gardatia.appmaster.ipc.PermissionMessage;

public class Dispatcher {
    public static void sendRecord(int priority, String pkgName, ProtocolType ev, int a, int b) {
        // Priority 0 always sends; any other priority sends only when ZNativeCall.z1(priority, 1)
        // returns true.
        if (priority == 0 || ZNativeCall.z1(priority, 1)) {
            PermissionMessage pm = PermissionMessage.createPermissionMessage(ev, a, b);
            if (pm != null) {
                ActionDispatcher.sendAction(priority, pkgName, pm);
            }
        }
    }

    public static void sendRecord(int priority, String pkgName, ProtocolType ev, byte[] data) {
        if (priority == 0 || ZNativeCall.z1(priority, 1)) {
            PermissionMessage pm = PermissionMessage.createRawMessage(ev, data);
            if (pm != null) {
                ActionDispatcher.sendAction(priority, pkgName, pm);
            }
        }
    }

    // Uses sendRecord when the native lookup for this package reports a positive count, else sends locally
    public static void dispatch(String pkgName, ProtocolType protocolType, int a, int b) {
        // The lookup key is the package name with the string from ZNativeCall.z2(3) appended;
        // priority 0 is passed, so the z1 check in sendRecord is skipped.
        if (ZNativeCall.z4(pkgName + ZNativeCall.z2(3)) > 0) {
            sendRecord(0, pkgName, protocolType, a, b);
        } else {
            dispatchLocal(pkgName, protocolType, a, b);
        }
    }

    /**
     * Same routing as the int variant, for a raw byte payload.
     */
    public static void dispatch(String pkgName, ProtocolType protocolType, byte[] data) {
        if (ZNativeCall.z4(pkgName + ZNativeCall.z2(3)) > 0) {
            sendRecord(0, pkgName, protocolType, data);
        } else {
            dispatchLocal(pkgName, protocolType, data);
        }
    }

    private static void dispatchLocal(String pkgName, ProtocolType protocolType, int a, int b) {
        PermissionMessage pm = PermissionMessage.createPermissionMessage(protocolType, a, b);
        if (pm != null) {
            ActionDispatcher.requestProvider(pkgName, pm);
        }
    }

    private static void dispatchLocal(String pkgName, ProtocolType protocolType, byte[] data) {
        PermissionMessage pm = PermissionMessage.createRawMessage(protocolType, data);
        if (pm != null) {
            ActionDispatcher.requestProvider(pkgName, pm);
        }
    }
}
