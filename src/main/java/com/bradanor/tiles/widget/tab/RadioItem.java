/*
 * Declares a one-method contract through which implementers receive a boolean selection state.
 */
package com.bradanor.tiles.widget.tab;

public interface RadioItem {
    void setSelect(boolean select);
}
