package com.gardatia.appmaster.location;

/**
 * Where a fake location comes from: a preset shipped with the app, or one the user captured and
 * stored (CURSTOM rows of provider.CustomLocContract).
 */
public enum LocationKind {
    PRELOAD,
    CURSTOM
}
