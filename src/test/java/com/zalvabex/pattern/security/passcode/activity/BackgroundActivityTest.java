/*
 * Robolectric tests of the wallpaper screen: its fifteen thumbnails, which one carries the
 * bg_rectangle frame, and what a thumbnail tap or a picked document stores through
 * SharedPreferenceUtils. Each test starts at the main screen with Screens.openMain, taps
 * next_wallpaper and builds the BackgroundActivity from the intent the main screen started, so the
 * screen is reached the way a user reaches it.
 */
package com.zalvabex.pattern.security.passcode.activity;

import static com.zalvabex.pattern.security.passcode.Screens.awaitImage;
import static com.zalvabex.pattern.security.passcode.Screens.next;
import static com.zalvabex.pattern.security.passcode.Screens.openMain;
import static com.zalvabex.pattern.security.passcode.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zalvabex.pattern.security.passcode.R;
import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The 360 by 1600 dp screen is tall enough for the RecyclerView to lay out all fifteen items at
 * once. A RecyclerView holds children only for laid-out items, and the child count, the thumbnail
 * lookups and framed all depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BackgroundActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The positions whose item is framed with bg_rectangle. */
    private static String framed(RecyclerView list) {
        // Positions are appended with no separator, so the result is compared as one string: "11"
        // is position 11, and "" means no laid-out item is framed.
        StringBuilder framed = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            Drawable background = list.getChildAt(i).getBackground();
            if (shadowOf(background).getCreatedFromResId() == R.drawable.bg_rectangle) {
                // The adapter position, not the child index i, names the item, because a
                // RecyclerView's children need not be in adapter order.
                framed.append(list.getChildAdapterPosition(list.getChildAt(i)));
            }
        }
        return framed.toString();
    }

    private static ImageView thumbnail(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_background);
    }

    @Test
    public void tappingAThumbnailStoresItsPosition() throws InterruptedException {
        SharedPreferenceUtils.setBackgroundUri(context, "content://media/picked/1");
        MainActivity main = openMain();
        tap(main, R.id.next_wallpaper);
        BackgroundActivity screen = next(main, BackgroundActivity.class);
        RecyclerView list = screen.findViewById(R.id.rc_view);
        assertEquals(15, list.getChildCount());
        View item = list.getChildAt(0);
        // Items are portrait 9:16 with integer division, so a width of 300 px must give a height
        // of 533.
        assertEquals(item.getWidth() * 16 / 9, item.getHeight());
        // Only the last thumbnail is awaited, polling up to 500 times at 10 ms each. The loop
        // below then expects every one of the fifteen to hold an image.
        awaitImage(thumbnail(list, 14));
        for (int position = 0; position < 15; position++) {
            assertTrue(thumbnail(list, position).getDrawable() != null);
        }
        // With a picked image URI stored and no tap yet, position 8 is the one framed.
        assertEquals("8", framed(list));

        thumbnail(list, 2).performClick();
        // Runs what the click queued on the main looper, so the stored values and frames are read
        // after the screen has handled the tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, SharedPreferenceUtils.getBackground(context));
        // A thumbnail tap also clears the picked image URI, and the frame moves so that only
        // position 2 has it.
        assertEquals("", SharedPreferenceUtils.getBackgroundUri(context));
        assertEquals("2", framed(list));
        thumbnail(list, 11).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, SharedPreferenceUtils.getBackground(context));
        assertEquals("11", framed(list));
    }

    @Test
    public void aPickedImageIsStored() {
        MainActivity main = openMain();
        tap(main, R.id.next_wallpaper);
        BackgroundActivity screen = next(main, BackgroundActivity.class);
        tap(screen, R.id.pick);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // ACTION_OPEN_DOCUMENT is the picker action whose result URI can have its read permission
        // persisted.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri picked = Uri.parse("content://media/picked/7");
        // Hands the screen the result a document picker returns for image 7, as onActivityResult
        // would receive it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked.toString(), SharedPreferenceUtils.getBackgroundUri(context));
        // Storing a picked image sets the thumbnail index to -1.
        assertEquals(-1, SharedPreferenceUtils.getBackground(context));
        // The read grant outlives a restart.
        assertEquals(picked, context.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }
}
