package com.gardatia.appmaster.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.gardatia.appmaster.presentation.internal.di.HasComponent;

public abstract class BaseFragment extends Fragment {
  /**
   * The application context, set when the fragment is attached.
   */
  public Context appContext;
  private boolean released;

  /**
   * The held component is cast to the requested type; a mismatch throws ClassCastException.
   */
  protected <T> T getService(Class<T> paramClass) {
    return paramClass.cast(((HasComponent)getActivity()).getComponent());
  }

  protected void showToast(String text) {
    Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
  }

  public Activity getHostActivity() {
    return getActivity();
  }

  /**
   * True while the fragment is added and its activity is not finishing.
   */
  public boolean isAlive() {
    Activity activity = getActivity();
    return isAdded() && activity != null && !activity.isFinishing();
  }

  public boolean isAttached() {
    return getActivity() != null && isAdded();
  }

  public boolean isViewAttached() {
    return isAdded() && getActivity() != null;
  }

  /**
   * True once the fragment is destroyed or detached from its activity.
   */
  public boolean isReleased() {
    return released;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    appContext = context.getApplicationContext();
    released = false;
  }

  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    released = true;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    released = true;
  }
}
