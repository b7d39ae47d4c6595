package com.gardatia.appmaster.badge;

/**
 * 描述 角标监听接口
 */

public interface CountListener {

  /**
   * Called for notifyListeners(0); onNoCount is called for any other status.
   */
  void onCountAvailable();

  void onNoCount();

}
