/*
 * Click listener bound to one FloatingVideoWindow; a click calls toggleFullscreen, which also
 * makes the next orientation unlock wait 5 seconds.
 */
package com.lanvevan.free.view.floating;

import android.view.View;

public final class FloatingVideoWindowFullscreenListener implements View.OnClickListener {
   final FloatingVideoWindow window;

   public FloatingVideoWindowFullscreenListener(FloatingVideoWindow window) {
      this.window = window;
   }

   @Override
   public final void onClick(View v) {
      this.window.toggleFullscreen();
   }
}
