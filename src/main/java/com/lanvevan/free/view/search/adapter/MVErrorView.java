/*
 * Shows one of two error messages, taken from string resources, inside a LinearLayout: the network
 * error when the flag is true and the data error otherwise. The three constructors only pass
 * through to LinearLayout. mvSearchErrorText is filled by the ButterKnife binding, so setErrorText
 * expects that binding to have run.
 */
package com.lanvevan.free.view.search.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvevan.free.R;
import com.lanvevan.free.utils.ViewTextUtils;

public class MVErrorView extends LinearLayout {

  @BindView(R.id.mv_search_error_text)
  TextView mvSearchErrorText;

  public MVErrorView(Context context) {
    super(context);
  }

  public MVErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MVErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setErrorText(boolean isNetWorkError) {
    if (isNetWorkError) {
      ViewTextUtils.setText(mvSearchErrorText, getResources().getString(R.string.mv_search_network_error));
    } else {
      ViewTextUtils.setText(mvSearchErrorText, getResources().getString(R.string.mv_search_data_error));
    }
  }
}
