/*
 * Loads a whole asset file into memory and returns it as a String decoded with the platform
 * default charset. It returns null when opening or copying throws IOException, for example when no
 * asset has that name.
 */
package com.gardatia.appmaster.util;

import android.content.Context;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    private static final String TAG= AssetReader.class.getSimpleName();

    public static String readAssetAsString(Context context, String fileName){
        String result = null;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            IOUtils.copy(inputStream, outputStream);
            result = new String(outputStream.toByteArray());
            outputStream.close();
            inputStream.close();

        } catch (IOException e) {
            result = null;
        }

        return result;
    }
}
