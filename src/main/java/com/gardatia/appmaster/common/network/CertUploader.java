/*
 * Sends the given form fields as a multipart POST and turns the server's reply into an integer
 * result. A non-200 status gives 0. A non-empty "blacklist" response header stores the package
 * checksum in BlackListDb and gives 1. Otherwise the JSON body's "cert" string is encoded and
 * written to receivedFile, and its "defConfig.config" array is passed to applyConfig, which
 * replaces the package's stored permission record. Exceptions map to codes 3 to 8, and each one is
 * also recorded as an event with its message.
 */
package com.gardatia.appmaster.common.network;

import android.text.TextUtils;

import com.gardatia.appmaster.common.history.RecordStore;
import com.gardatia.appmaster.common.model.UsageCounter;
import com.gardatia.appmaster.control.permission.PermissionHelper;
import com.gardatia.appmaster.control.permission.model.BlackListDb;
import com.gardatia.appmaster.control.permission.model.BlacklistEntry;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.util.CertEncoder;
import com.gardatia.appmaster.util.PermissionViewUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CertUploader {

    private static String logTag = CertUploader.class.getSimpleName();

    /**
     * Results: 0 for a non-200 status, 1 for blacklisted, -1 when the cert file ends up non-empty,
     * 2 when it is empty, 3 for a JSON error, 4 for a timeout, 5 for file not found, 6 for a
     * protocol error, 7 for other I/O errors and 8 for anything else. The three specific I/O
     * catches must stay above the IOException catch, because they are its subclasses.
     */
    public static int uploadCert(String uploadUrl, File receivedFile, String packageCrc, int appId, NameValuePair... params) {
        HttpURLConnection connection = null;
        InputStream is = null;
        BufferedReader br = null;
        DataOutputStream outStream = null;
        FileOutputStream fos = null;
        String LINE_END = "\r\n";
        // A fresh random boundary is made for each request, so field values are unlikely to
        // contain it and split a part early.
        String BOUNDARY = UUID.randomUUID().toString();

        int ret;
        String errMsg = null;
        String locErrMsg = null;
        String errorCode = null;
        JSONObject parameters = null;
        try {
            connection = HttpUtil.openPostConnection(uploadUrl);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(10000); //设置连接超时为10秒
            // A stalled read raises SocketTimeoutException, which gives result 4 and event code
            // 101.
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + BOUNDARY);

            StringBuffer buffer = new StringBuffer();
            // Each field becomes one part: the boundary line, three headers, a blank line, the
            // value and then CRLF. For example, field a=b gives "--B\r\nContent-Disposition:
            // form-data; name=\"a\"\r\n…\r\n\r\nb\r\n". With null or no params, the body holds
            // only the closing "--B--\r\n".
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    buffer.append("--").append(BOUNDARY).append(LINE_END);
                    buffer.append("Content-Disposition: form-data; name=\"").append(params[i].getName()).append("\"").append(LINE_END);
                    buffer.append("Content-Type: text/plain; charset=").append("UTF-8").append(LINE_END);
                    buffer.append("Content-Transfer-Encoding: 8bit").append(LINE_END);
                    buffer.append(LINE_END);
                    buffer.append(params[i].getValue());
                    buffer.append(LINE_END);
                }
            }
            outStream = new DataOutputStream(connection.getOutputStream());
            outStream.write(buffer.toString().getBytes());
            outStream.write(("--" + BOUNDARY + "--" + LINE_END).getBytes());
            outStream.flush();


            // The call to getResponseCode sends the request and waits for the status.
            if (connection.getResponseCode() != 200) {
                BuryingPointManager.recordEvent("500105200", packageCrc, appId, "103");
                ret = 0;
            } else {
                String blacklist = connection.getHeaderField("blacklist");
                if (!TextUtils.isEmpty(blacklist)) {
                    ret = 1;
                    // The entry is added only when none exists for this checksum, so a repeat
                    // blacklist response adds no duplicate. The result is 1 either way.
                    if (BlackListDb.getInstance().findEntry(packageCrc) == null) {
                        BlacklistEntry entry = new BlacklistEntry();
                        entry.setMd5(packageCrc);
                        entry.setCode(appId);
                        BlackListDb.getInstance().addEntry(entry);
                    }
                    BuryingPointManager.recordEvent("500105200", packageCrc, appId, "108");
                } else {
                    is = connection.getInputStream();
                    String json = null;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Opening the stream truncates the file at once, so a parse failure later in
                    // this branch leaves it empty.
                    fos = new FileOutputStream(receivedFile);
                    byte buf[] = new byte[1024];
                    int len;
                    while ((len = is.read(buf)) > 0) {
                        baos.write(buf, 0, len);
                    }
                    json = baos.toString();

                    // 将返回的证书写入文件
                    JSONTokener jsonParser = new JSONTokener(json);
                    // The cast fails with ClassCastException (result 8) if the body's top-level
                    // value is not an object. A missing "cert" key throws JSONException (result
                    // 3).
                    JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                    String cert = jsonObject.getString("cert");
                    CertEncoder encoder = new CertEncoder();
                    fos.write(encoder.encode(cert));

                    // 配置应用权限
                    try {
                        // A missing "defConfig" or "config", or a bad entry, is caught here. It
                        // only records event 104 and logs, so the cert already written is kept and
                        // the result is still decided by the file length.
                        JSONObject defConfigObject = jsonObject.getJSONObject("defConfig");
                        JSONArray jsonArray = defConfigObject.getJSONArray("config");
                        applyConfig(jsonArray, packageCrc);
                    } catch (Exception e) {
                        BuryingPointManager.recordEvent("500105200", packageCrc, appId, "104");
                        Logger.logError(logTag, e.toString());
                    }

                    fos.flush();
                    fos.close();
                    is.close();
                    // A non-empty file counts as success and returns -1. An empty encoded cert
                    // returns 2.
                    if (receivedFile.length() > 0) {
                        ret = -1;
                    } else {
                        ret = 2;
                    }
                }
            }
            outStream.close();
            connection.disconnect();

        } catch (JSONException e) {
            ret = 3;
            errMsg = e.getMessage();
            locErrMsg = e.getLocalizedMessage();
            errorCode = "100";
        } catch (SocketTimeoutException e) {
            ret = 4;
            errMsg = e.getMessage();
            locErrMsg = e.getLocalizedMessage();
            errorCode = "101";
        } catch (FileNotFoundException e) {
            ret = 5;
            errMsg = e.getMessage();
            locErrMsg = e.getLocalizedMessage();
            errorCode = "105";
        } catch (ProtocolException e) {
            ret = 6;
            errMsg = e.getMessage();
            locErrMsg = e.getLocalizedMessage();
            errorCode = "106";
        } catch (IOException e) {
            ret = 7;
            errMsg = e.getMessage();
            locErrMsg = e.getLocalizedMessage();
            errorCode = "102";
        } catch (Exception e) {
            ret = 8;
            errMsg = e.getMessage();
            locErrMsg = e.getLocalizedMessage();
            errorCode = "107";
        } finally {
            // The error code is set only in the catch blocks, so this event is recorded only when
            // an exception ended the request.
            if (errorCode != null) {
                parameters = new JSONObject();
                JSONObject errParam = new JSONObject();
                try {
                    errParam.put("msg", errMsg);
                    errParam.put("locMsg", locErrMsg);
                    parameters.put("error", errParam);
                } catch (JSONException e) {
                    // JsonPutStringFail
                }
                // Unlike the other recordEvent calls, this one passes appId as a String together
                // with the error details.
                BuryingPointManager.recordEvent("500105200", packageCrc, String.valueOf(appId), errorCode, parameters);
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.logErrorWithCause(logTag, e);
                }
            }

            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                    Logger.logErrorWithCause(logTag, e);
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    Logger.logErrorWithCause(logTag, e);
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    Logger.logErrorWithCause(logTag, e);
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return ret;
    }

    /**
     * Builds one UsageCounter for pkg. For each entry whose "value" passes isValidMode, it sets
     * the permission that typeFromCode gives for the entry's "permission" code. A missing key
     * throws before the delete below, so the stored record stays unchanged.
     */
    public static void applyConfig(JSONArray jsonArray, String pkg) throws JSONException {
        UsageCounter counter = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            counter = new UsageCounter(pkg);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject permission = jsonArray.getJSONObject(i);
                int value = permission.getInt("value");
                // Entries with an invalid mode are skipped. The counter is still stored even if
                // every entry was skipped.
                if (PermissionViewUtils.isValidMode(value)) {
                    PermissionViewUtils.setPermissionValue(PermissionHelper.typeFromCode(permission.getInt("permission")), counter, value);
                }
            }
        }

        // The old record is always removed. A null or empty array therefore clears the package's
        // record without inserting a new one.
        RecordStore.deleteRecord(pkg);

        if (counter != null) {
            RecordStore.insertRecord(counter);
        }
    }
}
