/*
 * Wraps a Flutter MethodChannel.Result so that each reply is posted to the main thread and is
 * delivered at most once. Every send method clears the stored result before posting, so a second
 * reply finds null and the null-checked helpers do nothing. setResult arms the wrapper again for a
 * new reply.
 */
package com.norsalor.social_share_plugin.utils

import android.os.Handler
import android.os.Looper

import io.flutter.plugin.common.MethodChannel

class ResultReplier(private var result: MethodChannel.Result?) : MethodChannel.Result {
    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())

        private fun replyNotImplemented(result: MethodChannel.Result?) {
            result?.notImplemented()
        }
        private fun replySuccess(result: MethodChannel.Result?, any: Any?) {
            result?.success(any)
        }
        private fun replyError(result: MethodChannel.Result?, code: String, message: String?, details: Any?) {
            result?.error(code, message, details)
        }
    }

    fun sendError(code: String, message: String? = null, details: Any? = null) {
        // Copying to a local before clearing the field lets the posted lambda keep the original
        // target after the field is already null.
        val result = result
        this.result = null
        mainHandler.post { replyError(result, code, message, details) }
    }

    fun getResult(): MethodChannel.Result? {
        return result
    }

    fun sendNotImplemented() {
        val result = result
        this.result = null
        mainHandler.post { replyNotImplemented(result) }
    }

    fun sendSuccess(any: Any?) {
        val result = result
        this.result = null
        mainHandler.post { replySuccess(result, any) }
    }

    fun setResult(result: MethodChannel.Result?) {
        this.result = result
    }

    /**
     * Implementing MethodChannel.Result lets the wrapper stand in wherever a Result is expected,
     * sending each standard call through the once-only send methods.
     */
    override fun success(result: Any?) = sendSuccess(result)

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
        sendError(errorCode, errorMessage, errorDetails)

    override fun notImplemented() = sendNotImplemented()
}
