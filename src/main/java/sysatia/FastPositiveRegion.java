/*
 * Reports whether two table rows hold equal values in every column except the last one.
 */
package sysatia;

public class FastPositiveRegion {
    
    public boolean isEqualObjWithoutDecision( Table table, int num1, int num2 ) {
        for(int i=0;i<table.getNoAttr()-1;i++)
            if(table.getTable(num1,i) != table.getTable(num2,i)) return false;
        return true;
    }
    
}
