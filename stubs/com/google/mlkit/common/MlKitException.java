// Stands for ML Kit common's MlKitException (not served): a message and an error code.
package com.google.mlkit.common;

public class MlKitException extends Exception {
    private final int errorCode;

    public MlKitException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
