/*
 * Binds the list view with id lv_colleague_apply into ColleagueApplyActivity.mColleagueList, and
 * reset clears that field again.
 */
package com.tormeria.diligent.diligent.ui.activity.maillist;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class ColleagueApplyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tormeria.diligent.diligent.ui.activity.maillist.ColleagueApplyActivity target, Object source) {
    View view;
    // The description string names the field in the error findRequiredView raises when the view is
    // absent.
    view = finder.findRequiredView(source, R.id.lv_colleague_apply, "field 'mColleagueList'");
    target.mColleagueList = (ListView) view;
  }

  public static void reset(com.tormeria.diligent.diligent.ui.activity.maillist.ColleagueApplyActivity target) {
    target.mColleagueList = null;
  }
}
