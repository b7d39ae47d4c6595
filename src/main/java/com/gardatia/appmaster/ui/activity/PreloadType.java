/*
 * Enum with three constants; no behavior is attached to them here.
 */
package com.gardatia.appmaster.ui.activity;

enum PreloadType {
    PRELOAD_FIRST, PRELOAD_SECOND, CUSTOM
}
