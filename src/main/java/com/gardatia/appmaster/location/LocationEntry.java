package com.gardatia.appmaster.location;

import android.text.TextUtils;

import com.gardatia.appmaster.common.model.UuLocation;

/**
 * One fake location in the chooser. A preset has index 0; a stored one has its row id as index.
 * The pair (name, index) is what FakeLocationStore keeps as the chosen location.
 */
public class LocationEntry {
    public final LocationKind kind;
    public final int index;
    public final String name;
    public final UuLocation location;

    public LocationEntry(LocationKind kind, int index, String name, UuLocation location) {
        this.kind = kind;
        this.index = index;
        this.name = name;
        this.location = location;
    }

    /**
     * A preset, named for the current region.
     */
    public LocationEntry(String name, UuLocation location) {
        this(LocationKind.PRELOAD, 0, name, location);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LocationEntry other = (LocationEntry) o;
        return kind == other.kind && index == other.index && TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * kind.hashCode() + index) + (name != null ? name.hashCode() : 0);
    }
}
