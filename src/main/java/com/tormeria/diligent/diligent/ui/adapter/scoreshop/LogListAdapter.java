/*
 * Shows Good items as exchange records: a quantity, the days of validity left, a category title
 * and icon, and an exchange status badge. Rows are inflated and their views cached in Holder, then
 * filled in onBindViewHolder from the Good at each position. Row clicks go to the optional
 * OnItemClickListener. reset points the adapter at a different list and redraws all rows.
 */
package com.tormeria.diligent.diligent.ui.adapter.scoreshop;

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

public class LogListAdapter extends RecyclerView.Adapter<LogListAdapter.Holder> {

    /**
     * Held by reference; getItemCount reads its size on each call, and reset swaps it out.
     */
    private List<Good> list;
    private OnItemClickListener listener;

    public LogListAdapter(List<Good> list){
        this.list = list;
    }

    @Override
    public LogListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_log_list, parent, false);
        Holder holder = new Holder(view);
        AutoUtils.auto(view);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final Good change = list.get(position);
        // Rows bound before setOnItemClickListener is called get no click handler until they are
        // bound again.
        if (listener!=null){
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(change,position);
                }
            });
        }
        holder.count.setText("数量："+change.getExchangeCount());
        Date date = Http.convertDate(change.getEndTime());
        // Date type 2 shows no end date; the end time is read only in the other branch, where a
        // negative time left means expired.
        if (change.getDateType()==2){
            holder.date.setText("有效期：无期");
        }else{
            long d = date.getTime() - new Date().getTime();
            if (d<0){
                //过期
                holder.date.setText("有效期：已过期");
            }else{
                //将毫秒转为天
                BigDecimal day = new BigDecimal(d*1.0/1000/60/60/24);
                // Rounds half up to whole days. For example, 36 hours left is 1.5 days and shows
                // 2, while 11 hours is about 0.46 and shows 0. The row keeps showing 0 until the
                // end time actually passes.
                day = day.setScale(0,BigDecimal.ROUND_HALF_UP);
                holder.date.setText("有效期："+day.intValue()+"天");
            }
        }

        // Types 1 to 3 get their own prefix and icon; any other value gets the generic prefix with
        // the type-3 icon.
        switch (change.getWelfareType()){
            case 1:
                holder.title.setText("现金类-"+change.getWelfareTitle());
                holder.type.setImageResource(R.drawable.xianjin_logo);
                break;
            case 2:
                holder.title.setText("物品类-"+change.getWelfareTitle());
                holder.type.setImageResource(R.drawable.shiwu_logo);
                break;
            case 3:
                holder.title.setText("制度类-"+change.getWelfareTitle());
                holder.type.setImageResource(R.drawable.zhidu_logo);
                break;
            default:
                holder.title.setText("其他类-"+change.getWelfareTitle());
                holder.type.setImageResource(R.drawable.zhidu_logo);
                break;
        }

        // The status is matched as a string. Only "1", "2" and "3" set the badge, and 2 and 3
        // share the exchange_0 background. Any other value leaves the badge as the recycled row
        // last had it.
        switch (change.getUsedStatus()){
            case "1":
                //未兑换
                holder.isExchange.setText("未兑换");
                holder.isExchange.setBackgroundResource(R.drawable.exchange_1);
                break;
            case "2":
                //已兑换
                holder.isExchange.setText("已兑换");
                holder.isExchange.setBackgroundResource(R.drawable.exchange_0);
                break;
            case "3":
                //已过期
                holder.isExchange.setText("过期");
                holder.isExchange.setBackgroundResource(R.drawable.exchange_0);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void reset(List<Good> mData){
        this.list = mData;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views once per inflation; getView returns the row root for the click
     * handler.
     */
    public class Holder extends RecyclerView.ViewHolder{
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

        public View getView(){
            return itemView;
        }
    }

    /**
     * Receives the bound Good and the adapter position captured when that row was bound.
     */
    public interface OnItemClickListener{
        void onItemClick(Good change, int position);
    }
}
