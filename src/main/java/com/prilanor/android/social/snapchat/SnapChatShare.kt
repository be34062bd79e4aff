/*
 * Share provider that hands every share request to SnapChatShareHelper and keeps the interface
 * default for support, so it reports support for any activity. @Keep preserves the class name that
 * reflective loading needs.
 */
package com.prilanor.android.social.snapchat

import android.app.Activity
import androidx.annotation.Keep
import com.prilanor.android.social.common.model.ShareEntity
import com.prilanor.android.social.common.share.IShareProvider
import com.prilanor.android.social.common.share.ShareListener

@Keep
class SnapChatShare : IShareProvider {

    override fun isSupportShare(activity: Activity): Boolean {
        return super.isSupportShare(activity)
    }

    override fun share(activity: Activity, entity: ShareEntity, listener: ShareListener?) {
        SnapChatShareHelper.share(activity,entity,listener)
    }
}
