/*
 * Pairs a cut, given as an attribute and a threshold value, with its discerned-pair count and a
 * template size. BBestCutSetKeeper ranks entries by the discerned-pair count alone. All fields are
 * set once in the constructor.
 */
package teldavo.discretization;

import teldavo.core.data.AValue;
import teldavo.data.bdata.BAttribute;

public class BCutAndQuality
{
    private BAttribute attribute;
    private AValue value;
    private int noDiscPair;
    private int templSize;
    
    public BCutAndQuality(BAttribute a,AValue v,int no,int tSize)
    {
        this.attribute=a;
        this.value=v;
        this.noDiscPair=no;
        this.templSize=tSize;
    }
    
    public BAttribute getAttribute()
    {
        return this.attribute;
    }
    
    public AValue getValue()
    {
        return this.value;
    }
    
    public int getNoDiscPair()
    {
        return this.noDiscPair;
    }
    
    public int getTemplSize()
    {
        return this.templSize;
    }
}
