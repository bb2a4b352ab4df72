/*
 * Unit tests that run without an Android runtime, for the helpers that turn Stone SDK enums into
 * the app's text. StoneErrorHelper picks a message from a provider's list of errors,
 * StoneInstalmentHelper gives the count and the label of each instalment option, and
 * StonePaymentTypeHelper names the payment type.
 */
package br.com.quabenix.mobipay.lib.features.stone.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import stone.application.enums.ErrorsEnum;
import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TypeOfTransactionEnum;

public class StoneHelpersTest {

    @Test
    public void errorHelperShowsOnlyTheFirstErrorElseTheDefaultMessage() {
        // Only the first error counts: NEED_LOAD_TABLES comes first and gives its own message even
        // though ACCEPTOR_REJECTION follows, and hasLoadTableError is true.
        StoneErrorHelper tablesMissing = new StoneErrorHelper(
                Arrays.asList(ErrorsEnum.NEED_LOAD_TABLES, ErrorsEnum.ACCEPTOR_REJECTION));
        assertEquals("Tabelas não foram carregadas", tablesMissing.showErrorMessage());
        assertTrue(tablesMissing.hasLoadTableError());

        // An empty list gives the default message and no error about tables.
        StoneErrorHelper none = new StoneErrorHelper(Collections.emptyList());
        assertEquals("Ocorreu um erro", none.showErrorMessage());
        assertFalse(none.hasLoadTableError());
        // An error with no message of its own, here PINPAD_NOT_FOUND, also falls back to the
        // default.
        assertEquals("Ocorreu um erro",
                new StoneErrorHelper(Arrays.asList(ErrorsEnum.PINPAD_NOT_FOUND)).showErrorMessage());
    }

    @Test
    public void instalmentOptionsGiveTheirCountAndLabel() {
        assertEquals(12, StoneInstalmentHelper.getInstalment(InstalmentTransactionEnum.TWELVE_INSTALMENT_NO_INTEREST));
        assertEquals("12x sem juros", StoneInstalmentHelper.getInstalmentMessage(InstalmentTransactionEnum.TWELVE_INSTALMENT_NO_INTEREST));
        assertEquals(2, StoneInstalmentHelper.getInstalment(InstalmentTransactionEnum.TWO_INSTALMENT_WITH_INTEREST));
        assertEquals(12, StoneInstalmentHelper.getInstalment(InstalmentTransactionEnum.TWELVE_INSTALMENT_WITH_INTEREST));
        assertEquals("12x com juros", StoneInstalmentHelper.getInstalmentMessage(InstalmentTransactionEnum.TWELVE_INSTALMENT_WITH_INTEREST));
    }

    @Test
    public void paymentTypeLabelIsCreditOnlyForCredit() {
        assertEquals("Crédito", StonePaymentTypeHelper.getPaymentTypeMessage(TypeOfTransactionEnum.CREDIT));
        // null gives "Débito", so every value other than CREDIT is labelled as debit.
        assertEquals("Débito", StonePaymentTypeHelper.getPaymentTypeMessage(null));
    }
}
