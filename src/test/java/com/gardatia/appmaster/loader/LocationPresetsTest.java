package com.gardatia.appmaster.loader;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.location.LocationEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The disguise presets come from the shipped asset supported_locs.json, named for the region. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class LocationPresetsTest {

    @Test
    public void presetsAreListedFromTheShippedAsset() {
        AppState.setAppContext(RuntimeEnvironment.getApplication());
        List<LocationEntry> presets = LocationStore.getPresets();
        List<String> names = new ArrayList<>();
        for (LocationEntry e : presets) {
            names.add(e.name);
        }
        assertEquals("[Beijing, Shanghai, London, New York]", names.toString());
        assertEquals(234, presets.get(2).location.mcc);
        assertEquals(51.5074, presets.get(2).location.latitude, 1e-6);
    }
}
