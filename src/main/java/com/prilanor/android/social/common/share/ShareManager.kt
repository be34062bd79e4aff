package com.prilanor.android.social.common.share

import android.app.Activity
import com.prilanor.android.social.common.model.ShareEntity
import com.prilanor.android.social.common.model.SocialException
import com.prilanor.android.social.common.model.ThirdPlatform

/**
 * Loads each platform's provider by reflection, so a platform whose module is absent fails only at
 * lookup time.
 */
object ShareManager{
    private val platforms = mutableMapOf<ThirdPlatform,String>()
    private val providers = mutableMapOf<ThirdPlatform , IShareProvider?>()

    /**
     * Platforms without an entry make the later non-null assertion throw, which is caught and
     * logged (and, in share, reported to the listener).
     */
    init {
        platforms[ThirdPlatform.SnapChat] = "com.prilanor.android.social.snapchat.SnapChatShare"
        platforms[ThirdPlatform.DouYin] = "com.prilanor.android.social.douyin.DouYinShare"
        platforms[ThirdPlatform.Kuaishou] = "com.prilanor.social.kuaishou.KuaiShouShare"
        platforms[ThirdPlatform.Facebook] = "com.prilanor.social_facebook.FaceBookShare"
    }


    @JvmStatic
    fun isSupportShare(platform: ThirdPlatform, activity: Activity): Boolean {
        // A cached provider answers directly; a null cached value falls through to a new
        // reflective load.
        if (providers.keys.contains(platform)) {
            providers[platform]?.let { return it.isSupportShare(activity) }
        }
        val sharePath = platforms[platform]
        try {
            sharePath!!.let {
                val clazz = Class.forName(it)
                // Requires a public no-argument constructor and a class that implements
                // IShareProvider.
                val provider: IShareProvider = clazz.asSubclass(IShareProvider::class.java).newInstance()
                providers[platform] = provider
                return provider.isSupportShare(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached after any load failure, so a missing or broken provider reports no support.
        return false
    }
    @JvmStatic
    fun share(platform: ThirdPlatform, activity: Activity, entity: ShareEntity, listener: ShareListener?) {
        if (providers.keys.contains(platform)) {
            providers[platform]?.let {
                // onShareLoad(false) is sent before the provider starts sharing.
                listener?.onShareLoad(false)
                it.share(activity,entity,listener)
                return
            }
        }
        val sharePath = platforms[platform]
        try {
            sharePath!!.let {path->
                val clazz = Class.forName(path)
                val provider: IShareProvider = clazz.asSubclass(IShareProvider::class.java).newInstance()
                listener?.onShareLoad(false)
                provider.share(activity,entity,listener)
                // The provider is cached only after share returns; if share throws, it is not
                // stored and the listener gets the error.
                providers[platform] = provider
            }
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onShareError(SocialException(-1, e.localizedMessage))
        }
    }
}
