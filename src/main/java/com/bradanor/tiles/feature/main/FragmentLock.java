/*
 * Song list page whose fetch asks for songs of Type.LOCK.
 */
package com.bradanor.tiles.feature.main;

import com.bradanor.tiles.data.local.Type;

public class FragmentLock extends FragmentBase {

    @Override
    protected Type type() {
        return Type.LOCK;
    }
}
