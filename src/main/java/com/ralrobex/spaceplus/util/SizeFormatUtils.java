/*
 * Turns byte counts into readable sizes in binary (1024) steps. formatSize returns one string with
 * a unit suffix at a caller-chosen number of decimals. formatSizeParts writes the number and unit
 * into a caller's array, with precision picked from the magnitude, using static DecimalFormat
 * instances set up once in the static block with '.' forced as the decimal separator.
 */
package com.ralrobex.spaceplus.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SizeFormatUtils {


    static String[] units = new String[2];

    static StringBuffer buffer = new StringBuffer();
    static DecimalFormat oneDecimalFormat = new DecimalFormat("#0.0");
    static DecimalFormat integerFormat;
    static DecimalFormat twoDecimalFormat;
    static DecimalFormat englishFormat;
    static String unitMB;
    static String unitKB;
    static String unitGB;
    static String unitB;

    static {
        // The default-locale symbols get a '.' separator so that output such as 12.5 does not
        // become 12,5 in locales that use a comma.
        DecimalFormatSymbols symbols = oneDecimalFormat.getDecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        oneDecimalFormat.setDecimalFormatSymbols(symbols);

        integerFormat = new DecimalFormat("#0");
        DecimalFormatSymbols integerSymbols = integerFormat.getDecimalFormatSymbols();
        integerSymbols.setDecimalSeparator('.');
        integerFormat.setDecimalFormatSymbols(symbols);

        twoDecimalFormat = new DecimalFormat("#0.00");
        DecimalFormatSymbols twoDecimalSymbols = twoDecimalFormat.getDecimalFormatSymbols();
        twoDecimalSymbols.setDecimalSeparator('.');
        twoDecimalFormat.setDecimalFormatSymbols(symbols);

        englishFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.ENGLISH));
        DecimalFormatSymbols englishSymbols = englishFormat.getDecimalFormatSymbols();
        englishSymbols.setDecimalSeparator('.');
        englishFormat.setDecimalFormatSymbols(englishSymbols);


        unitMB = "MB";
        unitKB = "KB";
        unitGB = "GB";
        unitB = "B";
    }

    public static String formatSize(long byteVal, int scale){
        // Negative counts give an empty string.
        if (byteVal < 0) {
            return "";
        }
        // Thresholds are 1024³, 1024² and 1024 bytes. Example: 1,610,612,736 bytes is exactly 1.5
        // GB, and scale 1 with half-up rounding gives "1.5 GB".
        if (byteVal >=1073741824){
            BigDecimal bigDecimal = new BigDecimal(byteVal/1024.0/1024/1024);
            String result = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
            return String.format("%s GB", result);
        }
        else if (byteVal >= 1048576){
            BigDecimal bigDecimal = new BigDecimal(byteVal/1024.0/1024);
            String result = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
            return String.format("%s MB", result);
        }else if (byteVal >= 1024) {
            BigDecimal bigDecimal = new BigDecimal(byteVal/1024.0);
            String result = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
            return String.format("%s KB", result);
        }else {
            // Below 1024 bytes no fraction is shown: zero reads "0 KB", and 1 to 1023 bytes read
            // "< 1 KB".
            if (byteVal == 0)
                return "0 KB";
            else
                return "< 1 KB";
        }
    }

    /**
     * unitVals needs at least two slots: index 0 gets the number, index 1 the unit. Units step up
     * at 1000 rather than 1024, so the number stays below 1000 up to GB; 1,020 KB becomes about
     * 0.996 MB.
     */
    public static void formatSizeParts(long byteVal, String[] unitVals) {
        float sizeFloat;
        if (byteVal >= 1000) {
            unitVals[1] = unitKB;
            sizeFloat = (float) (byteVal/1024.0);
            if (sizeFloat >= 1000) {
                unitVals[1] = unitMB;
                sizeFloat /= 1024f;
            }
            if (sizeFloat >= 1000) {
                unitVals[1] = unitGB;
                sizeFloat /= 1024f;
            }
        } else if (byteVal >= 100) {
            sizeFloat = (float) (byteVal/1024.0);
            unitVals[1] = unitKB;
        } else {
            // Below 100 bytes the raw count is shown in B: 42 becomes 42.0 B and 5 becomes 5.00 B.
            sizeFloat = byteVal;
            unitVals[1] = unitB;
        }

        // Precision shrinks as the number grows: above 100 there are no decimals, above 10 one,
        // otherwise two; 150.4 KB shows 150 and 12.34 MB shows 12.3.
        if (sizeFloat > 100) {
            unitVals[0] = integerFormat.format(sizeFloat).replaceAll("-", ".");
        } else if (sizeFloat > 10) {
            unitVals[0] = oneDecimalFormat.format(sizeFloat).replaceAll("-", ".");
        } else {
            unitVals[0] = twoDecimalFormat.format(sizeFloat).replaceAll("-", ".");
        }
    }
}
