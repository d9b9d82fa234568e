/*
 * Binds the position form's widgets to a PositionInfoActivity and wires two click handlers, in the
 * shape of ButterKnife's injector classes. inject looks up five required views by id in the given
 * source, casts each to the field's widget type, and routes clicks on the level field and the
 * confirm button to the activity's own methods. reset clears those five fields again.
 */
package com.tormeria.diligent.diligent.ui.activity.maillist;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class PositionInfoActivity$$ViewInjector {
  /**
   * Each lookup is required, so a missing id fails here rather than leaving a null field. The
   * description string names the field and method in that error. The level and confirm views get
   * listeners that forward the clicked view to the target.
   */
  public static void inject(ButterKnife.Finder finder, final PositionInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_department_name, "field 'mDepartmentName'");
    target.mDepartmentName = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_position_name, "field 'mPositionName'");
    target.mPositionName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_position_level, "field 'mPositionLevel' and method 'clickPositionLevel'");
    target.mPositionLevel = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.clickPositionLevel(v);
        }
      });
    view = finder.findRequiredView(source, R.id.et_position_desc, "field 'mPositionDesc'");
    target.mPositionDesc = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mConfirm' and method 'clickConfirm'");
    target.mConfirm = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.clickConfirm(v);
        }
      });
  }

  /**
   * Only the field references are cleared. The click listeners set in inject stay attached to the
   * views.
   */
  public static void reset(PositionInfoActivity target) {
    target.mDepartmentName = null;
    target.mPositionName = null;
    target.mPositionLevel = null;
    target.mPositionDesc = null;
    target.mConfirm = null;
  }
}
