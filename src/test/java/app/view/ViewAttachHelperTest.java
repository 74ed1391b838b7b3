/*
 * Checks ViewAttachHelper.isAttached with Robolectric. A view made for an activity but not yet set
 * as its content reads as not attached. Once the activity is visible and the main looper has run
 * its pending tasks, the view reads as attached.
 */
package app.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewAttachHelperTest {

    @Test
    public void attachedOnlyOnceInAnActivitysWindow() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        View view = new View(controller.get());
        assertFalse(ViewAttachHelper.isAttached(view));
        controller.get().setContentView(view);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ViewAttachHelper.isAttached(view));
    }
}
