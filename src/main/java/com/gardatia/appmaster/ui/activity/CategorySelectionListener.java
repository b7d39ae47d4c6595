/*
 * Callback that receives the CategoryItem picked from a category list.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.presentation.model.CategoryItem;

public interface CategorySelectionListener {
    void onCategorySelected(CategoryItem categoryItem);
}
