/*
 * Fetches a course's details and a chapter's video data from KidRepository and hands each result
 * to the course detail view. Each request is subscribed on the scheduler provider's io scheduler,
 * its callbacks are delivered on the provider's ui scheduler, and its Disposable is added to one
 * CompositeDisposable so that unsubscribe cancels every pending request together. A success code
 * passes the payload to the view; any other code, or a stream error, goes to showErrorMsg with the
 * server's or the exception's message.
 */
package com.alvimex.sekt.mvp.presenter;

import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.data.KidRepository;
import com.alvimex.sekt.mvp.contract.CourseDetailContract;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.utils.LogUtil;
import com.alvimex.sekt.utils.Preconditions;
import com.alvimex.sekt.utils.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CourseDetailPresenter implements CourseDetailContract.Presenter {

    private final KidRepository mRepository;
    private final CourseDetailContract.View mView;
    private final CompositeDisposable mCompositeDisposable;
    private final SchedulerProvider mSchedulerProvider;

    /**
     * The view argument goes through Preconditions.checkNotNull before it is stored, and the
     * presenter then registers itself with that view, so the view holds its presenter as soon as
     * construction ends.
     */
    public CourseDetailPresenter(CourseDetailContract.View view) {
        mRepository = KidRepository.getInstance(KidApplication.getInstance());
        mCompositeDisposable = new CompositeDisposable();
        mSchedulerProvider = Preconditions.checkNotNull(SchedulerProvider.getInstance(), "schedulerProvider cannot be null");
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mView.setPresenter(this);
    }

    /**
     * Nothing loads here; data arrives only when the view calls getCourseDetail or getVideoUrl.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes every pending request but leaves the container usable, so requests made
        // after unsubscribe are still tracked.
        mCompositeDisposable.clear();
    }

    @Override
    public void getCourseDetail(long courseId) {
        Disposable disposable = mRepository.getCourseDetail(courseId).subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(result -> {
                    if (result.getCode() == ApiResultCode.SUCCESS) {
                        mView.setCourseDetail(result.getData());
                    }else {
                        mView.showErrorMsg(result.getMessage());
                    }
                }, e ->{
                    mView.showErrorMsg(e.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getVideoUrl(long chapterId) {
        Disposable disposable = mRepository.getVideoUrl(chapterId).
                subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(result -> {
                    if (result.getCode() == ApiResultCode.SUCCESS){
                        mView.setVideoUrl(result.getData());
                    }else {
                        mView.showErrorMsg(result.getMessage());
                        // Only non-success results are logged, under the literal tag "TAG"; a
                        // thrown error is shown to the user without logging.
                        LogUtil.e("TAG", result.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showErrorMsg(throwable.getMessage());
                    }
                });
        mCompositeDisposable.add(disposable);
    }
}
