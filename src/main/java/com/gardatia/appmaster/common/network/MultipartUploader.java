/*
 * Posts form fields and files to a URL as a multipart/form-data request. Returns the response body
 * as one string, or null on any failure. The body is written by hand: each param as a text part,
 * then each file streamed as an octet-stream part named "file", then a closing boundary. The
 * connection and all streams are closed in the finally block.
 */
package com.gardatia.appmaster.common.network;

import android.content.Context;

import com.gardatia.appmaster.log.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.UUID;

import org.apache.http.NameValuePair;

public class MultipartUploader {

    private static String tag = MultipartUploader.class.getSimpleName();

    /**
     * Blocking network call with 10-second connect and read timeouts. Android rejects network
     * access on the main thread, so call it from a worker.
     */
    public static String postMultipart(Context context, String actionUrl, File[] files, NameValuePair... params) {
        String result = null;
        BufferedReader reader = null;
        DataOutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            // A random boundary is unlikely to appear inside any field value or file content.
            String BOUNDARY = UUID.randomUUID().toString();
            String PREFIX = "--";
            String LINE_END = "\r\n";
            String CONTENT_TYPE = "multipart/form-data";
            String CHARSET = "UTF-8";
            connection = HttpUtil.openPostConnection(actionUrl);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            // This boundary must match the "--" plus BOUNDARY delimiter that opens each part
            // below.
            connection.setRequestProperty("Content-Type",
                    CONTENT_TYPE + ";boundary=" + BOUNDARY);

            // A param named "a" with value "1" becomes "--" plus the boundary, CRLF, the
            // Content-Disposition, Content-Type and Content-Transfer-Encoding headers each ending
            // in CRLF, an empty line, then "1" and CRLF.
            StringBuffer stringBuffer = new StringBuffer();
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    stringBuffer.append(PREFIX).append(BOUNDARY).append(LINE_END);
                    stringBuffer.append("Content-Disposition: form-data; name=\""
                            + params[i].getName() + "\"" + LINE_END);
                    stringBuffer.append("Content-Type: text/plain; charset="
                            + CHARSET + LINE_END);
                    stringBuffer.append("Content-Transfer-Encoding: 8bit" + LINE_END);
                    stringBuffer.append(LINE_END);
                    stringBuffer.append(params[i].getValue());
                    stringBuffer.append(LINE_END);
                }
            }
            // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
            // charset declared in each part.
            byte[] bytes = stringBuffer.toString().getBytes();

            // Opening the output stream commits the request headers, so every setRequestProperty
            // call has to come before this.
            outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.write(bytes);


            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    String file = files[i].getAbsolutePath();

                    File fileObj = new File(file);
                    StringBuffer fileBuffer = new StringBuffer();
                    fileBuffer.append(PREFIX).append(BOUNDARY).append(LINE_END);
                    fileBuffer.append("Content-Disposition: form-data; name=\"file\"; filename=\""
                            + fileObj.getName() + "\"" + LINE_END);
                    fileBuffer.append("Content-Type: application/octet-stream; charset="
                            + CHARSET + LINE_END);
                    fileBuffer.append(LINE_END);
                    outputStream.write(fileBuffer.toString().getBytes());

                    // Copies the file in 8 KB chunks, so large files never sit whole in memory.
                    // inputStream is reused for each file and closed after its copy.
                    inputStream = new FileInputStream(fileObj);
                    byte[] buffer = new byte[8192];
                    int length = -1;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    inputStream.close();
                    // The CRLF ends the file data before the next delimiter or the closing one.
                    outputStream.write(LINE_END.getBytes());
                }
            }
            // The closing delimiter is the boundary with "--" on both sides.
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            outputStream.write(end_data);
            outputStream.flush();

            // getResponseCode waits for the server's status. Any status other than 200 throws, and
            // the catch turns that into a null result.
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
            } else {
                throw new RuntimeException();
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            result = "";
            // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                result += line;
            }

            outputStream.close();
            connection.disconnect();
        } catch (Exception e) {
            // Connection errors, I/O errors and non-200 replies all end here, and any partly read
            // body is discarded.
            result = null;
        } finally {
            // inputStream here is either the response stream or, if a file copy failed midway,
            // that file's stream.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger.logErrorWithCause(tag, e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    Logger.logErrorWithCause(tag, e);
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    Logger.logErrorWithCause(tag, e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

}
