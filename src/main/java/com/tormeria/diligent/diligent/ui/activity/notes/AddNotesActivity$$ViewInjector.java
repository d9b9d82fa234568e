/*
 * Connects five views of an AddNotesActivity layout to that activity's fields and routes taps on
 * the confirm view to clickConfirm; reset later clears the same five fields.
 */
package com.tormeria.diligent.diligent.ui.activity.notes;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class AddNotesActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout missing any of these ids stops
   * injection instead of leaving a null field; the string names the field for that error.
   */
  public static void inject(ButterKnife.Finder finder, final AddNotesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_gg_date_tv, "field 'mDate_tv'");
    target.mDate_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mConfirm' and method 'clickConfirm'");
    target.mConfirm = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickConfirm(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_gg_content_et, "field 'mEditNote'");
    target.mEditNote = (EditText) view;
    view = finder.findRequiredView(source, R.id.add_gg_title_et, "field 'mTitle_et'");
    target.mTitle_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'Title_tv'");
    target.Title_tv = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject assigned.
   */
  public static void reset(AddNotesActivity target) {
    target.mDate_tv = null;
    target.mConfirm = null;
    target.mEditNote = null;
    target.mTitle_et = null;
    target.Title_tv = null;
  }
}
