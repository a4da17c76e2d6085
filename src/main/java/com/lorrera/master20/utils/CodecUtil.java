/*
 * Turns bytes into single-line Base64 text; the NO_WRAP flag leaves out line breaks.
 */
package com.lorrera.master20.utils;

import android.util.Base64;

/**
 * The encoding of passwords sent to the server: Base64 without line breaks.
 */
public class CodecUtil {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
