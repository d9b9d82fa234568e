/*
 * Binds the five views of a person-distribution row to the fields of
 * PersonDistributionAdapter.ViewHolder, and clears them again. inject looks up each view by its
 * resource ID in the source and casts it to the field's widget type. reset sets every one of those
 * fields back to null.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class PersonDistributionAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup passes the field's description so that findRequiredView can name the field when an
   * ID is missing. A view of a different widget type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final PersonDistributionAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_check, "field 'check'");
    target.check = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.iv_headimg, "field 'headimg'");
    target.headimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distribution, "field 'distribution'");
    target.distribution = (TextView) view;
  }

  public static void reset(PersonDistributionAdapter.ViewHolder target) {
    target.check = null;
    target.headimg = null;
    target.name = null;
    target.phone = null;
    target.distribution = null;
  }
}
