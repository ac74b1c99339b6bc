/*
 * Unchecked exception that carries only a detail message, so callers need not declare it.
 */
package com.bradanor.tiles.data.exception;

public class InitSongException extends RuntimeException {

    public InitSongException(String detailMessage) {
        super(detailMessage);
    }


}
