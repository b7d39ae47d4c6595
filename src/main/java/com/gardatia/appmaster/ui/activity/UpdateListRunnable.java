package com.gardatia.appmaster.ui.activity;

import java.util.List;

/**
 * Replaces the activity's selectedItems contents with newItems. An empty list shows the empty view
 * and leaves the old contents in place.
 */
class UpdateListRunnable implements Runnable {
   final LoadIgnoreListRunnable owner;
   final List newItems;

   UpdateListRunnable(LoadIgnoreListRunnable loadignorelistrunnable,
      List list) {
      owner = loadignorelistrunnable;
      newItems = list;
   }

   public void run() {
      if(newItems.size() > 0) {
         owner.activity.showListState();
         owner.activity.selectedItems.clear();
         owner.activity.selectedItems.addAll(newItems);
         owner.activity.listAdapter.notifyDataSetChanged();
      }
      else {
         owner.activity.showEmptyState();
      }
   }
}
