/*
 * Shows a list dialog of company types; its adapter is built in onCreate, and the list is then
 * sized to fit. getCompanyTypeList and getCompanyTypeData work only once onCreate has run, because
 * both fields are set there.
 */
package com.tormeria.diligent.diligent.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.adapter.maillist.CompanyTypeDialogAdapter;

import java.util.List;

public class CompanyTypeDialog extends Dialog {

    ListView mCompanyTypeList;
    CompanyTypeDialogAdapter mCompanyTypeDialogAdapter;

    public ListView getCompanyTypeList() {
        return mCompanyTypeList;
    }
    public List<String> getCompanyTypeData() {
        return mCompanyTypeDialogAdapter.getData();
    }
    public CompanyTypeDialog(Context context) {
        super(context, R.style.CompanyTypeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_company_type);
        mCompanyTypeList = (ListView) findViewById(R.id.lv_company_type);
        mCompanyTypeDialogAdapter = new CompanyTypeDialogAdapter(getContext());
        mCompanyTypeList.setAdapter(mCompanyTypeDialogAdapter);
        resetHeight();
    }

    /**
     * Measures the first row with no limit (a spec of 0 is UNSPECIFIED) and sizes the list to at
     * most five rows: with 40px rows, 3 items give 120px and 9 items give 200px. The list's layout
     * params must be LinearLayout ones for the cast.
     */
    private void resetHeight() {
        int count = mCompanyTypeDialogAdapter.getCount();
        View v = mCompanyTypeDialogAdapter.getView(0, null, null);
        v.measure(0, 0);
        int actualHeight = count * v.getMeasuredHeight();
        int maxHeight = v.getMeasuredHeight() * 5;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCompanyTypeList.getLayoutParams();
        params.height = Math.min(maxHeight, actualHeight);
        mCompanyTypeList.setLayoutParams(params);
    }
}
