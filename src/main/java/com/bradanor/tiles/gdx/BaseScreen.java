/*
 * A libGDX screen with an init step that BaseGame calls before showing it.
 */
package com.bradanor.tiles.gdx;

import com.badlogic.gdx.Screen;

public abstract class BaseScreen implements Screen {

    public abstract void init();

}
