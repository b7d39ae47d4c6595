package com.gardatia.manifest;

import com.gardatia.binxml.AxmlFile;
import com.gardatia.binxml.ResAttribute;
import com.gardatia.binxml.ResourceMapChunk;
import com.gardatia.binxml.StringPoolChunk;
import com.gardatia.binxml.XmlStartTag;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ManifestEditor
{
    private static final String NAME_SPACE = "http://schemas.android.com/apk/res/android";
    static final String STRING_UU_APP = "com.gardatia.WrapperApplication";
    static final String STRING_UU_META = "gardatia";
    static final String STRING_UU_META_APP = "gardatia.app";
    static final String STRING_UU_PROVIDER = "com.gardatia.wrapper.model.ZProvider";
    static final String STRING_UU_PROVIDER_AUTH_SUFIX = ".gardatia.zpvd";
    static final String STRING_UU_PROVIDER_PROCESS = ":ZProvider";
    private static final int NAME_ID = 0x1010003;
    private static final int DEBUGGABLE_ID = 0x101000f;
    private static final int HASCODE_ID = 0x101000c;
    private static final int EXPORTED_ID = 0x1010010;
    private static final int PROCESS_ID = 0x1010011;
    private static final int AUTHORITIES_ID = 0x1010018;
    private static final int VALUE_ID = 0x1010024;
    private static final String NAME = "name";
    private static final String VALUE = "value";
    private static final String HASCODE = "hascode";
    private static final String DEBUGGABLE = "debuggable";
    private static final String EXPORTED = "exported";
    private static final String PROCESS = "process";
    private static final String AUTHORITIES = "authorities";
    private static final String META_DATA = "meta-data";
    private static final String PROVIDER = "provider";
    static final String STRING_PACKAGE = "package";

    // binary XML attribute value types
    private static final int TYPE_STRING = 3;
    private static final int TYPE_INT_DEC = 16;
    private static final int TYPE_INT_BOOLEAN = 18;

    /**
     * get full class name
     *
     * @param packageName
     * @param className
     * @param output
     *
     * @return full class name
     */
    private static String buildClassName(String packageName, CharSequence className,String[]output)
    {
        String out = null;
        if (className == null || className.length() <= 0)
        {
            output[0] = "Empty class name in package "+packageName;
            return null;
        }

        String result;
        String str = className.toString();
        char ch = str.charAt(0);
        if (ch == '.')
        {
            result = (packageName + str).intern();
        }else if (str.indexOf('.') < 0)
        {
            result = new StringBuilder(packageName).append('.').append(str).toString().intern();
        }else if (ch >= 'a' && ch <= 'z')
        {
            result = str.intern();
        } else
        {
            output[0] = "Bad class name " + str + " in package " + packageName;
            return null;
        }
        out = result;
        return out;
    }

    /**
     * create <provider /> node
     *
     * @param blockIndex
     * @param out
     *
     * @return <provider /> node
     */
    private static XmlStartTag createProvider(ResourceMapChunk blockIndex, StringPoolChunk out, String className, String authorities, boolean exported, String process)
    {
        int shiftTag = -1;

        //1. create the tag's xml "uri:" and "name:" strings
        int nsUri = out.getOrAddString(NAME_SPACE);
        int tagName = out.getOrAddString(PROVIDER);

        //2. create each attr
        int nameStringIndex= out.getOrAddString(className);
        int authoritiesStringIndex= out.getOrAddString(authorities);
        int processStringIndex= out.getOrAddString(process);

        int nameAttrIndex= blockIndex.indexOfResourceId(NAME_ID);
        int authoritiesAttrIndex= blockIndex.indexOfResourceId(AUTHORITIES_ID);
        int exportedAttrIndex= blockIndex.indexOfResourceId(EXPORTED_ID);
        int processAttrIndex= blockIndex.indexOfResourceId(PROCESS_ID);

        //3. create tag attr items
        ResAttribute attrName = new ResAttribute(nsUri, nameAttrIndex,
                TYPE_STRING);
        attrName.setStringValue(nameStringIndex);

        ResAttribute attrProcess = new ResAttribute(nsUri, processAttrIndex,
                TYPE_STRING);
        attrProcess.setStringValue(processStringIndex);

        ResAttribute attrAuthorities = new ResAttribute(nsUri, authoritiesAttrIndex,
                TYPE_STRING);
        attrAuthorities.setStringValue(authoritiesStringIndex);

        // exported is always written as true
        ResAttribute attrExported = new ResAttribute(nsUri, exportedAttrIndex,
                TYPE_INT_BOOLEAN);
        attrExported.setTypedValue(TYPE_INT_BOOLEAN,0xFFFFFFFF);

        //4. create this tag
        XmlStartTag providerNode = new XmlStartTag(shiftTag, tagName);
        providerNode.addAttribute(attrName);
        providerNode.addAttribute(attrExported);
        providerNode.addAttribute(attrProcess);
        providerNode.addAttribute(attrAuthorities);

        return providerNode;
    }

    /**
     * create <meta-data /> node
     *
     * @param blockIndex
     * @param out
     * @param key
     * @param value
     *
     * @return <meta-data /> node
     */
    private static XmlStartTag createUuMeta(ResourceMapChunk blockIndex, StringPoolChunk out, String key,
            int value)
    {
        int shiftTag = -1;

        //1. create the tag's xml "uri:" and "name:" strings
        int nsUri = out.getOrAddString(NAME_SPACE);
        int tagName = out.getOrAddString(META_DATA);

        //2. create each attr
        int keyStringIndex= out.getOrAddString(key);

        int keyAttrIndex= blockIndex.indexOfResourceId(NAME_ID);
        int valueAttrIndex= blockIndex.indexOfResourceId(VALUE_ID);

        //3. create tag attr items
        ResAttribute attrKey = new ResAttribute(nsUri, keyAttrIndex,
                TYPE_STRING);
        attrKey.setStringValue(keyStringIndex);

        ResAttribute attrValue = new ResAttribute(nsUri, valueAttrIndex,
                TYPE_INT_DEC);
        attrValue.setTypedValue(TYPE_INT_DEC,value);

        //4. create this tag
        XmlStartTag metaNode = new XmlStartTag(shiftTag, tagName);
        metaNode.addAttribute(attrKey);
        metaNode.addAttribute(attrValue);

        return metaNode;
    }

    /**
     * create <meta-data /> node
     *
     * @param blockIndex
     * @param out
     * @param key
     * @param value
     *
     * @return <meta-data /> node
     */
    private static XmlStartTag createUuMeta(ResourceMapChunk blockIndex, StringPoolChunk out, String key,
            String value)
    {
        int shiftTag = -1;

        //1. create the tag's xml "uri:" and "name:" strings
        int nsUri = out.getOrAddString(NAME_SPACE);
        int tagName = out.getOrAddString(META_DATA);

        //2. create each attr
        int keyStringIndex= out.getOrAddString(key);
        int valueStringIndex= out.getOrAddString(value);

        int keyAttrIndex= blockIndex.indexOfResourceId(NAME_ID);
        int valueAttrIndex= blockIndex.indexOfResourceId(VALUE_ID);

        //3. create tag attr items
        ResAttribute attrKey = new ResAttribute(nsUri, keyAttrIndex,
                TYPE_STRING);
        attrKey.setStringValue(keyStringIndex);

        ResAttribute attrValue = new ResAttribute(nsUri, valueAttrIndex,
                TYPE_STRING);
        attrValue.setStringValue(valueStringIndex);

        //4. create this tag
        XmlStartTag metaNode = new XmlStartTag(shiftTag, tagName);
        metaNode.addAttribute(attrKey);
        metaNode.addAttribute(attrValue);

        return metaNode;
    }

    /**
     * add <meta /> node、application name to AndroidManifest.xml
     * and change origin application name to com.gardatia.WrapperApplication
     *
     * @param oldFile
     * @param newFile
     * @param value
     *
     * @return success
     */
    public static boolean edit(File oldFile, File newFile, int value) throws IOException
    {
        return edit(oldFile,newFile,value,false);
    }

    public static boolean edit(File oldFile, File newFile, int value,boolean debuggable) throws IOException
    {
        //1. parse Manifest.xml
        AxmlFile doc = new AxmlFile();
        InputStream is = new FileInputStream(oldFile);

        doc.read(is);

        registStringBlock(doc, debuggable);

        StringPoolChunk stringBlock = doc.getStringPool();
        ResourceMapChunk resBlock = doc.getResourceMap();

        //2. get string and resource id
        int wrapperApplicationStringIndex= stringBlock.getOrAddString(STRING_UU_APP);
        int applicationAttrIndex= resBlock.indexOfResourceId(NAME_ID);
        int androidIndex= stringBlock.indexOf(NAME_SPACE);

        if (-1 == wrapperApplicationStringIndex || -1 == applicationAttrIndex || -1 == androidIndex)
        {
            throw new RuntimeException();
        }

        XmlStartTag manifestNode = (XmlStartTag) doc.getManifestElement();
        int packageAtt = manifestNode.getAttributeValue(
                stringBlock.indexOf(STRING_PACKAGE));
        if (packageAtt == -1)
        {
            return false;
        } else
        {
            String packageName = stringBlock.getString(packageAtt);
            // 4. get application node
            XmlStartTag applicationNode = (XmlStartTag) doc.getApplicationElement();
            ResAttribute applicationAttr = applicationNode.findAttribute(NAME_ID, resBlock.getResourceIds());
            String attrValue = null;
            if (null == applicationAttr)
            {
                //create application attr node
                applicationAttr = new ResAttribute(androidIndex, applicationAttrIndex,
                        TYPE_STRING);
                applicationAttr.setStringValue(wrapperApplicationStringIndex);
                // add attribute
                ResAttribute[] attributes = applicationNode.getAttributes();
                if (0 == attributes.length)
                {
                    return false;
                }
                for(int i = 0;i<attributes.length;++i)
                {
                    if (resBlock.getResourceId(attributes[i].name) > NAME_ID)
                    {
                        applicationNode.insertAttribute(i, applicationAttr);
                        break;
                    }
                    if (i + 1 == attributes.length)
                    {
                        applicationNode.addAttribute(applicationAttr);
                        break;
                    }
                }
            } else
            {
                if (applicationAttr.rawValue != -1)
                {
                    attrValue = stringBlock.getString(applicationAttr.rawValue);
                }
                applicationAttr.setTypedValue(TYPE_STRING, wrapperApplicationStringIndex);
            }
            // reset attr value to true
            int hascodeId = resBlock.indexOfResourceId(HASCODE_ID);
            if (-1 != hascodeId)
            {
                for (ResAttribute fAttr : applicationNode.getAttributes())
                {
                    if (fAttr.name == hascodeId)
                    {
                        fAttr.setTypedValue(TYPE_INT_BOOLEAN, 0xFFFFFFFF);
                        break;
                    }
                }
            }

            if(debuggable)
            {
                int debuggableAttrid = resBlock.indexOfResourceId(DEBUGGABLE_ID);
                applicationNode.removeAttribute(debuggableAttrid);
                ResAttribute debuggableAttr = new ResAttribute(androidIndex, debuggableAttrid, TYPE_INT_BOOLEAN);
                debuggableAttr.setTypedValue(TYPE_INT_BOOLEAN, 0xFFFFFFFF);
                ResAttribute[] attributes = applicationNode.getAttributes();
                if (0 == attributes.length)
                {
                    return false;
                }
                for(int i = 0;i<attributes.length;++i)
                {
                    if (resBlock.getResourceId(attributes[i].name) > DEBUGGABLE_ID)
                    {
                        applicationNode.insertAttribute(i, debuggableAttr);
                        break;
                    }
                    if (i + 1 == attributes.length)
                    {
                        applicationNode.addAttribute(debuggableAttr);
                        break;
                    }
                }
            }

            String appClsName = "";
            if (attrValue != null && !"".equals(attrValue))
            {
                String[] output = {""};
                appClsName = buildClassName(packageName, attrValue, output);
                if (null == appClsName)
                {
                    return false;
                }
            }
            applicationNode.addChild(createUuMeta(resBlock, stringBlock, STRING_UU_META_APP, appClsName));
            applicationNode.addChild(createUuMeta(resBlock,stringBlock, STRING_UU_META, value));
            applicationNode.addChild(createProvider(resBlock,stringBlock, STRING_UU_PROVIDER,packageName+ STRING_UU_PROVIDER_AUTH_SUFIX,true, STRING_UU_PROVIDER_PROCESS));
            //5. rebuild manifest.xml
            OutputStream out = new FileOutputStream(newFile);
            doc.write(out);
        }
        return true;
    }

    /**
     * reqister strings
     * @param doc
     * @param debuggable
     */
    private static void registStringBlock(AxmlFile doc,boolean debuggable)
    {

        doc.setResourceName(NAME, NAME_ID);
        doc.setResourceName(EXPORTED, EXPORTED_ID);
        doc.setResourceName(PROCESS, PROCESS_ID);
        doc.setResourceName(AUTHORITIES, AUTHORITIES_ID);
        doc.setResourceName(VALUE, VALUE_ID);
        if(debuggable)
        {
            doc.setResourceName(DEBUGGABLE, DEBUGGABLE_ID);
        }
    }

}
