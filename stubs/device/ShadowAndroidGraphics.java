package device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's GL under Robolectric (which has no EGL): a shadow of libGDX's
 * AndroidGraphics that reports OpenGL ES 2.0 as present, so AndroidLauncher.onCreate runs to its
 * end. Applied by src/test/resources/robolectric.properties.
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        // libGDX's real checkGL20 asks EGL for an ES 2.0 config.
        return true;
    }
}
