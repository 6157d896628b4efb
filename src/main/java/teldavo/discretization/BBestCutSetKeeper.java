/*
 * Keeps up to maxSize cuts, each an attribute and threshold value scored by its count of discerned
 * pairs. Once the set is full, a new cut replaces the lowest-scoring one, but only if its own
 * score is strictly higher. Callers add cuts with addCut and read them back with size and
 * getCutAndQuality. Entries stay in insertion or replacement order, not in score order.
 */
package teldavo.discretization;

import teldavo.core.data.AValue;
import teldavo.data.bdata.BAttribute;

import java.util.ArrayList;

public class BBestCutSetKeeper
{
    private int maxSize;
    private ArrayList<BCutAndQuality> cutSet;
    
    public BBestCutSetKeeper(int ms)
    {
        this.maxSize=ms;
        this.cutSet=new ArrayList<BCutAndQuality>();
    }
    
    public boolean addCut(BAttribute attribute,AValue value,int noDiscPair,int templSize)
    {
        BCutAndQuality cutAndQuality=new BCutAndQuality(attribute,value,noDiscPair,templSize);
        // Below capacity every cut is accepted whatever its score, so the first maxSize cuts
        // always get in.
        if (size()<this.maxSize)
        {
            this.cutSet.add(cutAndQuality);
            return true;
        }
        // A linear scan finds the smallest noDiscPair, and the earliest index wins ties. For
        // example, scores 5,3,3 give minQ 3 and minIndex 1.
        int minQ=0;
        int q;
        int minIndex=-1;
        BCutAndQuality locCutAndQuality;
        boolean first=true;
        for (int i=0;i<size();i++)
        {
            locCutAndQuality=getCutAndQuality(i);
            q=locCutAndQuality.getNoDiscPair();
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
        // minIndex can only stay -1 when the list is empty yet counted as full, which happens when
        // maxSize is zero or negative.
        if (minIndex==-1)
           throw new IndexOutOfBoundsException("Critical error: minIndex==-1");
        else
        {    
            // The comparison is strict, so a tie with the current minimum is rejected. With minQ
            // 3, a new score of 3 returns false and a score of 4 overwrites slot minIndex.
            // templSize plays no part in the choice.
            if (noDiscPair>minQ)
            {
                this.cutSet.set(minIndex,cutAndQuality);
                return true;
            }
        }
        return false;
    } 
    
    public int size()
    {
        return this.cutSet.size();
    }
    
    public BCutAndQuality getCutAndQuality(int index)
    {
        return this.cutSet.get(index);
    }
}
