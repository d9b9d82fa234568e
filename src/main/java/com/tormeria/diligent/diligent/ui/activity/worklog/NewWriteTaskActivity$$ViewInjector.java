/*
 * Binds the sixteen views of the plan-writing screen to the matching NewWriteTaskActivity fields
 * and wires the confirm view's click to clickConfirm. inject needs a source that already contains
 * every listed id, since each lookup is required, and reset drops the same sixteen references so
 * the activity stops holding the views.
 */
package com.tormeria.diligent.diligent.ui.activity.worklog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class NewWriteTaskActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final NewWriteTaskActivity target, Object source)
  {
    // Each lookup passes the field's name so that a missing id is reported against that field; the
    // cast that follows assumes the layout declares the matching widget type, and a mismatch
    // throws ClassCastException.
    View localView = finder.findRequiredView(source, R.id.layout_1, "field 'mLayout1'");
    target.mLayout1 = ((RelativeLayout)localView);
    localView = finder.findRequiredView(source, R.id.layout_2, "field 'mLayout2'");
    target.mLayout2 = ((RelativeLayout)localView);
    localView = finder.findRequiredView(source, R.id.layout_3, "field 'mLayout3'");
    target.mLayout3 = ((RelativeLayout)localView);
    localView = finder.findRequiredView(source, R.id.iv_plan_1, "field 'mIcon1'");
    target.mIcon1 = ((ImageView)localView);
    localView = finder.findRequiredView(source, R.id.iv_plan_2, "field 'mIcon2'");
    target.mIcon2 = ((ImageView)localView);
    localView = finder.findRequiredView(source, R.id.iv_plan_3, "field 'mIcon3'");
    target.mIcon3 = ((ImageView)localView);
    localView = finder.findRequiredView(source, R.id.tv_plan_title_1, "field 'mTitle1'");
    target.mTitle1 = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.tv_plan_title_2, "field 'mTitle2'");
    target.mTitle2 = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.tv_plan_title_3, "field 'mTitle3'");
    target.mTitle3 = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.et_plan_1, "field 'mContent1'");
    target.mContent1 = ((EditText)localView);
    localView = finder.findRequiredView(source, R.id.et_plan_2, "field 'mContent2'");
    target.mContent2 = ((EditText)localView);
    localView = finder.findRequiredView(source, R.id.et_plan_3, "field 'mContent3'");
    target.mContent3 = ((EditText)localView);
    localView = finder.findRequiredView(source, R.id.tv_plan_1, "field 'mDate1'");
    target.mDate1 = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.tv_plan_2, "field 'mDate2'");
    target.mDate2 = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.tv_plan_3, "field 'mDate3'");
    target.mDate3 = ((TextView)localView);
    // The description names both the field and the handler because this one view feeds both the
    // mConfirm reference and the click binding below.
    localView = finder.findRequiredView(source, R.id.tv_confirm, "field 'mConfirm' and method 'clickConfirm'");
    target.mConfirm = ((TextView)localView);
    // The anonymous listener captures target, which is why the parameter is final; each tap calls
    // clickConfirm with no argument, so the clicked view is not passed on.
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        target.clickConfirm();
      }
    });
  }
  
  /**
   * Only the field references are cleared; the click listener set in inject stays attached to the
   * confirm view itself.
   */
  public static void reset(NewWriteTaskActivity target)
  {
    target.mLayout1 = null;
    target.mLayout2 = null;
    target.mLayout3 = null;
    target.mIcon1 = null;
    target.mIcon2 = null;
    target.mIcon3 = null;
    target.mTitle1 = null;
    target.mTitle2 = null;
    target.mTitle3 = null;
    target.mContent1 = null;
    target.mContent2 = null;
    target.mContent3 = null;
    target.mDate1 = null;
    target.mDate2 = null;
    target.mDate3 = null;
    target.mConfirm = null;
  }
}
