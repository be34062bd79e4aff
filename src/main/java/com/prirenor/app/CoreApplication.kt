/*
 * Application entry point that starts Flutter's loader as soon as the process is created, and
 * holds reflective setup for push and plugin SDKs. Third-party classes are looked up by name
 * through the class loader, so a missing class or method is caught and logged instead of crashing
 * the app. Push registration happens only when the privacy flag read from MMKV is true and the
 * current process is the main one. Each plugin's initSDK receives that same flag.
 */
package com.prirenor.app

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.prilanor.flutter_wawayu.WawayuApp
import com.cyvira.mmkvflutter.MmkvPreferences

import io.flutter.FlutterInjector

public class CoreApplication : WawayuApp() {
    override fun onCreate() {
        super.onCreate()
        // Calling startInitialization right after super.onCreate lets Flutter's loader start
        // preparing before any activity asks for an engine.
        FlutterInjector.instance().flutterLoader().startInitialization(this)
    }

    /**
     * 是否有弹窗隐私协议通过，默认false
     * @return true是通过 false是没有
     */
    private fun getAgreePrivacy(): Boolean {
        // A missing value counts as not agreed, so on a fresh install this is false.
        return MmkvPreferences.getPreferences(this)
            .getBoolean("flutter.isAgreePrivacy_1", false)
    }

    private fun initUmengPreInit() {
        try {
            // 通过反射调用友盟 PushAgent.setup
            val pushAgent = classLoader.loadClass("com.umeng.message.PushAgent")
            val method = pushAgent.getMethod(
                "setup",
                Context::class.java,
                String::class.java,
                String::class.java
            )
            // The Class object is passed as the receiver, which reflection ignores when the target
            // method is static.
            method.invoke(pushAgent, this, "UMENG_APP_KEY_PLACEHOLDER", "''")

            // 通过反射调用友盟 UMConfigure.preInit
            val umConfigure = classLoader.loadClass("com.umeng.commonsdk.UMConfigure")
            val configureMethod = umConfigure.getMethod(
                "preInit",
                Context::class.java,
                String::class.java,
                String::class.java
            )
            configureMethod.invoke(umConfigure, this, "UMENG_APP_KEY_PLACEHOLDER", "Android")

            // 已同意隐私协议且在主进程时才初始化推送
            val isMain = isMainProcess(this)
            // Both conditions must hold: in a secondary process, or without agreement, push
            // registration is skipped, while the two preInit-style calls above have already run.
            if (getAgreePrivacy() && isMain) {
                val map: MutableMap<String, String> = LinkedHashMap()
                map["umengKeyId"] = "UMENG_APP_KEY_PLACEHOLDER"
                map["umengSecret"] = "''"
                map["umengChannel"] = "Umeng"
                map["umengMiId"] = "''"
                map["umengMiKey"] = "''"
                map["umengOppoKey"] = ""
                map["umengOppoSecret"] = "''"
                val pushManager = classLoader.loadClass("com.prilanor.android.push.common.push.PushManager")
                val pushListener = classLoader.loadClass("com.prilanor.android.push.common.push.PushListener")
                val thirdPlatForm =
                    classLoader.loadClass("com.prilanor.android.push.common.model.ThirdPlatform")
                val entity =
                    classLoader.loadClass("com.prilanor.android.push.common.model.PushEntity")
                val init = pushManager.getDeclaredMethod(
                    "init",
                    thirdPlatForm,
                    Context::class.java,
                    entity,
                    pushListener,
                    Function1::class.java
                )
                val platForm1 =
                    Class.forName("com.prilanor.android.push.common.model.ThirdPlatform").getDeclaredField("Umeng").get(null)
                val clsEntity = Class.forName("com.prilanor.android.push.common.model.PushEntity")
                // PushEntity is built through its Map constructor, so the keys above are the names
                // it receives, in the order LinkedHashMap preserves.
                val cls = clsEntity.getConstructor(Class.forName("java.util.Map"))
                val pushEntity = cls.newInstance(map)
                // A null receiver requires init to be static; the listener and the trailing
                // callback are both passed as null.
                init.invoke(null,platForm1 , this, pushEntity, null, null)
            }
        } catch (e: Exception) {
            //拿不出来 反射出问题等等
            Log.e("CoreApplication", "onCreate --> $e")
        }
    }

    /**
     * 反射初始化插件
     */
    private fun reflectPluginInitiate() {
        // Each entry supplies one plugin class name, so adding a supplier here adds one more
        // reflective initSDK call.
        val functionArray: Array<() -> String> = arrayOf(
            MoblinkPluginNameSupplier
        )
        //遍历执行初始化
        for (i in functionArray.indices) {
            val function = functionArray[i]
            val functionWrapper = object : (String) -> Any? {
                override fun invoke(plugin: String): Any? {
                    return try {
                        // Each lookup runs inside its own try, so a failing plugin is logged and
                        // the loop moves on to the next.
                        val mainClass = this@CoreApplication.classLoader.loadClass(plugin)
                        val declaredMethod = mainClass.getDeclaredMethod(
                            "initSDK",
                            Context::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                        declaredMethod.invoke(
                            mainClass, this@CoreApplication, this@CoreApplication.getAgreePrivacy()
                        )
                    } catch (e: Exception) {
                        //拿不出来 反射出问题等等
                        Log.e("CoreApplication", "onCreate --> $e")
                    }
                }
            }
            functionWrapper.invoke(function.invoke())
        }

    }

    /**
     * 检查是否为主进程
     * @param context context
     * @return  true 主进程
     */
    fun isMainProcess(context: Context): Boolean {
        // The process name comes from Umeng's UMFrUtils, and the process counts as main only when
        // that name equals the package name. For example, "com.x" matches but "com.x:push" does
        // not. Any reflection failure returns false.
        return try {
            val uMUtilsClass =
                context.classLoader.loadClass("com.umeng.commonsdk.framework.UMFrUtils")
            val invoke = uMUtilsClass.getMethod(
                "getCurrentProcessName",
                Context::class.java
            ).invoke(uMUtilsClass, context)
            val processName = invoke as String
            val packageName: String? = context.applicationContext.packageName
            !TextUtils.isEmpty(processName) && !TextUtils.isEmpty(packageName) && processName == packageName
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

}
