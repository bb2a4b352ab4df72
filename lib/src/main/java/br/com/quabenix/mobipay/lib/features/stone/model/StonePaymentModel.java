/*
 * Turns a decimal amount string into cents for Payment, adds an interest flag, and maps the
 * instalment count and that flag to a position in Stone's InstalmentTransactionEnum.
 */
package br.com.quabenix.mobipay.lib.features.stone.model;

import br.com.quabenix.mobipay.lib.features.shared.PaymentType;
import br.com.quabenix.mobipay.lib.helpers.ConvertHelper;
import br.com.quabenix.mobipay.lib.model.Payment;

import stone.application.enums.InstalmentTransactionEnum;

/**
 * Every instance passes both the check in Payment and the interest check here, so debit always
 * means one instalment, and one instalment is never with interest.
 */
public final class StonePaymentModel extends Payment {

  private boolean withInterest;

  /**
   * Defaults to no interest, so the interest check accepts any instalment count.
   */
  public StonePaymentModel(String amount, PaymentType paymentType, int instalment) {
    this(amount, paymentType, instalment, false);
  }

  public StonePaymentModel(String amount, PaymentType paymentType, int instalment, boolean withInterest) {
    super(ConvertHelper.amountToCents(amount), paymentType, instalment);
    this.withInterest = withInterest;
    // Runs after super, so getInstalment already holds the value and the Payment debit check has
    // already passed.
    checkInstalment();
  }

  private void checkInstalment() {
    if (getInstalment() == 1 && withInterest) {
      throw new IllegalStateException("Regra de juros inválida");
    }
  }

  public InstalmentTransactionEnum getStoneInstallment() {
    if (withInterest) {
      return getInstalmentEnumWithInterest();
    }

    // Without interest, n instalments map to position n - 1, e.g. 3 gives getAt(2).
    return InstalmentTransactionEnum.getAt(getInstalment() - 1);
  }

  private InstalmentTransactionEnum getInstalmentEnumWithInterest() {
    // With interest, n instalments map to position n + 10, e.g. 2 gives getAt(12).
    int index = getInstalment() + 10;
    return InstalmentTransactionEnum.getAt(index);
  }

}
