/*
 * Forwards every ActionMode callback to the one given through setCallback and adds list
 * bookkeeping around it; setCallback must run before the mode starts, because each forwarder
 * dereferences the callback without a null check.
 */
package com.gardatia.appmaster.ui.views.hlist.actionmode;

import android.annotation.TargetApi;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.gardatia.appmaster.ui.views.hlist.widget.AbsHListView;

/**
 * Wrapper for a user implemented {@link ActionModeCallback} of an
 * {@link AbsHListView}. It finishes the action mode when no item is checked and
 * resets the list's selection state when the action mode is destroyed.
 */
public class ActionModeCallbackWrapper implements ActionModeCallback {

  private AbsHListView listView;
  private ActionModeCallback callback;

  public ActionModeCallbackWrapper(AbsHListView listView) {
    this.listView = listView;
  }

  @Override
  @TargetApi(11)
  public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
    // The inner callback sees the change first; finish() then leads the framework to call
    // onDestroyActionMode below.
    this.callback.onItemCheckedStateChanged(mode, position, id, checked);
    if(this.listView.getCheckedItemCount() == 0) {
      mode.finish();
    }

  }

  public void setCallback(ActionModeCallback callback) {
    this.callback = callback;
  }

  public boolean hasCallback() {
    return this.callback != null;
  }

  @Override
  @TargetApi(11)
  public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    return this.callback.onActionItemClicked(mode, item);
  }

  @Override
  @TargetApi(11)
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    boolean created = this.callback.onCreateActionMode(mode, menu);
    if(created) {
      // Blocks long clicks from starting another mode until onDestroyActionMode restores them.
      this.listView.setLongClickable(false);
    }

    return created;
  }

  @Override
  @TargetApi(11)
  public void onDestroyActionMode(ActionMode mode) {
    this.callback.onDestroyActionMode(mode);
    // The mode reference and choices are cleared before dataChanged and rememberSyncState are set,
    // so the requested layout rebuilds item views without checked state.
    this.listView.choiceActionMode = null;
    this.listView.clearChoices();
    this.listView.dataChanged = true;
    this.listView.rememberSyncState();
    this.listView.requestLayout();
    this.listView.setLongClickable(true);
  }

  @Override
  @TargetApi(11)
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    return this.callback.onPrepareActionMode(mode, menu);
  }
}
