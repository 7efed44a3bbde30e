/*
 * Spells a non-negative whole number in English by splitting it into groups of three digits from
 * the right, spelling each group below a thousand and adding its scale word; convertToCurrency
 * appends a currency word.
 */
package com.evlavio.ui.util;

/**
 * Spells whole amounts in English words, as the dashboard shows them under each amount.
 */
public class NumberToWord {

    private static final String[] UNITS = {"", "one", "two", "three", "four", "five", "six", "seven", "eight",
            "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen",
            "eighteen", "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy",
            "eighty", "ninety"};
    private static final String[] SCALES = {"", " thousand", " million", " billion"};

    public static String convert(long number) {
        if (number == 0) {
            return "zero";
        }
        String words = "";
        // Each pass prepends the lowest three digits: 1005 gives "five", then "one thousand five".
        // Groups of zero add nothing, a negative number skips the loop and yields "", and input
        // must stay below one trillion, billion being the last scale.
        for (int scale = 0; number > 0; scale++, number /= 1000) {
            int part = (int) (number % 1000);
            if (part != 0) {
                words = belowThousand(part) + SCALES[scale] + (words.isEmpty() ? "" : " " + words);
            }
        }
        return words;
    }

    public static String convertToCurrency(long number) {
        return convert(number) + " dong";
    }

    private static String belowThousand(int number) {
        String words = number >= 100 ? UNITS[number / 100] + " hundred" : "";
        number %= 100;
        if (number == 0) {
            return words;
        }
        // For example, 342 gives "three hundred", then 42 gives "forty-two".
        String rest = number < 20 ? UNITS[number]
                : TENS[number / 10] + (number % 10 != 0 ? "-" + UNITS[number % 10] : "");
        return words.isEmpty() ? rest : words + " " + rest;
    }
}
