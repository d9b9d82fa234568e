/*
 * An ImageView with no behaviour of its own, built from a layout through the two-argument
 * constructor.
 */
package com.tormeria.diligent.diligent.ui.widget.likebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The like button that OnLikeListener reports on.
 */
public class LikeButton extends ImageView {
    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
