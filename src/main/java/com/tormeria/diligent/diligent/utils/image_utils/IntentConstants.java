/*
 * Shared key strings for a bucket name, an image list, how many images can still be added and the
 * current image position.
 */
package com.tormeria.diligent.diligent.utils.image_utils;

public class IntentConstants {

    public static final String EXTRA_BUCKET_NAME = "buck_name";

    public static final String EXTRA_IMAGE_LIST = "image_list";

    public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";

    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";
}
