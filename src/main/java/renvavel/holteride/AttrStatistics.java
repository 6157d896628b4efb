package renvavel.holteride;

import teldavo.core.data.AValue;
import teldavo.core.data.StringWrap;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BDataSet;
import teldavo.util.butil.BMissingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Klasa przechowuje statystyki dla atrybutu.
 */
public class AttrStatistics 
{
    /**
     * Atrybut, dla którego wyznaczono statystyki.
     */
    private BAttribute bAttribute;

    /**
     * Minimalna wartość.
     */
    private double minValue;

    /**
     * Maksymalna wartość.
     */
    private double maxValue;

    /**
     * Najczęściej występująca wartość.
     */
    private String mostOftenValue;
    
    /**
     * Aktualnie wybrana wartość.
     */
    private String selectedValue; 

    /**
     * Lista wartości atrybutu.
     */
    private ArrayList<String> attrValList;
    
    /**
     * Konstruktor.
     * @param bAttribute Atrybut, dla którego wyznaczono statystyki.
     */
    public AttrStatistics(BAttribute bAttribute)
    {
        this.bAttribute = bAttribute;
        minValue = 0.0d;
        maxValue = 0.0d;
        mostOftenValue = null;
        this.attrValList = new ArrayList<String>();
    }
    
    /**
     * Zwraca listę wartości atrybutu.
     * @return Lista wartości atrybutu.
     */
    public ArrayList<String> getAttrValList()
    {
        // Returns the field itself, so changes made by the caller affect validate.
        return attrValList;
    }
    
    /**
     * Zwraca nazwę atrybutu.
     * @return Nazwa atrybutu.
     */
    public String getAttrName()
    {
        return bAttribute.getName();
    }
    
    /**
     * Wyświetla statystyki dla atrybutu.
     * @return Obiekt w postaci napisu.
     */
    public String toString()
    {
        return "["+bAttribute.getName() + "," + mostOftenValue + ","+minValue+","+maxValue+"] ";
    }

    /**
     * Zwraca typ atrybutu.
     * @return Typ atrybutu: symbolical lub numerical
     */
    public String getType()
    {
        if ((bAttribute.isDouble()==true) ||
            (bAttribute.isInteger()==true) )
        {
            return "numerical";
        }
        else
        {
            return "symbolical";
        }
    }

    /**
     * Zwraca najmniejszą wartość, jeśli atrybut jest liczbowy.
     * @return Najmniejsza wartość.
     */
    public double getMinValue()
    {
        return minValue;
    }

    /**
     * Zwraca największą wartość, jeśli atrybut jest liczbowy.
     * @return Największa wartość.
     */
    public double getMaxValue()
    {
        return maxValue;
    }

    /**
     * Zwraca najczęściej pojawiającą się wartość dla atrybutu.
     * @return Najczęściej pojawiająca się wartość dla atrybutu.
     */
    public String getMostOftenValue()
    {
        return mostOftenValue;
    }

    /**
     * Zwraca obiekt reprezentujący atrybut.
     * @return Obiekt reprezentujący atrybut.
     */
    public BAttribute getBAttribute()
    {
        return bAttribute;
    }

    /**
     * Zmienia obiekt reprezentujący atrybut.
     * @param bAttribute Obiekt reprezentujący atrybut.
     */
    public void setBAttribute(BAttribute bAttribute)
    {
        this.bAttribute = bAttribute;
    }

    /**
     * Zwraca aktualnie wybraną wartość.
     * @return Aktualnie wybrana wartość.
     */
    public String getSelectedValue()
    {
        return selectedValue;
    }

    /**
     * Zmienia aktualnie wybraną wartość.
     * @param selectedValue Aktualnie wybrana wartość.
     */
    public void setSelectedValue(String selectedValue)
    {
        this.selectedValue = selectedValue;
    }
    
