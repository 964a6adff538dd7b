package com.alvimex.sekt.listener;

/**
 * Implemented by views that can redraw their content on demand through refreshView.
 */
public interface BaseRefreshView {

    /**
     * Refreshes the view.
     */
    void refreshView();
}
