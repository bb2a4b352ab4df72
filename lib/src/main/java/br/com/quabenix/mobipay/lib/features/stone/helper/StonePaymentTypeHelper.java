/*
 * Gives the Portuguese label for a transaction type.
 */
package br.com.quabenix.mobipay.lib.features.stone.helper;

import stone.application.enums.TypeOfTransactionEnum;

public final class StonePaymentTypeHelper {

    public static String getPaymentTypeMessage(TypeOfTransactionEnum paymentType) {
        // Any value other than CREDIT, including null, yields the debit label.
        if (paymentType == TypeOfTransactionEnum.CREDIT) return "Crédito";
        else return "Débito";
    }
}
