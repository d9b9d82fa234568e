/*
 * Binds the views of DepartmentInfoActivity. inject finds each required view in source, casts it
 * and stores it in the target's field. It also sends clicks on the dismiss and confirm views to
 * the activity's handlers. reset clears all four fields.
 */
package com.tormeria.diligent.diligent.ui.activity.maillist;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class DepartmentInfoActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final DepartmentInfoActivity target, Object source)
    {
        View view;
        // findRequiredView fails with this description if the id is absent, so the layout must
        // contain all four views.
        view = finder.findRequiredView(source, R.id.tv_dismiss_department, "field 'mDismissDepartment' and method 'clickDismissDepartment'");
        target.mDismissDepartment = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.clickDismissDepartment(p0);
            }
        });
        target.mDepartmentName = (EditText) finder.findRequiredView(source, R.id.et_department_name, "field 'mDepartmentName'");
        view = finder.findRequiredView(source, R.id.et_department_duty, "field 'mDepartmentDuty'");
        target.mDepartmentDuty = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mConfirm' and method 'clickConfirm'");
        target.mConfirm = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                // clickConfirm takes no argument, so the clicked view is dropped here, while the
                // dismiss handler receives it.
                target.clickConfirm();
            }
        });
    }

    /**
     * Only the activity's references are cleared; the click listeners stay attached to the views.
     */
    public static void reset(DepartmentInfoActivity target)
    {
        target.mDismissDepartment = null;
        target.mDepartmentName = null;
        target.mDepartmentDuty = null;
        target.mConfirm = null;
    }
}
