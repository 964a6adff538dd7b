/*
 * View contract: receives a presenter of type T, toggles loading, shows errors.
 */
package com.alvimex.sekt.base;

public interface BaseView<T> {
    void setPresenter(T presenter);

    void setLoadingView(boolean show);

    void showErrorMsg(String msg);
}
