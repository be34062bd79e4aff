package app.encode

import android.content.Context

import java.io.IOException
import java.io.OutputStream

/**
 * Declares two ways to write an image into a caller's OutputStream, from an in-memory byte array
 * or from a file path, with the same size, ratio and quality arguments.
 */
interface ImageEncoder {
    @Throws(IOException::class)
    fun writeBytes(
        context: Context,
        bytes: ByteArray, os: OutputStream,
        targetWidth: Int, targetHeight: Int,
        maxWidth: Int, maxHeight: Int,
        keepRatio: Boolean,
        quality: Int,
    )

    /**
     * Unlike writeBytes, this method also takes a frame argument.
     */
    @Throws(IOException::class)
    fun writeFile(
        context: Context,
        path: String, os: OutputStream,
        targetWidth: Int, targetHeight: Int,
        maxWidth: Int, maxHeight: Int,
        keepRatio: Boolean,
        quality: Int, frame: Int,
    )

    /**
     * Every implementation must supply both type and typeName.
     */
    val type: Int
    val typeName: String
}
