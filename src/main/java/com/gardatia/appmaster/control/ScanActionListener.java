/*
 * Callback for scan outcomes, added, updated, removed and changed, with every argument passed as a
 * plain Object.
 */
package com.gardatia.appmaster.control;

public interface ScanActionListener {

    void onAdded(Object itemIndex);

    void onUpdated(Object itemIndex, Object value);

    void onRemoved(Object item);

    void onChanged(Object item, Object value);

}
