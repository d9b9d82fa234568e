/*
 * Binds the views of AddTargetActivity's layout to its fields and sends clicks to its single
 * onClick method. inject must run after the layout is set on source, because each lookup goes
 * through finder.findRequiredView, which fails with the given description when an id is absent.
 * Each of the five clickable views gets a listener that passes the tapped view to target.onClick,
 * where a switch on the view id picks the action. The flow layout and both edit texts are bound
 * without listeners, and reset clears every bound field back to null.
 */
package com.tormeria.diligent.diligent.ui.activity.target;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.widget.BGAFlowLayout;

public class AddTargetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddTargetActivity target, Object source) {
    View view;
    // The description string only labels the failure message when iv_back is missing from the
    // layout.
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
    // No click listener here, because tags are added to this layout in onActivityResult rather
    // than tapped.
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'mFlowlayout'");
    target.mFlowlayout = (BGAFlowLayout) view;
    view = finder.findRequiredView(source, R.id.add_mub_depart, "field 'mAddMubDepart' and method 'onClick'");
    target.mAddMubDepart = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_target_start_time, "field 'mAddTargetStartTime' and method 'onClick'");
    target.mAddTargetStartTime = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_target_end_time, "field 'mAddTargetEndTime' and method 'onClick'");
    target.mAddTargetEndTime = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.m_add_target_end_score, "field 'mAddScore'");
    target.mAddScore = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_mub_miaoshu_et, "field 'mTargetMiaoshu'");
    target.mTargetMiaoshu = (EditText) view;
  }

  /**
   * Nulls the same eight fields that inject assigns, in the same order.
   */
  public static void reset(AddTargetActivity target) {
    target.mBack = null;
    target.mConfirm = null;
    target.mFlowlayout = null;
    target.mAddMubDepart = null;
    target.mAddTargetStartTime = null;
    target.mAddTargetEndTime = null;
    target.mAddScore = null;
    target.mTargetMiaoshu = null;
  }
}
