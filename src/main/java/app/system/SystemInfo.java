package app.system;

import settings_aiface.SettingsStore;

import Strings.StringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import zenviLix.AdConfig;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

/**
 * 系统信息
 */
public class SystemInfo {
	/**
	 * 读取apk包的注释
	 * @param context 上下文
	 * @return String 注释
	 */
	public static String getZipComment(Context context) {
		File file = new File(context.getPackageCodePath());
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		 		ZipFile zipFile = new ZipFile(file);
		 		return zipFile.getComment();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return StringDecoder.decode(new byte[] {}, "");
	}

	/**
	 * 获取app当前语言
	 * @return String 返回语言代码
	 */
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 获取PackageInfo
	 * @param context 上下文
	 * @return packageInfo 信息
	 */
	public static PackageInfo getPackageInfo(Context context) {
		PackageInfo packageInfo = null;
		PackageManager packageManager = context.getPackageManager();
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;
	}

	/**
	 * 获取渠道名
	 * @param context 上下文
	 * @return 渠道名称
	 */
	public static String getChannelName(Context context) {
		if(AdConfig.isPackageMatch(context)) {
			return SettingsStore.getInstance().getVersion();
		}
		return context.getPackageName();
	}

	/**
	 * 获取当前apk版本号
	 * @param context 上下文
	 * @return int 版本号
	 */
	public static int getVersionCode(Context context) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			return Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
		} else {
			return Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
		}
	}

	/**
	 * 获取系统版本
	 * @return 系统版本 String
	 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取app版本名称
	 * @param context 上下文
	 * @return version string
	 */
	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	/**
	 * 是否调试模式
	 * @param context 上下文
	 * @return boolean
	 */
	public static boolean isDebuggable(Context context) {
		return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}
}
