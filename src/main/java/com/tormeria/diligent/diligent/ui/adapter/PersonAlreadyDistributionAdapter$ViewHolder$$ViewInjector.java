/*
 * Binds the six views of a PersonAlreadyDistributionAdapter row holder by id through ButterKnife's
 * Finder, and clears them again in reset.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class PersonAlreadyDistributionAdapter$ViewHolder$$ViewInjector {
  /**
   * Each view is required, so a missing id makes ButterKnife fail with the quoted field
   * description; each found view is then cast to the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final PersonAlreadyDistributionAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_check, "field 'check'");
    target.check = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.iv_headimg, "field 'headimg'");
    target.headimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_department, "field 'department'");
    target.department = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_modify, "field 'modify'");
    target.modify = (TextView) view;
  }

  /**
   * Drops every view reference so the holder no longer keeps the row's views alive.
   */
  public static void reset(PersonAlreadyDistributionAdapter.ViewHolder target) {
    target.check = null;
    target.headimg = null;
    target.name = null;
    target.phone = null;
    target.department = null;
    target.modify = null;
  }
}
