/*
 * Robolectric tests for the clipboard-watching service: each test starts a fresh stub server,
 * starts the service, and drives it by writing to the clipboard. The service's floating view and
 * translation history are static fields, so the helpers here read them directly, and they reflect
 * whichever service instance was created last. The tests check that the floating icon appears and
 * translates copied text, that it can be dragged or tapped open, and that its swap, clear,
 * settings, favourite and close controls work. They also check that the icon collapses on its own
 * after a delay.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.drarivel.gujaratitypingkeyboard.Extra.RippleBackground;
import com.drarivel.gujaratitypingkeyboard.Host;
import com.drarivel.gujaratitypingkeyboard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CBTranslatorWatcherServiceTest {
    /**
     * Started before each test and stopped after it, so no test sees another's server.
     */
    private StubServer server;
    private ServiceController<CBTranslatorWatcherService> controller;
    private CBTranslatorWatcherService service;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        // Runs onCreate and then one start command with flags 0 and start id 1, which is the point
        // where the service begins watching the clipboard in these tests.
        controller = Robolectric.buildService(CBTranslatorWatcherService.class).create().startCommand(0, 1);
        service = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Looks the id up in the static floating view, so it only works after the service has inflated
     * that view.
     */
    private View view(int id) {
        return CBTranslatorWatcherService.floatingView.findViewById(id);
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 seconds, and idles the main looper on each
     * pass so posted UI updates land. It returns as soon as the box is non-empty, or returns the
     * empty text if nothing came in time.
     */
    private String result() throws InterruptedException {
        EditText result = (EditText) view(R.id.edt_service_result);
        for (int i = 0; i < 250 && result.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.getText().toString();
    }

    /**
     * Idling after setting the clip lets any clip-changed callback posted to the main looper run
     * before the caller asserts.
     */
    private void copy(String text) {
        ((ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("test", text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a single-pointer event whose down time and event time are both now, and sends it to
     * the icon's content view.
     */
    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view(R.id.content).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void copiedTextShowsTheIconWithItsTranslation() throws Exception {
        copy("good morning friend");
        assertNotNull(CBTranslatorWatcherService.floatingView.getParent());
        assertEquals(View.VISIBLE, view(R.id.collapse_view).getVisibility());
        assertTrue(((RippleBackground) view(R.id.content)).isRippling);
        assertEquals("સારું સવાર મિત્ર", result());

        // A drag moves the window; a short still touch opens the panel.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) CBTranslatorWatcherService.floatingView.getLayoutParams();
        // Down at (10,10) and a move to (60,110) is a +50, +100 finger movement, which the asserts
        // expect to show up as params.x falling by 50 and params.y rising by 100.
        int x = params.x, y = params.y;
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 60, 110);
        assertEquals(x - 50, params.x);
        assertEquals(y + 100, params.y);
        // Lifting after a drag must not open the panel; only the down and up at the same point
        // below counts as a tap.
        touch(MotionEvent.ACTION_UP, 60, 110);
        assertFalse(service.isExpanded);
        touch(MotionEvent.ACTION_DOWN, 60, 110);
        touch(MotionEvent.ACTION_UP, 60, 110);
        assertTrue(service.isExpanded);
        assertEquals(View.VISIBLE, view(R.id.expanded_container).getVisibility());
        EditText input = (EditText) view(R.id.edt_service_input);
        assertEquals("good morning friend", input.getText().toString());

        view(R.id.img_service_swap).performClick();
        assertEquals("gu", service.fromLanguage);
        assertEquals("en", service.toLanguage);
        // The texts swap too: the Gujarati result is the new input.
        assertEquals("સારું સવાર મિત્ર", input.getText().toString());
        // Gives the reversed translation time to arrive before the result box is read.
        Host.settle(1000);
        assertEquals("good morning friend", result());
        view(R.id.img_service_clear).performClick();
        // Joining both texts lets one assert check that the input and the result were both
        // cleared.
        assertEquals("", input.getText().toString() + ((EditText) view(R.id.edt_service_result)).getText());

        view(R.id.img_service_settings).performClick();
        assertEquals(SettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Opening settings also takes the floating view out of its window, so it no longer has a
        // parent.
        assertNull(CBTranslatorWatcherService.floatingView.getParent());
    }

    @Test
    public void iconCollapsesAfterItsDelayUnlessExpanded() {
        copy("school");
        // Idling 11 seconds of virtual time runs every task delayed up to then, which includes the
        // collapse timer.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertNull(CBTranslatorWatcherService.floatingView.getParent());
    }

    @Test
    public void favouriteIsStoredAndCloseDetaches() throws Exception {
        copy("my book");
        assertEquals("મારું પુસ્તક", result());
        view(R.id.content).performClick();
        view(R.id.img_service_favorite).performClick();
        // Reads the history table directly; the column order in the query matches the getString
        // indexes 0 to 3.
        try (Cursor cursor = CBTranslatorWatcherService.translationHistory.getReadableDatabase().rawQuery(
                "SELECT source, result, from_language, to_language FROM history", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("my book", cursor.getString(0));
            assertEquals("મારું પુસ્તક", cursor.getString(1));
            assertEquals("en", cursor.getString(2));
            assertEquals("gu", cursor.getString(3));
        }
        view(R.id.img_service_close).performClick();
        assertFalse(service.isExpanded);
        assertNull(CBTranslatorWatcherService.floatingView.getParent());
        // After destroy the static isActive check must report false.
        controller.destroy();
        assertFalse(CBTranslatorWatcherService.isActive());
    }
}
