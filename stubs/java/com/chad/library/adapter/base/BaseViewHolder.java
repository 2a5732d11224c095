// BaseRecyclerViewAdapterHelper replacement (com.chad.library.adapter.base, CymChad; not served
// here): the row holder BaseQuickAdapter creates.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
