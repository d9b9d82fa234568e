/*
 * Binds the five views of a colleague-application row into ColleagueApplyAdapter.ViewHolder and
 * clears them again.
 */
package com.tormeria.diligent.diligent.ui.adapter.maillist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class ColleagueApplyAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose text names the target field, and the result
   * is cast to that field's widget type; every id must exist in the inflated row.
   */
  public static void inject(ButterKnife.Finder finder, final ColleagueApplyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_headimg, "field 'headimg'");
    target.headimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'message'");
    target.message = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'comfirm'");
    target.comfirm = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_already_confirm, "field 'alreadyComfirm'");
    target.alreadyComfirm = (TextView) view;
  }

  /**
   * Nulling every field drops the holder's references to the row views.
   */
  public static void reset(ColleagueApplyAdapter.ViewHolder target) {
    target.headimg = null;
    target.name = null;
    target.message = null;
    target.comfirm = null;
    target.alreadyComfirm = null;
  }
}
