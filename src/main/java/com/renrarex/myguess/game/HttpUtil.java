/*
 * Fetches a URL with a single HTTP GET through HttpURLConnection and returns the whole body as a
 * string in the charset the caller names.
 */
package com.renrarex.myguess.game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    /**
     * GETs the page and returns its body decoded with charset; a non-2xx status or any I/O error
     * throws.
     */
    public static String fetchPage(String url, String charset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both limits are in milliseconds; a connect or read stalled past ten seconds throws
            // SocketTimeoutException, an IOException, instead of blocking the caller.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            // Copies the body in 4096-byte chunks until read returns -1; decoding happens once,
            // after all bytes arrive, so a multi-byte character split across chunks stays intact.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            is.close();
            return os.toString(charset);
        } finally {
            conn.disconnect();
        }
    }
}
