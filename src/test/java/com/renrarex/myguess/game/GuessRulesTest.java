/*
 * These plain JUnit tests need no Android runtime. They cover GuessUtil's scoring and number
 * generation, and the natural ordering of PlayerRecord and RankEntry.
 */
package com.renrarex.myguess.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GuessRulesTest {

    @Test
    public void compareGuessCountsHitsAndMisplacedDigits() {
        assertEquals("4A0B", GuessUtil.compareGuess("1234", "1234"));
        assertEquals("0A4B", GuessUtil.compareGuess("1234", "4321"));
        // 1 is in place (1A), while 2 and 3 are present but moved (2B); 4 and 5 match nothing, so
        // the result is 1A2B.
        assertEquals("1A2B", GuessUtil.compareGuess("1234", "1325"));
        // Answers of different lengths score 0A0B, and a null answer gives an empty string.
        assertEquals("0A0B", GuessUtil.compareGuess("123", "1234"));
        assertEquals("", GuessUtil.compareGuess(null, "1234"));
    }

    @Test
    public void generateNumberGivesPaddedDigitsWithoutRepeats() {
        // For each length from 3 to 8, five draws must each have as many distinct digits as
        // characters, which rules out repeats.
        for (int n = 3; n <= 8; n++) {
            for (int k = 0; k < 5; k++) {
                String number = GuessUtil.generateNumber(n, false);
                Set<Character> digits = new HashSet<>();
                for (char c : number.toCharArray()) {
                    assertTrue(number, Character.isDigit(c));
                    digits.add(c);
                }
                assertEquals(number, n, number.length());
                assertEquals(number, n, digits.size());
            }
        }
        // Up to 300 draws of length 3 must include one starting with 0, showing small numbers are
        // padded. The test rests on chance.
        boolean leadingZero = false;
        for (int k = 0; k < 300 && !leadingZero; k++) {
            String number = GuessUtil.generateNumber(3, false);
            assertEquals(number, 3, number.length());
            leadingZero = number.startsWith("0");
        }
        assertTrue("a number below 100 is padded to 3 digits", leadingZero);
    }

    @Test
    public void playerRecordsRankByGuessesThenTime() {
        PlayerRecord slowFew = player(3, "00:02:00");
        PlayerRecord fastFew = player(3, "00:01:30");
        PlayerRecord fastMany = player(5, "00:00:10");
        List<PlayerRecord> list = new ArrayList<>(Arrays.asList(fastMany, slowFew, fastFew));
        // Fewer guesses rank first, and among equal counts the shorter spendTime wins. fastMany
        // comes last despite its 10 seconds.
        Collections.sort(list);
        assertEquals(Arrays.asList(fastFew, slowFew, fastMany), list);
    }

    @Test
    public void rankEntriesSortByScore() {
        List<RankEntry> list = new ArrayList<>();
        // Entries are added as 3, 1, 2 and must sort ascending by nth.
        for (int nth : new int[]{3, 1, 2}) {
            RankEntry entry = new RankEntry();
            entry.nth = nth;
            list.add(entry);
        }
        Collections.sort(list);
        assertEquals(Arrays.asList(1, 2, 3),
                Arrays.asList(list.get(0).nth, list.get(1).nth, list.get(2).nth));
    }

    private static PlayerRecord player(int guessTimes, String spendTime) {
        PlayerRecord record = new PlayerRecord();
        record.guessTimes = guessTimes;
        record.spendTime = spendTime;
        return record;
    }
}
