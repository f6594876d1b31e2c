/*
 * Formats and parses the price strings the server sends, falling back instead of throwing on null
 * or non-numeric text.
 */
package com.calroto.shoppingguide.util.format;

import java.math.BigDecimal;

/** Prices as the server sends them: decimal strings. */
public class PriceUtil {

    /** The price without trailing zeros ("12.50" gives "12.5", "9.00" gives "9"); other text as it is. */
    public static String formatPrice(String price) {
        try {
            // A null price throws at trim and is caught, giving ""; text such as "abc" fails in
            // BigDecimal and comes back unchanged. toPlainString avoids exponent form: "100"
            // strips to 1E+2 but prints as "100".
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return price == null ? "" : price;
        }
    }

    /** The price as a number; 0 when it is missing or not a number. */
    public static double parseDouble(String price) {
        try {
            return Double.parseDouble(price.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
