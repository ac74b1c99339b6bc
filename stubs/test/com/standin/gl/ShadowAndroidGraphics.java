/*
 * Stand-in for the GL device under Robolectric: libGDX's Android backend asks EGL whether OpenGL ES
 * 2.0 is there, and Robolectric has no EGL. This shadow answers yes, so an AndroidApplication can
 * start; GlDevice then plays the surface and its GL. Built into the tests and the start only.
 */
package com.standin.gl;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
