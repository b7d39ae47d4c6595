/*
 * Callback that receives the CategoryItem whose category has changed.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.presentation.model.CategoryItem;

public interface CategoryChangeListener {
    void onCategoryChanged(CategoryItem categoryItem);
}
