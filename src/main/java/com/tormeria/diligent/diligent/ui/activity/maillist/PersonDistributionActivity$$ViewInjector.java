/*
 * Binds the views of PersonDistributionActivity's layout to its three fields, and routes clicks on
 * the department and position fields to its two handlers. inject must run after the content view
 * is set, and reset clears the same three fields.
 */
package com.tormeria.diligent.diligent.ui.activity.maillist;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class PersonDistributionActivity$$ViewInjector {

    /**
     * Each lookup is a required view, so a missing id fails with the given description instead of
     * leaving a field null.
     */
    public static void inject(ButterKnife.Finder finder, final PersonDistributionActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_person_name, "field 'mPersonName'");
        target.mPersonName = (TextView) view;
        view = finder.findRequiredView(source, R.id.et_person_department, "field 'mPersonDepartment' and method 'clickPersonDepartment'");
        target.mPersonDepartment = (EditText) view;
        // The listener captures target, so each click reaches this activity instance's handler.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickPersonDepartment(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_person_position, "field 'mPersonPosition' and method 'clickPersonPosition'");
        target.mPersonPosition = (EditText) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickPersonPosition(p0);
            }
        });
    }

    /**
     * Nulling the fields drops the activity's references to the views.
     */
    public static void reset(PersonDistributionActivity target) {
        target.mPersonName = null;
        target.mPersonDepartment = null;
        target.mPersonPosition = null;
    }
}
