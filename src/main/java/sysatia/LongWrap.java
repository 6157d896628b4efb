/*
 * Mutable holder for one long, read and changed through getValue and setValue; the no-argument
 * constructor starts at 0 and toString gives the decimal text.
 */
package sysatia;

public class LongWrap
    {
    long longValue;

    public LongWrap(long val)
        {
       longValue = val;
        }

    public LongWrap()
        {
       longValue = 0;
        }

    public long getValue()
        {
        return  longValue;
        }

    public void setValue(long val)
        {
        longValue = val;
        }

    @Override
    public String toString()
        {
        Long long_val = new Long(longValue);
        return long_val.toString();
        }
    }
