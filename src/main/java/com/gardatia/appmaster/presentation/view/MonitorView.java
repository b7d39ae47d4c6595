/*
 * Extends BaseView with showing category summaries and opening one category's detail, as
 * RecordListPresenter uses.
 */
package com.gardatia.appmaster.presentation.view;

import com.gardatia.appmaster.presentation.model.CategoryItem;

import java.util.List;

public interface MonitorView extends BaseView {

    void showCategories(List categories);

    void showDetail(CategoryItem category);
}
