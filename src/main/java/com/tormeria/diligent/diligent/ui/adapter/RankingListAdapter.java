/*
 * Ranking list adapter for users. Each row shows "NO.<rank> name", the user's score, department
 * and head image, and a colour bar. Rank is the user's 1-based index in the list as given, stored
 * by user ID. No sorting happens here, so the caller's order decides the ranks. The colour bar
 * cycles through three colours by row.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.ui.widget.CircleImageView;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;
import com.tormeria.diligent.diligent.utils.Tool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingListAdapter extends GeneralListViewAdapter<User> {

    /**
     * Colours for the row bar, chosen by position modulo 3.
     */
    private static int[] colors;

    static {
        colors = new int[]{Color.rgb(83, 210, 143), Color.rgb(137, 137, 251), Color.rgb(248, 172, 88)};
    }

    private Map<Integer, Integer> rankMap = new HashMap<>();

    public RankingListAdapter(Context context, List<User> data, int layoutId) {
        // Ranks come from the list order at construction. If a user ID appears twice, it keeps the
        // later index.
        super(context, data, R.layout.adapter_ranking_item2);
        for (int i = 0; i < mData.size(); i++) {
            rankMap.put(mData.get(i).getUserID(), i + 1);
        }
    }


    /**
     * Replaces the list, ranks its users by their new order as the constructor does, and redraws.
     */
    public void update(List<User> data) {
        mData = data;
        rankMap.clear();
        for (int i = 0; i < mData.size(); i++) {
            rankMap.put(mData.get(i).getUserID(), i + 1);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void init(ListViewViewHolder holder) {

        User p = mData.get(holder.getPosition());
        // Example: the third user in the list gets rank 3, so the row text is "NO.3 " followed by
        // the name.
        holder.setText(R.id.rank_geren_name, "NO." + String.valueOf(rankMap.get(p.getUserID())) + " " + p.getTrueName());

        TextView tv_score = holder.getView(R.id.rank_geren_score);

        TextView tv_depart = holder.getView(R.id.rank_geren_depart);

        View view = holder.getView(R.id.view_color);

        view.setBackgroundColor(getBGColor(holder.getPosition()));

        CircleImageView circleImageView = holder.getView(R.id.rank_geren_photo);

        Tool.loadHeadimg(p.getUserFace(), circleImageView);

        tv_score.setText(p.getUserScore() + "");

        tv_depart.setText(p.getDepartmentName());
    }

    /**
     * Cycles through the three colours by row: rows 0, 3 and 6 use the first, rows 1, 4 and 7 the
     * second.
     */
    private int getBGColor(int position) {
        return colors[position % 3];
    }
}
