/*
 * Network helpers: a blocking HTTP GET that returns the whole response body as a string, and two
 * checks over the system connectivity and Wi-Fi services. fetchUrl does its I/O on the calling
 * thread, which Android forbids on the main thread.
 */
package com.zy.locker.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {

    /**
     * Nothing is caught here. Bad URLs, timeouts and error status codes, for which getInputStream
     * throws, reach the caller as IOException. The finally block still closes the stream and the
     * connection.
     */
    public static String fetchUrl(String linkUrl) throws IOException {
        String response = "";
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            URL url = new URL(linkUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Connecting may take up to 30 seconds and each read may wait up to 20. The whole
            // download has no overall time limit.
            conn.setConnectTimeout(30000);// 30秒
            conn.setReadTimeout(20000);
            conn.setRequestMethod("GET");
            in = conn.getInputStream();
            // 以8192的长度分块读取
            byte[] buf = new byte[8192];
            int length;
            // read returns -1 only at end of stream. Short reads are appended using their actual
            // length.
            while ((length = in.read(buf)) != -1) {
                body.write(buf, 0, length);
            }
            // The whole body is decoded at once with the platform default charset, so a
            // character split between two reads stays whole.
            response = body.toString();
        } finally {
            if (in != null)
                in.close();
            if (conn != null)
                conn.disconnect();
        }
        return response;

    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Both isConnected and the CONNECTED state are required. When there is no active
            // network, info is null and the result is false.
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Missing connection info counts as address 0. Wi-Fi counts only when it is enabled and
        // has a nonzero address, so Wi-Fi that is enabled but not yet associated gives false.
        int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        if (wifiManager.isWifiEnabled() && ipAddress != 0) {
            return true;
        } else if (!wifiManager.isWifiEnabled() || ipAddress == 0) {
            return false;
        }
        return false;
    }
}
