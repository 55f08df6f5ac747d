/*
 * Checks that each of the three menu buttons starts its own player screen. After every click, the
 * shadow's next started intent is taken, so the loop checks the buttons one at a time and in
 * order.
 */
package com.mobile.testDemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.tormenix.push.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemosActivityTest {

    @Test
    public void eachButtonOpensItsPlayerScreen() {
        DemosActivity menu = Robolectric.buildActivity(DemosActivity.class).setup().get();
        // The buttons and screens arrays are matched by index.
        int[] buttons = {R.id.demo_live_player, R.id.demo_vod_player, R.id.demo_file_player};
        Class<?>[] screens = {LivePlayerActivity.class, VodPlayerActivity.class, FilePlayerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
