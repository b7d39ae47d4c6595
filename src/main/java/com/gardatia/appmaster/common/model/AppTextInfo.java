/*
 * Plain holder for an entry's name, id, label and description, with getters for the label and
 * description.
 */
package com.gardatia.appmaster.common.model;

public class AppTextInfo
{

    public String getLabel()
    {
        return this.label;
    }

    public String getDescription()
    {
        return this.description;
    }

    public String name;

    public String id;

    public String label;

    public String description;

}
