/*
 * Builds a Facebook media post from a ShareEntity and opens the share dialog, reporting failures
 * only through the optional listener. Hashtags are joined into one tag string, then exactly one
 * photo or video is attached depending on the entity type. Other types end with error code 0, and
 * any exception while building or showing becomes error code -1.
 */
package com.prilanor.social_facebook

import android.app.Activity

import com.prilanor.android.social.common.model.ShareEntity
import com.prilanor.android.social.common.model.ShareType
import com.prilanor.android.social.common.model.SocialException
import com.prilanor.android.social.common.share.ShareListener
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.ShareVideo
import com.facebook.share.widget.ShareDialog

import media.UriProvider

object FacebookShareSender {

    fun share(activity: Activity, entity: ShareEntity, listener: ShareListener?) {
        try {
            var tags = ""
            // Tags are concatenated with no separator, so a list of "a" and "b" gives "#a#b"; a
            // null list leaves the string empty.
            entity.hashTagList?.forEach { tags += "#$it" }
            //设置标签
            val hashTag = ShareHashtag.Builder().setHashtag(tags).build()
            val builder = ShareMediaContent.Builder().setShareHashtag(hashTag)
            when (entity.type) {
                ShareType.localImage -> {
                    builder.addMedium(
                            //设置图片
                            SharePhoto.Builder()
                                    .setImageUrl(UriProvider.getImageUri(activity, entity.url)).build()
                    )
                }
                ShareType.localVideo -> {
                    builder.addMedium(
                            //设置视频
                            ShareVideo.Builder()
                                    .setLocalUrl(UriProvider.getVideoUri(activity, entity.url)).build()
                    )
                }
                else -> {
                    listener?.onShareError(SocialException(0, "shared content is not supported"))
                    return
                }
            }
            // AUTOMATIC mode lets the Facebook SDK choose how the dialog is presented; the
            // listener is not told about success here.
            ShareDialog(activity).show(builder.build(), ShareDialog.Mode.AUTOMATIC)
        } catch (e: Exception) {
            listener?.onShareError(SocialException(-1, e.localizedMessage))
        }
    }
}
