/*
 * Represents one condition on a single attribute. For nominal attributes the condition is equality
 * with a value, and for integer and double attributes it is "less than" a threshold. A negation
 * flag flips the test. matchingValue evaluates one value, and matchingObj and getNoMathingObj
 * apply it to rows of a BDataSet. toString and toStringGUI render the condition, and saveToFile
 * and loadFromFile write and read the attribute, a null marker with the value, and the negation in
 * that same order.
 */
package teldavo.discretization;

import teldavo.core.data.AValue;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BDataSet;
import teldavo.util.butil.BBasicTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

public class BDescriptor
{
    private BAttribute attr;
    private AValue value;
    private boolean negation; 

    /**
     * Leaves value null with an empty attribute, ready to be filled by loadFromFile, which is how
     * BTemplate.loadFromFile uses it.
     */
    public BDescriptor()
    {
        this.attr=new BAttribute();
        this.value=null;
        this.negation=false;
    } 

    /**
     * Delegates to the checked constructor, so a missing value throws IllegalArgumentException and
     * negation starts false.
     */
    public BDescriptor(BAttribute a,AValue val)
    {
        this(a,val,true);
    }
  
    /**
     * Unlike the other value constructors, this one accepts a missing value and sets negation
     * explicitly.
     */
    public BDescriptor(boolean neg,BAttribute a,AValue val)
    {
        this.attr=new BAttribute(a);
        this.value=val;
        this.negation=neg;
    }
    
    public BDescriptor(BAttribute a,AValue val,boolean isUpForID)
    {  
        // The missing value is rejected before any field is assigned.
        if (val.isMissing())
            throw new IllegalArgumentException("The value MISSING cannot be used for creation of BClassicDescriptor for attribute:"+a.toString());
        this.attr=new BAttribute(a);
        this.value=val;
        this.negation=false;
    } 
    
    /**
     * Builds a new BAttribute from the source's attribute, while the value reference is shared
     * with the source.
     */
    public BDescriptor(BDescriptor sd)
    {
        this.attr=new BAttribute(sd.getAttribute());
        this.value=sd.getValue();
        this.negation=sd.getNegation();
    }
 
    /**
     * This overloads equals rather than overriding Object.equals, so it runs only when the
     * argument's static type is BDescriptor, as in BDescriptorList.addDescriptor. All three of
     * attribute, value and negation must agree.
     */
    public boolean equals(BDescriptor bd)
    {  
        if (!attr.equals(bd.getAttribute()))
            return false;
        if (!value.equals(bd.getValue()))
            return false;
        if (negation!=bd.getNegation())
            return false;
        return true;     
    } 
    
    public BAttribute getAttribute()
    {
        return this.attr;
    }

    public AValue getValue()
    {
        return this.value;
    }

    public boolean getNegation()
    {
        return this.negation;
    }

    public void inverseNegation()
    {
        this.negation=!(this.negation);
    }

    public void selectNegation()
    {
        this.negation=true;
    }

    public void unSelectNegation()
    { 
        this.negation=false;
    }

    /**
     * Returns 1 when the value satisfies the condition, 0 when it does not, and -1 when the value
     * is missing. Negation swaps 1 and 0 but never changes -1. For a threshold of 5, the value 3
     * gives 1, or 0 when negated. The value 5 gives 0, or 1 when negated, so the negated form
     * means ">=".
     */
    public int matchingValue(AValue locValue)
    {
        if (locValue.isMissing()) return -1;
        if (this.attr.isNominal())
        {
            if (this.value.equals(locValue))
            {
                if (!this.negation) 
                    return 1;
                else 
                    return 0;
            }
            else
                if (this.negation) 
                    return 1;
                else return 0;
        }
        else
        {   
            if (this.attr.isInteger()||this.attr.isDouble())
            {   
                double locValDouble=locValue.toDouble();
                double valueDouble=this.value.toDouble();
                // Double.compare treats a value equal to the threshold as not less, which puts it
                // on the ">=" side.
                if (Double.compare(locValDouble,valueDouble)<0)
                {
                    if (!this.negation) 
                        return 1;
                    else 
                        return 0;
                } 
                else
                    if (this.negation) 
                        return 1;
                    else return 0;
            }
            else 
            throw new IllegalArgumentException("Bad type of attribute:"+this.attr.getType());  
        }   
    }
    
