/*
 * Click listener bound to one FloatingVideoWindow; any click hides that window's lock tip layout,
 * which enterState shows on the first window entry.
 */
package com.lanvevan.free.view.floating;

import android.view.View;

public final class FloatingVideoWindowLockTipListener implements View.OnClickListener {
   final FloatingVideoWindow window;

   public FloatingVideoWindowLockTipListener(FloatingVideoWindow window) {
      this.window = window;
   }

   @Override
   public final void onClick(View v) {
      this.window.lockTipLayout.setVisibility(View.GONE);
   }
}
