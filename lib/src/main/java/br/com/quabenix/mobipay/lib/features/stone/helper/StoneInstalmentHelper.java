/*
 * Maps the library's instalment enum values to an instalment count and a Portuguese label. The
 * mapping goes through a private mirror enum whose constants share the library names. The count is
 * derived from the mirror's declaration order, and the label from a one-entry map inside each
 * mirror constant.
 */
package br.com.quabenix.mobipay.lib.features.stone.helper;

import android.support.v4.util.Pair;

import java.util.HashMap;
import java.util.Map;

import stone.application.enums.InstalmentTransactionEnum;

public final class StoneInstalmentHelper {

    // Ordinals 0..11 are 1x..12x without interest, 12..22 are 2x..12x with interest
    public static int getInstalment(InstalmentTransactionEnum instalmentTransactionEnum) {
        // The ordinal is the mirror enum's, not the library's. For example,
        // TWO_INSTALMENT_NO_INTEREST has ordinal 1 and gives 1+1=2, TWO_INSTALMENT_WITH_INTEREST
        // has ordinal 12 and gives 12-10=2, and TWELVE_INSTALMENT_WITH_INTEREST has ordinal 22 and
        // gives 12.
        if (StoneInstalment.getIndex(instalmentTransactionEnum) < 12) {
            return StoneInstalment.getIndex(instalmentTransactionEnum) + 1;
        } else {
            // Counting from 12, the with-interest entries start at two instalments, hence
            // subtracting 10 instead of adding 1.
            return StoneInstalment.getIndex(instalmentTransactionEnum) - 10;
        }
    }

    public static String getInstalmentMessage(InstalmentTransactionEnum instalmentTransactionEnum) {
        return StoneInstalment.getInstalmentMessage(instalmentTransactionEnum);
    }

    /**
     * Constant order is load-bearing. Inserting or reordering entries shifts the ordinals and
     * changes the counts that getInstalment returns.
     */
    private enum StoneInstalment {

        ONE_INSTALMENT(new Pair<>(InstalmentTransactionEnum.ONE_INSTALMENT, "À vista")),
        TWO_INSTALMENT_NO_INTEREST(new Pair<>(InstalmentTransactionEnum.TWO_INSTALMENT_NO_INTEREST, "2x sem juros")),
        THREE_INSTALMENT_NO_INTEREST(new Pair<>(InstalmentTransactionEnum.THREE_INSTALMENT_NO_INTEREST, "3x sem juros")),
        FOUR_INSTALMENT_NO_INTEREST(new Pair<>(InstalmentTransactionEnum.FOUR_INSTALMENT_NO_INTEREST, "4x sem juros")),
        FIVE_INSTALMENT_NO_INTEREST(new Pair<>(InstalmentTransactionEnum.FIVE_INSTALMENT_NO_INTEREST, "5x sem juros")),
        SIX_INSTALMENT_NO_INTEREST(new Pair<>(InstalmentTransactionEnum.SIX_INSTALMENT_NO_INTEREST, "6x sem juros")),
        SEVEN_INSTALMENT_NO_INTEREST(new Pair<>(InstalmentTransactionEnum.SEVEN_INSTALMENT_NO_INTEREST, "7x sem juros")),
        EIGHT_INSTALMENT_NO_INTEREST(new Pair<>(InstalmentTransactionEnum.EIGHT_INSTALMENT_NO_INTEREST, "8x sem juros")),
        NINE_INSTALMENT_NO_INTEREST(new Pair<>(InstalmentTransactionEnum.NINE_INSTALMENT_NO_INTEREST, "9x sem juros")),
        TEN_INSTALMENT_NO_INTEREST(new Pair<>(InstalmentTransactionEnum.TEN_INSTALMENT_NO_INTEREST, "10x sem juros")),
        ELEVEN_INSTALMENT_NO_INTEREST(new Pair<>(InstalmentTransactionEnum.ELEVEN_INSTALMENT_NO_INTEREST, "11x sem juros")),
        TWELVE_INSTALMENT_NO_INTEREST(new Pair<>(InstalmentTransactionEnum.TWELVE_INSTALMENT_NO_INTEREST, "12x sem juros")),
        TWO_INSTALMENT_WITH_INTEREST(new Pair<>(InstalmentTransactionEnum.TWO_INSTALMENT_WITH_INTEREST, "2x com juros")),
        THREE_INSTALMENT_WITH_INTEREST(new Pair<>(InstalmentTransactionEnum.THREE_INSTALMENT_WITH_INTEREST, "3x com juros")),
        FOUR_INSTALMENT_WITH_INTEREST(new Pair<>(InstalmentTransactionEnum.FOUR_INSTALMENT_WITH_INTEREST, "4x com juros")),
        FIVE_INSTALMENT_WITH_INTEREST(new Pair<>(InstalmentTransactionEnum.FIVE_INSTALMENT_WITH_INTEREST, "5x com juros")),
        SIX_INSTALMENT_WITH_INTEREST(new Pair<>(InstalmentTransactionEnum.SIX_INSTALMENT_WITH_INTEREST, "6x com juros")),
        SEVEN_INSTALMENT_WITH_INTEREST(new Pair<>(InstalmentTransactionEnum.SEVEN_INSTALMENT_WITH_INTEREST, "7x com juros")),
        EIGHT_INSTALMENT_WITH_INTEREST(new Pair<>(InstalmentTransactionEnum.EIGHT_INSTALMENT_WITH_INTEREST, "8x com juros")),
        NINE_INSTALMENT_WITH_INTEREST(new Pair<>(InstalmentTransactionEnum.NINE_INSTALMENT_WITH_INTEREST, "9x com juros")),
        TEN_INSTALMENT_WITH_INTEREST(new Pair<>(InstalmentTransactionEnum.TEN_INSTALMENT_WITH_INTEREST, "10x com juros")),
        ELEVEN_INSTALMENT_WITH_INTEREST(new Pair<>(InstalmentTransactionEnum.ELEVEN_INSTALMENT_WITH_INTEREST, "11x com juros")),
        TWELVE_INSTALMENT_WITH_INTEREST(new Pair<>(InstalmentTransactionEnum.TWELVE_INSTALMENT_WITH_INTEREST, "12x com juros"));

        private Map<InstalmentTransactionEnum, String> values = new HashMap<>();

        public static String getInstalmentMessage(InstalmentTransactionEnum instalment) {
            // A library value with no same-named constant here makes valueOf throw
            // IllegalArgumentException, which is not caught on this path.
            return valueOf(instalment.name()).values.get(instalment);
        }

        public static int getIndex(InstalmentTransactionEnum instalment) {
            // The same name-based lookup as getInstalmentMessage, so the same
            // IllegalArgumentException applies.
            return valueOf(instalment.name()).ordinal();
        }

        StoneInstalment(Pair<InstalmentTransactionEnum, String> instalments) {
            values.put(instalments.first, instalments.second);
        }
    }
}
