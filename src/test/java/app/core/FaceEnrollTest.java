package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Enrol a face photo: the camera's photo is shown, then enrolled and kept as the enrolled face. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceEnrollTest {
    private FaceEnrollScreen screen;
    private FormActivity activity;

    private static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Before
    public void openTheScreen() throws Exception {
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FormScreen teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        SessionManager.initialize();
        screen = new FaceEnrollScreen(teller);
        // As the menu opens its screens: under the node's type id, the key of its settings.
        screen.setResponseMessage("FaceEnroll");
        // The screen's picture (stored under its key) is where the photo is shown.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture(Color.GRAY).compress(Bitmap.CompressFormat.PNG, 100, png);
        StringUtil.putPreference(screen.getResponseMessage(), Base64.getEncoder().encodeToString(png.toByteArray()));
        // As the menu opens it: its start phases run, and the state change opens its activity.
        screen.beginForm(2);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
    }

    @After
    public void forgetTheFace() {
        StringUtil.removePreference(screen.getResponseMessage());
        StringUtil.removePreference("faces_tid");
        SessionManager.sessionData.clear();
    }

    @Test
    public void photoFromTheCameraIsEnrolledAndKept() throws Exception {
        assertNotNull(screen.photoView);
        ((Button) screen.submitHandler.control).performClick();
        // The camera is asked for a photo (the form's own activity may be started again first).
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult[] camera = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null && "android.media.action.IMAGE_CAPTURE".equals(next.intent.getAction())) {
                camera[0] = next;
            }
            return camera[0] != null;
        });
        assertEquals(1888, camera[0].requestCode);

        // The camera writes its photo to the file the screen gave it.
        try (FileOutputStream out = new FileOutputStream(screen.photoPath)) {
            picture(Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(camera[0].intent, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) screen.photoView.imageView.getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);

        ((Button) screen.saveButton.control).performClick();
        waitFor(() -> latestDialogMessage().startsWith("completed ["));
        File enrolled = new File(activity.getFilesDir(), FaceEnrollScreen.PHOTO_FILE_NAME);
        assertTrue(enrolled.exists());
        assertEquals("completed [" + enrolled.length() + "] ", latestDialogMessage());
        assertNotNull(StringUtil.getPreference("faces_tid"));
    }
}
