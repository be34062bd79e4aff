package garroMex;

import android.annotation.TargetApi;
import app.system.SystemInfo;
import cybeLia.AppContext;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import app.helper.AppHelper;

public class DeviceInfo {
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringResolver.StringDecoder.decode(new byte[]{}, ""));
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels + StringResolver.StringDecoder.decode(new byte[]{}, "") + dm.heightPixels;
    }
    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(
                    AppContext.getContext().getContentResolver(),
                    StringResolver.StringDecoder.decode(new byte[]{}, ""));
            return TextUtils.isEmpty(id) ? StringResolver.StringDecoder.decode(new byte[]{}, "") : id;
        } catch (Exception e) {
            return StringResolver.StringDecoder.decode(new byte[]{}, "");
        }
    }
    public static String getModel() {
        return AppHelper.normalizeSpaces(Build.MODEL);
    }


    public static String getUniqueId(Context context) {
        return AppHelper.getNetworkName(context);
    }

    private static ArrayList<String> runCommand(String[] cmd) {
        ArrayList<String> processOut = new ArrayList<String>();
        Process process;
        try {
            process = Runtime.getRuntime().exec(cmd);
        } catch (Exception e) {
            return null;
        }

        BufferedWriter stdin = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader stdout = new BufferedReader(new InputStreamReader(process.getInputStream()));

        String line;

        try {
            while ((line = stdout.readLine()) != null) {
                processOut.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return processOut;
    }

    public static String getSignatureHash() {
        if(SystemInfo.isDebuggable(AppContext.getContext())) {
            return "";
        }
        try {
            Context context = AppContext.getContext();
            if (context == null) {
                return "";
            }
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            byte[] signatureBytes = packageInfo.signatures[0].toByteArray();

            ByteArrayInputStream inputStream = new ByteArrayInputStream(signatureBytes);
            CertificateFactory certificateFactory = null;
            try {
                certificateFactory = CertificateFactory.getInstance(StringResolver.StringDecoder.decode(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate x509Cert = null;
            try {
                x509Cert = (X509Certificate) certificateFactory.generateCertificate(inputStream);
            } catch (CertificateException e) {
                e.printStackTrace();
            }

            String hash = null;
            try {
                MessageDigest md = MessageDigest.getInstance(StringResolver.StringDecoder.decode(new byte[]{}, ""));
                hash = Base64.encodeToString(md.digest(x509Cert.getEncoded()), Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }

            return hash;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidIdOf(Context context) {
        try {
            String id = Settings.Secure.getString(
                    context.getContentResolver(),
                    StringResolver.StringDecoder.decode(new byte[]{}, ""));
            return TextUtils.isEmpty(id) ? StringResolver.StringDecoder.decode(new byte[]{}, "") : id;
        } catch (Exception e) {
            return StringResolver.StringDecoder.decode(new byte[]{}, "");
        }
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(StringResolver.StringDecoder.decode(new byte[]{}, ""));
        if (connectivityManager == null) {
            return -1;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return -1;
        }

        return networkInfo.getType();
    }

    @TargetApi(value = 21)
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(StringResolver.StringDecoder.decode(new byte[]{}, ""));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        if (!activeNetworkInfo.isAvailable()) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null) {
                    if (networkInfo.getType() != ConnectivityManager.TYPE_VPN && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            }
        } else {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo == null) {
                return false;
            }
            for (NetworkInfo networkInfo : allNetworkInfo) {
                if (networkInfo.isConnected()) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isRooted() {
        final String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains(StringResolver.StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }

        String[] paths = {
                StringResolver.StringDecoder.decode(new byte[]{}, ""),
                StringResolver.StringDecoder.decode(new byte[]{}, ""),
                StringResolver.StringDecoder.decode(new byte[]{}, ""),
                StringResolver.StringDecoder.decode(new byte[]{}, ""),
                StringResolver.StringDecoder.decode(new byte[]{}, ""),
                StringResolver.StringDecoder.decode(new byte[]{}, ""),
                StringResolver.StringDecoder.decode(new byte[]{}, ""),
                StringResolver.StringDecoder.decode(new byte[]{}, ""),
                StringResolver.StringDecoder.decode(new byte[]{}, ""),
                StringResolver.StringDecoder.decode(new byte[]{}, "")};
        try {
            for (String path : paths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<String> emulatorAnswers = runCommand(new String[]{StringResolver.StringDecoder.decode(new byte[]{}, ""), StringResolver.StringDecoder.decode(new byte[]{}, "")});
        if (emulatorAnswers != null && emulatorAnswers.size() > 0)
            return true;
        else
            return false;
    }

    public static String getManufacturer() {
        return AppHelper.normalizeSpaces(Build.MANUFACTURER);
    }
}
