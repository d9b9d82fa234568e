/*
 * Binds the initial-letter and name views of a contact row into MailListAdapter.ViewHolder and
 * clears them again.
 */
package com.tormeria.diligent.diligent.ui.adapter.maillist;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class MailListAdapter$ViewHolder$$ViewInjector {
  /**
   * Both ids must be present in the row layout, since each lookup uses findRequiredView.
   */
  public static void inject(ButterKnife.Finder finder, final MailListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name_letter, "field 'nameLetter'");
    target.nameLetter = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(MailListAdapter.ViewHolder target) {
    target.nameLetter = null;
    target.name = null;
  }
}
