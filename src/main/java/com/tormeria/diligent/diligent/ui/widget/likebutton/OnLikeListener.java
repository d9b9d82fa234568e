/*
 * Two callbacks, liked and unLiked, each given the LikeButton concerned.
 */
package com.tormeria.diligent.diligent.ui.widget.likebutton;

public interface OnLikeListener {

	public void liked(LikeButton likeButton); // 喜欢

	public void unLiked(LikeButton likeButton); // 不喜欢

}
