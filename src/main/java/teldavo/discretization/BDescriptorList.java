/*
 * Holds an ordered list of descriptors. The list can be filtered by attribute name, sorted with
 * BDescriptorComparator, and used to recode a dataset into one integer column per descriptor plus
 * the source's last column.
 */
package teldavo.discretization;

import teldavo.core.data.AValue;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BAttributeSet;
import teldavo.data.bdata.BDataRecord;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BIntegerValue;

import java.util.ArrayList;
import java.util.Collections;

public class BDescriptorList
{
    private ArrayList<BDescriptor> descriptorList;
  
    public BDescriptorList()
    {
        this.descriptorList=new ArrayList<BDescriptor> ();
    } 
    
    /**
     * Appends without any duplicate check, whereas addDescriptor first runs a linear search with
     * BDescriptor.equals.
     */
    public void addAbsoluteDescriptor(BDescriptor d)
    {
        this.descriptorList.add(d);       
    }

    public void addDescriptor(BDescriptor d)
    {
        BDescriptor td;
        
        for (int i=0;i<size();i++)
        {
            td=getDescriptor(i);
            if (td.equals(d))
                return;
        }
        this.descriptorList.add(d);       
    }
   
    public BDescriptor getDescriptor(int index)
    {
        return this.descriptorList.get(index);
    }

    public int size()
    {
        return this.descriptorList.size();
    }

    public void sort()
    {
        Collections.sort(this.descriptorList,new BDescriptorComparator());
    }

    /**
     * The returned list shares the same descriptor objects. Duplicates are dropped because the
     * entries pass through addDescriptor.
     */
    public BDescriptorList getDescriptorListForAttr(String attrName)
    {
        BDescriptor td;

        BDescriptorList locList=new BDescriptorList();
        for (int i=0;i<size();i++)
        {
          td=getDescriptor(i);
          if (td.getAttribute().getName().equals(attrName))
              locList.addDescriptor(td);
        }
        return locList;
    }

    /**
     * Column j, named Descrip_j, holds descriptor j's matchingObj result for each row: 1 for a
     * match, 0 for no match, -1 for a missing value. For example, with descriptors (x<5) and
     * (c=red), a row with x=3 and c=blue becomes [1, 0, decision].
     */
    public BDataSet getDescriptorListDataSet(BDataSet dataSet)
    {  
        int v;
        
        BAttributeSet attributeSet=new BAttributeSet();
        for (int i=0;i<size();i++)
        {
            BAttribute attr=new BAttribute("Descrip_"+i,BAttribute.INTEGER);
            attributeSet.add(attr);         
        }
        // The source's last attribute is taken as the decision column, and the same attribute
        // object is reused in the new set.
        BAttribute decAttribute=(BAttribute)dataSet.getAttribute(dataSet.getAttributeCount()-1);
        attributeSet.add(decAttribute);

        BDataSet newDataSet=new BDataSet(attributeSet);
        for (int i=0;i<dataSet.getDataRecordCount();i++)
        {
            BDataRecord newDataRecord=new BDataRecord(attributeSet);
            for (int j=0;j<size();j++)
            {
                BDescriptor descrip=getDescriptor(j);
                v=descrip.matchingObj(dataSet,i);
                BIntegerValue val=new BIntegerValue(v);
                newDataRecord.setAttributeValue(j,val);
            }
            AValue decVal=dataSet.getAttributeValue(i,dataSet.getAttributeCount()-1);
            // The decision value goes to index size(), just after the descriptor columns.
            newDataRecord.setAttributeValue(newDataRecord.getAttributeCount()-1,decVal);       
            newDataSet.addDataRecord(newDataRecord);       
        }        
        return newDataSet;
    }    
}