    /**
     * Buduje statystyki dla atrybutu.
     * @param dataSet Zbiór danych.
     */
    public void buildStatistics(BDataSet dataSet)
    {
        String attributeName = bAttribute.getName();

        int attrIndex = dataSet.getAttributeIndex(attributeName);

        HashMap<String,Integer> valueDir= new HashMap<String,Integer>();

        double minVal = 0.0d;
        double maxVal = 0.0d;
        boolean FIRST_COMPARISON = true;

        for(int i=0; i< dataSet.getDataRecordCount(); i++)
        {
            AValue value = dataSet.getAttributeValue(i, attrIndex);
            if (value.isMissing()==false)
            {
                String sValue = value.toString();
                // Counts are keyed by the value's text form, the same form that attrValList,
                // validate and selectedValue work with.
                Integer weight = valueDir.get(sValue);
                if (weight==null)
                {
                    valueDir.put(sValue, new Integer(1));
                }
                else
                {
                    valueDir.put(sValue, new Integer(weight.intValue()+1));
                }

                if (bAttribute.isSymbolic()==false)
                {
                    double dValue = value.toDouble();
                    // The first non-missing value seeds both bounds. If no value is present, min
                    // and max stay 0.0.
                    if (FIRST_COMPARISON==true)
                    {
                        minVal = dValue;
                        maxVal = dValue;
                        FIRST_COMPARISON=false;
                    }
                    else
                    {
                        if (dValue>maxVal)
                        maxVal = dValue;
                        if (dValue<minVal)
                        minVal = dValue;
                    }
                }
            }
        }

        Set<String> setValues = valueDir.keySet();
        Iterator<String> keyValues = setValues.iterator();
        int maxWeight = 0;
        String key;
        String maxKey = null;
        // Rebuilding replaces the previous value list instead of appending to it.
        attrValList.clear();
        while (keyValues.hasNext()==true)
        {
            key = keyValues.next();
            Integer locWeight = valueDir.get(key);
            // The strict comparison keeps the first key that reaches the highest count. Ties are
            // therefore settled by HashMap iteration order, not by value.
            if (locWeight.intValue()>maxWeight)
            {
                maxWeight = locWeight.intValue();
                maxKey = key;
            }
            attrValList.add(key);
        }
        this.mostOftenValue = maxKey;

        // Symbolic attributes keep their previous minValue and maxValue, which are 0.0 for a new
        // object.
        if (bAttribute.isSymbolic()==false)
        {
            this.minValue = minVal;
            this.maxValue = maxVal;
        }
        
        // The most frequent value becomes the default selection. With no non-missing value,
        // mostOftenValue is null and the selection is the missing text.
        this.selectedValue = (this.mostOftenValue == null) ? BMissingService.MAIN_MISSING_TEXT : new String(this.mostOftenValue);

        // Sorting happens last so that attrValList ends up in text order regardless of hash order.
        sort();
    }

    /**
     * Sprawdza czy wartość atrybutu mieści się w dopuszczalnym zakresie.
     * @param value Wartość atrybutu.
     * @param textWrap Jeśli wartość nie mieści się w zakresie to zwracany jest opis dopuszczalnego zakresu.
     * @return Wartość True, jesli wartość atrybutu mieści się w dopuszczalnym zakresie, w przeciwnym wypadku wartość False.
     */
    public boolean validate(String value, StringWrap textWrap)
    {
        // This uses the same numeric test as getType. Bounds are inclusive, so the minimum and
        // maximum themselves pass.
        if ((bAttribute.isDouble()==true) ||
                (bAttribute.isInteger()==true) )
        {
            try
            {
                double dVal = Double.parseDouble(value);
                if ((dVal<minValue) || (dVal>maxValue))
                {
                    textWrap.setString("Nieprawidłowa wartość atrybutu. Podaj wartość z zakresu: [" + minValue +","+maxValue+"]");
                    return false;
                }
                return true; 
            }
            catch(Exception e)
            {
                textWrap.setString("Nieprawidłowa wartość atrybutu. Podaj wartość liczbową z zakresu: [" + minValue +","+maxValue+"]");
                return false;
            }
        }
        else
        {
            String zakres = new String();
            // Matching ignores case. The range text in zakres is only complete when no match is
            // found. With an empty value list, every input fails.
            for(int i=0; i<attrValList.size(); i++ )
            {
                String locVal = attrValList.get(i);
                zakres += locVal;
                if (i<attrValList.size()-1)
                {
                    zakres += ", ";
                }
                if (locVal.equalsIgnoreCase(value)==true)
                {
                    return true;
                }
            }
            textWrap.setString("Nieprawidłowa wartość atrybutu. Podaj wartość liczbową z zakresu: "+ zakres);
            return false;
        }
    }
    
    /**
     * Sortowanie listy dopuszczalnych wartości atrybutu po zbudowaniu statystyk.
     */
    public void sort()
    {
        // The order is plain string order, so numbers stored as text sort as "10" before "9".
        Collections.sort(attrValList, new AttrValComparator() );
    }

}
