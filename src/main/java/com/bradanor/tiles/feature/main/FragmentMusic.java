/*
 * Song list page whose fetch asks for songs of Type.FREE.
 */
package com.bradanor.tiles.feature.main;

import com.bradanor.tiles.data.local.Type;

public class FragmentMusic extends FragmentBase {

    @Override
    protected Type type() {
        return Type.FREE;
    }
}
