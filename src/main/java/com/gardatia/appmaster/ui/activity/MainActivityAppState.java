package com.gardatia.appmaster.ui.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * items is never null after construction; the other fields start as null or 0.
 */
public class MainActivityAppState {
    List items;

    int selectedCount;

    Map resultMap;

    /**
     * Memory of every listed package, including those without a grid icon.
     */
    long totalSize;

    final MainActivity activity;

    int position;

    public MainActivityAppState(final MainActivity activity) {
        this.activity = activity;
        items = new ArrayList();
    }
}
