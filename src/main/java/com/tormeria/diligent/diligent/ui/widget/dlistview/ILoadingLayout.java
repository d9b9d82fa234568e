package com.tormeria.diligent.diligent.ui.widget.dlistview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the texts, image and typeface of a loading layout.
 * 
 */
public interface ILoadingLayout {

    /**
     * Set the Drawable to display beside the text in the Loading View
     * 
     * @param imageDrawable - Image View Drawable
     */
    void setLoadingDrawable(Drawable imageDrawable);

    /**
     * Change the label text which is displayed when the user has not pulled
     * enough to refresh.
     * 
     * @param pullLabel - Label to display when the user can pull
     */
    void setPullLabel(CharSequence pullLabel);

    /**
     * Change the label text which is displayed when the user has pulled
     * enough to refresh and can release.
     * 
     * @param releaseLabel - Label to display when the user can release
     */
    void setReleaseLabel(CharSequence releaseLabel);

    /**
     * Change the label text which is displayed while refreshing.
     * 
     * @param refreshingLabel - Label to display when refreshing
     */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * Set the text to display in the header views LastUpdatedTextView.
     * 
     * @param label - Label to set
     */
    void setLastUpdatedLabel(CharSequence label);

    /**
     * Sets the typeface used for this layout's texts.
     */
    void setTextTypeface(Typeface tf);
}
