/*
 * Binds DepartmentFragment's grid field to the view with id gv_department found in the given
 * source, which the finder requires to exist, and reset clears that field again.
 */
package com.tormeria.diligent.diligent.ui.fragment.department;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class DepartmentFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, DepartmentFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_department, "field 'mDepartmetnGrid'");
    target.mDepartmetnGrid = (GridView) view;
  }

  public static void reset(DepartmentFragment target) {
    target.mDepartmetnGrid = null;
  }
}
