/*
 * Click listener bound to one FloatingVideoWindow; any click on its view hides that window's
 * unlock tip layout by setting it GONE.
 */
package com.lanvevan.free.view.floating;

import android.view.View;

public final class FloatingVideoWindowDownloadTipListener implements View.OnClickListener {
   final FloatingVideoWindow window;

   public FloatingVideoWindowDownloadTipListener(FloatingVideoWindow window) {
      this.window = window;
   }

   @Override
   public final void onClick(View v) {
      this.window.unlockTipLayout.setVisibility(View.GONE);
   }
}
