package com.alvimex.sekt.utils.schedulers;

import io.reactivex.Scheduler;

/**
 * Supplies the schedulers presenters subscribe and observe on, so they can be swapped.
 */
public interface BaseSchedulerProvider {
    /**
     * Where blocking work such as network and disk access runs.
     */
    Scheduler io();

    /**
     * Where results are delivered to the views.
     */
    Scheduler ui();
}
