/*
 * Gives empty default handlers for all three Observer methods, so a subclass overrides only those
 * it needs.
 */
package br.com.quabenix.mobipay.lib.features.shared;

import rx.Observer;

public abstract class MobipayCallback<T> implements Observer<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
