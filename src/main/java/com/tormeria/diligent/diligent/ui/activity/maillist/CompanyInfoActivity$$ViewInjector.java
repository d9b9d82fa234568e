/*
 * Binds six views of CompanyInfoActivity into its fields, and forwards clicks on the company-type
 * field and the save button to clickCompanyType and clickSaveCompanyInfo. reset nulls all six
 * fields but leaves the click listeners attached.
 */
package com.tormeria.diligent.diligent.ui.activity.maillist;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class CompanyInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tormeria.diligent.diligent.ui.activity.maillist.CompanyInfoActivity target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a missing id raises an error naming the field instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.et_company_type, "field 'mCompanyType' and method 'clickCompanyType'");
    target.mCompanyType = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // Passes the clicked view through to the activity method unchanged.
          target.clickCompanyType(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'mCompanyName'");
    target.mCompanyName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_company_founder, "field 'mCompanyFounder'");
    target.mCompanyFounder = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_company_person_count, "field 'mCompanyPersonCount'");
    target.mCompanyPersonCount = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_company_desc, "field 'mCompanyDesc'");
    target.mCompanyDesc = (EditText) view;
    // This view is cast to TextView, not EditText like the five above.
    view = finder.findRequiredView(source, R.id.tv_save_company_info, "field 'mSaveCompanyInfo' and method 'clickSaveCompanyInfo'");
    target.mSaveCompanyInfo = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickSaveCompanyInfo(p0);
        }
      }
    );
  }

  public static void reset(com.tormeria.diligent.diligent.ui.activity.maillist.CompanyInfoActivity target) {
    target.mCompanyType = null;
    target.mCompanyName = null;
    target.mCompanyFounder = null;
    target.mCompanyPersonCount = null;
    target.mCompanyDesc = null;
    target.mSaveCompanyInfo = null;
  }
}
