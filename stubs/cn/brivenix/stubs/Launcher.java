package cn.brivenix.stubs;

import android.os.Looper;

import cn.brivenix.MainActivity;
import cn.brivenix.services.BaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's launcher: starts the backend stand-in, points the app at it, launches
 * MainActivity in Robolectric and prints the toast the app showed. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        launch(new BackendStub(0).url);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    public static void launch(String apiUrl) throws Exception {
        BaseService.getInstance().apiUrl = apiUrl;
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitToast();
    }

    /** Waits for the reply, idling the main looper, until a toast shows. */
    public static void awaitToast() throws InterruptedException {
        for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
