/*
 * Static helpers for the app's HTTP traffic: connectivity checks, plain-text posts, binary and
 * multipart uploads, and preconfigured GET/POST connections, built on Apache HttpClient and
 * HttpURLConnection. Requests built here take their headers from createPostRequest,
 * openGetConnection or openPostConnection. Each of these reads the current credentials from
 * AccountManager and sets the same tk, uid, country, Accept-Language and channel headers.
 * uploadFiles instead hands off to MultipartUploader. The upload methods count a response body of
 * exactly "0" as success. postText and uploadLog call AccountManager.refresh on a 503. Failures
 * are logged and reported through the return value; only the two open*Connection methods throw.
 */
package com.gardatia.appmaster.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.account.AccountManager;
import com.gardatia.appmaster.common.model.DownloadTask;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.net.ApiUrls;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
    private static final String TAG = HttpUtil.class.getSimpleName();

    /**
     * True only when an active network exists and reports itself available. A null context, a
     * missing service or any exception from the query all give false.
     */
    public static boolean isNetworkAvailable(final Context context) {
        boolean result = false;
        if (null != context) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivity) {
                try {
                    if (null != connectivity.getActiveNetworkInfo() &&
                            connectivity.getActiveNetworkInfo().isAvailable()) {
                        result = true;
                    }
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Looks only at the Wi-Fi network type. It needs State.CONNECTED, so a link that is still
     * connecting counts as false.
     */
    public static boolean isWifiConnected(final Context context) {
        boolean result = false;
        if (null != context) {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connMgr) {
                NetworkInfo info = connMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                result = null != info && info.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return result;
    }

    /**
     * POSTs the raw file bytes to url, after signing it with the package name, version code and
     * root flag. Returns true only when the whole response body is "0". Any exception is logged
     * and gives false.
     */
    public static boolean uploadFile(final Context context, final String url, File file) {
        boolean result = false;
        FileInputStream fileStream = null;
        try {
            HttpClient httpClient = createHttpClient();
            HttpPost request = null;
            Map<String, String> map = new HashMap<String, String>();
            map.put("appPkgName", AppInfo.getPackageName3());
            map.put("appVersionCode", ReportUtil.getVersionCode(context));
            map.put("isRoot", AppInfo.isEnabled() ? "1" : "0");

            String reqUrl = ApiUrls.signUrl(url, map);
            request = createPostRequest(reqUrl);

            fileStream = new FileInputStream(file);
            // A length of -1 means the size is unknown, so the body is sent chunked and streamed
            // from the file, not loaded into memory.
            InputStreamEntity reqEntity = new InputStreamEntity(fileStream, -1);
            reqEntity.setContentType("binary/octet-stream");
            reqEntity.setChunked(true);
            request.setEntity(reqEntity);
            HttpResponse response = httpClient.execute(request);
            String responseText = EntityUtils.toString(response.getEntity());
            if ("0".equals(responseText)) {
                result = true;
            }
        } catch (final Exception exception) {
            Logger.logErrorWithCause(TAG, exception);
        } finally {
            // The file stream is closed here whether the request succeeded, failed or threw.
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Succeeds only when uploadFiles returns exactly "0". Any other reply, including null, is
     * false.
     */
    public static boolean isUploadOk(final Context context, final String recommendUrl,
                                     final String content, final File file) {
        String ret = uploadFiles(context, recommendUrl, content, file);
        if ("0".equals(ret)) {
            return true;
        }

        return false;
    }

    /**
     * Sends the single file as a one-element array through MultipartUploader and returns its raw
     * reply without changing it.
     */
    public static String uploadFiles(final Context context, final String recommendUrl, String pacakgeName, final File file) {
        String retJsonStr = MultipartUploader.postMultipart(context, recommendUrl, new File[]{file});
        if ("0".equals(retJsonStr)) {
            // 对整个流程不影响
        }
        return retJsonStr;
    }

    /**
     * Posts data as UTF-8 plain text to a URL signed with device and app details (uid, package,
     * version, root flag, model, SDK and release). Returns the response body only on HTTP 200. A
     * 503 triggers a credential refresh and gives null, as does any other status or exception.
     */
    public static String postText(final Context context, final String url, final String data) {
        String result = null;
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            // Build fields are replaced by "" when null, so signUrl never gets a null parameter
            // value.
            String model = (Build.MODEL != null) ? Build.MODEL : "";
            String sdk = (Build.VERSION.SDK != null) ? Build.VERSION.SDK : "";
            String release = (Build.VERSION.RELEASE != null) ? Build.VERSION.RELEASE : "";
            String isRoot = AppState.runtimeSupported ? "1" : "0";

            params.put("phoneId",
                    AccountManager.getInstance().getCredentials(AppState.getAppContext()).uid);
            params.put("appPkgName", AppInfo.getPackageName3());
            params.put("appVersionCode", ReportUtil.getVersionCode(context));
            params.put("isRoot", isRoot);
            params.put("model", model);
            params.put("sdk", sdk);
            params.put("release", release);
            String signedUrl = ApiUrls.signUrl(url, params);

            HttpClient httpClient = createHttpClient();
            HttpPost request = createPostRequest(signedUrl);

            StringEntity reqEntity = new StringEntity(data, "UTF-8");
            reqEntity.setContentType("text/plain; charset=UTF-8");
            request.setEntity(reqEntity);

            HttpResponse response = httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            if (HttpURLConnection.HTTP_OK == statusCode) {
                result = EntityUtils.toString(response.getEntity());
            } else if (statusCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                AccountManager.getInstance().refresh();
            }
        } catch (final Exception exception) {
            Logger.logErrorWithCause(TAG, exception);
        }
        return result;
    }

    /**
     * Returns an unconnected GET with 10 s connect and read timeouts and the standard headers. The
     * caller opens the connection, reads the response and disconnects.
     */
    public static HttpURLConnection openGetConnection(final String url) throws IOException {
        DownloadTask downloadTask = AccountManager.getInstance().getCredentials(AppState.getAppContext());
        HttpURLConnection urlConnection = (HttpURLConnection) (new URL(url).openConnection());
        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(10000);
        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("tk", downloadTask.token);
        urlConnection.setRequestProperty("uid", downloadTask.uid);
        String country = ReportUtil.getImsiPrefix(AppState.getAppContext());
        urlConnection.setRequestProperty("country", country);
        urlConnection.setRequestProperty("Accept-Language", AppInfo.getLocalLanguage());
        String channel = ReportUtil.getChannel(AppState.getAppContext());
        urlConnection.setRequestProperty("channel", channel);
        return urlConnection;
    }

    /**
     * The two parameter names are the Apache connection-timeout and socket-timeout keys, so each
     * request gets 10 s to connect and 10 s between reads.
     */
    private static HttpClient createHttpClient() {
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter("http.connection.timeout", 10 * 1000);
        httpClient.getParams().setParameter("http.socket.timeout", 10 * 1000);
        return httpClient;
    }

    /**
     * Credentials are read on every call, so each request uses the current token and uid.
     */
    private static HttpPost createPostRequest(final String url) {
        DownloadTask downloadTask = AccountManager.getInstance().getCredentials(AppState.getAppContext());
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("tk", downloadTask.token);
        httpPost.addHeader("uid", downloadTask.uid);
        String country = ReportUtil.getImsiPrefix(AppState.getAppContext());
        httpPost.addHeader("country", country);
        httpPost.addHeader("Accept-Language", AppInfo.getLocalLanguage());
        String channel = ReportUtil.getChannel(AppState.getAppContext());
        httpPost.addHeader("channel", channel);

        return httpPost;
    }

    /**
     * Adds the caller's uid to the query if no "uid=" is present already. The pair is appended
     * with no separator, so a URL like ".../save?" becomes ".../save?uid=42". The connection is
     * set up for output and input, with no caching and 10 s timeouts.
     */
    public static HttpURLConnection openPostConnection(String urlStr) throws IOException {
        DownloadTask downloadTask = AccountManager.getInstance().getCredentials(AppState.getAppContext());
        if (!urlStr.contains("uid=")) {
            urlStr = urlStr + "uid=" + downloadTask.uid;
        }

        final URL url = new URL(urlStr);
        final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        urlConnection.setUseCaches(false);
        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(10000);
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("tk", downloadTask.token);
        urlConnection.setRequestProperty("uid", downloadTask.uid);
        String country = ReportUtil.getImsiPrefix(AppState.getAppContext());
        urlConnection.setRequestProperty("country", country);
        urlConnection.setRequestProperty("Accept-Language", AppInfo.getLocalLanguage());
        String channel = ReportUtil.getChannel(AppState.getAppContext());
        urlConnection.setRequestProperty("channel", channel);
        return urlConnection;
    }

    /**
     * Posts device info, the given texts and an optional log file as multipart/form-data.
     */
    public static Boolean uploadLog(final Context context, String contact, String content, File archiveFile) {

        Boolean resultValue = false;

        // Signed with no extra parameters; openPostConnection adds the uid to the query
        // afterwards.
        String urlStr = ApiUrls.signUrl(ApiUrls.getRecommendSaveUrl(), null);
        InputStream is = null;
        BufferedReader br = null;
        final String newLine = "\r\n";
        final String boundaryPrefix = "--";
        // A random UUID as the boundary makes it very unlikely that the delimiter appears inside a
        // field value or the log file.
        final String boundary = UUID.randomUUID().toString();
        HttpURLConnection urlConnection = null;
        DataOutputStream dos = null;
        try {
            urlConnection = openPostConnection(urlStr);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);

            // Nine text parts are written in order: phoneId, content, contact, appPkgName,
            // appVersionCode, isRoot, model, sdk and release. Each part is a delimiter line, its
            // disposition, type and transfer-encoding headers, a blank line, then the value and
            // CRLF.
            StringBuffer buffer = new StringBuffer();
            DownloadTask tokenInfo = AccountManager.getInstance().getCredentials(AppState.getAppContext());
            buffer.append(boundaryPrefix + boundary + newLine);
            String fieldString0 = "Content-Disposition: form-data; name=\"phoneId\"" + newLine;
            buffer.append(fieldString0);
            buffer.append("Content-Type: text/plain;" + " charset=" + "UTF-8" + newLine);
            buffer.append("Content-Transfer-Encoding: 8bit" + newLine);
            buffer.append(newLine);
            buffer.append(tokenInfo.uid + newLine);

            buffer.append(boundaryPrefix + boundary + newLine);
            String fieldString1 = "Content-Disposition: form-data; name=\"content\"" + newLine;
            buffer.append(fieldString1);
            buffer.append("Content-Type: text/plain;" + " charset=" + "UTF-8" + newLine);
            buffer.append("Content-Transfer-Encoding: 8bit" + newLine);
            buffer.append(newLine);
            buffer.append(content + newLine);

            buffer.append(boundaryPrefix + boundary + newLine);
            String fieldString2 = "Content-Disposition: form-data; name=\"contact\"" + newLine;
            buffer.append(fieldString2);
            buffer.append("Content-Type: text/plain;" + " charset=" + "UTF-8" + newLine);
            buffer.append("Content-Transfer-Encoding: 8bit" + newLine);
            buffer.append(newLine);
            buffer.append(contact + newLine);

            buffer.append(boundaryPrefix + boundary + newLine);
            String fieldString3 = "Content-Disposition: form-data; name=\"appPkgName\"" + newLine;
            buffer.append(fieldString3);
            buffer.append("Content-Type: text/plain;" + " charset=" + "UTF-8" + newLine);
            buffer.append("Content-Transfer-Encoding: 8bit" + newLine);
            buffer.append(newLine);
            buffer.append(AppInfo.getPackageName3() + newLine);

            buffer.append(boundaryPrefix + boundary + newLine);
            String fieldString4 = "Content-Disposition: form-data; name=\"appVersionCode\"" + newLine;
            buffer.append(fieldString4);
            buffer.append("Content-Type: text/plain;" + " charset=" + "UTF-8" + newLine);
            buffer.append("Content-Transfer-Encoding: 8bit" + newLine);
            buffer.append(newLine);
            buffer.append(ReportUtil.getVersionCode(context) + newLine);

            buffer.append(boundaryPrefix + boundary + newLine);
            String fieldString5 = "Content-Disposition: form-data; name=\"isRoot\"" + newLine;
            buffer.append(fieldString5);
            buffer.append("Content-Type: text/plain;" + " charset=" + "UTF-8" + newLine);
            buffer.append("Content-Transfer-Encoding: 8bit" + newLine);
            buffer.append(newLine);
            buffer.append((AppState.runtimeSupported ? "1" : "0") + newLine);

            buffer.append(boundaryPrefix + boundary + newLine);
            String fieldString6 = "Content-Disposition: form-data; name=\"model\"" + newLine;
            buffer.append(fieldString6);
            buffer.append("Content-Type: text/plain;" + " charset=" + "UTF-8" + newLine);
            buffer.append("Content-Transfer-Encoding: 8bit" + newLine);
            buffer.append(newLine);
            buffer.append(((Build.MODEL != null) ? Build.MODEL : "") + newLine);

            buffer.append(boundaryPrefix + boundary + newLine);
            String fieldString7 = "Content-Disposition: form-data; name=\"sdk\"" + newLine;
            buffer.append(fieldString7);
            buffer.append("Content-Type: text/plain;" + " charset=" + "UTF-8" + newLine);
            buffer.append("Content-Transfer-Encoding: 8bit" + newLine);
            buffer.append(newLine);
            buffer.append(((Build.VERSION.SDK != null) ? Build.VERSION.SDK : "") + newLine);

            buffer.append(boundaryPrefix + boundary + newLine);
            String fieldString8 = "Content-Disposition: form-data; name=\"release\"" + newLine;
            buffer.append(fieldString8);
            buffer.append("Content-Type: text/plain;" + " charset=" + "UTF-8" + newLine);
            buffer.append("Content-Transfer-Encoding: 8bit" + newLine);
            buffer.append(newLine);
            buffer.append(((Build.VERSION.RELEASE != null) ? Build.VERSION.RELEASE : "") + newLine);

            dos = new DataOutputStream(urlConnection.getOutputStream());
            byte[] bodyBytes = new byte[0];
            // getBytes uses the platform default charset, which is UTF-8 on Android and matches
            // the charset declared in each part.
            bodyBytes = buffer.toString().getBytes();
            dos.write(bodyBytes);

            int bufferSize = 8 * 1024;
            int read = -1;
            byte[] buf = new byte[bufferSize];
            // The file part is optional; with a null archiveFile the body goes straight to the
            // closing delimiter. The server sees the file's own name as the filename.
            if (archiveFile != null) {
                String applicationFile = archiveFile.getAbsolutePath();
                File apkFile = new File(applicationFile);
                String fieldString9 = "Content-Disposition: form-data; name=\"logfile\"; " + "filename=\"" + apkFile.getName() + "\"" + newLine;
                buffer = new StringBuffer();
                buffer.append(boundaryPrefix + boundary + newLine);
                buffer.append(fieldString9);
                buffer.append("Content-Type: application/octet-stream; charset=" + "UTF-8" + newLine);
                buffer.append(newLine);
                bodyBytes = buffer.toString().getBytes();
                dos.write(bodyBytes);

                is = new FileInputStream(apkFile);
                // Copies the file in 8 KB chunks, so a large log never has to fit in memory.
                while ((read = is.read(buf)) != -1) {
                    dos.write(buf, 0, read);
                }
                is.close();
                // This CRLF ends the file data before the next delimiter line.
                bodyBytes = newLine.getBytes();
                dos.write(bodyBytes);
            }
            // The closing delimiter has "--" on both sides of the boundary, which marks the end of
            // the multipart body.
            bodyBytes = (boundaryPrefix + boundary + boundaryPrefix + newLine).getBytes();
            dos.write(bodyBytes);
            dos.flush();

            // getResponseCode finishes sending the request and blocks until the status line comes
            // back.
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = urlConnection.getInputStream();
                br = new BufferedReader(new InputStreamReader(is));
                // Only the first line of the body is read. The upload counts as successful only
                // when that line is exactly "0".
                String rstLine = br.readLine();

                if ("0".equals(rstLine)) {
                    resultValue = true;
                }

            } else if (responseCode == 503) {
                // A 503 refreshes the credentials but leaves the result false. The caller has to
                // retry.
                AccountManager.getInstance().refresh();
            }
            dos.close();
            urlConnection.disconnect();
        } catch (Exception e) {
            // Only the exception message is logged. The method then returns false after the
            // finally block has closed the streams and disconnected.
            Logger.logError(TAG, e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception e) {
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return resultValue;
    }
}
