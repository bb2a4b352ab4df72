/*
 * Converts between decimal amount strings and integer cents, and formats amounts as Brazilian real
 * currency.
 */
package br.com.quabenix.mobipay.lib.helpers;

import java.text.NumberFormat;
import java.util.Locale;

public final class ConvertHelper {

  private static final NumberFormat NUMBER_FORMAT = NumberFormat
      .getCurrencyInstance(new Locale("pt", "BR"));

  private static final int CENTS = 100;

  /**
   * Double.parseDouble throws NumberFormatException for non-numeric text and NullPointerException
   * for null. For example, "10.50" gives 1050.
   */
  public static int amountToCents(final String value) {
    double numerableValue = Double.parseDouble(value);
    // round so that values like 1.15 don't lose a cent to binary floating point
    return (int) Math.round(numerableValue * CENTS);
  }

  public static Float centsToAmount(String value) {
    return Float.valueOf(value) / CENTS;
  }

  /**
   * Uses the shared pt-BR currency format, so the output has the real symbol and a comma as
   * decimal separator.
   */
  public static String formatNumberToPtBR(float number) {
    return NUMBER_FORMAT.format(number);
  }

}
