/*
 * Binds a department row's position grid, department name and add button to
 * PositionAdapter.ViewHolder by resource ID. reset sets those three fields back to null. Each
 * findRequiredView call is given the field's name for its error when an ID is absent.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class PositionAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PositionAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_position, "field 'positon'");
    target.positon = (GridView) view;
    view = finder.findRequiredView(source, R.id.tv_department_name, "field 'departmentName'");
    target.departmentName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_add_position, "field 'addPosition'");
    target.addPosition = (ImageView) view;
  }

  public static void reset(PositionAdapter.ViewHolder target) {
    target.positon = null;
    target.departmentName = null;
    target.addPosition = null;
  }
}
