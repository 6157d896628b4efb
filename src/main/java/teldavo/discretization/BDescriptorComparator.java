/*
 * Orders descriptors by attribute name and then by value. This is the order BDescriptorList.sort
 * relies on to group each attribute's descriptors with ascending thresholds.
 */
package teldavo.discretization;

import teldavo.data.bdata.BAttribute;

import java.util.Comparator;

public class BDescriptorComparator implements Comparator<BDescriptor>
{
    public BDescriptorComparator()
    {
    }

    //negative -> (td1<td2)
    @Override
    public int compare(BDescriptor td1, BDescriptor td2)
    {
        BAttribute attr1=td1.getAttribute();
        String attrName1=attr1.getName();
        BAttribute attr2=td2.getAttribute();
        String attrName2=attr2.getName();

        // String.compareTo is case-sensitive and compares character by character.
        int resAttr=attrName1.compareTo(attrName2);
        if (resAttr!=0)
          return(resAttr);//neg. if attrName1<attrName2
        else
        {
          int at1=attr1.getType();
          int at2=attr2.getType();
          // Descriptors with the same attribute name must share a type. Otherwise the sort aborts
          // with IndexOutOfBoundsException.
          if (at1!=at2)
              throw new IndexOutOfBoundsException("Expected equal types of attributes!");
          else
          {
            if (attr1.isSymbolic())
            {
              String val1=td1.getValue().toString();
              String val2=td2.getValue().toString();
              // Symbolic values compare as text, so "10" sorts before "9".
              return(val1.compareTo(val2));//neg. if val1<val2
            }
            else
            {
              if (attr1.isInteger())
              {  
                  int val1=td1.getValue().toInteger();
                  int val2=td2.getValue().toInteger();
                  return(Integer.compare(val1,val2));
              }    
              else
              {    
                  // Any non-symbolic, non-integer type is compared as double. Negation is never
                  // consulted, so descriptors that differ only in negation compare as equal.
                  double val1=td1.getValue().toDouble();
                  double val2=td2.getValue().toDouble();
                  return(Double.compare(val1,val2));
              }    
            }
          }
        }
    }
}
