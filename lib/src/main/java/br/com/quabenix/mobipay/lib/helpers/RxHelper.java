/*
 * Gives an RxJava transformer, applied with compose, that subscribes on the io scheduler and
 * delivers results on the Android main thread.
 */
package br.com.quabenix.mobipay.lib.helpers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RxHelper {

  public static <T> Observable.Transformer<T, T> defaultSchedulers() {
    return observable -> observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

}
