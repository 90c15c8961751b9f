package com.drarivel.gujaratitypingkeyboard;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.StubServer;

/**
 * The start command (see README): runs the app in Robolectric, its host. Opens the launcher activity,
 * or the screen named by -Dscreen, follows where each screen routes, prints it and saves its PNG.
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = Host.startServer();
        System.out.println("stand-in server at " + server.url());
        String screen = System.getProperty("screen", "");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // A device always has a default keyboard: the stock one, or this one with `./start default`.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                screen.equals("default") ? pkg + "/com.android.keyboard.SoftKeyboard" : "com.android.inputmethod.latin/.LatinIME");
        screen = screen.equals("default") ? "" : screen;
        Intent next = screen.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent().setClassName(pkg, screen.contains(".") ? screen : pkg + ".activity." + screen);
        for (int i = 0; next != null && i < 6; i++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            Host.settle(3000);
            System.out.println("reached " + type.getName() + " -> " + Host.snap(activity).getPath());
            next = Host.nextStarted();
            while (next != null && next.getComponent() == null) {
                System.out.println("sent " + next);
                next = Host.nextStarted();
            }
        }
        server.stop();
    }
}
