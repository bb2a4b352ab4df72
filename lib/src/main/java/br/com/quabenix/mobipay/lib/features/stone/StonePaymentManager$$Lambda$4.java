package br.com.quabenix.mobipay.lib.features.stone;

import rx.functions.Func1;

import stone.utils.StoneTransaction;

/**
 * Function used by flatMap in createPayment. It passes each emitted item to the manager's
 * sendTransaction.
 */
final class StonePaymentManager$$Lambda$4 implements Func1 {
  private final StonePaymentManager manager;

  private StonePaymentManager$$Lambda$4(StonePaymentManager stonePaymentManager) {
    this.manager = stonePaymentManager;
  }

  private static Func1 get$Lambda(StonePaymentManager stonePaymentManager) {
    return new StonePaymentManager$$Lambda$4(stonePaymentManager);
  }

  /**
   * The item must be a StoneTransaction, otherwise the cast throws ClassCastException.
   */
  public Object call(Object obj) {
    return this.manager.sendTransaction((StoneTransaction) obj);
  }

  public static Func1 lambdaFactory$(StonePaymentManager stonePaymentManager) {
    return new StonePaymentManager$$Lambda$4(stonePaymentManager);
  }
}
