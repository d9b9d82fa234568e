/*
 * Shared constants: an application name, a preferences key for temporary images and a limit of
 * three images.
 */
package com.tormeria.diligent.diligent.utils.image_utils;

public class CustomConstants {

    public static final String APPLICATION_NAME = "myApp";

    // preferences constants
    public static final String PREF_TEMP_IMAGES = "pref_temp_images";

    // maximum number of images
    public static final int MAX_IMAGE_SIZE = 3;

}
