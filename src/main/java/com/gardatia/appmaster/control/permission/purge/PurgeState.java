/*
 * The four purge states; their ordinals follow the order in which they are declared.
 */
package com.gardatia.appmaster.control.permission.purge;

public enum PurgeState {
    IDLE,
    ACTIVE,
    INACTIVITE,
    DEAD
}
