package com.tormeria.diligent.diligent.ui.widget.dlistview.internal;

import android.view.View;

/**
 * Interface that allows controlled modification of the EmptyView.
 * 
 */
public interface EmptyViewMethodAccessor {

    /**
     * Sets the empty view through the internal path
     * 
     * @param emptyView - The empty view to add
     */
    void setEmptyViewInternal(View emptyView);

    /**
     * Public counterpart of setEmptyViewInternal.
     */
    void setEmptyView(View emptyView);

}
