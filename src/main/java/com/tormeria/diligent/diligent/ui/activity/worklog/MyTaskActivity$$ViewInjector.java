/*
 * Binds the views of MyTaskActivity's layout to its fields and wires up its click handling, then
 * clears those fields again. inject looks up eighteen views by resource id in source, casts each
 * one to its field's type and stores it on target. Six of them also get a click listener that
 * forwards the clicked view to target.onClick, where the view id picks the action: the back arrow,
 * the look-all image and the day, week, month and year prompts. reset nulls only those same
 * eighteen fields, so it belongs after inject and leaves the listeners attached to the views.
 */
package com.tormeria.diligent.diligent.ui.activity.worklog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.widget.CircleImageView;

public class MyTaskActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails here instead of
   * leaving a null field; the quoted text names the field and method for that failure. A view of
   * another class makes the cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.tormeria.diligent.diligent.ui.activity.worklog.MyTaskActivity target, Object source) {
    View view;
    // The shared local view is used only for the clickable views, because each needs both the cast
    // assignment and a listener; plain fields are cast and stored in one step.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onClick'");
    target.mBack = (ImageView) view;
    // The anonymous listener captures target, which is why the parameter is final; p0 is passed on
    // unchanged so onClick can switch on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // These four text fields form the challenge card, which the activity's SetViews fills once a
    // challenge has loaded.
    target.mMubForDepart = (TextView) finder.findRequiredView(source, R.id.m_mub_for_depart, "field 'mMubForDepart'");
    target.mMubForDepartContent = (TextView) finder.findRequiredView(source, R.id.m_mub_for_depart_content, "field 'mMubForDepartContent'");
    target.mMubForDepartTime = (TextView) finder.findRequiredView(source, R.id.m_mub_for_depart_time, "field 'mMubForDepartTime'");
    target.mMubFabuUser = (TextView) finder.findRequiredView(source, R.id.m_mub_fabu_user, "field 'mMubFabuUser'");
    view = finder.findRequiredView(source, R.id.m_mub_look_all, "field 'mMubLookAll' and method 'onClick'");
    target.mMubLookAll = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Day, week, month and year each bind the same trio: a date-line text, a CircleImageView icon
    // and a clickable prompt, all three recolored per plan state by refreshSuccess.
    target.mDatelineDay = (TextView) finder.findRequiredView(source, R.id.worktask_dateline_day, "field 'mDatelineDay'");
    target.mIvDay = (CircleImageView) finder.findRequiredView(source, R.id.worktask_iv_day, "field 'mIvDay'");
    view = finder.findRequiredView(source, R.id.worktask_prompt_day, "field 'mPromptDay' and method 'onClick'");
    target.mPromptDay = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mDatelineWeek = (TextView) finder.findRequiredView(source, R.id.worktask_dateline_week, "field 'mDatelineWeek'");
    target.mIvWeek = (CircleImageView) finder.findRequiredView(source, R.id.worktask_iv_week, "field 'mIvWeek'");
    view = finder.findRequiredView(source, R.id.worktask_prompt_week, "field 'mPromptWeek' and method 'onClick'");
    target.mPromptWeek = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mDatelineMonth = (TextView) finder.findRequiredView(source, R.id.worktask_dateline_month, "field 'mDatelineMonth'");
    target.mIvMonth = (CircleImageView) finder.findRequiredView(source, R.id.worktask_iv_month, "field 'mIvMonth'");
    view = finder.findRequiredView(source, R.id.worktask_prompt_month, "field 'mPromptMonth' and method 'onClick'");
    target.mPromptMonth = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mDatelineYear = (TextView) finder.findRequiredView(source, R.id.worktask_dateline_year, "field 'mDatelineYear'");
    target.mIvYear = (CircleImageView) finder.findRequiredView(source, R.id.worktask_iv_year, "field 'mIvYear'");
    view = finder.findRequiredView(source, R.id.worktask_prompt_year, "field 'mPromptYear' and method 'onClick'");
    target.mPromptYear = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields inject set, in the same order; the views themselves and their click
   * listeners are left as they are.
   */
  public static void reset(com.tormeria.diligent.diligent.ui.activity.worklog.MyTaskActivity target) {
    target.mBack = null;
    target.mMubForDepart = null;
    target.mMubForDepartContent = null;
    target.mMubForDepartTime = null;
    target.mMubFabuUser = null;
    target.mMubLookAll = null;
    target.mDatelineDay = null;
    target.mIvDay = null;
    target.mPromptDay = null;
    target.mDatelineWeek = null;
    target.mIvWeek = null;
    target.mPromptWeek = null;
    target.mDatelineMonth = null;
    target.mIvMonth = null;
    target.mPromptMonth = null;
    target.mDatelineYear = null;
    target.mIvYear = null;
    target.mPromptYear = null;
  }
}
