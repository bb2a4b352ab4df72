/*
 * Holds a payment's amount in cents, its type and its instalment count. No setters exist, and
 * construction rejects a debit with more than one instalment.
 */
package br.com.quabenix.mobipay.lib.model;

import br.com.quabenix.mobipay.lib.features.shared.PaymentType;

public abstract class Payment {

  private int cents;
  private PaymentType paymentType;

  private int instalment;

  public Payment(int cents, PaymentType paymentType, int instalment) {
    this.cents = cents;
    this.paymentType = paymentType;
    this.instalment = instalment;
    // The check throws IllegalStateException, so no instance is created. Only counts above 1 are
    // rejected, so 0 or a negative count passes.
    checkInstalment(paymentType, instalment);
  }

  private void checkInstalment(PaymentType paymentType, int instalment) {
    if (paymentType == PaymentType.DEBIT && instalment > 1) {
      throw new IllegalStateException("O tipo débito deve ter apenas uma parcela");
    }
  }

  public int getCents() {
    return cents;
  }

  public PaymentType getPaymentType() {
    return paymentType;
  }

  public int getInstalment() {
    return instalment;
  }

}
