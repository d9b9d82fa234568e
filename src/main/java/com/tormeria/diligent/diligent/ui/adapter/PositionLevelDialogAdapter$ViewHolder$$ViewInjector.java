/*
 * Binds the level title and level description views of a dialog row to
 * PositionLevelDialogAdapter.ViewHolder by resource ID. reset sets both fields back to null.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class PositionLevelDialogAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PositionLevelDialogAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_level, "field 'level'");
    target.level = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_level_desc, "field 'levelDesc'");
    target.levelDesc = (TextView) view;
  }

  public static void reset(PositionLevelDialogAdapter.ViewHolder target) {
    target.level = null;
    target.levelDesc = null;
  }
}
