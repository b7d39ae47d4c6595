package com.gardatia.appmaster.control;

/**
 * Implementations may keep state between calls, so the order in which items are classified
 * matters.
 */
public interface ScanClassifier {

    /**
     * Classifies an item and returns the appropriate action.
     *
     * @param indexObject Identifier for an item on the list.
     * @param generator   The package info compared with the item.
     * @return Returns an integer indicating the action.
     */
    int classify(Object indexObject, Object generator);

}
