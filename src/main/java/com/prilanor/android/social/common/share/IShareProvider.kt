/*
 * Contract that ShareManager loads by reflection: providers share an entity and, by default,
 * report support.
 */
package com.prilanor.android.social.common.share

import android.app.Activity
import com.prilanor.android.social.common.model.ShareEntity

interface IShareProvider {
    fun share(activity: Activity, entity: ShareEntity, listener: ShareListener?)
    fun isSupportShare(activity: Activity) :Boolean{
        return true
    }
}
