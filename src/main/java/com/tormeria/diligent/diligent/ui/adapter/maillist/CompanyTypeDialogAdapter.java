/*
 * Lists a fixed set of industry names, one per row, and hands that same list out so the dialog can
 * read the chosen entry by its index.
 */
package com.tormeria.diligent.diligent.ui.adapter.maillist;

import android.content.Context;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.adapter.GeneralListViewAdapter;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Rows of CompanyTypeDialog: a fixed list of industries, read back through getData().
 */
public class CompanyTypeDialogAdapter extends GeneralListViewAdapter<String> {
    public CompanyTypeDialogAdapter(Context context) {
        // Arrays.asList gives a fixed-size list: its entries can be read but not added or removed.
        super(context, Arrays.asList("互联网", "制造业", "金融", "教育", "医疗", "零售", "房地产", "服务业", "其他"),
                R.layout.adapter_company_type);
    }

    /**
     * The adapter's own list, so indexes from the dialog's rows match it.
     */
    public List<String> getData() {
        return mData;
    }

    @Override
    protected void init(ListViewViewHolder holder) {
        holder.setText(R.id.tv_company_type, mData.get(holder.getPosition()));
    }
}
