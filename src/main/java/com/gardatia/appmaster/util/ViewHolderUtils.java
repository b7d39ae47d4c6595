/*
 * Caches child-view lookups in a SparseArray stored as the holder view's tag and keyed by id, so
 * findViewById runs once per id. The tag must be unset or a SparseArray, otherwise the cast
 * throws.
 */
package com.gardatia.appmaster.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtils {
    public static View findViewCached(View holderView, int idResId) {
        SparseArray viewHolder = (SparseArray) holderView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray();
            holderView.setTag(viewHolder);
        }
        View result = (View) viewHolder.get(idResId);
        if (result == null) {
            result = holderView.findViewById(idResId);
            viewHolder.put(idResId, result);
        }
        return result;
    }
}
