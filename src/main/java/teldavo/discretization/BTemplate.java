/*
 * Represents a conjunction of descriptors together with a support count. matchingObj tests one row
 * against every descriptor. selectDataSet reduces a dataset to the rows matching all descriptors
 * and drops the columns fixed by non-negated symbolic descriptors. copy, the toString forms and
 * save/load all walk the descriptor list in order, while support is only stored and passed along.
 */
package teldavo.discretization;

import teldavo.core.data.AValue;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BAttributeSet;
import teldavo.data.bdata.BDataRecord;
import teldavo.data.bdata.BDataSet;
import teldavo.util.butil.BBasicTools;
import teldavo.util.butil.BIntegerSet;
import teldavo.util.butil.BStringSet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class BTemplate
{
    private ArrayList<BDescriptor> descripSet;
    private int support;
  
    public BTemplate()
    {
        descripSet=new ArrayList<BDescriptor>();
        support=0;
    } 

    public void clear()
    {
        descripSet=new ArrayList<BDescriptor>();
        support=0;
    }    
  
    public void setSupport(int s)
    {
        support=s;
    } 
   
    public int getSupport()
    {
        return support;
    } 
   
    /**
     * Each descriptor passes through addDescriptor, so this template holds new BDescriptor objects
     * rather than newTempl's.
     */
    public void copy(BTemplate newTempl)
    {
        clear();
        for (int i=0;i<(newTempl.size());i++)
        {
            addDescriptor(newTempl.getDescriptor(i));
        }
        support=newTempl.getSupport();
    } 

    /**
     * Stores a copy, so later negation changes on d do not reach the template.
     */
    public void addDescriptor(BDescriptor d)
    {
        BDescriptor nd=new BDescriptor(d);
        
        this.descripSet.add(nd);    
    } 

    public BDescriptor getDescriptor(int index)
    {
        return this.descripSet.get(index);
    } 

    public BDescriptor getLastDescriptor()
    {
        // Throws IndexOutOfBoundsException on an empty template.
        return this.descripSet.get(this.descripSet.size()-1);
    } 
   
    public int size()
    {
        return this.descripSet.size();
    } 
    
    /**
     * Stops at the first descriptor not scoring 1, so a missing value also makes the row fail. An
     * empty template throws rather than matching everything.
     */
    public boolean matchingObj(BDataSet dataSet,int objNum)
    {
        BDescriptor d;
       
        if (size()==0)
            throw new IllegalArgumentException("Empty template.");
        for (int i=0;i<size();i++)
        {
            d=getDescriptor(i);
          
            if (d.matchingObj(dataSet,objNum)!=1)
                return false;
        }
        return true;
    } 
  
    /**
     * Selects without forbidden, forced or output index sets.
     */
    public BDataSet selectDataSet(BDataSet sourceDataSet)
    { 
        return selectDataSet(sourceDataSet,null,null,null);
    } 
    
    /**
     * Forbidden indices are removed first, and then additional indices are forced back in,
     * overriding both the descriptors and the forbidden set. When selectedIndexSet is given, it
     * receives the source indices of the kept rows in ascending order. Returns null when no row or
     * no column survives.
     */
    public BDataSet selectDataSet(BDataSet sourceDataSet,BIntegerSet forbidenIndexSet,BIntegerSet additionalIndexSet,BIntegerSet selectedIndexSet)
    {
        BDescriptor d;
        int attrIndex;
        int NO_ATTR;
        int NO_OBJ;
        String attrString;
        boolean[] ATTR=new boolean[sourceDataSet.getAttributeCount()];  
        for (int i=0;i<sourceDataSet.getAttributeCount();i++)
            ATTR[i]=true;  
        boolean[] OBJ=new boolean[sourceDataSet.getDataRecordCount()];  
        for (int i=0;i<sourceDataSet.getDataRecordCount();i++)
            OBJ[i]=true;  

        // A non-negated symbolic descriptor pins its column to one value, so that column is
        // dropped. Negated and numeric descriptors keep their columns. For example, four columns
        // with the template (colour=red)&(x<5) leave three columns.
        for (int k=0;k<size();k++)
        {   
            d=getDescriptor(k);
            BAttribute attr=d.getAttribute();
            if (attr.isSymbolic())
            {
                attrString=attr.getName();
                attrIndex=sourceDataSet.getAttributeIndex(attrString);
                if (!d.getNegation())
                    ATTR[attrIndex]=false;  
            }   
        }
        NO_ATTR=0;
        for (int i=0;i<sourceDataSet.getAttributeCount();i++)
        {
            if (ATTR[i])
                NO_ATTR++;  
        }    
        //find not matching objects
        for (int k=0;k<this.size();k++)
        {
            d=this.getDescriptor(k);
     
            // Once OBJ[i] turns false it stays false, so later descriptors skip that row.
            for (int i=0;i<sourceDataSet.getDataRecordCount();i++)
            {   
                if (OBJ[i])
                {
                    if (d.matchingObj(sourceDataSet,i)!=1)
                        OBJ[i]=false;
                }
            }
        }    
        // handle forbiden objects
        if (forbidenIndexSet!=null)
        {   
            for (int i=0;i<forbidenIndexSet.size();i++)
            {
                int forbidenObjIndex=forbidenIndexSet.get(i);    
                OBJ[forbidenObjIndex]=false;
            }
        }    
        // This runs after the forbidden set, so an index found in both sets is kept.
        if (additionalIndexSet!=null)
        {   
            for (int i=0;i<additionalIndexSet.size();i++)
            {
                int additionalObjIndex=additionalIndexSet.get(i);   
                OBJ[additionalObjIndex]=true;
            }    
        }    
        NO_OBJ=0;
        for (int i=0;i<sourceDataSet.getDataRecordCount();i++)
        {
            if (OBJ[i])
                NO_OBJ++;
        }    
        // This only prints a message, and the null return just below handles the case.
        if (NO_ATTR<1)
            System.out.println("No attributes in SimpleTempl::SelectTable - NO_ATTR<1");  
        if ((NO_OBJ==0)||(NO_ATTR==0))
        {
            System.out.println("%%%%% BRAK: NO_OBJ ="+NO_OBJ+"  NO_ATTR="+NO_ATTR+"  "+this.toString());
            return null;
        }
        else
        {
            //find matching objects and attributes
            BAttributeSet attributeSet=new BAttributeSet();
            BAttribute locAttr;
            for (int j=0;j<sourceDataSet.getAttributeCount();j++)
            {
                locAttr=(BAttribute)sourceDataSet.getAttribute(j);
                if (ATTR[j])   
                    attributeSet.add(locAttr);
            }
            BDataSet destDataSet=new BDataSet(attributeSet);
            // Empty records are created up front and then filled by position. objCount and
            // attrCount advance only for kept rows and columns. If source rows 0 and 2 survive,
            // they become destination rows 0 and 1.
            for (int i=0;i<NO_OBJ;i++)
            {
                BDataRecord dataRecord=new BDataRecord(attributeSet);
                destDataSet.addDataRecord(dataRecord);
            } 
            
            AValue locVal;
            int objCount=0;
            int attrCount;
            for (int i=0;i<sourceDataSet.getDataRecordCount();i++)
            {
                if (OBJ[i]) 
                {    
                    if (selectedIndexSet!=null)
                        selectedIndexSet.add(i); 
                    attrCount=0;
                    for (int j=0;j<sourceDataSet.getAttributeCount();j++)
                    {
                        if (ATTR[j]) 
                        {    
                            locVal=sourceDataSet.getAttributeValue(i,j);
                            destDataSet.setAttributeValue(objCount,attrCount,locVal);
                            attrCount++;
                        }    
                    } 
                    objCount++;    
                }   
            }
            return destDataSet;
        }    
    }
    
    public String toString()
    {
        String text=new String();
        
        // Descriptors are joined with "&" and no trailing separator, and an empty template yields
        // the empty string.
        for (int i=0;i<size();i++)
        {
            BDescriptor d=getDescriptor(i);
            text=text+d.toString();
            if (i<size()-1)
                text=text+"&";
        }
        return text;
    }
    
    public String toStringGUI()
    {
        String text=new String();
        
        for (int i=0;i<size();i++)
        {
            BDescriptor d=getDescriptor(i);
            text=text+d.toStringGUI();
            if (i<size()-1)
                text=text+"&";
        }
        return text;
    }
    
    public BStringSet getAttributes()
    { 
        BStringSet textSet=new BStringSet();
        
        // One name is added per descriptor, in template order.
        for (int i=0;i<size();i++)
        {
            BDescriptor d=getDescriptor(i);
            textSet.add(d.getAttribute().getName());
        }
        return textSet;
    }
    
    /**
     * Writes the descriptor count, then each descriptor's block, then the support. loadFromFile
     * reads the same sequence.
     */
    public void saveToFile(PrintWriter pw) throws IOException
    {
        pw.println(size());
        for (int i=0;i<size();i++)
        {
            BDescriptor d=getDescriptor(i);
            d.saveToFile(pw);
        }  
        pw.println(this.support);       
    }    

    /**
     * The count is read before clear, each loaded descriptor is copied again by addDescriptor, and
     * support is read last.
     */
    public void loadFromFile(BufferedReader br) throws IOException 
    { 
        int noDescrip=BBasicTools.loadIntFromFile(br,"Template.loadFromFile");
        clear();
        for (int i=0;i<noDescrip;i++)
        {
            BDescriptor sd=new BDescriptor();
            sd.loadFromFile(br);
            addDescriptor(sd);
        }   
        support=BBasicTools.loadIntFromFile(br,"Template.loadFromFile");
    }    
}