    /**
     * The column is looked up by attribute name on every call, so dataSet must contain an
     * attribute with that name. objNum is a row index.
     */
    public int matchingObj(BDataSet dataSet,int objNum)
    {
        
        int attrIndex=dataSet.getAttributeIndex(this.attr.getName());
        AValue locValue=dataSet.getAttributeValue(objNum,attrIndex);
        return matchingValue(locValue);    
    } 
        
    /**
     * Only rows scoring 1 are counted, so rows with missing values (-1) are left out just like
     * non-matching rows.
     */
    public int getNoMathingObj(BDataSet testDataSet) 
    {
        int count=0;
        for (int i=0;i<testDataSet.getDataRecordCount();i++)
        {           
            if (matchingObj(testDataSet,i)==1)
                count++;
        }
        return count;
    } 
   
    /**
     * Symbolic attributes print "=" or "<>", and every other type prints "<" or ">=", which
     * mirrors the numeric test in matchingValue.
     */
    public String toString()
    {
        if (this.attr.isSymbolic())
        {
            if (this.negation==false)
                return ("("+this.attr.getName()+"="+this.value.toString()+")");
            else
                return ("("+this.attr.getName()+"<>"+this.value.toString()+")");
        }
        else
            if (this.negation==false)
                return ("("+this.attr.getName()+"<"+this.value.toString()+")");
            else
                return ("("+this.attr.getName()+">="+this.value.toString()+")");
    }
    
    /**
     * Integer and double thresholds pass through BBasicTools.dot3 before printing. Other
     * non-symbolic types print "=" and "!=".
     */
    public String toStringGUI()
    {
        String newVal;
        if (this.attr.isSymbolic())
        {
            if (this.negation==false)
                return ("("+this.attr.getName()+"="+this.value.toString()+")");
            else
                return ("("+this.attr.getName()+"<>"+this.value.toString()+")");
        }
        else
        if (this.attr.isInteger()||this.attr.isDouble())
        {   
            // Integer thresholds are also converted to double here, so they print in
            // Double.toString form with a decimal point.
            double dVal=this.value.toDouble();
            dVal=BBasicTools.dot3(dVal);
            newVal=Double.toString(dVal);
            if (this.negation==false)
                return ("("+this.attr.getName()+"<"+newVal+")");
            else
                return ("("+this.attr.getName()+">="+newVal+")");
        }
        else    
            if (this.negation==false)
                return ("("+this.attr.getName()+"="+this.value.toString()+")");
            else
                return ("("+this.attr.getName()+"!="+this.value.toString()+")");
    }    
    
    /**
     * Writes the attribute block first, then a NOT_NULL or NULL marker line, then the value when
     * present, and finally TRUE or FALSE for negation. loadFromFile expects exactly this sequence.
     */
    public void saveToFile(PrintWriter pw) throws IOException
    {
        this.attr.saveToFile(pw);
        
        if (this.value!=null)
        { 
            pw.println("NOT_NULL");
            this.value.save(pw);
        }   
        else pw.println("NULL");
        if (this.negation)
            pw.println("TRUE");
        else
            pw.println("FALSE");
    }
  
    /**
     * Reads into the existing attr object. Any marker other than "NULL" means a value follows, and
     * any negation text other than "TRUE" yields false.
     */
    public void loadFromFile(BufferedReader br) throws IOException
    { 
        String text;
        this.attr.loadFromFile(br);      
        
        text=BBasicTools.loadStringFromFile(br);
        if (!text.equals("NULL"))
            this.value=AValue.load(br);
        else
            this.value=null;
        String negationText=BBasicTools.loadStringFromFile(br);
        if (negationText.equals("TRUE"))
            this.negation=true;
        else
            this.negation=false;
    }    
}
