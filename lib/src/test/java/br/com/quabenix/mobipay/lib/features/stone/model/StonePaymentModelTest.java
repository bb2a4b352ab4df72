/*
 * Unit tests for StonePaymentModel's constructor, which parses the amount text into cents and
 * checks the payment type, the instalment count and the interest flag, mapping them to the SDK's
 * InstalmentTransactionEnum. Invalid input throws from the constructor itself, so a bad model is
 * never built.
 */
package br.com.quabenix.mobipay.lib.features.stone.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import br.com.quabenix.mobipay.lib.features.shared.PaymentType;

import org.junit.Test;

import stone.application.enums.InstalmentTransactionEnum;

public class StonePaymentModelTest {

    @Test
    public void amountsAreTakenInCentsFromDotDecimalText() {
        assertEquals(1234, new StonePaymentModel("12.34", PaymentType.CREDIT, 1).getCents());
        // Expects exactly 115, so a conversion that truncates 1.15 × 100 computed in floating
        // point (114.99…) fails here.
        assertEquals(115, new StonePaymentModel("1.15", PaymentType.CREDIT, 1).getCents());
        // Only a dot is taken as the decimal separator; "12,34" throws NumberFormatException.
        assertThrows(NumberFormatException.class,
                () -> new StonePaymentModel("12,34", PaymentType.CREDIT, 1));
    }

    @Test
    public void debitTakesOneInstalmentWithoutInterest() {
        assertEquals(InstalmentTransactionEnum.ONE_INSTALMENT,
                new StonePaymentModel("10.00", PaymentType.DEBIT, 1).getStoneInstallment());
        // Debit with 2 instalments throws IllegalStateException with this message.
        assertEquals("O tipo débito deve ter apenas uma parcela", assertThrows(
                IllegalStateException.class,
                () -> new StonePaymentModel("10.00", PaymentType.DEBIT, 2)).getMessage());
        // The interest flag with a single instalment is refused for debit and for credit alike.
        assertEquals("Regra de juros inválida", assertThrows(IllegalStateException.class,
                () -> new StonePaymentModel("10.00", PaymentType.DEBIT, 1, true)).getMessage());
        assertEquals("Regra de juros inválida", assertThrows(IllegalStateException.class,
                () -> new StonePaymentModel("10.00", PaymentType.CREDIT, 1, true)).getMessage());
    }

    @Test
    public void instalmentsMapToTheSdkOptionsWithAndWithoutInterest() {
        // Without the interest flag, 12 credit instalments map to the option without interest.
        assertEquals(InstalmentTransactionEnum.TWELVE_INSTALMENT_NO_INTEREST,
                new StonePaymentModel("10.00", PaymentType.CREDIT, 12).getStoneInstallment());
        assertEquals(InstalmentTransactionEnum.TWO_INSTALMENT_WITH_INTEREST,
                new StonePaymentModel("10.00", PaymentType.CREDIT, 2, true).getStoneInstallment());
        assertEquals(InstalmentTransactionEnum.TWELVE_INSTALMENT_WITH_INTEREST,
                new StonePaymentModel("10.00", PaymentType.CREDIT, 12, true).getStoneInstallment());
    }
}
