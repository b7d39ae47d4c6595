/*
 * Named integer range with min, max and step, all 0 after construction and stored exactly as they
 * are passed to the setters.
 */
package com.gardatia.appmaster.common.model;

public class NamedRange
{
    public String getName()
    {
        return this.name;
    }

    public void setMin(int paramInt)
    {
        this.min = paramInt;
    }

    public void setName(String paramString)
    {
        this.name = paramString;
    }

    public int getMin()
    {
        return this.min;
    }

    public void setMax(int paramInt)
    {
        this.max = paramInt;
    }

    public int getMax()
    {
        return this.max;
    }

    /**
     * Sets the three numbers to 0 explicitly; name stays null until setName is called.
     */
    public NamedRange() {
        this.min = 0;
        this.max = 0;
        this.step = 0;
    }

    private String name;

    private int max;
    
    private int min;
    
    public int getStep()
    {
        return this.step;
    }

    private int step;

    public void setStep(int paramInt)
    {
        this.step = paramInt;
    }
}
