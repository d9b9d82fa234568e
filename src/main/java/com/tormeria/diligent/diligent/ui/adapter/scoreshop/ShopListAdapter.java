/*
 * Shows goods on offer in a RecyclerView: an image, the total count, a points cost, the days of
 * validity left and a category title and icon, above a split line colored from Tool. Holder caches
 * each row's views, and onBindViewHolder fills them from the Good at that position. Row clicks are
 * forwarded to the optional OnItemClickListener. reset swaps in a new list and redraws every row.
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
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.Holder> {

    /**
     * Held by reference; reset replaces it, and getItemCount reads its size on each call.
     */
    private List<Good> list;
    private OnItemClickListener listener;

    public ShopListAdapter(List<Good> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public ShopListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shop_list, parent, false);
        Holder holder = new Holder(view);
        AutoUtils.auto(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final Good good = list.get(position);
        // The handler is set only if a listener exists at bind time, so setOnItemClickListener
        // must be called before rows are bound.
        if (listener!=null){
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(good,position);
                }
            });
        }

        // The split color and the image are applied on every bind rather than once in
        // onCreateViewHolder, so each recycled row is restyled and given this good's image value.
        holder.splitLine.setBackgroundColor(Tool.getSplitColor());
        Tool.loadHeadimg(good.getWelfareImage(),holder.img);
        holder.count.setText("数量："+good.getTotalCount());
        holder.score.setText(good.getNeedScore()+"积分");
        Date date = Http.convertDate(good.getEndTime());
        // Date type 2 means no end date is shown, and the end time is not used.
        if (good.getDateType()==2){
            holder.date.setText("有效期：无期");
        }else{
            // Milliseconds left until the end time. Below zero means expired.
            long millisLeft = date.getTime() - new Date().getTime();
            if (millisLeft<0){
                //过期
                holder.date.setText("有效期：已过期");
            }else{
                //将毫秒转为天
                BigDecimal days = new BigDecimal(millisLeft*1.0/1000/60/60/24);
                // Rounds half up to whole days. For example, 60 hours left is 2.5 days and shows
                // 3, while 10 hours is about 0.42 and shows 0 until expiry.
                days = days.setScale(0,BigDecimal.ROUND_HALF_UP);
                holder.date.setText("有效期："+days.intValue()+"天");
            }
        }

        // Welfare types 1 to 3 get their own title prefix and icon; any other type falls back to
        // the generic prefix with the type-3 icon.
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
     * Looks up each child view once per inflated row. splitLine stays a plain View because only
     * its background is changed.
     */
    public class Holder extends RecyclerView.ViewHolder{
        TextView title;
        TextView date;
        TextView count;
        TextView score;
        ImageView img;
        ImageView type;
        View splitLine;
        public Holder(View itemView) {
            super(itemView);
            splitLine = itemView.findViewById(R.id.split_line);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            count = (TextView) itemView.findViewById(R.id.tv_count);
            score = (TextView) itemView.findViewById(R.id.tv_score);
            img = (ImageView) itemView.findViewById(R.id.iv_good_img);
            type = (ImageView) itemView.findViewById(R.id.iv_type);
        }

        public View getView(){
            return itemView;
        }
    }

    /**
     * Receives the bound Good and the position captured when its row was bound.
     */
    public interface OnItemClickListener{
        void onItemClick(Good good, int position);
    }
}
