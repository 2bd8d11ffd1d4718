/*
 * Drives the editor through Robolectric on the JVM. Each test builds EditActivity over a known
 * photo, clicks its controls, sends synthetic touches and runs the main looper so posted work
 * completes, then checks pixels, view properties, intents and result codes. Screens started for a
 * result are built from the intent the editor recorded, and their result is passed back through
 * receiveResult. The helpers share the editor field, so openEditor or start has to run first in
 * each test.
 */
package com.allerel.Commandophotosuit;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.allerel.Commandophotosuit.Men_Bike.Activity.AddTextActivity;
import com.allerel.Commandophotosuit.Men_Bike.Activity.EditActivity;
import com.allerel.Commandophotosuit.Men_Bike.Activity.EraseActivity;
import com.allerel.Commandophotosuit.Men_Bike.stickerviewNew.StickerView;
import com.allerel.Commandophotosuit.Splash_Exit.activity.ShareActivity;
import com.allerel.Commandophotosuit.Splash_Exit.activity.StartActivity;
import com.allerel.Commandophotosuit.Splash_Exit.parser.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {

    /**
     * A known colour, so a check can compare single channels, such as blue 200.
     */
    private static final int PHOTO = Color.rgb(100, 150, 200);
    private EditActivity editor;

    /**
     * Runs every task queued on the main looper, so work posted by a click or touch is done before
     * the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openEditor() {
        // The editor reads Globals.bitmap when created, so it is set before the build; at 100 x
        // 100 every coordinate used later falls inside it.
        Globals.bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Globals.bitmap.eraseColor(PHOTO);
        editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
    }

    private <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void pick(int listId, int position) {
        ((AdapterView<?>) view(listId)).performItemClick(null, position, position);
        idle();
    }

    /**
     * Renders the view and its children into a new bitmap of the view's size.
     */
    static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int centre(View view) {
        return shot(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private Bitmap photo() {
        return ((BitmapDrawable) ((ImageView) view(R.id.gal_img)).getDrawable()).getBitmap();
    }

    /** Sends a touch with one pointer for each x, y pair. */
    private static void touch(View view, int action, float... xy) {
        // Pointer ids are fixed at 0 and 1, so at most two pairs may be passed; obtain takes as
        // many ids as there are coordinate pairs.
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, coords.length, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    private static <T extends Activity> T started(Activity from, Class<T> type, int requestCode) {
        // Checks the class and request code of the screen the activity asked for, then builds it
        // from that same intent so its extras arrive.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to the editor. */
    private void finishInto(Activity from) {
        assertTrue(from.isFinishing());
        // The intent names the finished screen's class so the shadow can match it to the request
        // that started it.
        shadowOf(editor).receiveResult(new Intent(editor, from.getClass()), shadowOf(from).getResultCode(), null);
        idle();
    }

    /** Launches the program and answers the picker with a photo file, or cancels it for null. */
    static EditActivity start(File photo) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent picker = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // Clearing the picker request means the next started activity read below is the editor, or
        // null if none was opened.
        shadowOf(start).clearNextStartedActivities();
        shadowOf(start).receiveResult(picker, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
        Intent opened = shadowOf(start).getNextStartedActivity();
        // null when StartActivity opened nothing, as after a cancel.
        return opened == null ? null : Robolectric.buildActivity(EditActivity.class, opened).setup().get();
    }

    @Test
    public void pickedPhotoOpensEditorBackClosesItAndCancelOpensNothing() throws Exception {
        // A 40 x 30 red PNG in the cache; (20, 15) is its centre.
        Bitmap picked = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor = start(file);
        assertEquals(Color.RED, photo().getPixel(20, 15));
        click(R.id.ivBack);
        assertTrue(editor.isFinishing());
        // Cancelling the picker must open no editor and show the toast.
        assertNull(start(null));
        assertEquals("No photo was picked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundItemIsMarkedAndSetsItsFrame() {
        openEditor();
        click(R.id.ll_Background);
        // Picking position 2 must mark only that row yellow and show the bg_2 drawable; the last
        // check compares the drawable's corner pixel with the view's.
        pick(R.id.hlv_background, 2);
        AdapterView<?> list = view(R.id.hlv_background);
        assertEquals(Color.YELLOW, ((ColorDrawable) list.getAdapter().getView(2, null, list).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) list.getAdapter().getView(1, null, list).getBackground()).getColor());
        int frame = BitmapFactory.decodeResource(editor.getResources(), R.drawable.bg_2).getPixel(0, 0);
        assertEquals(frame, shot(view(R.id.background_img)).getPixel(5, 5));
    }

    @Test
    public void touchedWheelColourBecomesTheBackground() {
        openEditor();
        click(R.id.ll_Background);
        click(R.id.bg_color);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View wheel = ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // The centre of a dot on the outer ring of the 12 steps that EditActivity asks for.
        float radius = wheel.getWidth() / 2f, distance = radius * 11.5f / 12, angle = (float) Math.toRadians(52.5);
        float x = radius + distance * (float) Math.cos(angle), y = radius + distance * (float) Math.sin(angle);
        // The colour under the touch is read before touching, so the chosen background can be
        // compared with what was drawn there.
        int touched = shot(wheel).getPixel((int) x, (int) y);
        touch(wheel, ACTION_DOWN, x, y);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        int chosen = ((ColorDrawable) view(R.id.background_img).getBackground()).getColor();
        assertEquals(touched, chosen);
        // Also checks the chosen colour differs from the blue resource colour.
        assertNotEquals(editor.getColor(R.color.blue), chosen);
    }

    @Test
    public void eachEffectHasItsOwnLookAndNoneClearsIt() {
        openEditor();
        click(R.id.ll_Effect);
        View photo = view(R.id.gal_img);
        int plain = centre(photo);
        Set<Integer> looks = new HashSet<>();
        // Counting down leaves position 0 for last; 18 different centre colours mean each item has
        // its own look, and the final check expects position 0 to restore the plain photo.
        for (int i = 17; i >= 0; i--) {
            pick(R.id.hlv_effect, i);
            looks.add(centre(photo));
        }
        assertEquals(18, looks.size());
        assertEquals(plain, centre(photo));
    }

    @Test
    public void brightnessSeekBrightensPhoto() {
        openEditor();
        click(R.id.ll_Brightness);
        int before = centre(view(R.id.gal_img));
        ((SeekBar) view(R.id.seek_bright)).setProgress(90);
        assertEquals(Color.red(before) + 40, Color.red(centre(view(R.id.gal_img))));
    }

    @Test
    public void dragMovesAndPinchScalesPhoto() {
        openEditor();
        View photo = view(R.id.gal_img);
        // A drag from (100, 100) to (130, 80) must translate the photo by (30, -20).
        touch(photo, ACTION_DOWN, 100, 100);
        touch(photo, ACTION_MOVE, 130, 80);
        touch(photo, ACTION_UP, 130, 80);
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(-20, photo.getTranslationY(), 0.01);
        touch(photo, ACTION_DOWN, 100, 100);
        // The second finger goes down 50 px to the right and then moves to 100 px away on the same
        // horizontal line, so the scale should double and the angle stay 0; both points shift
        // alike under the view's own matrix, so their distance is unchanged.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 150, 100);
        touch(photo, ACTION_MOVE, 100, 100, 200, 100);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(0, photo.getRotation(), 0.01);
    }

    @Test
    public void erasedPathComesBackTransparent() {
        openEditor();
        click(R.id.ll_Eraser);
        // The eraser is expected under request code 1.
        EraseActivity erase = started(editor, EraseActivity.class, 1);
        idle();
        ImageView image = erase.findViewById(R.id.erase_img);
        float[] path = {10, 50, 90, 50};
        // The path is given in bitmap pixels and mapped into view coordinates, so the eraser's
        // inverse mapping brings it back to y = 50 from x = 10 to 90.
        image.getImageMatrix().mapPoints(path);
        touch(image, ACTION_DOWN, path[0], path[1]);
        touch(image, ACTION_MOVE, path[2], path[3]);
        erase.findViewById(R.id.erase_done).performClick();
        finishInto(erase);
        // A 100 px photo gets a 5 px stroke, so (50, 50) on the path is cleared while (50, 20), 30
        // px away, stays opaque.
        assertEquals(0, Color.alpha(photo().getPixel(50, 50)));
        assertEquals(255, Color.alpha(photo().getPixel(50, 20)));
    }

    @Test
    public void stickersAreSelectedMovedBroughtToFrontAndDeleted() {
        openEditor();
        ViewGroup frame = view(R.id.main_frm);
        click(R.id.ll_Sticker);
        pick(R.id.hlv_sticker, 0);
        click(R.id.ll_Sticker);
        pick(R.id.hlv_sticker, 1);
        // The frame already holds two children, so the stickers sit at indices 2 and 3 and the
        // count falls to 3 once one is deleted.
        View first = frame.getChildAt(2), second = frame.getChildAt(3);
        float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f, half = 32;
        // The top one is dragged off the first, which then takes the border and comes to the front.
        touch(frame, ACTION_DOWN, x, y);
        touch(frame, ACTION_MOVE, x, y + 100);
        touch(frame, ACTION_UP, x, y + 100);
        touch(frame, ACTION_DOWN, x, y);
        touch(frame, ACTION_UP, x, y);
        touch(frame, ACTION_DOWN, x + half, y - half);
        assertEquals(first, frame.getChildAt(3));
        // The second lost its border: its delete corner only selects it, then deletes it.
        touch(frame, ACTION_DOWN, x - half, y + 100 - half);
        touch(frame, ACTION_UP, x - half, y + 100 - half);
        assertEquals(frame, second.getParent());
        touch(frame, ACTION_DOWN, x - half, y + 100 - half);
        assertNull(second.getParent());
        assertEquals(3, frame.getChildCount());
    }

    @Test
    public void typedTextBecomesStickerThatComesToFrontAndEmptyTextStays() {
        openEditor();
        click(R.id.ll_Text);
        // Text comes back under request code 7; done with no text must keep the screen open.
        AddTextActivity text = started(editor, AddTextActivity.class, 7);
        text.findViewById(R.id.text_done).performClick();
        assertTrue(!text.isFinishing());
        ((EditText) text.findViewById(R.id.et_text)).setText("Hello");
        text.findViewById(R.id.text_done).performClick();
        // A one-line word renders wider than tall.
        assertTrue(AddTextActivity.textBitmap.getWidth() > AddTextActivity.textBitmap.getHeight());
        finishInto(text);
        ViewGroup frame = view(R.id.main_frm);
        View added = frame.getChildAt(frame.getChildCount() - 1);
        assertTrue(added instanceof StickerView);
        // With a sticker over it, the text is selected by its left edge and brought to the front.
        click(R.id.ll_Sticker);
        pick(R.id.hlv_sticker, 0);
        float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f;
        float halfWidth = AddTextActivity.textBitmap.getWidth() / 2f, halfHeight = AddTextActivity.textBitmap.getHeight() / 2f;
        // Touching 2 px inside the text's left edge reaches the text rather than the sticker over
        // its middle, and its top-right control then brings it to the front.
        touch(frame, ACTION_DOWN, x - halfWidth + 2, y);
        touch(frame, ACTION_UP, x - halfWidth + 2, y);
        touch(frame, ACTION_DOWN, x + halfWidth, y - halfHeight);
        assertEquals(added, frame.getChildAt(frame.getChildCount() - 1));
    }

    @Test
    public void saveWritesFrameThenShareSendsItAndDoneClosesEditor() {
        openEditor();
        click(R.id.ll_Sticker);
        pick(R.id.hlv_sticker, 0);
        View frame = view(R.id.main_frm);
        click(R.id.ivSave);
        // Advances the looper's clock so delayed work started by save runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        File saved = new File(EditActivity._url);
        // The picture must land in the folder named by Globals.Edit_Folder_name on external
        // storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(frame.getWidth(), picture.getWidth());
        assertEquals(frame.getHeight(), picture.getHeight());
        // The picture must have the frame's exact size; the tolerance of 4 on the blue channel
        // allows small changes from lossy encoding.
        assertEquals(Color.blue(PHOTO), Color.blue(picture.getPixel(10, frame.getHeight() / 2)), 4);
        // The first broadcast must be the media scan for the saved file's URI.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        // Share is expected under request code 1025.
        ShareActivity share = started(editor, ShareActivity.class, 1025);
        share.findViewById(R.id.share_send).performClick();
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream must be a content URI from the FileProvider, not a file URI.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        share.findViewById(R.id.share_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        finishInto(share);
        // The RESULT_OK from share must close the editor.
        assertTrue(editor.isFinishing());
    }
}
