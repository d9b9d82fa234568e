/*
 * Binds PositionFragment's list, confirm bar and its two buttons from the given source through the
 * finder, which requires each id to exist. It wires the confirm and cancel buttons to clickConfirm
 * and clickCancel. reset nulls the same four fields but leaves the click listeners set on the
 * views.
 */
package com.tormeria.diligent.diligent.ui.fragment.department;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class PositionFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final PositionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_position, "field 'mPositionList'");
    target.mPositionList = (ListView) view;
    view = finder.findRequiredView(source, R.id.confirm_layout, "field 'mConfirmLayout'");
    target.mConfirmLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mConfirm' and method 'clickConfirm'");
    target.mConfirm = (TextView) view;
    // The listener holds on to target, which is why that parameter is final.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.clickConfirm(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mCancel' and method 'clickCancel'");
    target.mCancel = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.clickCancel(p0);
        }
      });
  }

  public static void reset(PositionFragment target) {
    target.mPositionList = null;
    target.mConfirmLayout = null;
    target.mConfirm = null;
    target.mCancel = null;
  }
}
