/*
 * Binds each Notes item to a list row with its title, content and creation date, and passes taps
 * on the row's delete icon to a listener set through setOnDelettListener. init fills one row from
 * the item at the holder's position. Deletion itself is left to the listener, and with no listener
 * set a tap does nothing.
 */
package com.tormeria.diligent.diligent.ui.adapter.notes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Notes;
import com.tormeria.diligent.diligent.ui.adapter.GeneralListViewAdapter;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotesAdapter extends GeneralListViewAdapter<Notes>{
    private SimpleDateFormat mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public Map<Integer, Boolean> map = new LinkedHashMap<Integer, Boolean>();
    private OnDeletListener mDeletLister;
    public NotesAdapter(Context context, List<Notes>list, int layoutId) {
        // The layoutId argument is not used; the notes row layout goes to the base adapter
        // whatever is passed.
        super(context, list, R.layout.adapter_all_notes);

    }
    public void setOnDelettListener(OnDeletListener deletListener){
        mDeletLister = deletListener;
    }
    @Override
    protected void init(final ListViewViewHolder holder) {
        final Notes nc = mData.get(holder.getPosition());
        ImageView delet = holder.getView(R.id.delet_gonggao);
        holder.setText(R.id.all_gonggao_title, Tool.replace(nc.getFeedBackTitle()));
        holder.setText(R.id.all_gonggao_content, Tool.replace(nc.getContents()));
        TextView date = holder.getView(R.id.all_gonggao_date);
        // createDate is converted by Http.convertDate and shown in the yyyy-MM-dd HH:mm pattern,
        // so minutes are kept but seconds are dropped.
        date.setText(mDateTimeFormat.format(Http.convertDate(nc.getCreateDate())));
        delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDeletLister!=null){
                  // The position is read at tap time, while nc is the note from this holder's
                  // latest bind. Each bind replaces the click listener, so both refer to the same
                  // row.
                  mDeletLister.delet(holder.getPosition(),nc.getFeedbackID());
                }
            }
        });
    }
    public interface OnDeletListener{
        public void delet(int position, int id);
    }
}
