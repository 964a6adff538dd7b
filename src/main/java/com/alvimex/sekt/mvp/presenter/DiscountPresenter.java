/*
 * Loads one page of discounted courses from KidRepository and passes the outcome to the discount
 * view. The request runs on the provider's io scheduler and reports back on its ui scheduler, and
 * its Disposable joins a CompositeDisposable that unsubscribe clears. Server failures and stream
 * errors reach the view through different methods.
 */
package com.alvimex.sekt.mvp.presenter;

import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.bean.CourseModel;
import com.alvimex.sekt.bean.Result;
import com.alvimex.sekt.data.KidRepository;
import com.alvimex.sekt.mvp.contract.DiscountContract;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.utils.Preconditions;
import com.alvimex.sekt.utils.schedulers.BaseSchedulerProvider;
import com.alvimex.sekt.utils.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class DiscountPresenter implements DiscountContract.Presenter {

    private static final String TAG = DiscountPresenter.class.getSimpleName();

    private final KidRepository mRepository;

    private final DiscountContract.View mView;

    private final CompositeDisposable mCompositeDisposable;

    private final BaseSchedulerProvider mSchedulerProvider;

    /**
     * The view is checked with Preconditions.checkNotNull, stored, and then given this presenter
     * through setPresenter.
     */
    public DiscountPresenter(DiscountContract.View view) {
        mRepository = KidRepository.getInstance(KidApplication.getInstance());
        mCompositeDisposable = new CompositeDisposable();
        mSchedulerProvider = Preconditions.checkNotNull(SchedulerProvider.getInstance(), "schedulerProvider cannot be null");
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear cancels pending page loads while keeping the container reusable for later
        // loadDiscountCourse calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void loadDiscountCourse(int page) {
        // The page number is forwarded unchanged to the repository; this presenter keeps no paging
        // state of its own.
        Disposable disposable = mRepository.loadDiscountCourse(page).subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(result -> showDiscountCourse(result), e -> {
                    // A stream error goes to the generic showErrorMsg, not to
                    // showDiscountCourseFailed.
                    mView.showErrorMsg(e.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * A success code hands the course list to the view; any other code calls
     * showDiscountCourseFailed with the server's message, so the view can tell a rejected request
     * apart from a stream error.
     */
    private void showDiscountCourse(Result<List<CourseModel>> result) {
        if (result.getCode() == ApiResultCode.SUCCESS) {
            mView.showDiscountCourse(result.getData());
        } else {
            mView.showDiscountCourseFailed(result.getMessage());
        }
    }

}
