/*
 * Pairs a fixed UuLocation with optional display names per Region, filled in by LocationHelper's
 * JSON parser. getName returns an empty string when a region has no name.
 */
package com.gardatia.appmaster.util;

import android.text.TextUtils;

import com.gardatia.appmaster.common.model.UuLocation;

import java.util.EnumMap;

public class SupportedLoc {
    final public UuLocation loc;
    /**
     * Only putName writes this map, and only non-empty names.
     */
    private final EnumMap names = new EnumMap<Region, String>(Region.class);


    public SupportedLoc(double latitude,
                        double longitude,


                        int cellId,
                        int areaCode,
                        int mcc,
                        int mnc,

                        int sid,
                        int bsid,
                        int nid,
                        String bssid) {

        loc = new UuLocation(latitude, longitude,
                cellId, areaCode, mcc, mnc,
                sid, bsid, nid, bssid);
    }


    /**
     * Package-private, so only code in this package adds names. A second call for the same region
     * replaces the earlier name.
     */
    void putName(final Region region, final String name) {
        if (!TextUtils.isEmpty(name)) {
            names.put(region, name);
        }
    }

    public boolean hasRegion(final Region region) {
        return names.keySet().contains(region);
    }

    public boolean hasName(final String name) {
        // Exact, case-sensitive match against the name of any region.
        return names.values().contains(name);
    }

    public String getName(final Region region) {
        return hasRegion(region) ? (String) names.get(region) : "";
    }

    @Override
    public String toString() {
        // Names are left out; the output starts with "SupportedLoc{, loc=".
        return "SupportedLoc{"
                + ", loc=" + loc +
                '}';
    }
}
