/*
 * Adapts TiktokUtils to the share provider contract, passing support checks and share requests
 * straight through with the same arguments. ShareManager finds this class by name and builds it
 * reflectively, so @Keep keeps it from being removed or renamed.
 */
package com.prilanor.android.social.douyin

import android.app.Activity
import androidx.annotation.Keep
import com.prilanor.android.social.common.model.ShareEntity
import com.prilanor.android.social.common.share.IShareProvider
import com.prilanor.android.social.common.share.ShareListener
import com.prilanor.android.social.douyin.utils.TiktokUtils

@Keep
class DouYinShare : IShareProvider{

    override fun isSupportShare(activity: Activity): Boolean {
        return TiktokUtils.isSupportShare(activity)
    }

    override fun share(activity: Activity, entity: ShareEntity, listener: ShareListener?) {
        TiktokUtils.share(activity, entity, listener)
    }
}
