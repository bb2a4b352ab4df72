/*
 * Chooses debit or credit. The Stone manager treats anything but DEBIT as credit.
 */
package br.com.quabenix.mobipay.lib.features.shared;

public enum PaymentType {
    CREDIT,
    DEBIT
}
