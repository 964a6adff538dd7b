/*
 * Contract for presenters: two no-argument calls, subscribe and unsubscribe, with no results.
 */
package com.alvimex.sekt.base;

public interface BasePresenter {
    void subscribe();
    void unsubscribe();
}
