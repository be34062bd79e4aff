// Stand-in for Snap Creative Kit (not served): the media file is too large to send.
package com.snap.creativekit.exceptions;

public class SnapMediaSizeException extends Exception {
    public SnapMediaSizeException(String message) {
        super(message);
    }
}
