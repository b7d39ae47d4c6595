package com.gardatia.manifest;

import com.gardatia.manifest.decode.AXMLDoc;
import com.gardatia.manifest.decode.BTagNode;
import com.gardatia.manifest.decode.ResBlock;
import com.gardatia.manifest.decode.StringBlock;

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
    private static BTagNode createProvider(ResBlock blockIndex, StringBlock out, String className, String authorities, boolean exported, String process)
    {
        int shiftTag = -1;

        //1. create the tag's xml "uri:" and "name:" strings
        int nsUri = out.putString(NAME_SPACE);
        int tagName = out.putString(PROVIDER);

        //2. create each attr
        int nameStringIndex= out.putString(className);
        int authoritiesStringIndex= out.putString(authorities);
        int processStringIndex= out.putString(process);

        int nameAttrIndex= blockIndex.getIdMapping(NAME_ID);
        int authoritiesAttrIndex= blockIndex.getIdMapping(AUTHORITIES_ID);
        int exportedAttrIndex= blockIndex.getIdMapping(EXPORTED_ID);
        int processAttrIndex= blockIndex.getIdMapping(PROCESS_ID);

        //3. create tag attr items
        BTagNode.Attribute attrName = new BTagNode.Attribute(nsUri, nameAttrIndex,
                TYPE_STRING);
        attrName.setString(nameStringIndex);

        BTagNode.Attribute attrProcess = new BTagNode.Attribute(nsUri, processAttrIndex,
                TYPE_STRING);
        attrProcess.setString(processStringIndex);

        BTagNode.Attribute attrAuthorities = new BTagNode.Attribute(nsUri, authoritiesAttrIndex,
                TYPE_STRING);
        attrAuthorities.setString(authoritiesStringIndex);

        // exported is always written as true
        BTagNode.Attribute attrExported = new BTagNode.Attribute(nsUri, exportedAttrIndex,
                TYPE_INT_BOOLEAN);
        attrExported.setValue(TYPE_INT_BOOLEAN,0xFFFFFFFF);

        //4. create this tag
        BTagNode providerNode = new BTagNode(shiftTag, tagName);
        providerNode.setAttribute(attrName);
        providerNode.setAttribute(attrExported);
        providerNode.setAttribute(attrProcess);
        providerNode.setAttribute(attrAuthorities);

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
    private static BTagNode createUuMeta(ResBlock blockIndex, StringBlock out, String key,
            int value)
    {
        int shiftTag = -1;

        //1. create the tag's xml "uri:" and "name:" strings
        int nsUri = out.putString(NAME_SPACE);
        int tagName = out.putString(META_DATA);

        //2. create each attr
        int keyStringIndex= out.putString(key);

        int keyAttrIndex= blockIndex.getIdMapping(NAME_ID);
        int valueAttrIndex= blockIndex.getIdMapping(VALUE_ID);

        //3. create tag attr items
        BTagNode.Attribute attrKey = new BTagNode.Attribute(nsUri, keyAttrIndex,
                TYPE_STRING);
        attrKey.setString(keyStringIndex);

        BTagNode.Attribute attrValue = new BTagNode.Attribute(nsUri, valueAttrIndex,
                TYPE_INT_DEC);
        attrValue.setValue(TYPE_INT_DEC,value);

        //4. create this tag
        BTagNode metaNode = new BTagNode(shiftTag, tagName);
        metaNode.setAttribute(attrKey);
        metaNode.setAttribute(attrValue);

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
    private static BTagNode createUuMeta(ResBlock blockIndex, StringBlock out, String key,
            String value)
    {
        int shiftTag = -1;

        //1. create the tag's xml "uri:" and "name:" strings
        int nsUri = out.putString(NAME_SPACE);
        int tagName = out.putString(META_DATA);

        //2. create each attr
        int keyStringIndex= out.putString(key);
        int valueStringIndex= out.putString(value);

        int keyAttrIndex= blockIndex.getIdMapping(NAME_ID);
        int valueAttrIndex= blockIndex.getIdMapping(VALUE_ID);

        //3. create tag attr items
        BTagNode.Attribute attrKey = new BTagNode.Attribute(nsUri, keyAttrIndex,
                TYPE_STRING);
        attrKey.setString(keyStringIndex);

        BTagNode.Attribute attrValue = new BTagNode.Attribute(nsUri, valueAttrIndex,
                TYPE_STRING);
        attrValue.setString(valueStringIndex);

        //4. create this tag
        BTagNode metaNode = new BTagNode(shiftTag, tagName);
        metaNode.setAttribute(attrKey);
        metaNode.setAttribute(attrValue);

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
        AXMLDoc doc = new AXMLDoc();
        InputStream is = new FileInputStream(oldFile);

        doc.parse(is);

        registStringBlock(doc, debuggable);

        StringBlock stringBlock = doc.getStringBlock();
        ResBlock resBlock = doc.getResBlock();

        //2. get string and resource id
        int wrapperApplicationStringIndex= stringBlock.putString(STRING_UU_APP);
        int applicationAttrIndex= resBlock.getIdMapping(NAME_ID);
        int androidIndex= stringBlock.getStringMapping(NAME_SPACE);

        if (-1 == wrapperApplicationStringIndex || -1 == applicationAttrIndex || -1 == androidIndex)
        {
            throw new RuntimeException();
        }

        BTagNode manifestNode = (BTagNode) doc.getManifestNode();
        int packageAtt = manifestNode.getAttrStringForKey(
                stringBlock.getStringMapping(STRING_PACKAGE));
        if (packageAtt == -1)
        {
            return false;
        } else
        {
            String packageName = stringBlock.getStringFor(packageAtt);
            // 4. get application node
            BTagNode applicationNode = (BTagNode) doc.getApplicationNode();
            BTagNode.Attribute applicationAttr = applicationNode.getAttrForKey(applicationAttrIndex);
            String attrValue = null;
            if (null == applicationAttr)
            {
                //create application attr node
                applicationAttr = new BTagNode.Attribute(androidIndex, applicationAttrIndex,
                        TYPE_STRING);
                applicationAttr.setString(wrapperApplicationStringIndex);
                // add attribute
                BTagNode.Attribute[] attributes = applicationNode.getAttribute();
                if (0 == attributes.length)
                {
                    return false;
                }
                for(int i = 0;i<attributes.length;++i)
                {
                    if (resBlock.getResourceIdAt(attributes[i].mName) > NAME_ID)
                    {
                        applicationNode.setAttribute(i, applicationAttr);
                        break;
                    }
                    if (i + 1 == attributes.length)
                    {
                        applicationNode.setAttribute(applicationAttr);
                        break;
                    }
                }
            } else
            {
                if (applicationAttr.mString != -1)
                {
                    attrValue = stringBlock.getStringFor(applicationAttr.mString);
                }
                applicationAttr.setValue(TYPE_STRING, wrapperApplicationStringIndex);
            }
            // reset attr value to true
            int hascodeId = resBlock.getIdMapping(HASCODE_ID);
            if (-1 != hascodeId)
            {
                for (BTagNode.Attribute fAttr : applicationNode.getAttribute())
                {
                    if (fAttr.mName == hascodeId)
                    {
                        fAttr.setValue(TYPE_INT_BOOLEAN, 0xFFFFFFFF);
                        break;
                    }
                }
            }

            if(debuggable)
            {
                int debuggableAttrid = resBlock.getIdMapping(DEBUGGABLE_ID);
                applicationNode.removeAttrByKey(debuggableAttrid);
                BTagNode.Attribute debuggableAttr = new BTagNode.Attribute(androidIndex, debuggableAttrid, TYPE_INT_BOOLEAN);
                debuggableAttr.setValue(TYPE_INT_BOOLEAN, 0xFFFFFFFF);
                BTagNode.Attribute[] attributes = applicationNode.getAttribute();
                if (0 == attributes.length)
                {
                    return false;
                }
                for(int i = 0;i<attributes.length;++i)
                {
                    if (resBlock.getResourceIdAt(attributes[i].mName) > DEBUGGABLE_ID)
                    {
                        applicationNode.setAttribute(i, debuggableAttr);
                        break;
                    }
                    if (i + 1 == attributes.length)
                    {
                        applicationNode.setAttribute(debuggableAttr);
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
            doc.build(out);
        }
        return true;
    }

    /**
     * reqister strings
     * @param doc
     * @param debuggable
     */
    private static void registStringBlock(AXMLDoc doc,boolean debuggable)
    {

        doc.putAndroidString(NAME, NAME_ID);
        doc.putAndroidString(EXPORTED, EXPORTED_ID);
        doc.putAndroidString(PROCESS, PROCESS_ID);
        doc.putAndroidString(AUTHORITIES, AUTHORITIES_ID);
        doc.putAndroidString(VALUE, VALUE_ID);
        if(debuggable)
        {
            doc.putAndroidString(DEBUGGABLE, DEBUGGABLE_ID);
        }
    }

}
