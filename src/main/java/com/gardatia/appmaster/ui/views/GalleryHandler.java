/*
 * Handler that turns message 1 into a simulated arrow key press on a weakly held CircleGallery, so
 * timer ticks move the selection on the handler's own thread.
 */
package com.gardatia.appmaster.ui.views;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;

class GalleryHandler extends Handler {
  
  WeakReference galleryRef;

  GalleryHandler(CircleGallery gallery) {
    this.galleryRef = new WeakReference(gallery);
  }

  @Override
  public void handleMessage(Message message) {
    CircleGallery gallery = (CircleGallery)this.galleryRef.get();
    if(gallery != null) {
      switch(message.what) {
          case 1:
              // At or past the last item (e.g. position 4 of count 5) it presses left; otherwise
              // right. Other message codes and a collected gallery are ignored.
              if(gallery.getSelectedItemPosition() >= gallery.getCount() - 1) {
                  gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, (KeyEvent)null);
              } else {
                  gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, (KeyEvent)null);
              }
      }
    }
  }
}
