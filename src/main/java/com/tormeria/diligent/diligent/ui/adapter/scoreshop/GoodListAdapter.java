/*
 * Binds a list of Good items to RecyclerView rows that show a points cost, a validity period and a
 * category title and icon, and lets the user delete an item. onCreateViewHolder inflates a row and
 * caches its child views in Holder. onBindViewHolder fills those views from the Good at that
 * position, sends row clicks to the optional OnItemClickListener, and makes the delete icon open a
 * confirmation dialog. Confirming sends a delete request through Http; on success the item is
 * removed from the list and every row is redrawn. reset points the adapter at a different list.
 */
package com.tormeria.diligent.diligent.ui.adapter.scoreshop;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class GoodListAdapter extends RecyclerView.Adapter<GoodListAdapter.Holder> {

    /**
     * Formats both ends of the validity range as year.month.day, joined by a hyphen in the row
     * text.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
    private Activity activity;
    /**
     * Held by reference, not copied, so removing a deleted item here also changes the caller's
     * list; reset replaces the reference outright.
     */
    private List<Good> list;
    private OnItemClickListener listener;
    /**
     * The Activity is kept as the context for the delete confirmation dialog.
     */
    public GoodListAdapter(Activity activity,List<Good> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public GoodListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_good_list, parent, false);
        Holder holder = new Holder(view);
        AutoUtils.auto(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final Good good = list.get(position);
        // The click handler is attached only if a listener is already set when the row binds, so
        // setOnItemClickListener must come before binding; rows bound earlier get it only when
        // rebound.
        if (listener!=null){
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(good,position);
                }
            });
        }
        holder.score.setText(good.getNeedScore()+"积分");
        // When the date type is 2 the row shows no end date and this value is ignored; otherwise a
        // negative time left shows the expired text and anything else shows the start-end range.
        Date date = Http.convertDate(good.getEndTime());
        if (good.getDateType()==2){
            holder.date.setText("有效期：无期");
        }else{
            long d = date.getTime() - new Date().getTime();
            if (d<0){
                //过期
                holder.date.setText("有效期：已过期");
            }else{
                Date start = Http.convertDate(good.getStartTime());
                String s1 = sdf.format(start);
                String s2 = sdf.format(date);
                holder.date.setText("有效期："+s1+"-"+s2);
            }
        }

        // Welfare types 1 to 3 each get their own title prefix and icon; any other value gets the
        // generic prefix and reuses the type-3 icon.
        switch (good.getWelfareType()){
            case 1:
                holder.title.setText("现金类-"+good.getWelfareTitle());
                holder.type.setImageResource(R.drawable.xianjin_logo);
                break;
            case 2:
                holder.title.setText("物品类-"+good.getWelfareTitle());
                holder.type.setImageResource(R.drawable.shiwu_logo);
                break;
            case 3:
                holder.title.setText("制度类-"+good.getWelfareTitle());
                holder.type.setImageResource(R.drawable.zhidu_logo);
                break;
            default:
                holder.title.setText("其他类-"+good.getWelfareTitle());
                holder.type.setImageResource(R.drawable.zhidu_logo);
                break;
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("确认删除此物品？");

                builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request has one WelfareInfoID parameter, the good's id turned into a
                        // string, sent to the uc.user.deletewelfareinfo method.
                        Http.getInstance().requestStream(Http.convertMap(new String[]{"WelfareInfoID"},
                                good.getWelfareID()+""), "uc.user.deletewelfareinfo", new Http.SuccessJson() {
                            @Override
                            public void success(JSONObject jsonObject) {
                                // List.remove(Object) drops the first element equal to this good;
                                // notifyDataSetChanged then rebinds every row, which also
                                // refreshes the positions captured by the row click handlers.
                                list.remove(good);
                                notifyDataSetChanged();
                            }
                        }, new Http.Failure() {
                            @Override
                            public void failure(String string) {

                            }
                        });
                    }
                });
                builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * After this call deletions change the new list, and getItemCount reports its size.
     */
    public void reset(List<Good> mData){
        this.list = mData;
        notifyDataSetChanged();
    }

    /**
     * Finds each child view once per inflated row, so later binds reuse the references instead of
     * searching the layout again; getView exposes the row root for the click handler.
     */
    public class Holder extends RecyclerView.ViewHolder{
        TextView title;
        TextView date;
        TextView score;
        ImageView type;
        ImageView delete;
        public Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            score = (TextView) itemView.findViewById(R.id.tv_score);
            type = (ImageView) itemView.findViewById(R.id.iv_type);
            delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }

        public View getView(){
            return itemView;
        }
    }

    public interface OnItemClickListener{
        void onItemClick(Good good, int position);
    }
}
