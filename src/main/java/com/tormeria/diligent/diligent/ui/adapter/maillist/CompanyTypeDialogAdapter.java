package com.tormeria.diligent.diligent.ui.adapter.maillist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of CompanyTypeDialog: a fixed list of industries. CompanyTypeDialog reads the picked text
 * through getData().get(position) and measures a row with getView(0, null, null).
 */
public class CompanyTypeDialogAdapter extends BaseAdapter {

    private static final String[] TYPES = {
            "互联网", "制造业", "金融", "教育", "医疗", "零售", "房地产", "服务业", "其他"
    };

    private final Context mContext;
    private final List<String> mData = new ArrayList<>();

    public CompanyTypeDialogAdapter(Context context) {
        mContext = context;
        for (String type : TYPES) {
            mData.add(type);
        }
    }

    public List<String> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_company_type, parent, false);
        }
        TextView type = (TextView) convertView.findViewById(R.id.tv_company_type);
        type.setText(mData.get(position));
        return convertView;
    }
}
