package com.gardatia.wrapper;

import com.gardatia.binxml.AxmlFile;
import com.gardatia.binxml.ResAttribute;
import com.gardatia.binxml.ResourceMapChunk;
import com.gardatia.binxml.StringPoolChunk;
import com.gardatia.binxml.XmlStartTag;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ManifestPatcher {

    // Builds <meta-data android:name="name" android:value="value"/> with an integer value.
    private static XmlStartTag buildMetaDataInt(ResourceMapChunk chunk,
                                                StringPoolChunk pool, String name, int value) {
        int androidNameSpace = pool
                .getOrAddString("http://schemas.android.com/apk/res/android");
        int tagMetaData = pool.getOrAddString("meta-data");
        // android:name
        int rscName = chunk.indexOfResourceId(16842755);
        // android:value
        int rscValue = chunk.indexOfResourceId(16842788);
        int xmlAttrName = pool.getOrAddString(name);

        // type 3 is a string value
        ResAttribute attrName = new ResAttribute(androidNameSpace, rscName,
                3);
        attrName.setStringValue(xmlAttrName);

        // type 16 is a decimal integer value
        ResAttribute attrValue = new ResAttribute(androidNameSpace, rscValue,
                16);
        attrValue.setTypedValue(16, value);

        XmlStartTag metaData = new XmlStartTag(-1, tagMetaData);
        metaData.addAttribute(attrName);
        metaData.addAttribute(attrValue);

        return metaData;
    }

    // Builds <meta-data android:name="name" android:value="valueStr"/> with a string value.
    private static XmlStartTag buildMetaDataString(ResourceMapChunk chunk,
                                                   StringPoolChunk pool, String name, String valueStr) {
        int androidNameSpace = pool
                .getOrAddString("http://schemas.android.com/apk/res/android");
        int tagMetaData = pool.getOrAddString("meta-data");
        // android:name
        int rscName = chunk.indexOfResourceId(16842755);
        // android:value
        int rscValue = chunk.indexOfResourceId(16842788);
        int xmlAttrName = pool.getOrAddString(name);
        int xmlAttrValue = pool.getOrAddString(valueStr);

        ResAttribute attrName = new ResAttribute(androidNameSpace, rscName,
                3);
        attrName.setStringValue(xmlAttrName);

        ResAttribute attrValue = new ResAttribute(androidNameSpace, rscValue,
                3);
        attrValue.setStringValue(xmlAttrValue);

        XmlStartTag metaData = new XmlStartTag(-1, tagMetaData);
        metaData.addAttribute(attrName);
        metaData.addAttribute(attrValue);

        return metaData;
    }

    // Builds a <provider> element; it is always marked as exported.
    private static XmlStartTag buildProvider(ResourceMapChunk chunk,
                                             StringPoolChunk pool, String name, String authorities,
                                             boolean exported, String process) {
        int androidNameSpace = pool
                .getOrAddString("http://schemas.android.com/apk/res/android");
        int tagProvider = pool.getOrAddString("provider");
        // android:name, android:authorities, android:exported, android:process
        int rscName = chunk.indexOfResourceId(16842755);
        int rscAuthorities = chunk.indexOfResourceId(16842776);
        int rscExported = chunk.indexOfResourceId(16842768);
        int rscProcess = chunk.indexOfResourceId(16842769);
        int xmlAttrName = pool.getOrAddString(name);
        int xmlAttrAuthoritys = pool.getOrAddString(authorities);
        int xmlAttrProcess = pool.getOrAddString(process);

        ResAttribute attrName = new ResAttribute(androidNameSpace, rscName,
                3);
        attrName.setStringValue(xmlAttrName);

        ResAttribute attrProcess = new ResAttribute(androidNameSpace,
                rscProcess, 3);
        attrProcess.setStringValue(xmlAttrProcess);

        ResAttribute attrAuthorities = new ResAttribute(androidNameSpace,
                rscAuthorities, 3);
        attrAuthorities.setStringValue(xmlAttrAuthoritys);

        // type 18 is a boolean value, -1 means true
        ResAttribute attrExported = new ResAttribute(androidNameSpace,
                rscExported, 18);
        attrExported
                .setTypedValue(18, -1);

        XmlStartTag startTag = new XmlStartTag(-1, tagProvider);
        startTag.addAttribute(attrName);
        startTag.addAttribute(attrExported);
        startTag.addAttribute(attrProcess);
        startTag.addAttribute(attrAuthorities);

        return startTag;
    }

    private static String resolveClassName(String packageName, CharSequence classStr,
                                           String[] errInfo) {
        String className = null;
        if (classStr != null && classStr.length() > 0) {
            String classStr2 = classStr.toString();
            char firstChar = classStr2.charAt(0);
            if (firstChar == '.') {
                className = (packageName + classStr2).intern();
            } else if (classStr2.indexOf('.') < 0) {
                className = new StringBuilder(packageName)
                        .append('.').append(classStr2).toString().intern();
            } else if (firstChar >= 'a' && firstChar <= 'z') {
                className = classStr2.intern();
            } else {
                errInfo[0] = "Bad class name " + classStr2 + " in package " + packageName;
            }
        } else {
            errInfo[0] = "Empty class name in package " + packageName;
        }
        return className;
    }

    private static void addCommonAttributes(AxmlFile manifest, boolean debuggable) {

        manifest.setResourceName("name", 16842755);

        manifest.setResourceName("exported", 16842768);
        manifest.setResourceName("process", 16842769);
        manifest.setResourceName("authorities", 16842776);
        manifest.setResourceName("value", 16842788);
        if (debuggable) {
            manifest.setResourceName("debuggable", 16842767);
        }

    }

    public static boolean patchManifest(File srcMainfest,
                                        File outManifest, int configFileId)
            throws IOException {

        return patchManifestWithDebug(srcMainfest, outManifest, configFileId, false);

    }

    public static boolean patchManifestWithDebug(File srcMainfest,
                                                 File outManifest, int configFileId, boolean debug)
            throws IOException {

        AxmlFile axmlFile = new AxmlFile();
        axmlFile.read(new FileInputStream(srcMainfest));

        addCommonAttributes(axmlFile, debug);

        StringPoolChunk stringPool = axmlFile.getStringPool();
        ResourceMapChunk resourceMap = axmlFile.getResourceMap();

        int nameIdxOfCZApp = stringPool
                .getOrAddString("com.gardatia.WrapperApplication");
        int resIdOfName = resourceMap.indexOfResourceId(16842755);
        int nameIdxOfAndroidns = stringPool
                .indexOf("http://schemas.android.com/apk/res/android");

        if (nameIdxOfCZApp == -1 || resIdOfName == -1
                || nameIdxOfAndroidns == -1) {
            throw new RuntimeException();
        }

        XmlStartTag manifest = (XmlStartTag) axmlFile.getManifestElement();
        int indexOfPackage = stringPool
                .indexOf("package");
        int packageAttrIndex = manifest.getAttributeValue(indexOfPackage);
        if (packageAttrIndex == -1) {
            return false;
        }

        String packageName = stringPool.getString(packageAttrIndex);

        XmlStartTag app = (XmlStartTag) axmlFile.getApplicationElement();
        ResAttribute newAttr;

        ResAttribute oldNameAttr = app.findAttribute(16842755,
                resourceMap.getResourceIds());

        String applicationName = null;
        if (oldNameAttr == null) {

            newAttr = new ResAttribute(nameIdxOfAndroidns, resIdOfName,
                    3);
            newAttr.setStringValue(nameIdxOfCZApp);

            ResAttribute[] attributes = app.getAttributes();
            if (attributes.length == 0) {
                return false;
            }
            // keep the attributes sorted by resource id
            int i = 0;
            for (i = 0; i < attributes.length; i++) {
                int resId = resourceMap.getResourceId(attributes[i].name);
                if (resId > 16842755) {
                    app.insertAttribute(i, newAttr);
                    break;
                }
                if (i + 1 == attributes.length) {
                    app.addAttribute(newAttr);
                    break;
                }
            }
        } else {
            if (oldNameAttr.rawValue != -1) {
                applicationName = stringPool.getString(oldNameAttr.rawValue);
            }
            oldNameAttr.setTypedValue(3, nameIdxOfCZApp);
        }

        // force android:hasCode to true
        int layerRes = resourceMap.indexOfResourceId(16842764);
        if (layerRes != -1) {
            ResAttribute[] attrs = app.getAttributes();
            for (ResAttribute attr : attrs) {
                if (attr.name == layerRes) {
                    attr.setTypedValue(18, -1);
                    break;
                }
            }
        }

        if (debug) {
            int resIdOfDebuggable = resourceMap.indexOfResourceId(
                    16842767);
            app.removeAttribute(resIdOfDebuggable);

            ResAttribute debuggableAttr = new ResAttribute(nameIdxOfAndroidns,
                    resIdOfDebuggable, 18);
            debuggableAttr.setTypedValue(18, -1);

            ResAttribute[] attributes = app.getAttributes();
            if (attributes.length == 0) {
                return false;
            }
            int i = 0;
            for (i = 0; i < attributes.length; i++) {
                int resId = resourceMap.getResourceId(attributes[i].name);
                if (resId > 16842767) {
                    app.insertAttribute(i, debuggableAttr);
                    break;
                }
                if (i + 1 == attributes.length) {
                    app.addAttribute(debuggableAttr);
                    break;
                }
            }
        }

        String[] errInfo = new String[1];
        String assignClass;
        if (applicationName != null && !"".equals(applicationName)) {
            assignClass = resolveClassName(packageName, applicationName, errInfo);
            if (assignClass == null) {
                return false;
            }
        } else {
            assignClass = "";
        }

        app.addChild(buildMetaDataString(resourceMap, stringPool,
                "gardatia.app", assignClass));

        app.addChild(buildMetaDataInt(resourceMap, stringPool,
                "gardatia", configFileId));

        app.addChild(buildProvider(resourceMap, stringPool,
                "com.gardatia.wrapper.model.ZProvider", packageName + ".gardatia."
                        + "zpvd", true, ":ZProvider"));

        axmlFile.write(new FileOutputStream(outManifest));

        return true;
    }

}
