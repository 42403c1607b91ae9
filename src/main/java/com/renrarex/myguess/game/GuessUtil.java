/*
 * Scores a guess against an answer in the "xAyB" form, and draws random strings of decimal digits
 * of a given length, with or without repeated digits.
 */
package com.renrarex.myguess.game;

import java.util.Random;

public class GuessUtil {

    /**
     * Every equal pair of characters counts: a pair at the same position adds to A, and a pair at
     * different positions adds to B. "1234" against "1243" gives 2A2B. Repeated digits count more
     * than once, so "11" against "11" also gives 2A2B. Null input gives "".
     */
    public static String compareGuess(String strA, String strB) {
        try {
            int countA = 0;
            int countB = 0;
            if (strA.length() != strB.length()) {
                // 長度不同時結果為 0A0B
            } else {//---比較---
                for (int i = 0; i < strA.length(); i++) {
                    for (int j = 0; j < strA.length(); j++) {
                        String x = strA.substring(i, i + 1);
                        String y = strB.substring(j, j + 1);
                        if (x.equalsIgnoreCase(y)) {//---數字相同
                            if (i == j) { //---位置一樣
                                countA = countA + 1;
                            } else {//---位置不同
                                countB = countB + 1;
                            }
                        }
                    }
                }
            }
            String quizAnswer = "";
            quizAnswer = String.valueOf(countA) + "A" + String.valueOf(countB) + "B";
            return quizAnswer;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Draws a number from 0 to 10^nn - 1 and pads it to nn digits, so nn 4 can give "0042".
     * Without dupFlag, any draw with a repeated digit, such as "0042", is thrown away and drawn
     * again until all digits differ.
     */
    public static String generateNumber(int nn, boolean dupFlag) {
        try {
            int r = 0;
            double a = 0;
            double b = Math.pow(10, nn) - 1;
            String randomNumbers = "";
            boolean xx = true;
            do {
                final long currentTimeMillis = System.currentTimeMillis();
                final Random random = new Random();
                random.setSeed(currentTimeMillis);
                r = (int) (Math.random() * (b - a + 1) + a);
                randomNumbers = String.format("%0" + nn + "d", r);
                if (dupFlag == false) {
                    xx = false;
                    for (int i = 0; i < randomNumbers.length(); i++) {
                        for (int j = i + 1; j < randomNumbers.length(); j++) {
                            String x = randomNumbers.substring(i, i + 1);
                            String y = randomNumbers.substring(j, j + 1);
                            if (x.equalsIgnoreCase(y)) {//---數字相同
                                xx = true;
                                break;
                            }
                        }
                    }
                } else {//---有重複也沒關係
                    xx = false;
                }
            } while (xx == true);//重複則重找
            return String.valueOf(randomNumbers);
        } catch (Exception ex) {
            return "";
        }
    }
}
