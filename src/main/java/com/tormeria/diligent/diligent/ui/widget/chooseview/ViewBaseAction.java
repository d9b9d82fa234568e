/*
 * Declares show and hide calls for the choose-area panels.
 */
package com.tormeria.diligent.diligent.ui.widget.chooseview;

/**
 * View Action
 */
public interface ViewBaseAction {
    void show();

    void hide();
}
