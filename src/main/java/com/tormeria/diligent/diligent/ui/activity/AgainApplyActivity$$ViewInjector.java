package com.tormeria.diligent.diligent.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Finder with ButterKnife
 *
 * @generated
 */
public class AgainApplyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tormeria.diligent.diligent.ui.activity.AgainApplyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.tormeria.diligent.diligent.R.id.et_username, "field 'mUserName'");
    target.mUserName = (EditText) view;
    view = finder.findRequiredView(source, com.tormeria.diligent.diligent.R.id.et_company_code, "field 'mCompanyCode'");
    target.mCompanyCode = (EditText) view;
    view = finder.findRequiredView(source, com.tormeria.diligent.diligent.R.id.et_company_name, "field 'mCompanyName'");
    target.mCompanyName = (EditText) view;
    view = finder.findRequiredView(source, com.tormeria.diligent.diligent.R.id.tv_confirm, "field 'mConfirm'");
    target.mConfirm = (TextView) view;
  }

  public static void reset(com.tormeria.diligent.diligent.ui.activity.AgainApplyActivity target) {
    target.mUserName = null;
    target.mCompanyCode = null;
    target.mCompanyName = null;
    target.mConfirm = null;
  }
}
