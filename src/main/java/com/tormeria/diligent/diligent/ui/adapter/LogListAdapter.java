/*
 * RecyclerView adapter for exchange records. Each row shows the quantity, the validity as
 * remaining whole days, a category label with its icon, and a status label. Rows are display-only
 * apart from an optional item click listener, and reset swaps the list and redraws every row.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Good;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 兑换记录列表适配器
 */
public class LogListAdapter extends RecyclerView.Adapter<LogListAdapter.Holder> {

    private List<Good> list;

    /**
     * Holds the caller's list by reference; reset replaces it.
     */
    public LogListAdapter(List<Good> list) {
        this.list = list;
    }

    //条目点击监听
    private OnItemClickListener listener;

    //布局控件设置监听方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated without being attached, because RecyclerView attaches it, and is
        // passed to AutoUtils.auto before use.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_log_list, viewGroup, false);
        Holder holder = new Holder(view);
        AutoUtils.auto(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The item and the bind-time position are both captured for the click callback.
        final Good change = list.get(position);
//        item点击监听
        if (listener != null) {
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(change, position);
                }
            });
        }
        holder.count.setText("数量：" + change.getExchangeCount());
        Date date = Http.convertDate(change.getEndTime());
        // Date type 2 shows no expiry, whatever the stored end time is.
        if (change.getDateType() == 2) {
            holder.date.setText("有效期：无期");
        } else {
            // Milliseconds left until the end time; a negative value means it has already passed.
            long d = date.getTime() - new Date().getTime();
            if (d < 0) {
                holder.date.setText("有效期：已过期");
            } else {
                // Converts milliseconds to days in floating point and rounds half up; for example,
                // 129,600,000 ms is 1.5 days, which shows as 2天, and less than half a day left
                // shows 0天.
                BigDecimal b = new BigDecimal(1.0 * d / 1000 / 60 / 60 / 24);
                b = b.setScale(0, BigDecimal.ROUND_HALF_UP);
                holder.date.setText("有效期：" + b.intValue() + "天");
            }
        }
        // Types 1, 2 and 3 choose the cash, goods and policy prefixes and icons; any other value
        // gets the "other" prefix with the policy icon.
        switch (change.getWelfareType()) {
            case 1:
                holder.title.setText("现金类-" + change.getWelfareTitle());
                holder.type.setImageResource(R.drawable.xianjin_logo);
                break;
            case 2:
                holder.title.setText("物品类-" + change.getWelfareTitle());
                holder.type.setImageResource(R.drawable.shiwu_logo);
                break;
            case 3:
                holder.title.setText("制度类-" + change.getWelfareTitle());
                holder.type.setImageResource(R.drawable.zhidu_logo);
                break;
            default:
                holder.title.setText("其他类-" + change.getWelfareTitle());
                holder.type.setImageResource(R.drawable.zhidu_logo);
                break;
        }
        // Status "1" shows not exchanged on the active background, "2" shows exchanged and "3"
        // shows expired; any other value leaves the label as this holder last had it.
        switch (change.getUsedStatus()) {
            case "1":
                holder.isExchange.setText("未兑换");
                holder.isExchange.setBackgroundResource(R.drawable.exchange_1);
                break;
            case "2":
                holder.isExchange.setText("已兑换");
                holder.isExchange.setBackgroundResource(R.drawable.exchange_0);
                break;
            case "3":
                holder.isExchange.setText("过期");
                holder.isExchange.setBackgroundResource(R.drawable.exchange_0);
                break;
        }
    }

    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Good good, int position);
    }

    /**
     * Caches the row's five views once per holder.
     */
    public class Holder extends RecyclerView.ViewHolder {

        TextView title;
        TextView date;
        TextView count;
        TextView isExchange;
        ImageView type;

        public Holder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            count = (TextView) itemView.findViewById(R.id.tv_count);
            isExchange = (TextView) itemView.findViewById(R.id.tv_is_exchange);
            type = (ImageView) itemView.findViewById(R.id.iv_type);
        }

        public View getView() {
            return itemView;
        }
    }

    //    刷新数据
    public void reset(List<Good> mData) {
        // Replaces the list reference and redraws every row.
        this.list = mData;
        notifyDataSetChanged();
    }
}
