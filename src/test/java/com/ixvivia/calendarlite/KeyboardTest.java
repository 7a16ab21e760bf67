/*
 * Drives the picture-title editor that CalendarLite opens on a long press by touching its
 * on-screen keyboard at key centres found from the keyboard's own hit test. Each test clears
 * storage, writes one 40 by 30 red picture named Dog_1 and opens the editor on it. drawKeys maps
 * key codes to points, which touch turns into ACTION_DOWN events. The asserts follow the title
 * text, the files a save writes, and the result the editor returns when it closes. After a key
 * that changes the layout, the key points must be found again before the next touch.
 */
package com.ixvivia.calendarlite;

import static com.ixvivia.calendarlite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardTest {

    @Before
    public void setUp() {
        // Removes files that a save wrote in an earlier test, such as images/Cot2.psl, so the
        // existence checks below see only this test's saves.
        clearStorage();
    }

    /** EditPictureTitle as CalendarLite starts it on a long press of its only picture. */
    private static EditPictureTitle startEditor() throws Exception {
        // The picture is written before CalendarLite starts, so its grid holds it at position 0,
        // the item long-pressed below.
        writePicture("images", "Dog_1", Color.RED);
        CalendarLite a = startCalendar();
        GridView images = a.findViewById(R.id.images);
        // The listener is called directly with a null view. The press starts the editor for a
        // result, and nextStarted picks that intent out from the speech check.
        images.getOnItemLongClickListener().onItemLongClick(images, null, 0, 0);
        return start(EditPictureTitle.class, nextStarted(a).intent);
    }

    /** Draws the keyboard and returns the middle of each key that it drew, found by its hit test. */
    private static Map<Integer, Point> drawKeys(PortsetKeyboardView pkv) {
        // Nothing is kept from the draw. After a layout switch the tests call this again, so the
        // points match the keys now shown.
        pkv.draw(new Canvas(Bitmap.createBitmap(pkv.getWidth(), pkv.getHeight(), Bitmap.Config.ARGB_8888)));
        Map<Integer, int[]> bounds = new HashMap<>();
        // Every pixel is hit-tested, rows from top to bottom. For a rectangular key the first
        // pixel found is its top-left corner, and the maxima grow to its bottom-right.
        for (int y = 0; y < pkv.getHeight(); y++) {
            for (int x = 0; x < pkv.getWidth(); x++) {
                int code = pkv.findKeyAtXY(x, y);
                if (code != PortsetKeyboardView.NOT_A_KEY) {
                    int[] b = bounds.get(code);
                    if (b == null) {
                        bounds.put(code, b = new int[] {x, y, x, y});
                    }
                    b[2] = Math.max(b[2], x);
                    b[3] = Math.max(b[3], y);
                }
            }
        }
        Map<Integer, Point> keys = new HashMap<>();
        // This is the integer midpoint of the box: a key found over x 10 to 29 and y 0 to 19 gives
        // the point (19, 9).
        bounds.forEach((code, b) -> keys.put(code, new Point((b[0] + b[2]) / 2, (b[1] + b[3]) / 2)));
        return keys;
    }

    private static void touch(PortsetKeyboardView pkv, Map<Integer, Point> keys, int code) {
        Point p = keys.get(code);
        // Fails and names the code when the current layout draws no such key, for example '2'
        // before the symbol layout is shown.
        assertNotNull("key " + code + " is drawn", p);
        // Only an ACTION_DOWN is sent, and the asserts right after each touch already see its
        // effect.
        pkv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
    }

    @Test
    public void typingEditsTheTitleAndSaveWritesThePicture() throws Exception {
        EditPictureTitle e = startEditor();
        assertEquals("Dog_1", ((TextView) e.findViewById(R.id.selectedTitle)).getText().toString());
        PortsetKeyboardView pkv = e.findViewById(R.id.pkview);
        // A zero width would make Bitmap.createBitmap in drawKeys throw, so this checks that the
        // editor has been laid out first.
        assertTrue(pkv.getWidth() > 0);
        Map<Integer, Point> keys = drawKeys(pkv);
        assertEquals(PortsetKeyboardView.NOT_A_KEY, pkv.findKeyAtXY(0, 0));

        touch(pkv, keys, ' ');
        assertEquals(" ", e.TitleMessage);
        // Taken together, the -1 before 'c' and the -1 after it leave only 'c' upper case, giving
        // " Cat".
        touch(pkv, keys, -1);
        touch(pkv, keys, 'c');
        touch(pkv, keys, -1);
        touch(pkv, keys, 'a');
        touch(pkv, keys, 't');
        assertEquals(" Cat", e.TitleMessage);
        // The cursor moves one place left, to between 'a' and 't', and -5 then removes 'a', the
        // character before it.
        touch(pkv, keys, PortsetKeyboardView.KEYCODE_DPAD_LEFT);
        touch(pkv, keys, -5);
        assertEquals(" Ct", e.TitleMessage);
        // 'o' goes in at the cursor, giving " Cot". The cursor then moves back past 't', so '2'
        // lands at the end.
        touch(pkv, keys, 'o');
        touch(pkv, keys, PortsetKeyboardView.KEYCODE_DPAD_RIGHT);
        // -2 brings up the symbol layout, whose keys sit elsewhere, so they are found again.
        touch(pkv, keys, -2);
        keys = drawKeys(pkv);
        Bitmap symbols = Bitmap.createBitmap(pkv.getWidth(), pkv.getHeight(), Bitmap.Config.ARGB_8888);
        pkv.draw(new Canvas(symbols));
        Point menu = keys.get(PortsetKeyboardView.KEYCODE_MENU);
        // The pixel 5 left of and 10 below the menu key's centre must have the colour that the
        // symbol layout draws there.
        assertEquals("the menu key", 0xff009688, symbols.getPixel(menu.x - 5, menu.y + 10));
        touch(pkv, keys, '2');
        assertEquals(" Cot2", ((TextView) e.findViewById(R.id.imageTitle2)).getText().toString());

        // Saving drops the leading space: the shown title " Cot2" is written as Cot2.psl and
        // becomes the selected title.
        touch(pkv, keys, '\n');
        File saved = new File(CALENDAR, "images/Cot2.psl");
        assertTrue(saved.exists());
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture decodes at 100 by 80, not the 40 by 30 that writePicture made.
        assertEquals(100, written.getWidth());
        assertEquals(80, written.getHeight());
        assertEquals("Cot2", ((TextView) e.findViewById(R.id.selectedTitle)).getText().toString());
        touch(pkv, keys, '3');
        touch(pkv, keys, '\n');
        assertTrue("a second save writes the edited title", new File(CALENDAR, "images/Cot23.psl").exists());

        // After a save, -3 closes the editor at once with RESULT_OK and returns the last saved
        // name together with the photo.
        touch(pkv, keys, -3);
        assertTrue(e.isFinishing());
        Intent result = shadowOf(e).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        assertEquals(0, result.getIntExtra("type", -1));
        assertEquals("Cot23", result.getStringExtra("name"));
        assertNotNull(result.getParcelableExtra("photo"));
    }

    @Test
    public void titleStopsAtFifteenCharacters() throws Exception {
        EditPictureTitle e = startEditor();
        PortsetKeyboardView pkv = e.findViewById(R.id.pkview);
        Map<Integer, Point> keys = drawKeys(pkv);
        // A leading space plus 14 q's makes 15 characters, so the last two of the 16 presses add
        // nothing.
        for (int i = 0; i < 16; i++) {
            touch(pkv, keys, 'q');
        }
        assertEquals(" qqqqqqqqqqqqqq", e.TitleMessage);
    }

    @Test
    public void exitBeforeSaveWarnsThenCancels() throws Exception {
        EditPictureTitle e = startEditor();
        PortsetKeyboardView pkv = e.findViewById(R.id.pkview);
        Map<Integer, Point> keys = drawKeys(pkv);
        touch(pkv, keys, 'a');
        touch(pkv, keys, -2);
        keys = drawKeys(pkv);
        touch(pkv, keys, '/');
        touch(pkv, keys, '2');
        touch(pkv, keys, '\n');
        assertEquals("a title that cannot be written", "Dog_1", ((TextView) e.findViewById(R.id.selectedTitle)).getText().toString());
        // With the edit unsaved, the first -3 only warns and the editor stays open; the second -3
        // closes it as cancelled.
        touch(pkv, keys, -3);
        assertFalse(e.isFinishing());
        touch(pkv, keys, -3);
        assertTrue(e.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(e).getResultCode());
    }

    @Test
    public void rotateTurnsThePhotoAQuarter() throws Exception {
        EditPictureTitle e = startEditor();
        e.findViewById(R.id.rotate).performClick();
        // A quarter turn of the 40 by 30 picture swaps its sides.
        assertEquals(30, e.editPict.getWidth());
        assertEquals(40, e.editPict.getHeight());
    }
}
