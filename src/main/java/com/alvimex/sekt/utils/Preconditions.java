package com.alvimex.sekt.utils;

/**
 * Argument checks that fail early with a message.
 */
public class Preconditions {
    private Preconditions() {
    }

    /**
     * Returns reference, or throws NullPointerException with errorMessage when it is null.
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
