package com.gardatia.appmaster.ui.activity;

import android.view.View;

/**
 * Click listener that forwards every click, along with the clicked view, to the activity it was
 * created for (its GPS dialog's cancel button).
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
    activity.onConfirmCancelClick(view);
  }
}
