/*
 * Runs the app under Robolectric as a chain of screens. One local server is shared by the whole
 * class: it starts before the test and stops after it. start picks the first screen, optionally
 * seeds a logged-in account, and then loops. Each pass builds the activity from the last explicit
 * intent, lets its timers run, and hands it to show. show lays out the window, prints its texts
 * through printTexts and saves a picture. Implicit intents the screen fires are offered to
 * answerPermissions. Any it doesn't take are reported as leaving the app.
 */
package com.dorlebex.hitfitpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.ShadowLiteralAddresses;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's host: starts the app the way a phone does (the Application from the manifest, then
 * the launcher screen), runs the app's own timers and follows each screen it opens. For every
 * screen it prints the class and the visible texts and writes target/screenshots/NN-Name.png.
 *
 * mvn -q test -Dtest=Launcher                          start from the launcher screen
 * mvn -q test -Dtest=Launcher -Dscreen=main.MainActivity   open one screen (class under
 *                                                      com.dorlebex.hitfitpro, or a full name)
 * -Dwait=SECONDS (default 3) is how long each screen's timers run; -Dscreens=N (default 6) caps
 * how many screens are followed; -Dpermissions=deny refuses the permission prompts (default:
 * allow); -Daccount=EMAIL starts with the app's data as an earlier run left it, logged in as EMAIL
 * with the guide done. The app server stand-in runs on this machine meanwhile, and the
 * setting hitfit.server.url points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowLiteralAddresses.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Set in startServer and used by stopServer, so it lives only for the span of this class.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
        // These system properties are set before the test body builds any screen, so the app code
        // that reads them already sees the local server.
        System.setProperty("hitfit.server.url", server.url());
        // Weather and EPO get full paths on the server, the other settings use its base address,
        // and file storage has an address of its own.
        System.setProperty("hitfit.weather.url", server.url() + "/weather/weatherRaw/forecastV7?");
        System.setProperty("hitfit.epo.url", server.url() + "/EPO_07.DAT");
        System.setProperty("hitfit.doc.url", server.url());
        System.setProperty("hitfit.privacy.url", server.url());
        System.setProperty("hitfit.watchface.url", server.url());
        System.setProperty("hitfit.fota.url", server.url());
        System.setProperty("hitfit.oss.url", server.storageUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Intent intent;
        // An empty value selects the launcher route; any other value names the one screen to open
        // first.
        String screen = System.getProperty("screen", "");
        if (screen.isEmpty()) {
            // The query is limited to this package, and the first match becomes an explicit
            // intent.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            // Without a launcher entry the run ends quietly instead of failing.
            if (found.isEmpty()) {
                System.out.println("No launcher activity in the manifest.");
                return;
            }
            intent = main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        } else {
            // For example, "main.MainActivity" becomes "com.dorlebex.hitfitpro.main.MainActivity",
            // while a value that starts with "com." is used as it stands.
            String name = screen.startsWith("com.") ? screen : "com.dorlebex.hitfitpro." + screen;
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        String account = System.getProperty("account", "");
        if (!account.isEmpty()) {
            // stored as the app stores a log-in, then the guide's last step
            android.os.Message login = android.os.Message.obtain();
            // parseLoginSuccess reads the log-in reply from Message.obj, and here that reply
            // carries only the Email field.
            login.obj = new org.json.JSONObject().put("Email", account);
            com.dorlebex.hitfitpro.login.AccountManager.getInstance().parseLoginSuccess(login);
            com.dorlebex.hitfitpro.login.AccountManager.getInstance().getAccount().setProgress(4);
            com.dorlebex.hitfitpro.login.AccountManager.getInstance().saveAccount();
        }
        // Seconds may be fractional: "1.5" gives 1500 ms, and the default "3" gives 3000 ms.
        long waitMs = (long) (Double.parseDouble(System.getProperty("wait", "3")) * 1000);
        int screens = Integer.parseInt(System.getProperty("screens", "6"));
        // The loop stops after the screen cap or when a screen starts nothing more. n numbers both
        // the printout and the picture file.
        for (int n = 1; n <= screens && intent != null; n++) {
            // asSubclass throws a ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() drives the activity through create, start, resume and visible before the
            // timers run.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            // Idling runs every main-looper task due within waitMs of simulated time, so delayed
            // posts such as splash timers fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
            show(n, activity);
            intent = shadowOf(activity).getNextStartedActivity();
            // An intent with no component is implicit, such as a permission prompt or another app.
            // These are drained until an explicit intent, or nothing, is left.
            while (intent != null && intent.getComponent() == null) {
                if (answerPermissions(activity, intent)) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
                    // The same screen is shown again under the same n, so its picture file is
                    // overwritten with the state after the answer.
                    show(n, activity);
                } else {
                    System.out.println("  (starts outside the app: " + intent + ")");
                }
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * The system's permission prompt: answered as a user would, all allowed, or all refused with
     * -Dpermissions=deny.
     */
    static boolean answerPermissions(Activity activity, Intent intent) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The intent is answered only when a permission request was recorded and the intent is the
        // system's permission action. Otherwise the caller reports it as starting outside the app.
        if (request == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return false;
        }
        // Any value other than "deny" grants the permissions.
        boolean grant = !"deny".equals(System.getProperty("permissions", "grant"));
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting on the shadow application makes later permission checks report these
            // permissions as held. On refusal nothing is recorded.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        System.out.println("  (permissions " + (grant ? "allowed" : "refused") + ": "
                + Arrays.toString(request.requestedPermissions) + ")");
        // The result goes straight to the activity's callback with the original request code, so
        // the activity's own handling of that code runs.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private static void show(int n, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== Screen " + n + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        // A width of 0 means no layout pass has happened yet. 720 x 1280 px equals 360 x 640 dp at
        // xhdpi (2x), which matches the class's @Config qualifiers.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // For example, screen 2 showing MainActivity is saved as "02-MainActivity.png".
        File png = new File(dir, String.format("%02d-%s.png", n, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getPath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Whitespace-only texts are skipped, and newlines are flattened so that each text
            // prints on one line.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are walked depth-first in order, so texts print in the order the views are
            // laid out in the tree.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
