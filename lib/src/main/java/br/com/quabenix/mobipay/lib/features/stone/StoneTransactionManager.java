/*
 * Lists the transactions stored on the device as a stream of models, one per stored record, after
 * a fixed 500 ms delay. listLocalTransactions only schedules the delay and hands off to
 * getStoredTransactions, which reads the records, converts each one and then signals completion or
 * the first failure.
 */
package br.com.quabenix.mobipay.lib.features.stone;

import android.content.Context;

import br.com.quabenix.mobipay.lib.features.stone.model.StoneTransactionModel;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import stone.database.transaction.TransactionDAO;
import stone.database.transaction.TransactionObject;

public final class StoneTransactionManager implements StonePolicy.StoneTransactionPolicy {

    @Override
    public Observable<StoneTransactionModel> listLocalTransactions(Context context) {
        // By default the timer tick arrives on RxJava's computation scheduler, so the database
        // read inside flatMap also runs there unless the caller moves it. If downstream has not
        // requested the tick yet, onBackpressureDrop discards it.
        return Observable.timer(500, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .flatMap(aLong -> getStoredTransactions(context));
    }

    /**
     * With an empty table this emits no items and completes.
     */
    private Observable<StoneTransactionModel> getStoredTransactions(Context context) {
        return Observable.create(subscriber -> {
            final TransactionDAO transactionDAO = new TransactionDAO(context);
            try {
                for (TransactionObject transactionObject : transactionDAO.getAllTransactions()) {
                    subscriber.onNext(StoneTransactionModel.from(transactionObject));
                }
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
                // Returning here keeps onCompleted from following onError, while models already
                // emitted stay delivered.
                return;
            }
            subscriber.onCompleted();
        });
    }
}
