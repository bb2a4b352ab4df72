/*
 * Base for transaction records. Subclasses fill the protected fields directly, and the class
 * exposes them through read-only getters.
 */
package br.com.quabenix.mobipay.lib.model;

public abstract class TransactionModel {

  protected long id;
  protected float amount;
  protected String cardNumber;
  protected String cardHolderName;
  protected String cardBrand;
  protected String createdAtDate;
  protected String createdAtTime;

  public long getId() {
    return id;
  }

  public float getAmount() {
    return amount;
  }

  public String getCardNumber() {
    return cardNumber;
  }

  public String getCardHolderName() {
    return cardHolderName;
  }

  public String getCardBrand() {
    return cardBrand;
  }

  /**
   * Joins date and time with one space; a null part prints as "null", e.g. "null 10:00".
   */
  public String getCreatedAt() {
    return String.format("%s %s", createdAtDate, createdAtTime);
  }

}
