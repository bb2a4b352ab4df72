/*
 * Sets the contract for starting a payment from a type-specific request and for cancelling a
 * stored transaction, both as observables.
 */
package br.com.quabenix.mobipay.lib.features.shared;

import br.com.quabenix.mobipay.lib.model.TransactionModel;

import rx.Observable;

public interface PaymentPolicy<T> {

    Observable<? extends TransactionModel> createPayment(T payment);
    Observable<Boolean> cancelPayment(TransactionModel transactionModel);
}
