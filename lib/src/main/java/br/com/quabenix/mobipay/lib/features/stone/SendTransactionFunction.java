/*
 * Adapts StonePaymentManager.sendTransaction to an RxJava Func1, so that a stream of
 * StoneTransaction items can be flat-mapped onto it; each instance comes from create and keeps the
 * manager it forwards to.
 */
package br.com.quabenix.mobipay.lib.features.stone;

import rx.functions.Func1;

import stone.utils.StoneTransaction;

/**
 * Function used by flatMap in createPayment. It passes each emitted item to the manager's
 * sendTransaction.
 */
final class SendTransactionFunction implements Func1 {
  private final StonePaymentManager manager;

  private SendTransactionFunction(StonePaymentManager stonePaymentManager) {
    this.manager = stonePaymentManager;
  }

  /**
   * The item must be a StoneTransaction, otherwise the cast throws ClassCastException.
   */
  public Object call(Object obj) {
    // Whatever sendTransaction returns is handed back unchanged as the inner result of the
    // flatMap.
    return this.manager.sendTransaction((StoneTransaction) obj);
  }

  public static Func1 create(StonePaymentManager stonePaymentManager) {
    return new SendTransactionFunction(stonePaymentManager);
  }
}
