package com.gardatia.appmaster.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.gardatia.appmaster.common.model.UuLocation;
import com.gardatia.appmaster.loader.LocationStore;
import com.gardatia.appmaster.util.LocationHelper;
import com.gardatia.appmaster.util.SupportedLoc;

import java.util.ArrayList;

/**
 * Keeps the fake location chosen for the apps, as the pair (name, index) of its LocationEntry:
 * index is the row id of a stored location, 0 for a preset (found again by its name). Until a
 * choice is saved the pair is ("unknown", 0).
 */
public class FakeLocationStore {
    private static final String KEY_NAME = "fake_location_name";
    private static final String KEY_INDEX = "fake_location_index";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void saveLocation(Context context, Pair pair) {
        prefs(context).edit()
                .putString(KEY_NAME, String.valueOf(pair.first))
                .putInt(KEY_INDEX, ((Number) pair.second).intValue())
                .commit();
    }

    public static Pair loadLocation(Context context) {
        return new Pair(getLocationName(context), Integer.valueOf(prefs(context).getInt(KEY_INDEX, 0)));
    }

    public static String getLocationName(Context context) {
        return prefs(context).getString(KEY_NAME, "unknown");
    }

    /**
     * The saved location's values; an empty (invalid) UuLocation when none is saved or it is gone.
     */
    public static UuLocation getProvider(Context context) {
        int index = prefs(context).getInt(KEY_INDEX, 0);
        if (index > 0) {
            LocationEntry entry = LocationStore.findById(index);
            if (entry != null) {
                return entry.location;
            }
        } else {
            String name = getLocationName(context);
            for (SupportedLoc loc : (ArrayList<SupportedLoc>) LocationHelper.getSupportedLocs()) {
                if (loc.hasName(name)) {
                    return loc.loc;
                }
            }
        }
        return new UuLocation();
    }
}
