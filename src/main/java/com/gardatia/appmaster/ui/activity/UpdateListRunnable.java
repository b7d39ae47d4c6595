package com.gardatia.appmaster.ui.activity;

import java.util.List;

/**
 * Replaces the activity's disguiseType contents with newItems. An empty list shows the empty view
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
         owner.activity.showListView();
         owner.activity.disguiseType.clear();
         owner.activity.disguiseType.addAll(newItems);
         owner.activity.inflater.notifyDataSetChanged();
      }
      else {
         owner.activity.showEmptyView();
      }
   }
}
