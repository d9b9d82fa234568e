/*
 * Binds two views looked up in a source onto a LookWorkTaskActivity and later clears them. inject
 * finds each required view by its id and casts it to the field's type. reset sets both fields back
 * to null.
 */
package com.tormeria.diligent.diligent.ui.activity.worklog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class LookWorkTaskActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LookWorkTaskActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_reload, "field 'mLayoutReload'");
    target.mLayoutReload = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_lookworktask_xl, "field 'mLayoutLookworktaskXl'");
    target.mLayoutLookworktaskXl = (RelativeLayout) view;
  }

  /**
   * Must clear every field that inject sets, so no view stays referenced after reset.
   */
  public static void reset(LookWorkTaskActivity target) {
    target.mLayoutReload = null;
    target.mLayoutLookworktaskXl = null;
  }
}
