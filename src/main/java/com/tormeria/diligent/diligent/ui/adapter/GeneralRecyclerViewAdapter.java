/*
 * Abstract RecyclerView adapter for lists where every row uses one layout. It inflates mLayoutId
 * into a RecyclerViewViewHolder, attaches the optional click and long-click listener, and then
 * hands the row content to the subclass's onBindData. Subclasses read mData, mContext and
 * mInflater directly.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormeria.diligent.diligent.utils.RecyclerViewViewHolder;

import java.util.List;

public abstract class GeneralRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mListener;
    protected Context mContext;
    protected List<T> mData;
    protected LayoutInflater mInflater;
    protected int mLayoutId;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Both branches do the same thing: the list is replaced by reference and all rows are redrawn,
     * whatever the new size is.
     */
    public void updateData(List<T> list) {
        if (list.size() <= mData.size()) {
            mData = list;
            notifyDataSetChanged();
        } else {
            mData = list;
            notifyDataSetChanged();
        }
    }

    /**
     * The inflater is taken from the given context once and reused for every row.
     */
    public GeneralRecyclerViewAdapter(Context context, List<T> datas, int viewId) {
        mData = datas;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = viewId;
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewViewHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerViewViewHolder holder, final int position) {
        // Listeners are attached only when one is set at bind time; otherwise the holder keeps
        // whatever it had before.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time together with the row's root
                    // view.
                    mListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so the view may still
                    // deliver a normal click when it is released.
                    return false;
                }
            });
        }
        onBindData(holder, position);
    }


    /**
     * Called after the listeners are set up; the subclass fills the row from mData at this
     * position.
     */
    protected abstract void onBindData(RecyclerViewViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
