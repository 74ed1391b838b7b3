/*
 * Reports whether a view is currently attached to a window by asking the view.
 */
package app.view;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helpers for view attachment.
 */
public class ViewAttachHelper {

    private static final AtomicInteger sIdSource = new AtomicInteger(1);

    public static boolean isAttached(View view) {
        return view.isAttachedToWindow();
    }
}
