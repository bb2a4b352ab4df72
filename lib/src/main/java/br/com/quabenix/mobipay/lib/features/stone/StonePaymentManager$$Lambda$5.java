package br.com.quabenix.mobipay.lib.features.stone;

import rx.functions.Action1;

import stone.providers.DisplayMessageProvider;

/**
 * Action run on the timer tick from showMessage. It holds the DisplayMessageProvider built there.
 */
final class StonePaymentManager$$Lambda$5 implements Action1 {
  private final DisplayMessageProvider messageProvider;

  private StonePaymentManager$$Lambda$5(DisplayMessageProvider displayMessageProvider) {
    this.messageProvider = displayMessageProvider;
  }

  private static Action1 get$Lambda(DisplayMessageProvider displayMessageProvider) {
    return new StonePaymentManager$$Lambda$5(displayMessageProvider);
  }

  /**
   * The item must be the Long timer tick. It is passed through to executeMessageProvider, which
   * ignores it.
   */
  public void call(Object obj) {
    StonePaymentManager.executeMessageProvider(this.messageProvider, (Long) obj);
  }

  public static Action1 lambdaFactory$(DisplayMessageProvider displayMessageProvider) {
    return new StonePaymentManager$$Lambda$5(displayMessageProvider);
  }
}
