/*
 * Stand-in for the GL surface and driver that a device gives libGDX: no GL thread draws under
 * Robolectric, so this hands the game a GL20 that keeps ids and answers its queries, creates the
 * surface once and draws frames on the calling thread, with Robolectric's clock advanced between
 * them. Textures, pixmaps and fonts still load for real through libGDX's desktop natives. Built
 * into the tests and the start only.
 */
package com.standin.gl;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public final class GlDevice {

    private static final long FRAME_MS = 16;

    private final AndroidGraphics graphics;
    private final GL10 gl10 = newGl10();

    /**
     * Gives the application's libGDX its GL and its surface; this runs the game's create and
     * resize.
     */
    public GlDevice(AndroidApplication app, int width, int height) {
        graphics = (AndroidGraphics) app.getGraphics();
        GL20 gl = newGl20();
        graphics.setGL20(gl);
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.graphics = graphics;
        graphics.onSurfaceChanged(gl10, width, height);
    }

    private static GL20 newGl20() {
        AtomicInteger ids = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        ((IntBuffer) args[2]).put(0, 1);
                        return null;
                    }
                    if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                        return ids.incrementAndGet();
                    }
                    if (name.equals("glGetString")) {
                        return "OpenGL ES 2.0";
                    }
                    return defaultValue(method.getReturnType());
                });
    }

    private static GL10 newGl10() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> defaultValue(method.getReturnType()));
    }

    private static Object defaultValue(Class<?> type) {
        if (type == String.class) return "";
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        return null;
    }

    /**
     * Advances the clock by one frame, runs the main looper's due tasks, then draws.
     */
    public void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        graphics.onDrawFrame(gl10);
    }

    /**
     * Runs an action that pauses the game, such as the activity's onPause: the backend then waits
     * for a frame to acknowledge the pause, so frames are drawn from another thread meanwhile.
     */
    public void drawWhile(Runnable action) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        Thread drawer = new Thread(() -> {
            while (!done.get()) {
                graphics.onDrawFrame(gl10);
                Thread.yield();
            }
        });
        drawer.start();
        try {
            action.run();
        } finally {
            done.set(true);
            drawer.join();
        }
    }

    /**
     * A finger put down and lifted at (x, y) of the game view, handed to the game on the next
     * frame.
     */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    public void touch(int action, float x, float y) {
        View view = graphics.getView();
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
