/*
 * Wires the back arrow and confirm text of the target list screen into an AllTargetActivity and
 * forwards clicks on both to its single onClick, which tells them apart by view id. reset nulls
 * the same two fields so the activity no longer holds the views.
 */
package com.tormeria.diligent.diligent.ui.activity.target;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class AllTargetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tormeria.diligent.diligent.ui.activity.target.AllTargetActivity target, Object source) {
    View view;
    // The third argument only names the field and method in the error that ButterKnife raises when
    // this id is absent from the source.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onClick'");
    target.mBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.tormeria.diligent.diligent.ui.activity.target.AllTargetActivity target) {
    target.mBack = null;
    target.mConfirm = null;
  }
}
