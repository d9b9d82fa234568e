/*
 * Binds the seven views of the approval screen into a TargetApprovalActivity. The back and ok
 * images forward clicks to its onClick, while the others are only assigned. findRequiredView
 * raises an error for any id missing from the source, and reset nulls all seven fields.
 */
package com.tormeria.diligent.diligent.ui.activity.target;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class TargetApprovalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tormeria.diligent.diligent.ui.activity.target.TargetApprovalActivity target, Object source) {
    View view;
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
    // No click listener here; the activity reads this view's visibility to tell an already audited
    // target.
    target.mScore_Over = (TextView) finder.findRequiredView(source, R.id.m_approval_score_over, "field 'mScore_Over'");
    view = finder.findRequiredView(source, R.id.iv_ok, "field 'mOk' and method 'onClick'");
    target.mOk = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two radio buttons are only read through isChecked, so no listeners are attached to them.
    target.mApprovalZhengchang = (RadioButton) finder.findRequiredView(source, R.id.rb_approval_zhengchang, "field 'mApprovalZhengchang'");
    view = finder.findRequiredView(source, R.id.rb_approval_other, "field 'mApprovalOther'");
    target.mApprovalOther = (RadioButton) view;
    // The score and comment fields are plain assignments read as text when ok is tapped.
    view = finder.findRequiredView(source, R.id.et_approval_score, "field 'mApprovalScore_et'");
    target.mApprovalScore_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_mub_miaoshu_et, "field 'mMubMiaoshuEt'");
    target.mMubMiaoshuEt = (EditText) view;
  }

  /**
   * Nulls every field set in inject, so the activity no longer holds any of these views.
   */
  public static void reset(com.tormeria.diligent.diligent.ui.activity.target.TargetApprovalActivity target) {
    target.mBack = null;
    target.mScore_Over = null;
    target.mOk = null;
    target.mApprovalZhengchang = null;
    target.mApprovalOther = null;
    target.mApprovalScore_et = null;
    target.mMubMiaoshuEt = null;
  }
}
