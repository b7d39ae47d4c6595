package com.gardatia.appmaster.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.gardatia.appmaster.presentation.injection.holder.ComponentHolder;

public abstract class BaseFragment extends Fragment {
  /**
   * The held component is cast to the requested type; a mismatch throws ClassCastException.
   */
  protected Object getService(Class paramClass) {
    return paramClass.cast(((ComponentHolder)c()).getComponent());
  }

  protected void showToast(String text) {
    Toast.makeText(c(), text, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void d(Bundle paramBundle) {
    super.d(paramBundle);
  }
}
