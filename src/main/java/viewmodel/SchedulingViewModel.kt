/*
 * Lets subclasses run Rx work on the io scheduler, take results on the ui scheduler, and keep
 * subscriptions until the ViewModel is cleared.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A ViewModel whose work runs on [ioScheduler] and reports on [uiScheduler]; its subscriptions
 * end with it.
 */
abstract class SchedulingViewModel(
    protected val ioScheduler: Scheduler,
    protected val uiScheduler: Scheduler
) : ViewModel() {
    /**
     * onCleared disposes every subscription added here; clear leaves the composite usable, so
     * later adds are still kept.
     */
    private val disposables = CompositeDisposable()

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected fun Disposable.addToComposite() {
        disposables.add(this)
    }

    protected fun <T : Any> Single<T>.subscribeOnIO(): Single<T> = subscribeOn(ioScheduler)

    /**
     * subscribeOn sets where the source subscribes; observeOn then delivers the result on the ui
     * scheduler.
     */
    protected fun <T : Any> Single<T>.applyIoSchedulers(): Single<T> =
        subscribeOn(ioScheduler).observeOn(uiScheduler)

    protected fun Completable.applyIoSchedulers(): Completable =
        subscribeOn(ioScheduler).observeOn(uiScheduler)

    /**
     * The member extension below has the same JVM signature, so this one is renamed for the JVM.
     */
    @JvmName("applySchedulersTo")
    protected fun <T : Any> applySingleSchedulers(single: Single<T>): Single<T> = single.applyIoSchedulers()

    protected fun <T : Any> Single<T>.applySingleSchedulers(): Single<T> = applyIoSchedulers()

    protected fun <T : Any> Flowable<T>.applyFlowableSchedulers(): Flowable<T> =
        subscribeOn(ioScheduler).observeOn(uiScheduler)

    override fun onCleared() {
        disposables.clear()
    }
}
