/*
 * Binds PersonManageActivity's list, two tab labels, delete icon, delete confirm text and two tab
 * indicator images to its fields. It also routes clicks on the two tabs, the icon and the confirm
 * text to the matching handlers. inject must run after the content view is set, and reset nulls
 * all seven fields.
 */
package com.tormeria.diligent.diligent.ui.activity.maillist;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class PersonManageActivity$$ViewInjector {

    /**
     * findRequiredView fails with the given description when an id is absent, so no field is left
     * null once inject returns.
     */
    public static void inject(ButterKnife.Finder finder, final PersonManageActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_person, "field 'mPersonList'");
        target.mPersonList = (ListView) view;
        view = finder.findRequiredView(source, R.id.tv_already_distribution, "field 'mAlreadyDistribution' and method 'clickAlreadyDistribution'");
        target.mAlreadyDistribution = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickAlreadyDistribution(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_distribution, "field 'mDistribution' and method 'clickDistribution'");
        target.mDistribution = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickDistribution(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_person_delete, "field 'mPersonDelete' and method 'clickDeleteIcon'");
        target.mPersonDelete = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickDeleteIcon(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_person_delete, "field 'mPersonDeleteConfirm' and method 'clickDeleteText'");
        target.mPersonDeleteConfirm = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickDeleteText(p0);
            }
        });
        // The two indicator images get no click listener; the tab handlers only toggle their
        // visibility.
        target.ivDepartmentSelet = (ImageView) finder.findRequiredView(source, R.id.iv_department_selet, "field 'ivDepartmentSelet'");
        view = finder.findRequiredView(source, R.id.iv_position_selet, "field 'ivPositionSelet'");
        target.ivPositionSelet = (ImageView) view;
    }

    /**
     * Nulling the fields drops the activity's references to the view hierarchy, and the click
     * listeners set by inject are not removed here.
     */
    public static void reset(PersonManageActivity target) {
        target.mPersonList = null;
        target.mAlreadyDistribution = null;
        target.mDistribution = null;
        target.mPersonDelete = null;
        target.mPersonDeleteConfirm = null;
        target.ivDepartmentSelet = null;
        target.ivPositionSelet = null;
    }
}
