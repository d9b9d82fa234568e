/*
 * RecyclerView adapter for the shop's goods list. Each card shows the good's image, a
 * category-prefixed title and icon, the quantity, the point cost and the remaining validity.
 * Clicks go to an optional OnItemClickListener, but only rows bound after it is set get a handler.
 * reset swaps in a new list and redraws every row.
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
import com.tormeria.diligent.diligent.utils.Contant;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 商城页面
 */
public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.Holder> {
    private List<Good> list;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ShopListAdapter(List<Good> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shop_list, parent, false);
        Holder holder = new Holder(v);
        // Applies AutoUtils sizing to the inflated card once, when its holder is created, not on
        // every bind.
        AutoUtils.auto(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final Good good = list.get(position);
        // A row bound while no listener is set gets no click handler until it is bound again. The
        // handler captures the good and position from this bind.
        if (listener != null) {
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(good, position);
                }
            });
        }
        holder.split.setBackgroundColor(Tool.getSplitColor());
        imageLoader.displayImage(Contant.Http.IMAGE_LOAD + good.getWelfareImage(), holder.img);
        holder.count.setText("数量：" + good.getTotalCount());
        holder.score.setText(good.getNeedScore() + "积分");


        Date date = Http.convertDate(good.getEndTime());
        // Date type 2 shows unlimited validity. Any other type counts the days from now until the
        // end time.
        if (good.getDateType() == 2) {
            holder.date.setText("有效期：无期");
        } else {
            // Remaining time in milliseconds. A negative value means the end time has passed.
            long d = date.getTime() - new Date().getTime();
            if (d < 0) {
                holder.date.setText("有效期：已过期");
            } else {
                // Converts milliseconds to days and rounds half up. For example, 36 hours left is
                // 1.5 days, shown as 2; 11 hours is about 0.46 days, shown as 0.
                BigDecimal b = new BigDecimal(d * 1.0 / 1000 / 60 / 60 / 24);
                b = b.setScale(0, BigDecimal.ROUND_HALF_UP);

                holder.date.setText("有效期：" + b.intValue() + "天");
            }
        }
        //  1:现金类  2:物品类   3：制度类
        switch (good.getWelfareType()) {
            case 1:
                holder.title.setText("现金类-" + good.getWelfareTitle());
                holder.type.setImageResource(R.drawable.xianjin_logo);
                break;
            case 2:
                holder.title.setText("物品类-" + good.getWelfareTitle());
                holder.type.setImageResource(R.drawable.shiwu_logo);
                break;
            case 3:
                holder.title.setText("制度类-" + good.getWelfareTitle());
                holder.type.setImageResource(R.drawable.zhidu_logo);
                break;
            // Types outside 1 to 3 are labelled as the other category and reuse the third type's
            // icon.
            default:
                holder.title.setText("其他类-" + good.getWelfareTitle());
                holder.type.setImageResource(R.drawable.zhidu_logo);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list reference itself, with no copy, and rebinds every row.
     */
    public void reset(List<Good> mData) {

        this.list = mData;
        notifyDataSetChanged();
    }


    /**
     * Receives the good and its adapter position as they were when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(Good item, int pos);
    }

    /**
     * Looks up each card's child views once per holder. getView returns the card's root so a click
     * handler can be attached to it.
     */
    public class Holder extends RecyclerView.ViewHolder {

        TextView count;
        TextView score;
        TextView date;
        TextView title;
        ImageView img;
        ImageView type;
        View split;

        public Holder(View itemView) {
            super(itemView);
            split = itemView.findViewById(R.id.split_line);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            count = (TextView) itemView.findViewById(R.id.tv_count);
            score = (TextView) itemView.findViewById(R.id.tv_score);
            img = (ImageView) itemView.findViewById(R.id.iv_good_img);
            type = (ImageView) itemView.findViewById(R.id.iv_type);
        }

        public View getView() {
            return this.itemView;
        }

    }
}
