/*
 * Display helpers for the screens: text normalising, picture loading through the shared
 * ImageLoader, Bitmap-to-Base64 encoding and a rotating colour picker. getSplitColor keeps a
 * static counter, so its sequence runs on across every caller in the process.
 */
package com.tormeria.diligent.diligent.utils;

import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormeria.diligent.diligent.R;

import java.io.ByteArrayOutputStream;

/**
 * 工具
 */
public class Tool {
    /** Colours of the shop's split lines, taken in turn so neighbouring goods differ. */
    private static final int[] SPLIT_COLORS = {0xFF87D871, 0xFF5BB5E8, 0xFFF0A04B, 0xFFE86A8E};
    /**
     * Counts every getSplitColor call in the process. The fifth call returns the same colour as
     * the first.
     */
    private static int sSplitIndex;

    /**
     * The text as it is shown: never null, with the "\n" that the backend keeps as two
     * characters turned back into line breaks.
     */
    public static String replace(String text) {
        // A text holding backslash-n shows as two lines, and null shows as "".
        return text == null ? "" : text.replace("\\n", "\n");
    }

    /** A face that has no picture shows the default head, not an empty view. */
    private static final DisplayImageOptions HEAD = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.acc_head_default).build();

    /**
     * Shows an uploaded picture by its path relative to Contant.Http.IMAGE_LOAD.
     */
    public static void loadHeadimg(String path, ImageView imageView) {
        // A null or empty path passes a null URI, so HEAD's empty-URI image shows instead of the
        // host prefix alone.
        ImageLoader.getInstance().displayImage(path == null || path.isEmpty() ? null : Contant.Http.IMAGE_LOAD + path, imageView, HEAD);
    }

    /**
     * Shows the picture at a whole address.
     */
    public static void loadHeader(String url, ImageView imageView) {
        // No options are passed, so a missing URL gets no default image here.
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * The bitmap as a JPEG in Base64 text.
     */
    public static String bitmapToByte64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100 trades a little detail for a smaller string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static int getSplitColor() {
        return SPLIT_COLORS[sSplitIndex++ % SPLIT_COLORS.length];
    }
}
