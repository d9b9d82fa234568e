/*
 * The like-button icon kinds; Heart is the only one.
 */
package com.tormeria.diligent.diligent.ui.widget.likebutton;

public enum IconType{

	Heart
}
