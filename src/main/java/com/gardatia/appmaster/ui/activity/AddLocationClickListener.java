package com.gardatia.appmaster.ui.activity;

import android.view.View;

/**
 * Click listener that forwards every click, along with the clicked view, to the activity it was
 * created for through access$200.
 */
final class AddLocationClickListener implements View.OnClickListener
{
  private final AddLocationActivity activity;

  private AddLocationClickListener(AddLocationActivity addLocationactivity)
  {
    activity = addLocationactivity;
  }

  public static View.OnClickListener create(AddLocationActivity addLocationactivity)
  {
    return new AddLocationClickListener(addLocationactivity);
  }

  public void onClick(View view)
  {
    AddLocationActivity.access$200(activity, view);
  }
}
