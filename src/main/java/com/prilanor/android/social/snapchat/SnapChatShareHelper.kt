/*
 * Sends a local video or image to Snapchat through the Creative Kit and reports the result to an
 * optional listener. The entity's type chooses the branch, its url is read as a file path, and a
 * non-empty title becomes the caption. Results arrive through the completion callback. Media-size
 * and video-length exceptions map to codes -10 and -11, and any other exception maps to -1.
 */
package com.prilanor.android.social.snapchat

import android.app.Activity
import android.text.TextUtils
import com.prilanor.android.social.common.model.ShareEntity
import com.prilanor.android.social.common.model.ShareType
import com.prilanor.android.social.common.model.SocialException
import com.prilanor.android.social.common.share.ShareListener
import com.snap.creativekit.SnapCreative
import com.snap.creativekit.api.SnapCreativeKitCompletionCallback
import com.snap.creativekit.api.SnapCreativeKitSendError
import com.snap.creativekit.exceptions.SnapMediaSizeException
import com.snap.creativekit.exceptions.SnapVideoLengthException
import com.snap.creativekit.models.SnapPhotoContent
import com.snap.creativekit.models.SnapVideoContent
import java.io.File

internal object SnapChatShareHelper {

    internal fun share(activity: Activity, entity: ShareEntity, listener: ShareListener?) {
        try {
            val snapCreativeKitApi = SnapCreative.getApi(activity)
            val mediaFactory = SnapCreative.getMediaFactory(activity)

            // Only localVideo and localImage are sent; any other type gets error code 0 and
            // nothing is sent.
            if (entity.type == ShareType.localVideo) {
                try {
                    val snapVideoFile = mediaFactory.getSnapVideoFromFile(File(entity.url))
                    val snapMediaContent = SnapVideoContent(snapVideoFile)
                    if (!TextUtils.isEmpty(entity.title)) {
                        snapMediaContent.setCaptionText(entity.title)
                    }
                    // The outcome comes back through this callback rather than as a return value:
                    // a failed send reports -1 with the error's name, or "share error" when the
                    // error is null.
                    snapCreativeKitApi.sendWithCompletionHandler(snapMediaContent, object : SnapCreativeKitCompletionCallback {
                        override fun onSendFailed(error: SnapCreativeKitSendError?) {
                            listener?.onShareError(SocialException(-1, error?.name ?: "share error"))
                        }
                        override fun onSendSuccess() {
                            listener?.onShareComplete()
                        }
                    })
                } catch (e: SnapMediaSizeException) {
                    listener?.onShareError(SocialException(-10, e.localizedMessage))
                } catch (e: SnapVideoLengthException) {
                    listener?.onShareError(SocialException(-11, e.localizedMessage))
                }
            } else if (entity.type == ShareType.localImage) {
                // Images have no length exception branch, so only the size exception gets its own
                // code here; other failures reach the outer catch as -1.
                try {
                    val snapPhotoFile = mediaFactory.getSnapPhotoFromFile(File(entity.url))
                    val snapMediaContent = SnapPhotoContent(snapPhotoFile)
                    if (!TextUtils.isEmpty(entity.title)) {
                        snapMediaContent.setCaptionText(entity.title)
                    }
                    snapCreativeKitApi.sendWithCompletionHandler(snapMediaContent, object : SnapCreativeKitCompletionCallback {
                        override fun onSendFailed(error: SnapCreativeKitSendError?) {
                            listener?.onShareError(SocialException(-1, error?.name ?: "share error"))
                        }
                        override fun onSendSuccess() {
                            listener?.onShareComplete()
                        }
                    })
                } catch (e: SnapMediaSizeException) {
                    listener?.onShareError(SocialException(-10, e.localizedMessage))
                }
            }else{
                listener?.onShareError(SocialException(0, "shared content is not supported"))
            }

        } catch (e: Exception) {
            // Catches failures in getting the API or media factory and any exception the inner
            // catches don't handle, all reported with code -1.
            listener?.onShareError(SocialException(-1, e.localizedMessage))
        }
    }
}
