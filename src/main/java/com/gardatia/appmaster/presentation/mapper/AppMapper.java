/*
 * Converts core AppInfo records into presentation AppItem objects, one at a time or across a
 * collection, with toModelList casting each element and passing it to toModel.
 */
package com.gardatia.appmaster.presentation.mapper;

import com.gardatia.appmaster.core.model.AppInfo;
import com.gardatia.appmaster.presentation.model.AppItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AppMapper {

  public AppItem toModel(AppInfo next) {
    if (next == null) {
      throw new IllegalArgumentException("Cannot transform a null value");
    }
    // The id goes into the constructor, and title, score, description and count fill label, prompt
    // count, package name and forbid count.
    AppItem item = new AppItem(next.getId());
    item.setLabel(next.getTitle());
    item.setPromptCount(next.getScore());
    item.setPackageName(next.getDescription());
    item.setForbidCount(next.getCount());
    return item;
  }

  /**
   * A null or empty collection gives an immutable empty list; a non-AppInfo element throws
   * ClassCastException.
   */
  public List toModelList(Collection nodes) {
    List list;
    if ((nodes != null) && (!nodes.isEmpty())) {
      list = new ArrayList();
      for (Object originNext : nodes) {
        AppInfo next = (AppInfo) originNext;
        list.add(toModel(next));
      }
    } else {
      list = Collections.emptyList();
    }
    return list;
  }
}
