package com.teldevo.barandeh.Setting;

/**
 * Writes a question number as a Persian ordinal word, as in "سوال " + Convert(2) = "سوال دوم".
 * 1 to 100 are written out; any other number is returned as its digits.
 */
public class NumberToText {

    private static final String[] ONES = {"", "یک", "دو", "سه", "چهار", "پنج", "شش", "هفت", "هشت", "نه"};
    private static final String[] TEENS = {"ده", "یازده", "دوازده", "سیزده", "چهارده", "پانزده", "شانزده", "هفده", "هجده", "نوزده"};
    private static final String[] TENS = {"", "", "بیست", "سی", "چهل", "پنجاه", "شصت", "هفتاد", "هشتاد", "نود"};

    public static String Convert(int number) {
        if (number == 1)
            return "اول";
        if (number == 100)
            return "صدم";
        if (number < 1 || number > 100)
            return String.valueOf(number);

        String word;
        if (number < 10)
            word = ONES[number];
        else if (number < 20)
            word = TEENS[number - 10];
        else if (number % 10 == 0)
            word = TENS[number / 10];
        else
            word = TENS[number / 10] + " و " + ONES[number % 10];

        // "سه" becomes "سوم", and "سی" takes "ام" after a zero-width non-joiner; every other
        // number just takes "م".
        if (word.endsWith("سه"))
            return word.substring(0, word.length() - 2) + "سوم";
        if (word.endsWith("سی"))
            return word + "\u200Cام";
        return word + "م";
    }
}
