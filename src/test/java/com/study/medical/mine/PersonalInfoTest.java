/*
 * Exercises the profile edit screen. Each test logs in, opens PersonalInfoActivity and waits until
 * the mobile label shows the account's number. It then drives one editor: text fields through
 * ModifyActivity, sex through a wheel dialog, address through three AreaActivity levels, or the
 * avatar through camera or gallery. Child screens are built from the intent the profile screen
 * started, and their result code and intent go back through receiveResult, so the profile screen's
 * result handling updates the label. Each change is then confirmed by reading api/user/info again
 * with the session token.
 */
package com.study.medical.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyratro.library.utils.CommUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.study.medical.AppTest;
import com.study.medical.Constants;
import com.study.medical.R;
import com.study.medical.ui.activity.AreaActivity;
import com.study.medical.ui.activity.ModifyActivity;
import com.study.medical.ui.activity.PersonalInfoActivity;
import com.study.medical.ui.entity.AreaData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import static com.study.medical.mine.MineUi.click;
import static com.study.medical.mine.MineUi.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalInfoTest extends AppTest {

    private static JsonObject profile(String token) {
        // Each call is a fresh request, so inside waitUntil it keeps polling until the saved value
        // shows up on the server.
        return post("api/user/info", "token header", token).getAsJsonObject("data");
    }

    /** PersonalInfoActivity as the Mine tab starts it, once the profile has arrived. */
    private static PersonalInfoActivity openProfile(String mobile) {
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // The profile loads asynchronously, and the mobile label is used as the sign that loading
        // has finished.
        waitUntil(() -> mobile.equals(text(activity, R.id.tv_mobile)));
        return activity;
    }

    /** Taps save on the edit screen; the toolbar ignores taps closer than 500 ms. */
    private static void save(ModifyActivity modify) {
        // Moving the main looper clock 600 ms forward passes the 500 ms window, so a tap that
        // comes straight after setup or after a previous tap is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        modify.mRightLayout.performClick();
    }

    @Test
    public void eachTextFieldIsSavedAndShownBack() {
        String token = logIn("11000000002", "pwd112");
        PersonalInfoActivity activity = openProfile("11000000002");
        ShadowActivity shadow = shadowOf(activity);
        // Each row holds the row to click, the label to check, the key in the info JSON and the
        // value to type.
        Object[][] fields = {
                {R.id.ll_name, R.id.tv_name, "name", "张三"},
                {R.id.ll_nickname, R.id.tv_nickname, "nickname", "小张"},
                {R.id.ll_mobile, R.id.tv_mobile, "mobile", "11000000012"},
                {R.id.ll_email, R.id.tv_email, "email", "z3@example.com"},
                {R.id.ll_signature, R.id.tv_signature, "signature", "天天向上"}};
        for (Object[] f : fields) {
            // The loop assumes each row click starts exactly one activity; otherwise the intent
            // popped below would belong to another row.
            click(activity.findViewById((Integer) f[0]));
            Intent edit = shadow.getNextStartedActivity();
            ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, edit).setup().get();
            ((EditText) modify.findViewById(R.id.edt_modify)).setText((String) f[3]);
            save(modify);
            waitUntil(modify::isFinishing);
            // Both the result code and the result intent are forwarded, as the platform would pass
            // them to the profile screen.
            shadow.receiveResult(edit, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
            // Both checks run without waiting, so the label must update inside receiveResult, and
            // the server save must already be done once ModifyActivity has finished.
            assertEquals(f[3], text(activity, (Integer) f[1]));
            assertEquals(f[3], profile(token).get((String) f[2]).getAsString());
        }
    }

    @Test
    public void theEditScreenRefusesWhatItChecks() {
        logIn("11000000003", "pwd113");
        // Each case gives the jump_flag extra that picks the field, the typed text and the string
        // resource of the expected refusal toast; for example, the name field with eleven
        // characters must show toolong.
        Object[][] cases = {
                {"from_flag_name", "小张😀", R.string.containsEmoji},
                {"from_flag_name", "一二三四五六七八九十一", R.string.toolong},
                {"from_flag_nickname", "小张😀", R.string.containsEmoji},
                {"from_flag_nickname", "一二三四五六七八九十一", R.string.toolong},
                {"from_flag_mobile", "1234567", R.string.erromobile},
                {"from_flag_email", "z3@example", R.string.emailerro},
                {"from_flag_sign", new String(new char[41]).replace('\0', '字'), R.string.signtoolong},
                {"from_flag_sign", "好😀", R.string.signerro}};
        for (Object[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyActivity.class)
                    .putExtra("jump_flag", (String) c[0]).putExtra("passvalue", "");
            ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, intent).setup().get();
            assertFalse(modify.mRightLayout.isClickable());
            ((EditText) modify.findViewById(R.id.edt_modify)).setText((String) c[1]);
            assertTrue(modify.mRightLayout.isClickable());
            // Resetting before each tap makes toastText report only this case's toast, never one
            // left over from the previous case.
            ShadowToast.reset();
            save(modify);
            assertEquals(modify.getString((Integer) c[2]), toastText());
            // A refused value must leave the editor open so the user can correct it.
            assertFalse(modify.isFinishing());
        }
    }

    @Test
    public void sexIsPickedOnTheWheelAndSaved() {
        String token = logIn("11000000004", "pwd114");
        PersonalInfoActivity activity = openProfile("11000000004");
        assertEquals("男", text(activity, R.id.tv_sex));
        click(activity.findViewById(R.id.ll_sex));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(R.id.loopView);
        // the user drags the wheel up by one row
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // The drag moves 20 px per step at 300 ms intervals, from y=100 to y=60, 40 px upward in
        // all.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_MOVE, 10, 80, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_MOVE, 10, 60, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, 10, 60, 0));
        click(dialog.findViewById(R.id.tv_yes));
        assertEquals("女", text(activity, R.id.tv_sex));
        assertFalse(dialog.isShowing());
        // The label changes at once, but the server save runs in the background, so only the
        // server check polls.
        waitUntil(() -> new JsonPrimitive("FEMALE").equals(profile(token).get("sex")));
    }

    @Test
    public void addressIsPickedLevelByLevelAndSaved() {
        String token = logIn("11000000005", "pwd115");
        PersonalInfoActivity activity = openProfile("11000000005");
        click(activity.findViewById(R.id.ll_address));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class, pick).setup().get();
        ListView list = area.findViewById(R.id.lv_areas);
        // Collects the first area name of each level; the level-by-level wait below also reads it
        // to tell a new list from the old one.
        StringBuilder place = new StringBuilder();
        // One pass per level: check the toolbar title, wait for that level's list, then pick its
        // first row; the third pick ends the screen.
        for (int title : new int[]{R.string.area_province, R.string.area_city, R.string.area_district}) {
            assertEquals(area.getString(title), area.mTvToolbarTitle.getText().toString());
            // wait for this level's list to replace the one above
            waitUntil(() -> list.getAdapter().getCount() > 0 && !place.toString().endsWith(firstArea(list)));
            place.append(firstArea(list));
            shadowOf(list).performItemClick(0);
        }
        assertTrue(area.isFinishing());
        shadowOf(activity).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        // The three first names concatenated, province then city then district, must equal what
        // the profile label shows.
        assertEquals("广东省广州市越秀区", place.toString());
        assertEquals("广东省广州市越秀区", text(activity, R.id.tv_address));
        waitUntil(() -> "广东省广州市越秀区".equals(profile(token).get("addrtext").getAsString()));
    }

    private static String firstArea(ListView list) {
        // Reads the first adapter row as AreaData; callers check the adapter is non-empty first.
        return ((AreaData) list.getAdapter().getItem(0)).getArea_name();
    }

    @Test
    public void cameraPhotoIsTakenOnceThePermissionIsGrantedInSettingsAndUploaded() throws Exception {
        String token = logIn("11000000007", "pwd117");
        PersonalInfoActivity activity = openProfile("11000000007");
        ShadowActivity shadow = shadowOf(activity);
        choosePhoto(activity, R.id.camera_button);
        // Choosing the camera must first ask for the CAMERA permission instead of starting
        // capture.
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // the user refuses, then grants the camera in the app's settings page and comes back
        activity.onRequestPermissionsResult(32, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadow.getNextStartedActivity();
        // The grant has to come before the settings result, so that on return the activity sees
        // the permission and starts the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);

        Intent camera = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.study.medical.fileProvider", output.getAuthority());
        // Stands in for the camera app by writing the photo into the external photo folder under
        // the file name taken from the output Uri.
        writePhoto(new File(CommUtils.getExternalPhotoPath(Constants.APP_NAME), output.getLastPathSegment()));
        // RESULT_OK carries no data because the photo is read from the file given in EXTRA_OUTPUT.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertUploaded(token);
    }

    @Test
    public void galleryPictureIsShrunkAndUploaded() throws Exception {
        String token = logIn("11000000008", "pwd118");
        PersonalInfoActivity activity = openProfile("11000000008");
        choosePhoto(activity, R.id.picture_button);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        writePhoto(picture);
        // The bytes are read before the result is delivered, so the comparison below catches any
        // rewrite of the picked file.
        byte[] original = Files.readAllBytes(picture.toPath());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertUploaded(token);
        // the user's own picture stays as it was
        assertArrayEquals(original, Files.readAllBytes(picture.toPath()));
    }

    /** Opens the photo sheet from the avatar row and taps one of its buttons. */
    private static void choosePhoto(PersonalInfoActivity activity, int button) {
        click(activity.findViewById(R.id.ll_img));
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("phot_dialog_tag");
        click(sheet.getDialog().findViewById(button));
    }

    /** A noisy 900x1200 JPEG of well over 256 KB. */
    private static void writePhoto(File file) throws Exception {
        int[] pixels = new int[900 * 1200];
        // The fixed seed makes the image the same on every run, and random noise compresses
        // poorly, so the JPEG stays large.
        Random random = new Random(11);
        for (int i = 0; i < pixels.length; i++) {
            // The top byte sets the alpha to opaque, and nextInt(0x1000000) gives a random 24-bit
            // RGB colour.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 900, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Integer division means the file must be at least 257 * 1024 = 263168 bytes; at exactly
        // 262144 bytes the quotient is 256 and this fails.
        assertTrue(file.length() / 1024 > 256);
    }

    /** Waits for the upload and checks the icon the server now serves: a JPEG of at most 256 KB. */
    private static void assertUploaded(String token) throws Exception {
        // Waiting on the prefix lets either a success or a failure toast end the wait, and the
        // next line then requires the success text.
        waitUntil(() -> toastText() != null && toastText().startsWith("头像上传"));
        assertEquals("头像上传成功", toastText());
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        try (InputStream in = new URL(profile(token).get("icon").getAsString()).openStream()) {
            byte[] buffer = new byte[8192];
            // Reads until read returns -1, copying only the n bytes each call filled.
            for (int n; (n = in.read(buffer)) != -1; ) {
                icon.write(buffer, 0, n);
            }
        }
        byte[] bytes = icon.toByteArray();
        // With integer division, up to 263167 bytes still passes, since 263167 / 1024 = 256.
        assertTrue(bytes.length / 1024 <= 256);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the served icon must still be a JPEG.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
    }
}
