/*
 * Three constants in declared order: ALL, FREE and LOCK.
 */
package com.bradanor.tiles.data.local;

public enum Type{
    ALL, FREE, LOCK
}
