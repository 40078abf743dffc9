/*
 * Sends a form-encoded POST with fixed timeouts and returns the body of a 200 answer as text.
 */
package com.dallezo.mcms_mo.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Talks to the server over HTTP.
 */
public class CommunicationUtility {

    /**
     * POSTs the form-encoded body to the URL and returns the response text, or null when the
     * server answers with an error status.
     */
    public static String sendPostRequest(String body, String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Fifteen seconds to connect and sixty to read; a timeout reaches the caller as an
            // IOException, not as null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Any other code, even another 2xx such as 201, gives null, and the caller cannot see
            // which code it was.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        // Decoding runs once after all chunks are buffered, so a multi-byte UTF-8 character split
        // across two reads still comes out whole.
        return buffer.toString("UTF-8");
    }
}
