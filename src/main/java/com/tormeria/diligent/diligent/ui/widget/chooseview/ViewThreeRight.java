/*
 * Builds a three-column year, month and day chooser: the first list offers "all" plus the current
 * and previous year, the second the months of a chosen year, the third the days of a chosen month.
 * setData builds every month and day list once up front, keyed by row position. Each click copies
 * the matching list into childrenItem or thirdItem, which back the next column, and then notifies
 * that column's adapter. The Flag_All fields keep the rows last clicked, and each selection
 * reports a "year-month-day" text with those three row indexes to the OnSelectListener.
 */
package com.tormeria.diligent.diligent.ui.widget.chooseview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.adapter.ChooseTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

public class ViewThreeRight extends LinearLayout implements ViewBaseAction {

    private Context mContext;
    private ListView FirstListView;
    private ListView SecendListView;
    private ListView LastListView;

    private ArrayList<String> groups = new ArrayList<String>();//顶级元素
    /**
     * Backs the month adapter; the click handlers clear and refill this one list and then notify
     * the month adapter, and thirdItem works the same way for the day column.
     */
    private LinkedList<String> childrenItem = new LinkedList<String>();//二级元素
    private LinkedList<String> thirdItem = new LinkedList<String>();
    /**
     * Month lists keyed by year row 0 to 2; each is "全部" followed by "1月" to "12月", so a month's
     * row position equals its month number.
     */
    private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();//存放二级元素
    /**
     * Day lists keyed 0 to 25; each starts with "全部", so a day's row position equals its day
     * number.
     */
    private SparseArray<LinkedList<String>> third = new SparseArray<LinkedList<String>>();

    /**
     * Start rows for the year and month columns; both stay 0 in this class, so the hidden columns
     * start out filled from key 0.
     */
    private int FristStarPosition = 0;
    private int SecendStarPosition = 0;
    /**
     * Day part of the last selection with its final character cut off, e.g. "5日" gives "5"; the
     * month and year strings below are cut the same way.
     */
    private String showString = "不限";
    private String showMonthString = "全部";
    private String showYearthString = "全部";

    private ChooseTextAdapter FristLV_Adapter;//三级列表的适配器
    private ChooseTextAdapter SecendLV_Adapter;
    private ChooseTextAdapter LastLV_Adapter;
    
    private Calendar calendar;

    /**
     * Row indexes of the last year, month and day clicked, passed unchanged to the listener; they
     * are list positions, not calendar values, so year 1 means the current year.
     */
    private int Flag_All_Year = 0;
    private int Flag_All_Month = 0;
    private int Flag_All_Day = 0;

    public ViewThreeRight(Context context) {
        super(context);
        // The calendar must exist before init, because setData reads the current year from it.
        calendar = Calendar.getInstance();
        init(context);
    }


    public ViewThreeRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendar = Calendar.getInstance();
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout straight into this LinearLayout, so the findViewById calls below
        // find its three lists.
        mInflater.inflate(R.layout.view_three_right, this, true);

        FirstListView = (ListView) findViewById(R.id.listView);
        SecendListView = (ListView) findViewById(R.id.listView2);
        LastListView = (ListView) findViewById(R.id.listView3);

        setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_right));

        setData();

        setDefaultSelect();

        // The month and day columns stay hidden until a year, and then a month, is clicked.
        SecendListView.setVisibility(View.GONE);

        LastListView.setVisibility(View.GONE);

    }

    //设置显示的数据
    private void setData() {
        // E.g. in 2024 the year rows read " 全部 ", "2024年" and "2023年".
        int year = calendar.get(Calendar.YEAR);//初始化年
        groups.add(" 全部 ");
        groups.add(year + "年");
        groups.add(year - 1 + "年");

        LinkedList<String> tItem = null;
        for (int i=0;i<groups.size();i++) {
            tItem = new LinkedList<String>();
            for (int j = 0; j < 12; j++) {
                String data = j + 1 + "月";
                tItem.add(data);
            }
            // With "全部" at index 0, each month moves down one, so "3月" sits at row 3.
            tItem.add(0, "全部");
            children.put(i, tItem);//将子节点的数据存放在sparesArray中
        }
        //增加日的数据
        for (int i = 0; i < tItem.size() * 2; i++) {
            // clear() leaves only the year and month set below. The shared calendar no longer
            // holds today after this loop. Keys 0 to 12 hold the current year's days, 13 to 25
            // the year before's, so each year row gets its own February.
            calendar.clear();
            // i / 13 is 0 for keys 0 to 12 and 1 for keys 13 to 25, which picks this year or the
            // year before.
            calendar.set(Calendar.YEAR, year - i / tItem.size());//设置年
            // i % 13 - 1 turns the row position into Calendar's zero-based month: key 3 gives 2,
            // March; keys 0 and 13 line up with the month column's "全部" row.
            calendar.set(Calendar.MONTH, i % tItem.size() - 1);//设置月
            //获取月的最后一天
            int endday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            LinkedList<String> dayItem = new LinkedList<String>();
            for (int d = 0; d < endday; d++) {
                String dData = d + 1 + "日";
                dayItem.add(dData);
            }
            // "全部" first puts "5日" at row 5.
            dayItem.add(0, "全部");
            third.put(i, dayItem);//将子节点的数据存放在sparesArray中
        }

        FristLV_Adapter = new ChooseTextAdapter(mContext, groups, R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
        FristLV_Adapter.setTextSize(18f);
        FristLV_Adapter.setSelectedPositionNoNotify(FristStarPosition);
        FirstListView.setAdapter(FristLV_Adapter);
        
        FristLV_Adapter.setOnItemClickListener(new ChooseTextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SecendListView.setVisibility(View.VISIBLE);
                Flag_All_Year = position;
                String YearthString = groups.get(position);

                // Cuts the last character: "2024年" becomes "2024", and " 全部 " becomes " 全部" with
                // its leading space kept.
                showYearthString = YearthString.substring(0, YearthString.length() - 1);

                // The "all" year reports at once with indexes 0, 0, 0 and empties both lower
                // columns, so no month or day row remains to click under it.
                if (position == 0) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.getValue("全部", 0, 0, 0);
                    }

                    childrenItem.clear();
                    thirdItem.clear();
                    // Both adapters are created further down in setData, which has finished before
                    // any click can arrive.
                    LastLV_Adapter.notifyDataSetChanged();
                    SecendLV_Adapter.notifyDataSetChanged();
                }

                // children.size() is 3, so this branch takes only the two real year rows.
                if (position > 0 && position < children.size()) {
                    childrenItem.clear();
                    childrenItem.addAll(children.get(position));

                    thirdItem.clear();
                    // The day column follows the month still chosen, so its days stay valid.
                    thirdItem.addAll(third.get(Flag_All_Month + (position == 2 ? 13 : 0)));

                    LastLV_Adapter.notifyDataSetChanged();
                    SecendLV_Adapter.notifyDataSetChanged();
                }

            }
        });


        // Before any click, the month list holds key 0's months, though the column is hidden.
        if (FristStarPosition < children.size()) {
            childrenItem.addAll(children.get(FristStarPosition));
        }
        SecendLV_Adapter = new ChooseTextAdapter(mContext, childrenItem, R.drawable.choose_item_selected, R.drawable.choose_month_item_selector);
        SecendLV_Adapter.setTextSize(16f);
        SecendLV_Adapter.setSelectedPositionNoNotify(SecendStarPosition);
        SecendListView.setAdapter(SecendLV_Adapter);
        
        SecendLV_Adapter.setOnItemClickListener(new ChooseTextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LastListView.setVisibility(View.VISIBLE);
                Flag_All_Month = position;
                // A new month drops the day chosen in the previous one.
                Flag_All_Day = 0;
                String MonthStr = childrenItem.get(position);
                // "3月" gives "3", and "全部" gives "全".
                showMonthString = MonthStr.substring(0, MonthStr.length() - 1);

                // Choosing the month's "全部" row reports e.g. "2024-全" with the year index and
                // month 0, and leaves the day column unchanged.
                if (position == 0) {
                    if (null != mOnSelectListener) {
                        mOnSelectListener.getValue(showYearthString+"-全",Flag_All_Year,Flag_All_Month,Flag_All_Day);
                    }
                }
                // Month position and day-list key match: position 2 ("2月") loads key 2, calendar
                // month 1, February, or key 15 for the year before.
                if (position > 0 && position < third.size()) {
                    // third.size() is 26, so every month row from 1 to 12 passes the check above.
                    thirdItem.clear();
                    thirdItem.addAll(third.get(position + (Flag_All_Year == 2 ? 13 : 0)));
                    LastLV_Adapter.notifyDataSetChanged();
                }

            }
        });

        // Before any click, the day column holds key 0's list.
        if (SecendStarPosition < third.size()) {
            thirdItem.addAll(third.get(SecendStarPosition));
        }

        LastLV_Adapter = new ChooseTextAdapter(mContext, thirdItem, R.drawable.choose_item_right, R.drawable.choose_day_item_selector);
        LastLV_Adapter.setTextSize(14f);
        // The day column also starts at row SecendStarPosition, which is 0.
        LastLV_Adapter.setSelectedPositionNoNotify(SecendStarPosition);
        LastListView.setAdapter(LastLV_Adapter);
        
        LastLV_Adapter.setOnItemClickListener(new ChooseTextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Flag_All_Day = position;
                String DayString = thirdItem.get(position);
                // "5日" gives "5", and "全部" gives "全".
                showString = DayString.substring(0, DayString.length() - 1);
                if (position == 0) {
                    if (null != mOnSelectListener) {
                        mOnSelectListener.getValue(showYearthString+"-"+showMonthString+"-全",Flag_All_Year,Flag_All_Month,Flag_All_Day);
                    }
                }
                // Reports the full text; e.g. year row 1 in 2024, month row 3 and day row 5 give
                // "2024-3-5" with indexes 1, 3 and 5.
                if (null != mOnSelectListener) {
                    mOnSelectListener.getValue(showYearthString+"-"+showMonthString+"-" + showString,Flag_All_Year,Flag_All_Month,Flag_All_Day);
                }
            }
        });

        setDefaultSelect();
    }

    /**
     * Scrolls each list to its start row; the day list always goes to its top. init calls this
     * again after setData has already done so.
     */
    public void setDefaultSelect() {
        FirstListView.setSelection(FristStarPosition);
        SecendListView.setSelection(SecendStarPosition);
        LastListView.setSelection(0);
    }

    /**
     * Returns only the day part of the last selection, "不限" before any day is clicked.
     */
    public String getShowText() {
        return showString;
    }

    /**
     * Receives the built text plus the year, month and day row indexes.
     */
    public interface OnSelectListener {
        void getValue(String showText, int year, int month, int day);
    }

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener){
        mOnSelectListener = onSelectListener;
    }

    /**
     * show and hide are required by ViewBaseAction and do nothing here.
     */
    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

}
