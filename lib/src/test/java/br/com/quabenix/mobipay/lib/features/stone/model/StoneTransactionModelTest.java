/*
 * Checks that StoneTransactionModel.from maps a stored TransactionObject into the fields a screen
 * shows, and that ConvertHelper formats the resulting amount as pt-BR currency.
 */
package br.com.quabenix.mobipay.lib.features.stone.model;

import static org.junit.Assert.assertEquals;

import br.com.quabenix.mobipay.lib.helpers.ConvertHelper;

import org.junit.Test;

import stone.application.enums.CardBrandEnum;
import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.database.transaction.TransactionObject;

public class StoneTransactionModelTest {

    @Test
    public void showsAStoredTransactionAsAScreenDoes() {
        // The amount is stored as text in cents, "1150".
        StoneTransactionModel transaction = StoneTransactionModel.from(new TransactionObject(7,
                "1150", TypeOfTransactionEnum.DEBIT, InstalmentTransactionEnum.ONE_INSTALMENT,
                "MARIA SILVA", "************1234", CardBrandEnum.VISA, "16/12/2026", "10:30:00"));

        assertEquals(7, transaction.getId());
        // 1150 cents divided by 100 gives 11.5.
        assertEquals(11.5f, transaction.getFormattedAmount(), 0f);
        // pt-BR puts a no-break space after the currency sign.
        assertEquals("R$\u00a011,50", ConvertHelper.formatNumberToPtBR(transaction.getFormattedAmount()));
        assertEquals("Débito", transaction.getPaymentType());
        assertEquals(1, transaction.getInstalment());
        // ONE_INSTALMENT gives a count of 1 and the label "À vista".
        assertEquals("À vista", transaction.getInstalmentMessage());
        assertEquals("MARIA SILVA", transaction.getCardHolderName());
        assertEquals("************1234", transaction.getCardNumber());
        assertEquals("VISA", transaction.getCardBrand());
        // The object is built without a status, so APPROVED comes from TransactionObject's
        // default.
        assertEquals("APPROVED", transaction.getPaymentStatus());
        // Date and time are joined with a single space.
        assertEquals("16/12/2026 10:30:00", transaction.getCreatedAt());
    }
}
