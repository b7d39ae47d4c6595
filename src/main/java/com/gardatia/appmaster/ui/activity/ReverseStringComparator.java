/*
 * Comparator that orders strings in descending natural order by comparing the second argument with
 * the first, so "b" sorts before "a". A non-string argument throws ClassCastException.
 */
package com.gardatia.appmaster.ui.activity;

import java.util.Comparator;

class ReverseStringComparator implements Comparator {
    final AppMointorRecordDetailActivity activity;

    ReverseStringComparator(AppMointorRecordDetailActivity activity) {
        this.activity = activity;
    }

    public int compareReverse(String s, String t1) {
        return t1.compareTo(s);
    }

    @Override
    public int compare(Object object, Object object1) {
        return compareReverse((String) object, (String) object1);
    }
}
