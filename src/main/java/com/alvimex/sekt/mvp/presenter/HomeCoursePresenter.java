/*
 * Loads a course configuration from KidRepository and shows it in the home course view. The
 * request is subscribed on the provider's io scheduler, observed on its ui scheduler, and tracked
 * in a CompositeDisposable cleared by unsubscribe. Non-success codes produce a fixed failure text,
 * while stream errors show the exception's message.
 */
package com.alvimex.sekt.mvp.presenter;

import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.bean.CourseConfigModel;
import com.alvimex.sekt.bean.Result;
import com.alvimex.sekt.data.KidRepository;
import com.alvimex.sekt.mvp.contract.HomeCourseContract;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.utils.Preconditions;
import com.alvimex.sekt.utils.schedulers.BaseSchedulerProvider;
import com.alvimex.sekt.utils.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class HomeCoursePresenter implements HomeCourseContract.Presenter {

    private static final String TAG = HomeCoursePresenter.class.getSimpleName();

    private final KidRepository mRepository;

    private final HomeCourseContract.View mView;

    private final CompositeDisposable mCompositeDisposable;

    private final BaseSchedulerProvider mSchedulerProvider;

    /**
     * The view is checked with Preconditions.checkNotNull, stored, and then receives this
     * presenter through setPresenter.
     */
    public HomeCoursePresenter(HomeCourseContract.View view) {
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
        // clear disposes pending loads but keeps the container open for later loadConfig calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void loadConfig(boolean isHomepage) {
        // isHomepage is passed straight to loadCourseConfig, which decides which configuration is
        // fetched.
        Disposable disposable = mRepository.loadCourseConfig(isHomepage).subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(result -> showConfig(result), e -> {
                    mView.showErrorMsg(e.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Any non-success code shows the same fixed Chinese message and drops the server's own
     * message; only a success code passes the data to showConfig.
     */
    private void showConfig(Result<CourseConfigModel> courseConfigModelResult) {
        if (courseConfigModelResult.getCode() != ApiResultCode.SUCCESS) {
            mView.showErrorMsg("获取数据失败");
        } else {
            mView.showConfig(courseConfigModelResult.getData());
        }
    }
}
