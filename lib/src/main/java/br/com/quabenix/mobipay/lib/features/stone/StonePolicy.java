/*
 * Groups the Stone-specific contracts: a payment policy bound to StonePaymentModel, a listing of
 * locally stored transactions, and a connection policy that adds nothing to the shared one.
 */
package br.com.quabenix.mobipay.lib.features.stone;

import android.content.Context;

import br.com.quabenix.mobipay.lib.features.shared.ConnectionPolicy;
import br.com.quabenix.mobipay.lib.features.shared.PaymentPolicy;
import br.com.quabenix.mobipay.lib.features.stone.model.StonePaymentModel;
import br.com.quabenix.mobipay.lib.features.stone.model.StoneTransactionModel;

import rx.Observable;

public interface StonePolicy {

    interface StonePaymentPolicy extends PaymentPolicy<StonePaymentModel> { }

    interface StoneTransactionPolicy {
        Observable<StoneTransactionModel> listLocalTransactions(Context context);
    }

    interface StoneConnectionPolicy extends ConnectionPolicy { }
}
