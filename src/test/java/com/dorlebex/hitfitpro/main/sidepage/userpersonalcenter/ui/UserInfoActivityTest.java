/*
 * Robolectric tests drive the user profile screens against a local AppServer, with
 * ShadowLiteralAddresses applied and the storage url pointed at the server. Replies from ApiClient
 * are collected and read through call, and logIn registers and signs in one account. The tests
 * cover four flows: deleting the account, setting a new password with the mailed code, picking a
 * new height, and uploading a cropped portrait. Effects on the server can land after the UI
 * action, so each is polled for up to 50 rounds of 100 ms.
 */
package com.dorlebex.hitfitpro.main.sidepage.userpersonalcenter.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorlebex.hitfitpro.common.base.ShadowLiteralAddresses;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.main.sportdetail.CustomCropImgActivity;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowLiteralAddresses.class)
public class UserInfoActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
        // Storage uses the server's separate storageUrl, while the API uses url.
        System.setProperty("hitfit.oss.url", server.storageUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The replies ApiClient hands to a screen's handler. */
    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is kept because the looper recycles the original message once handleMessage
            // returns.
            replies.add(Message.obtain(msg));
        }
    };

    /**
     * Precondition: the request's reply must be posted by the end of the idle. If none is, get(0)
     * throws.
     */
    private Message call(Runnable request) {
        replies.clear();
        request.run();
        shadowOf(Looper.getMainLooper()).idle();
        return replies.get(0);
    }

    /** Signs up and logs in as LoginAct does. */
    private void logIn(final String email) {
        call(() -> ApiClient.getHttpUtil().sendVerify(email, 0, handler, 1));
        call(() -> ApiClient.getHttpUtil().register(email, "secret1", server.verificationCode(email), handler, 2));
        AccountManager.getInstance().parseLoginSuccess(call(() -> ApiClient.getHttpUtil().login(email, "secret1", 0, "", handler, 0)));
    }

    @Test
    public void deletedAccountIsGoneFromTheServerAndTheAppReturnsToLogin() throws Exception {
        logIn("dan@example.com");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        activity.findViewById(R.id.rlay_userAccountDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button of the delete dialog is found by position, as the second child of the
        // content root's third child.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After confirming, the next activity started must be LoginAct.
        assertEquals(com.dorlebex.hitfitpro.login.LoginAct.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        int code = 0;
        // Login is retried until arg1 is nonzero. In these tests 0 is a successful login, so a
        // nonzero code means the server now refuses the deleted account.
        for (int i = 0; i < 50 && code == 0; i++) {
            Thread.sleep(100);
            code = call(() -> ApiClient.getHttpUtil().login("dan@example.com", "secret1", 0, "", handler, 0)).arg1;
        }
        assertTrue("login refused after deletion", code != 0);
    }

    @Test
    public void newPasswordSetWithTheMailedCodeIsTheOneThatLogsIn() throws Exception {
        logIn("eve@example.com");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        profile.findViewById(R.id.rlay_userSetPassword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Built from the intent the profile started, so the password screen gets whatever extras
        // the profile passed.
        SetPasswordAct set = Robolectric.buildActivity(SetPasswordAct.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.btn_get_verify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String sent = set.getString(R.string.register_codeSendSuccessfully);
        // The code is read only after the send-success toast appears, so the server has issued it
        // by then.
        for (int i = 0; i < 50 && !sent.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((android.widget.EditText) set.findViewById(R.id.et_set_password_code)).setText(server.verificationCode("eve@example.com"));
        ((android.widget.EditText) set.findViewById(R.id.et_set_password_new)).setText("newsecret2");
        // Code and new password are filled in before confirming. The loop then waits up to 5 s for
        // the screen to finish.
        set.findViewById(R.id.btn_set_password_confirm).performClick();
        for (int i = 0; i < 50 && !set.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(set.isFinishing());
        // The new password must log in with 0, and the old one must now be refused.
        assertEquals(0, call(() -> ApiClient.getHttpUtil().login("eve@example.com", "newsecret2", 0, "", handler, 0)).arg1);
        assertTrue(call(() -> ApiClient.getHttpUtil().login("eve@example.com", "secret1", 0, "", handler, 0)).arg1 != 0);
    }

    @Test
    public void heightPickedInItsDialogIsSavedAndSent() throws Exception {
        logIn("ann@example.com");
        // Read before the screen opens, as the base for the expected value.
        float before = DataManager.getInstance().getCurrentUser().getHeight();

        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        activity.findViewById(R.id.rlay_userHeight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheel stops one row (a centimetre) further on and tells its listener, the dialog.
        NumberPickerView wheel = dialog.findViewById(R.id.picker_viewHeightMetric);
        ((NumberPickerView.OnValueChangeListener) dialog).onValueChange(wheel, (int) before - 120, (int) before - 119);
        // Wheel rows are centimetres minus 120, so 170 cm moves from row 50 to row 51. After
        // confirm the stored height should be 171.
        dialog.findViewById(R.id.btn_confirm).performClick();

        // Truncated, then one added: 170.6 becomes 171.
        float after = (int) before + 1;
        assertEquals(after, DataManager.getInstance().getCurrentUser().getHeight(), 0.01);
        String height = "";
        // Polls the server's "Height" field until it reads the expected whole number, e.g. "171".
        for (int i = 0; i < 50 && !String.valueOf((int) after).equals(height); i++) {
            Thread.sleep(100);
            Message info = call(() -> ApiClient.getHttpUtil().getUserInfo(handler, 3));
            height = new JSONObject((String) info.obj).optString("Height");
        }
        assertEquals(String.valueOf((int) after), height);
    }

    @Test
    public void croppedPortraitIsStoredOnTheServerAndTheProfileKeepsIt() throws Exception {
        logIn("pia@example.com");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // An 80×60 solid blue picture, written as a JPEG, becomes the chosen portrait.
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The storage stand-in prints each object it keeps.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Output is captured so the server's "stored" line can be read. The finally block restores
        // stdout even if a step throws.
        System.setOut(new PrintStream(printed, true));
        String cropPath;
        try {
            UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
            // Starts the crop screen for the picture; the next started activity is its intent.
            activity.goToCrop(picture, 48, 48, 162);
            Intent toCrop = shadowOf(activity).getNextStartedActivity();
            CustomCropImgActivity crop = Robolectric.buildActivity(CustomCropImgActivity.class, toCrop).setup().get();
            // The confirm control is found by position, the second child of the root's second
            // child, just as on the dial screen.
            android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
            ((android.view.ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
            Intent cropped = shadowOf(crop).getResultIntent();
            // The crop result carries the cropped file's path under PrefKeys.cropPath; the
            // assertions below compare against this path.
            cropPath = cropped.getStringExtra(PrefKeys.cropPath);
            shadowOf(activity).receiveResult(toCrop, Activity.RESULT_OK, cropped);
            shadowOf(Looper.getMainLooper()).idle();
            // Waits up to about 5 s for the upload to be reported on the captured output.
            for (int i = 0; i < 50 && !printed.toString().contains("[appserver] stored "); i++) {
                Thread.sleep(100);
            }
        } finally {
            System.setOut(stdout);
        }
        // Captures the non-space text after "stored ", which is appended to the server url to
        // fetch the kept object.
        java.util.regex.Matcher stored = java.util.regex.Pattern.compile("stored (\\S+)").matcher(printed.toString());
        assertTrue(printed.toString(), stored.find());
        byte[] held;
        try (InputStream in = new URL(server.url() + stored.group(1)).openStream()) {
            held = in.readAllBytes();
        }
        // The object the server holds must equal the cropped file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(cropPath).toPath()), held);

        // Locally the icon url is the crop path itself.
        assertEquals(cropPath, DataManager.getInstance().getCurrentUser().getIconUrl());
        String head = "";
        // Polls the server's "Head_url" until it equals the crop path.
        for (int i = 0; i < 50 && !cropPath.equals(head); i++) {
            Thread.sleep(100);
            head = new JSONObject((String) call(() -> ApiClient.getHttpUtil().getUserInfo(handler, 3)).obj).optString("Head_url");
        }
        assertEquals(cropPath, head);
    }
}
