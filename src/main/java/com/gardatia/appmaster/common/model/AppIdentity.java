/*
 * Serializable holder for an app's path, name, source and checksum strings.
 */
package com.gardatia.appmaster.common.model;

import java.io.Serializable;

public class AppIdentity implements Serializable
{
    public String path;

    public String name;

    public String source;

    public String checksum;
}
