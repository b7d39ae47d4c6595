/*
 * Holds one name/value pair, set once in the constructor, which CertUploader.uploadCert writes out
 * as a single multipart form field.
 */
package com.gardatia.appmaster.common.network;

import org.apache.http.NameValuePair;

public class FormField implements NameValuePair {
     private String name;
     private String value;

     public FormField(String name, String value){
          this.name = name;
          this.value = value;
     }

     @Override
     public String getName() {
          return name;
     }

     @Override
     public String getValue() {
          return value;
     }
}
