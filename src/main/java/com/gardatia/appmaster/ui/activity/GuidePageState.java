/*
 * Holds GuideActivity's guide pages in an ArrayList created empty, plus position, size and cache
 * fields starting at zero or null.
 */
package com.gardatia.appmaster.ui.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuidePageState {
    final GuideActivity activity;
    List pages;
    int position;
    int size;
    Map cache;

    public GuidePageState(GuideActivity activity) {
        this.activity = activity;
        this.pages = new ArrayList();
    }
}
