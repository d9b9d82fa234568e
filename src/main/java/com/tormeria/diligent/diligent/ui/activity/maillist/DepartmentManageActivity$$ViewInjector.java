/*
 * Binds the views of DepartmentManageActivity. inject finds each required view in source and
 * stores it in the matching field. It routes clicks on the department tab, position tab and
 * position delete icon to the activity's handlers. The two indicator images get no listener, and
 * reset clears all five fields.
 */
package com.tormeria.diligent.diligent.ui.activity.maillist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class DepartmentManageActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final DepartmentManageActivity target, Object source)
    {
        View view;
        // Each lookup fails with its description if the id is missing, so the layout must contain
        // all five views.
        view = finder.findRequiredView(source, R.id.tv_department, "field 'mDepartmentTab' and method 'clickDepartment'");
        target.mDepartmentTab = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                // The handlers ignore the view they receive, which is why onCreate can call
                // clickDepartment with null.
                target.clickDepartment(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_position, "field 'mPositionTab' and method 'clickPosition'");
        target.mPositionTab = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.clickPosition(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_position_delete, "field 'mPositionDelete' and method 'clickPositionDelete'");
        target.mPositionDelete = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.clickPositionDelete(p0);
            }
        });
        target.ivDepartmentSelet = (ImageView) finder.findRequiredView(source, R.id.iv_department_selet, "field 'ivDepartmentSelet'");
        view = finder.findRequiredView(source, R.id.iv_position_selet, "field 'ivPositionSelet'");
        target.ivPositionSelet = (ImageView) view;
    }

    /**
     * Only the field references are released; the listeners stay on the views.
     */
    public static void reset(DepartmentManageActivity target)
    {
        target.mDepartmentTab = null;
        target.mPositionTab = null;
        target.mPositionDelete = null;
        target.ivDepartmentSelet = null;
        target.ivPositionSelet = null;
    }
}
