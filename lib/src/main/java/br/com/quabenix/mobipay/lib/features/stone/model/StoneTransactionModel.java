/*
 * Adapts a Stone TransactionObject into the library's TransactionModel. The from method copies its
 * fields, keeping the Stone payment type and instalment as raw enums. The getters turn those enums
 * into an int count and text through the Stone helper classes. The stored amount is divided by 100
 * when a formatted value is asked for.
 */
package br.com.quabenix.mobipay.lib.features.stone.model;

import br.com.quabenix.mobipay.lib.features.stone.helper.StoneInstalmentHelper;
import br.com.quabenix.mobipay.lib.features.stone.helper.StonePaymentTypeHelper;
import br.com.quabenix.mobipay.lib.helpers.ConvertHelper;
import br.com.quabenix.mobipay.lib.model.TransactionModel;

import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.database.transaction.TransactionObject;

public class StoneTransactionModel extends TransactionModel {

  /**
   * Holds the Stone status enum constant name as given by name(), not a translated message.
   */
  private String paymentStatus;
  private TypeOfTransactionEnum paymentType;
  private InstalmentTransactionEnum instalment;

  public String getPaymentStatus() {
    return paymentStatus;
  }

  public String getPaymentType() {
    return StonePaymentTypeHelper.getPaymentTypeMessage(paymentType);
  }

  public int getInstalment() {
    return StoneInstalmentHelper.getInstalment(instalment);
  }

  public String getInstalmentMessage() {
    return StoneInstalmentHelper.getInstalmentMessage(instalment);
  }

  /**
   * Treats amount as cents and divides it by 100, e.g. 1050.0 gives "1050.0" and then 10.5.
   */
  public float getFormattedAmount() {
    return ConvertHelper.centsToAmount(String.valueOf(this.amount));
  }

  public static StoneTransactionModel from(TransactionObject stoneTransaction) {
    final StoneTransactionModel model = new StoneTransactionModel();

    // The inherited fields are protected, so from assigns them directly on the fresh instance from
    // the no-arg constructor.
    model.id = stoneTransaction.getIdFromBase();
    model.amount = Float.valueOf(stoneTransaction.getAmount());
    model.cardNumber = stoneTransaction.getCardHolderNumber();
    model.cardHolderName = stoneTransaction.getCardHolderName();
    // Calling name() throws NullPointerException when the card brand or transaction status is
    // null.
    model.cardBrand = stoneTransaction.getCardBrand().name();
    model.paymentStatus = stoneTransaction.getTransactionStatus().name();
    model.paymentType = stoneTransaction.getTypeOfTransaction();
    model.instalment = stoneTransaction.getInstalmentTransaction();
    model.createdAtDate = stoneTransaction.getDate();
    model.createdAtTime = stoneTransaction.getTime();

    return model;
  }

  @Override
  public String toString() {
    // Prints paymentType and instalment as raw enum values rather than the helper text the getters
    // return.
    return "TransactionModel{" +
        "id=" + id +
        ", amount=" + amount +
        ", cardNumber='" + cardNumber + '\'' +
        ", cardHolderName='" + cardHolderName + '\'' +
        ", cardBrand='" + cardBrand + '\'' +
        ", paymentStatus='" + paymentStatus + '\'' +
        ", paymentType='" + paymentType + '\'' +
        ", instalment=" + instalment +
        ", createdAtDate='" + createdAtDate + '\'' +
        ", createdAtTime='" + createdAtTime + '\'' +
        '}';
  }

}
