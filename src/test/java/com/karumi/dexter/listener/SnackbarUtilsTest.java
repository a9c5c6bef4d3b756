/*
 * Drives SnackbarUtils.show inside a Robolectric activity whose content frame holds one button as
 * anchor, and checks how bars appear, queue, run their action and leave. One shared callback
 * records every show and dismissal, with message text and dismiss code, into a single list, so the
 * last assertion pins down the whole order. The main looper is idled by hand after each show
 * because showing and removing a bar run as posted messages. shown() and content() reach into the
 * bar's view tree to read its message and action views.
 */
package com.karumi.dexter.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnackbarUtilsTest {
    @Test
    public void showsQueuesAndDismissesBarsInTheContentFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        ViewGroup frame = activity.findViewById(android.R.id.content);
        List<String> events = new ArrayList<>();
        BaseTransientBottomBar.BaseCallback<Snackbar> callback = new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onShown(Snackbar bar) {
                events.add("shown " + content(bar).getMessageView().getText());
            }

            @Override
            public void onDismissed(Snackbar bar, int event) {
                events.add("gone " + content(bar).getMessageView().getText() + " " + event);
            }
        };
        // A one-element array lets the click lambda count taps, since a local int can't be changed
        // from inside a lambda.
        int[] taps = {0};

        SnackbarUtils.show(anchor, "Saved", Snackbar.LENGTH_SHORT, null, null, callback);
        idle();
        // With null action text and listener, the action button stays GONE.
        assertEquals(View.GONE, shown(frame).getActionView().getVisibility());

        // A second bar waits while the first is still in the frame, then takes its place.
        SnackbarUtils.show(anchor, "Deleted", Snackbar.LENGTH_LONG, "Undo", v -> taps[0]++, callback);
        // Before idling, the manager holds the new bar as next while "Saved" is still on screen;
        // idling then dismisses the first with code 4, consecutive.
        assertNotNull(SnackbarManager.getInstance().nextSnackbar);
        assertEquals("Saved", shown(frame).getMessageView().getText().toString());
        idle();
        Button action = shown(frame).getActionView();
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("Undo", action.getText().toString());
        action.performClick();
        idle();
        assertEquals(1, taps[0]);
        // The action click dismisses the bar and removes its view, leaving only the anchor in the
        // frame.
        assertEquals(1, frame.getChildCount());

        // An empty action text hides the button; the bar goes when its duration ends.
        SnackbarUtils.show(anchor, "Again", Snackbar.LENGTH_SHORT, "", v -> taps[0]++, callback);
        idle();
        assertEquals(View.GONE, shown(frame).getActionView().getVisibility());
        // 1.5 s of looper time is enough here for the short duration to run out, so the bar is
        // dismissed with code 2, timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, frame.getChildCount());
        // Dismiss codes follow Material's BaseCallback: 4 is consecutive, 1 action, 2 timeout.
        assertEquals(List.of("shown Saved", "gone Saved 4", "shown Deleted", "gone Deleted 1", "shown Again", "gone Again 2"), events);

        // A view never added to the activity has no parent to host the bar, so show throws instead
        // of showing it.
        assertThrows(IllegalArgumentException.class,
                () -> SnackbarUtils.show(new View(activity), "No parent", Snackbar.LENGTH_SHORT, null, null, null));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SnackbarContentLayout content(Snackbar bar) {
        // The bar's root view holds the content layout as its first child, which carries the
        // message and action views.
        return (SnackbarContentLayout) bar.view.getChildAt(0);
    }

    private static SnackbarContentLayout shown(ViewGroup frame) {
        // Child 0 is the anchor button and child 1 the bar's view, so two children also proves
        // exactly one bar is showing.
        assertEquals(2, frame.getChildCount());
        return (SnackbarContentLayout) ((ViewGroup) frame.getChildAt(1)).getChildAt(0);
    }
}
