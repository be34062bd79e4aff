// Stand-in for Snap Creative Kit (not served): the video is too long to send.
package com.snap.creativekit.exceptions;

public class SnapVideoLengthException extends Exception {
    public SnapVideoLengthException(String message) {
        super(message);
    }
}
