/*
 * Shows the user's notes as a paged list with pull-to-refresh, load-more and rows that slide open
 * to reveal a delete action. loadData asks the server for page mPageIndex and posts the parsed
 * page to handler, whose what code tells it to replace the list, append to it or report that
 * nothing is left. The adapter reads mMessageItems directly. Tapping a row opens AddNotesActivity
 * with that note's fields, and deleting asks for confirmation, calls the server and drops the row
 * locally.
 */
package com.tormeria.diligent.diligent.ui.activity.notes;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Notes;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.widget.dialog.ConfirmDialog;
import com.tormeria.diligent.diligent.ui.widget.dlistview.deletlistview.DListViewSolder;
import com.tormeria.diligent.diligent.ui.widget.dlistview.deletlistview.ListViewCompat;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeleteListViewMainActivity extends BaseActivity
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        DListViewSolder.OnSlideListener,
        ListViewCompat.OnRefreshListener,
        ListViewCompat.OnLoadListener
{
    private ListViewCompat mListView;
    /**
     * Backing list shared by the adapter, the handler and the delete flow; list-view click
     * positions are offset by one from indexes here.
     */
    private volatile List<Notes> mMessageItems = new ArrayList<Notes>();
    /**
     * The row last reported open, so opening another row can close it first.
     */
    private DListViewSolder mLastDListViewSolderWithStatusOn;
    private SlideAdapter adapter;
    public static DeleteListViewMainActivity instance = null;
    private ImageView mAddNotes;
    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_listview_delete_main;
    }

    @Override
    protected void initData() {
        instance=this;
        loadData(0);
    }

    @Override
    protected void initView() {
        mAddNotes = (ImageView) findViewById(R.id.iv_add_notes);
        mListView = (ListViewCompat) findViewById(R.id.list);
        adapter = new SlideAdapter();
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(this);
        mAddNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(AddNotesActivity.class);
            }
        });
    }

    /**
     * Created on the activity's thread, so list and adapter updates from network results happen
     * there. Code 0 replaces the list, 1 appends a page and 2 only ends the loading state with a
     * toast.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            List<Notes> result = (List<Notes>) msg.obj;
            switch (msg.what) {
                case 0:
                    // Clearing before adding makes a refresh replace the rows rather than
                    // duplicate them.
                    mMessageItems.clear();
                    mListView.onRefreshComplete();
                    mMessageItems.addAll(result);
                    break;

                case 1:
                    mListView.onLoadComplete();
                    mMessageItems.addAll(result);
                    break;
                case 2:
                    mListView.onLoadComplete();
                    ToastUtils.toast("没有更多了");
                    break;
                default:
                    break;
            }
            // Runs for every code. Example: a refresh returning 15 notes reports (15, 15) and a
            // following load of 7 reports (7, 22); code 2 passes mMessageItems itself, so both
            // numbers are the current total.
            mListView.setResultSize(result.size(), mMessageItems.size());

            adapter.notifyDataSetChanged();
        }

    };
    /**
     * Set from Http.convertList's return value each time a page is parsed; onLoad sends a request
     * only while it is false and otherwise reports that nothing is left.
     */
    private boolean HasNext;
    /**
     * 1-based page number: onRefresh resets it to 1, onLoad advances it before asking, and a
     * failed load steps it back so the next attempt asks for the same page.
     */
    private int mPageIndex = 1;
    private final int mPageSize = 15;
    /**
     * what is passed back as msg.what. A failed request completes the refresh or load itself,
     * steps a load's page back and shows the error.
     */
    public void loadData(final int what) {

        final Message msg = handler.obtainMessage();
        String companyId = "" + UserManager.getUser().getEnterpriseBasicInfoID();
        String Type = "3";
        // Keys and values pair by position; Type 3 and WebCategoryID 2 are the values
        // AddNotesActivity saves with.
        Map<String, String> map = Http.convertMap(
                new String[]{
                        "UserID",
                        "Type",
                        "CompanyID",
                        "WebCategoryID",
                        "PageIndex",
                        "PageSize"
                },
                UserManager.getUser().getUserID() + "",
                Type,
                companyId,
                "2",
                mPageIndex + "",
                "" + mPageSize);
        Http.getInstance().requestStream(map, "uc.user.getmyfeedbacklist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                msg.what = what;
                msg.obj = getData(jsonObject);
                handler.sendMessage(msg);
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                // Code 0 is a refresh, so only the refresh indicator needs closing; any other code
                // is a load whose page advance is undone.
                if (what == 0) {
                    mListView.onRefreshComplete();
                } else {
                    mPageIndex--;
                    mListView.onLoadComplete();
                }
                ToastUtils.toast(error);
            }
        });
    }

    public List<Notes> getData(JSONObject jsonObject) {
        List<Notes> result = new ArrayList<>();
        HasNext = Http.convertList(jsonObject.optJSONArray("Items"), Notes.class, result);
        return result;
    }
    /**
     * Day-precision format used for row dates and the Date extra.
     */
    private SimpleDateFormat mShortFormat = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a note, so note i sits at position i + 1. With 15 notes, position 15
        // opens the last note and anything past 15 does nothing.
        if (position == 0) {
            ToastUtils.toast("正在努力加载呢...");
        } else if (position <= mMessageItems.size()) {
            Notes n = mMessageItems.get(position - 1);
            Bundle bundle = new Bundle();
            bundle.putString("Title", n.getFeedBackTitle());
            bundle.putString("Content", n.getContents());
            bundle.putString("Date", mShortFormat.format(Http.convertDate(n.getCreateDate())));
            bundle.putInt("ID",n.getFeedbackID());
            start(AddNotesActivity.class,bundle);
        }
    }

    @Override
    public void onSlide(View view, int status) {
        // Closes the previously open row when a different row reports a slide, so only one tracked
        // row stays open.
        if (mLastDListViewSolderWithStatusOn != null && mLastDListViewSolderWithStatusOn != view) {
            mLastDListViewSolderWithStatusOn.shrink();
        }
        // 2: the item has been slid open
        if (status == DListViewSolder.SLIDE_STATUS_ON) {
            mLastDListViewSolderWithStatusOn = (DListViewSolder) view;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        }
    }

    @Override
    public void onLoad() {
        mPageIndex++;
        if (!HasNext) {
            loadData(1);
        } else {
            // Code 2 carries the current list, so the handler's size update and notify step still
            // run without adding rows.
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = mMessageItems;
            handler.sendMessage(msg);

        }
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        loadData(0);
    }

    @Override
    public void clickBack(View v) {
        finish();
    }

    /**
     * Caches a row's subviews; the lookups run on the sliding wrapper, which contains the inflated
     * item layout.
     */
    private static class ViewHolder {

        public TextView title;
        public TextView msg;
        public TextView time;
        public TextView deleteHolder;
        public TextView edit;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.note_title);
            msg = (TextView) view.findViewById(R.id.note_content);
            time = (TextView) view.findViewById(R.id.note_date);
            deleteHolder = (TextView) view.findViewById(R.id.delete);
            edit = (TextView) view.findViewById(R.id.edit);

        }
    }

    /**
     * Reads mMessageItems on every call, so changes there show after notifyDataSetChanged; item
     * ids are simply positions.
     */
    private class SlideAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        SlideAdapter() {
            super();
            mInflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return mMessageItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessageItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled views can be cast because getView only ever returns DListViewSolder rows.
            DListViewSolder solder = (DListViewSolder) convertView;
            ViewHolder holder;
            if (solder == null) {
                View itemView = mInflater.inflate(R.layout.adapter_notes, null);
                solder = new DListViewSolder(DeleteListViewMainActivity.this);
                solder.setContentView(itemView);
                holder = new ViewHolder(solder);
                solder.setOnSlideListener(DeleteListViewMainActivity.this);
                solder.setTag(holder);
            } else {
                holder = (ViewHolder) solder.getTag();
            }
            Notes item = mMessageItems.get(position);
            // Binding attaches the row to its note and collapses it, so a recycled row that was
            // open shows closed for its new note.
            item.setSolder(solder);
            ((DListViewSolder) item.getSolder()).shrink();
            holder.time.setText(mShortFormat.format(Http.convertDate(item.getCreateDate())));
            holder.title.setText(Tool.replace(item.getFeedBackTitle()));
            holder.msg.setText(Tool.replace(item.getContents()));
            // Set on each bind so the click uses the row's current position rather than the one it
            // was created for.
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inquiryDailog(position);
                }
            });
            return solder;
        }

    }
    /**
     * Deletes the note at an adapter position after confirmation. The id is read when the user
     * confirms, the dialog closes without waiting for the server, and the row is removed at that
     * same position only on success; a failed delete changes nothing.
     */
    private void inquiryDailog(final int position) {
        final ConfirmDialog dialog = new ConfirmDialog(this, "删除后无法恢复\n确认删除这条随手记？");
        dialog.show(getFragmentManager(), "");
        dialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
            @Override
            public void succ() {
                String FeedbackID = "" + mMessageItems.get(position).getFeedbackID();
                Map<String, String> map = Http.convertMap(new String[]{
                                "UserID",
                                "CompanyID",
                                "FeedbackID",
                        },
                        "" + UserManager.getUser().getUserID(),
                        "" + UserManager.getUser().getEnterpriseBasicInfoID(),
                        FeedbackID);
                Http.getInstance().requestStream(map, "uc.user.deletefeedback", new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        mMessageItems.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }, new Http.Failure() {
                    @Override
                    public void failure(String error) {

                    }
                });
                dialog.dismiss();
            }

            @Override
            public void fail() {
                dialog.dismiss();
            }
        });
    }
}
