/*
 * Wires a MailListFragment to its inflated layout. inject looks up each view by id in source,
 * casts it into the matching fragment field and attaches click listeners that forward to the
 * fragment's handler methods. reset nulls those fields again. Because inject assigns the fields
 * directly, they must stay non-private in the fragment.
 */
package com.tormeria.diligent.diligent.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.widget.LetterIndex;

public class MailListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MailListFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method for that error message.
    view = finder.findRequiredView(source, R.id.lv_colleague, "field 'mColleagueList'");
    target.mColleagueList = (ListView) view;
    view = finder.findRequiredView(source, R.id.manage_layout, "field 'mManageLayout'");
    target.mManageLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_new_colleague, "field 'mNewColleague' and method 'clickNewColleague'");
    target.mNewColleague = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.clickNewColleague(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_letter_index_indicator, "field 'mLetterIndexIndicator'");
    target.mLetterIndexIndicator = (TextView) view;
    view = finder.findRequiredView(source, R.id.letter_index, "field 'mLetterIndex'");
    target.mLetterIndex = (LetterIndex) view;
    // These three layouts only get listeners and have no field, so reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.company_layout, "method 'clickCompanyInfo'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.clickCompanyInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.department_layout, "method 'clickDepartmentManage'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.clickDepartmentManage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.person_layout, "method 'clickPersonManage'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.clickPersonManage(p0);
      }
    });
  }

  /**
   * Only fields are nulled; listeners already set on the views stay attached to them.
   */
  public static void reset(MailListFragment target) {
    target.mColleagueList = null;
    target.mManageLayout = null;
    target.mNewColleague = null;
    target.mLetterIndexIndicator = null;
    target.mLetterIndex = null;
  }
}
