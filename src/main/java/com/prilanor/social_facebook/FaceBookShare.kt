/*
 * Share provider that hands every share request to FacebookShareSender and leaves the support
 * check to the IShareProvider default.
 */
package com.prilanor.social_facebook

import android.app.Activity

import androidx.annotation.Keep

import com.prilanor.android.social.common.model.ShareEntity
import com.prilanor.android.social.common.share.IShareProvider
import com.prilanor.android.social.common.share.ShareListener

@Keep
class FaceBookShare : IShareProvider {
    override fun isSupportShare(activity: Activity): Boolean {
        return super.isSupportShare(activity)
    }

    override fun share(activity: Activity, entity: ShareEntity, listener: ShareListener?) {
        FacebookShareSender.share(activity, entity, listener)
    }
}
