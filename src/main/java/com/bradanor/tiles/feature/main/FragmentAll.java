/*
 * Song list page whose fetch asks for every song through Type.ALL.
 */
package com.bradanor.tiles.feature.main;

import com.bradanor.tiles.data.local.Type;

public class FragmentAll extends FragmentBase {

    @Override
    protected Type type() {
        return Type.ALL;
    }
}
