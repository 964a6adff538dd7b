/*
 * Runs two independent requests from KidRepository, one for the current user's info and one for a
 * new-version check, and routes each result to the main view. Both are subscribed on the
 * provider's io scheduler, observed on its ui scheduler, and added to the same
 * CompositeDisposable, so unsubscribe cancels whichever are still pending. The two calls need no
 * particular order and do not depend on each other. Failure handling differs: a failed version
 * check shows a fixed message, while a failed user-info result is not reported.
 */
package com.alvimex.sekt.mvp.presenter;

import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.bean.NewVersionModel;
import com.alvimex.sekt.bean.Result;
import com.alvimex.sekt.bean.UserModel;
import com.alvimex.sekt.data.KidRepository;
import com.alvimex.sekt.mvp.contract.MainContract;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.utils.Preconditions;
import com.alvimex.sekt.utils.schedulers.BaseSchedulerProvider;
import com.alvimex.sekt.utils.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MainPresenter implements MainContract.Presenter {

    private static final String TAG = MainPresenter.class.getSimpleName();

    private final KidRepository mRepository;

    private final MainContract.View mView;

    private final CompositeDisposable mCompositeDisposable;

    private final BaseSchedulerProvider mSchedulerProvider;

    /**
     * The view goes through Preconditions.checkNotNull, is stored, and then receives this
     * presenter through setPresenter.
     */
    public MainPresenter(MainContract.View view) {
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
        // clear disposes both kinds of pending request but keeps the container reusable for later
        // calls.
        mCompositeDisposable.clear();
    }

    /**
     * A non-success code shows a fixed Chinese message instead of the server's; only success
     * reaches showNewVersion.
     */
    private void showNewVersion(Result<NewVersionModel> result) {
        if (result.getCode() != ApiResultCode.SUCCESS) {
            mView.showErrorMsg("获取数据失败");
        } else {
            mView.showNewVersion(result.getData());
        }
    }

    @Override
    public void loadUserInfo() {
        Disposable disposable = mRepository.loadUserInfo()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(result -> showUserInfo(result), e -> {
                    // Only a thrown error reaches the user here; a server result with a
                    // non-success code is handled in showUserInfo.
                    mView.showErrorMsg(e.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * With a non-success code nothing happens, so the view keeps whatever user info it already
     * showed.
     */
    private void showUserInfo(Result<UserModel> result) {
        if (result.getCode() == ApiResultCode.SUCCESS) {
            mView.showUserInfo(result.getData());
        }
    }

    @Override
    public void checkNewVersion() {
        Disposable disposable = mRepository.checkNewVersion()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(result -> showNewVersion(result), e -> {
                    // Stream errors from the version check show the exception's message, unlike
                    // the fixed text used for non-success codes.
                    mView.showErrorMsg(e.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }
}
