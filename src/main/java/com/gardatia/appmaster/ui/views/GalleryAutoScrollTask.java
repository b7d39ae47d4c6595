/*
 * Timer task that, while its CircleGallery is still reachable, sends message 1 to the gallery's
 * handler on each run.
 */
package com.gardatia.appmaster.ui.views;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class GalleryAutoScrollTask extends TimerTask {
  
  /**
   * Weak reference, so a scheduled timer never keeps the gallery alive.
   */
  WeakReference galleryRef;

  GalleryAutoScrollTask(CircleGallery gallery) {
    this.galleryRef = new WeakReference(gallery);
  }

  @Override
  public void run() {
    CircleGallery gallery = (CircleGallery)this.galleryRef.get();
    if(gallery != null) {
      gallery.handler.sendEmptyMessage(1);
    }
  }
}
