/*
 * One Robolectric test goes from PlayActivity's options menu to the gold screen, checks the shown
 * validity date and that the reward button sits before its text, then presses reward and expects
 * the stored and shown expiry to move ahead by AppConfig.rewardGoldCoins days.
 */
package com.renrarex.myguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrarex.myguess.game.AppConfig;
import com.renrarex.myguess.game.GoldStore;
import com.renrarex.myguess.game.LanguageStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class GoldActivityTest {

    @Test
    public void goldMenuOpensGoldScreenAndVideoExtendsExpiry() {
        Context context = TestSupport.freshApp();
        // The expiry starts two days ahead, so the reward extends a future date: with a reward of
        // N days the expected value is today plus 2 + N days.
        TestSupport.setSetting(context, "GOLD_DATE", daysFromToday(2));
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
                new Intent().putExtra("status", "FINISH")).setup().get();
        // Menu item id 3 is taken as the gold entry; the title assertion confirms it.
        MenuItem item = shadowOf(play).getOptionsMenu().findItem(3);
        assertEquals(LanguageStrings.goldLabel, item.getTitle().toString());
        play.onOptionsItemSelected(item);
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(GoldActivity.class.getName(), next.getComponent().getClassName());

        GoldActivity gold = Robolectric.buildActivity(GoldActivity.class, next).setup().get();
        TextView date = gold.findViewById(R.id.textViewGoldDate);
        ViewGroup box = (ViewGroup) date.getParent(); // the text points at the button "above"
        assertTrue(box.indexOfChild(gold.findViewById(R.id.btnReward)) < box.indexOfChild(gold.findViewById(R.id.textViewGold)));
        assertEquals(LanguageStrings.validityPeriodLabel + "[" + daysFromToday(2) + "]", date.getText().toString());
        gold.findViewById(R.id.btnReward).performClick();
        TestSupport.idle();
        String extended = daysFromToday(2 + AppConfig.rewardGoldCoins);
        assertEquals(extended, new GoldStore(context).findBySysId("GOLD_DATE").getSysValue());
        assertEquals(LanguageStrings.validityPeriodLabel + "[" + extended + "]", date.getText().toString());
    }

    private static String daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        // Shifts by calendar days in the default time zone and formats as yyyy-MM-dd, the form in
        // which the stored GOLD_DATE value is compared.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }
}
