/*
 * Wraps a DisplayMessageProvider in an RxJava Action1 so that
 * StonePaymentManager.executeMessageProvider can run as the callback of a subscription; instances
 * come only from create, because the constructor is private.
 */
package br.com.quabenix.mobipay.lib.features.stone;

import rx.functions.Action1;

import stone.providers.DisplayMessageProvider;

/**
 * Action run on the timer tick from showMessage. It holds the DisplayMessageProvider built there.
 */
final class ExecuteMessageProviderAction implements Action1 {
  private final DisplayMessageProvider messageProvider;

  private ExecuteMessageProviderAction(DisplayMessageProvider displayMessageProvider) {
    this.messageProvider = displayMessageProvider;
  }

  /**
   * The item must be the Long timer tick. It is passed through to executeMessageProvider, which
   * ignores it.
   */
  public void call(Object obj) {
    StonePaymentManager.executeMessageProvider(this.messageProvider, (Long) obj);
  }

  /**
   * Returns the raw Action1 type, so the compiler does not check the type of the item; that is why
   * call casts it.
   */
  public static Action1 create(DisplayMessageProvider displayMessageProvider) {
    return new ExecuteMessageProviderAction(displayMessageProvider);
  }
}
