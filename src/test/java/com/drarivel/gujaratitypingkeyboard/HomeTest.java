package com.drarivel.gujaratitypingkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drarivel.gujaratitypingkeyboard.activity.HowToUseActivity;
import com.drarivel.gujaratitypingkeyboard.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home: its layout inflates with the app's resources and each landed entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void entriesOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("screen", "voice")).setup().get();
        assertEquals("voice", home.screenName);
        for (int id : new int[]{R.id.btnSettings, R.id.btnThemes, R.id.btnVoiceTyping, R.id.btnTranslate, R.id.btnHowToUse}) {
            assertNotNull(home.findViewById(id));
        }
        home.findViewById(R.id.btnHowToUse).performClick();
        Intent howTo = Host.nextStarted();
        assertEquals(HowToUseActivity.class.getName(), howTo.getComponent().getClassName());

        HowToUseActivity howToUse = Robolectric.buildActivity(HowToUseActivity.class, howTo).setup().get();
        howToUse.findViewById(R.id.imgBack).performClick();
        assertTrue(howToUse.isFinishing());
    }
}
