/*
 * Binds the views of AddTargetUserSummary's layout to its fields and sends taps on the back and ok
 * images to its onClick method, which switches on the view id. Each lookup uses
 * finder.findRequiredView, so all six ids must exist in source's layout. The completion and
 * content fields and the two date texts are bound without listeners, and reset nulls all six
 * fields.
 */
package com.tormeria.diligent.diligent.ui.activity.target;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class AddTargetUserSummary$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddTargetUserSummary target, Object source) {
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
    // Same listener shape as the back button; onClick tells the two apart by id.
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
    view = finder.findRequiredView(source, R.id.target_summary_complete, "field 'mTargetSummaryComplete'");
    target.mTargetSummaryComplete = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_mub_summary_surplus_time, "field 'mMubSummarySurplusTime'");
    target.mMubSummarySurplusTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.target_summary_content, "field 'mSummaryContent'");
    target.mSummaryContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_mub_summary_today_date, "field 'mMubSummaryTodayDate'");
    target.mMubSummaryTodayDate = (TextView) view;
  }

  public static void reset(AddTargetUserSummary target) {
    target.mBack = null;
    target.mOk = null;
    target.mTargetSummaryComplete = null;
    target.mMubSummarySurplusTime = null;
    target.mSummaryContent = null;
    target.mMubSummaryTodayDate = null;
  }
}
