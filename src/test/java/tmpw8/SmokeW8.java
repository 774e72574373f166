package tmpw8;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import appserver.AppServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SmokeW8 {
    static AppServer server;
    @BeforeClass public static void s() { server = AppServer.start(0); System.setProperty("hitfit.server.url", server.url());
        System.setProperty("hitfit.doc.url", server.url()); System.setProperty("hitfit.privacy.url", server.url()); }
    @AfterClass public static void e() { server.stop(); }
    @Test public void all() throws Exception {
        String[] names = System.getProperty("names").split(",");
        for (String n : names) {
            try {
                Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dorlebex.hitfitpro." + n);
                Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                System.out.println("OK " + n + (a.isFinishing() ? " (finishing)" : ""));
            } catch (Throwable t) {
                System.out.println("FAIL " + n + " " + t);
                for (StackTraceElement el : t.getStackTrace()) if (el.getClassName().contains("dorlebex") || el.getClassName().contains("stubs")) System.out.println("    at " + el);
                Throwable c = t.getCause(); if (c != null) { System.out.println("  cause " + c); for (StackTraceElement el : c.getStackTrace()) if (el.getClassName().contains("dorlebex")) System.out.println("    at " + el); }
            }
        }
    }
}
