/*
 * RecyclerView adapter for the list of exchange requests: each row shows the requester in
 * brackets, a validity line, a category label with its icon, and an action view whose text,
 * background and click handling depend on the item's used status. While an item has status "1",
 * tapping that view sends an approval request with the current user as auditor. On success the
 * item is marked "2" and the row is redrawn in place. The list can be swapped with reset, which
 * redraws every row.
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
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 兑换申请列表适配器
 */
public class ExchangeListAdapter extends RecyclerView.Adapter<ExchangeListAdapter.Holder> {

    private List<Good> list;

    /**
     * Formats the start and end of the validity range as year, month and day joined by dots.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * The list is kept by reference, so changes the caller makes to it show up on the next bind or
     * notify.
     */
    public ExchangeListAdapter(List<Good> list) {
        this.list = list;
    }

    //条目点击监听
    private OnItemClickListener listener;

    /**
     * The row is inflated against the parent without attaching, since RecyclerView attaches it
     * itself, and is passed to AutoUtils.auto before the holder is returned.
     */
    public ExchangeListAdapter.Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_exchange_list, viewGroup, false);
        ExchangeListAdapter.Holder holder = new ExchangeListAdapter.Holder(view);
        AutoUtils.auto(view);
        return holder;
    }

    //布局控件设置监听方法
    public void setOnItemClickListener(ExchangeListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ExchangeListAdapter.Holder holder, final int position) {
        // Both the item and the bind-time position are captured for the click callback, so the
        // position reported is the one at the last bind.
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
        holder.name.setText("[" + change.getUserName() + "]");
        // The end time is converted before the date type is checked, because the expiry test below
        // compares it with the current time.
        Date date = Http.convertDate(change.getEndTime());
        // Date type 2 means no end date, so the row shows no expiry whatever the stored end time
        // is.
        if (change.getDateType() == 2) {
            holder.date.setText("有效期：无期");
        } else {
            // An end time earlier than now gives a negative difference and shows the expired text;
            // otherwise the formatted start and end dates are joined with a dash.
            if (date.getTime() - new Date().getTime() < 0) {
                holder.date.setText("有效期：已过期");
            } else {
                Date start = Http.convertDate(change.getStartTime());
                holder.date.setText("有效期：" + sdf.format(start) + "-" + sdf.format(date));
            }
        }
        // Welfare types 1, 2 and 3 choose the cash, goods and policy prefixes and icons; any other
        // value gets the "other" prefix but reuses the policy icon.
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
        // The status is a string; a value other than "1", "2" or "3" matches no case, so the
        // action view keeps whatever text, listener and background it had from the last item this
        // holder showed.
        switch (change.getUsedStatus()) {
            case "1":
                holder.ok.setText("同意");
                holder.ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request sends the exchange ID and the current user's ID, both turned
                        // into strings, as WelfareExchangeID and AuditorUser to the
                        // uc.user.updatewelfareexchange method; the callback may run after the
                        // holder has been rebound, which is why the position check below is
                        // needed.
                        Http
                                .getInstance()
                                .requestStream(
                                        Http.convertMap(new String[]{"WelfareExchangeID", "AuditorUser"}, "" + change.getWelfareExchangeID(), "" + UserManager.getUser().getUserID()),
                                        "uc.user.updatewelfareexchange",
                                        new Http.SuccessJson() {
                                            @Override
                                            public void success(JSONObject jsonObject) {
                                                // Writes the new status into the item so a later
                                                // rebind shows the approved state instead of the
                                                // active button. The holder is changed only while
                                                // it still shows this item.
                                                change.setUsedStatus("2");
                                                // The holder's current adapter position is compared
                                                // with the item's index in the current list, so a
                                                // holder that was recycled for another row is left
                                                // untouched.
                                                if (holder.getAdapterPosition() == list.indexOf(change)) {
                                                    holder.ok.setText("已同意");
                                                    holder.ok.setOnClickListener(null);
                                                    holder.ok.setBackgroundResource(R.drawable.exchange_0);
                                                }
                                            }
                                        }, new Http.Failure() {
                                            // On failure nothing changes: the item stays at status
                                            // "1" and the button stays active, so the user can tap
                                            // again.
                                            @Override
                                            public void failure(String error) {
                                            }
                                        }
                                );
                    }
                });
                // exchange_1 is the background for the actionable state; the approved and expired
                // states both use exchange_0.
                holder.ok.setBackgroundResource(R.drawable.exchange_1);
                break;
            case "2":
                holder.ok.setText("已同意");
                holder.ok.setOnClickListener(null);
                holder.ok.setBackgroundResource(R.drawable.exchange_0);
                break;
            case "3":
                holder.ok.setText("过期");
                holder.ok.setOnClickListener(null);
                holder.ok.setBackgroundResource(R.drawable.exchange_0);
                break;
        }
    }

    /**
     * The count always follows the list currently held, including one swapped in by reset.
     */
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Good change, int position);
    }

    /**
     * Looks up the five row views once when the holder is created, so binding only sets their
     * content.
     */
    public class Holder extends RecyclerView.ViewHolder {

        TextView title;
        TextView date;
        TextView ok;
        TextView name;

        ImageView type;

        public Holder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            ok = (TextView) itemView.findViewById(R.id.tv_ok);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            type = (ImageView) itemView.findViewById(R.id.iv_type);
        }

        /**
         * Gives the row's root view, which onBindViewHolder uses as the click target.
         */
        public View getView() {
            return itemView;
        }
    }

    //    刷新数据
    public void reset(List<Good> mData) {
        // The list reference is replaced and every row is redrawn, since there is no finer change
        // notification.
        this.list = mData;
        notifyDataSetChanged();
    }
}
