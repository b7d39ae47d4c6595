/*
 * Extends BaseView with displaying records and an empty-list state.
 */
package com.gardatia.appmaster.presentation.view;

import java.util.List;

public interface RecordListView extends BaseView {
    void showRecords(List records);
    void showEmptyList();
}
