/*
 * Holds up to maxSize descriptors paired with double quality scores. When the set is full, the
 * lowest-scoring entry gives way to a newcomer only if the newcomer scores strictly higher.
 * addDescriptor does all the selection, and size with getDescriptorAndQuality give indexed read
 * access. The list is not kept sorted by quality.
 */
package teldavo.discretization;

import java.util.ArrayList;

public class BBestDescriptorSetKeeper
{
    private int maxSize;
    private ArrayList<BDescriptorAndQuality> descriptors;
    
    public BBestDescriptorSetKeeper(int ms)
    {
        this.maxSize=ms;
        this.descriptors=new ArrayList<BDescriptorAndQuality>();
    }
    
    public boolean addDescriptor(BDescriptor d,double quality)
    {
        BDescriptorAndQuality descripAndQuality=new BDescriptorAndQuality(d,quality);
        // The first maxSize descriptors are accepted unconditionally, even with very low quality.
        if (size()<this.maxSize)
        {
            this.descriptors.add(descripAndQuality);
            return true;
        }
        // The scan keeps the first index holding the smallest quality. For qualities 0.4, 0.2, 0.2
        // it chooses index 1.
        double minQ=0.0;
        double q;
        int minIndex=-1;
        BDescriptorAndQuality locDescripAndQuality;
        boolean first=true;
        for (int i=0;i<size();i++)
        {
            locDescripAndQuality=getDescriptorAndQuality(i);
            q=locDescripAndQuality.getQuality();
            if (first)
            {
                minQ=q;
                minIndex=i;
                first=false;
            }
            else
                if (q<minQ)
                {
                    minQ=q;
                    minIndex=i;
                }
        }
        // This throws only when nothing was scanned, that is, when maxSize is not positive.
        if (minIndex==-1)
           throw new IndexOutOfBoundsException("Critical error: minIndex==-1");
        else
        {    
            // The comparison is strictly greater, so equal quality leaves the set unchanged and
            // returns false. With a minimum of 0.2, a quality of 0.3 replaces that entry.
            if (quality>minQ)
            {
                this.descriptors.set(minIndex,descripAndQuality);
                return true;
            }
        }
        return false;
    } 
    
    public int size()
    {
        return this.descriptors.size();
    }
    
    public BDescriptorAndQuality getDescriptorAndQuality(int index)
    {
        return this.descriptors.get(index);
    }
}
