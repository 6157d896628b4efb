package renvavel.holteride;

import teldavo.classifiers.classicdiscrettree.BClassicDiscretTreeClassifier;
import teldavo.classifiers.classicdiscrettree.BClassicDiscretTreeClassifierSettings;
import teldavo.classifiers.healthyheart.BHealthyHeartClassifier;
import teldavo.classifiers.healthyheart.BHealthyHeartClassifierSettings;
import teldavo.core.data.AValue;
import teldavo.core.data.IntWrap;
import teldavo.core.data.StringWrap;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDoubleValue;
import teldavo.data.bdata.BIntegerValue;
import teldavo.data.bdata.BNominalValue;
import teldavo.data.bdata.BStringValue;
import teldavo.discretization.BDescriptor;
import teldavo.discretization.BDescriptorList;
import teldavo.reports.BReport;
import teldavo.util.butil.BMissingService;
import teldavo.util.butil.BStringSet;

import java.util.ArrayList;

/**
 * Udostępnia metody stosowane w projekcie RenvaVel.
 * 
 */
public class TeldaVoLib 
{
    /**
     * Lista statystyk.
     */
    private ArrayList<AttrStatistics> attrStatisticsList= null;
    
    /**
     * Zbiór obiektów dla klasyfikatora kompleksowej grupy ryzyka.
     */
    private BDataSet dataSet70 = null;
    
    /**
     * Zbiór obiektów dla klasyfikatora zdrowe serce.
     */
    private BDataSet dataSetHH = null;

    /**
     * Klasyfikator kompleksowej grupy ryzyka.
     */
    private BClassicDiscretTreeClassifier classifierDEC_70;

    /**
     * Klasyfikator zdrowe serce.
     */
    private BHealthyHeartClassifier classifierDEC_HH;

    /**
     * Zwraca listę statystyk.
     * @return Lista statystyk.
     */
    public ArrayList<AttrStatistics> getAttrStatisticsList()
    {
        // Null until buildClassifiers has reached its statistics step.
        return attrStatisticsList;
    }

    /**
     * Konstruktor.
     */
    public TeldaVoLib()
    {
        classifierDEC_70 = new BClassicDiscretTreeClassifier();
        classifierDEC_HH = new BHealthyHeartClassifier();
    }

    /**
     * Sprawdza czy utworzono klasyfikatory.
     * @return Wartość True, jeśli klasyfikatory zostały wcześniej utworzone, w przeciwnym wypadku False.
     */
    public boolean isCreatedClassifier()
    {
        // dataSet70 is assigned only after the healthy heart classifier has been built, so both
        // being non-null means a build got at least that far.
        if ((dataSetHH==null) || (dataSet70==null))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Buduje klasyfikatory: kompleksowej grupy ryzyka oraz zdrowe serce.
     * @param dataSetHH_FName rozszerzony zbiór danych, potrzebny dla klasyfikatora zdrowe serce
     * @param useHolterAttr false- zbiór rozszerzony bez atrybutów Holtera, true- ze wszystkimi atrybutami
     */
    public void buildClassifiers(String dataSetHH_FName, boolean useHolterAttr)
    {
        // Any failure is rethrown as IllegalArgumentException carrying only the message of the
        // cause. Both classifiers share the same pruning parameter and report.
        try
        {
            BReport report = new BReport();
            double pruningParam = 0.95d;

            //
            // wczytanie zbioru danych
            //
            dataSetHH = new BDataSet();
            // The full file is loaded first. The reduced set then replaces it, so dataSetHH never
            // keeps the columns that were dropped.
            dataSetHH.loadDataSet(dataSetHH_FName);
            
            //
            // wybór obiektów i atrybutów do budowy drzewa
            //
            dataSetHH = dataSetHH.extractDataSetForRenvavel(useHolterAttr);
            
            //
            // Klasyfikator zdrowe serce
            //
            BHealthyHeartClassifierSettings hhClassifierSettings = new BHealthyHeartClassifierSettings(pruningParam, useHolterAttr, report);
            classifierDEC_HH.build(dataSetHH, hhClassifierSettings);
            
            //
            // Klasyfikator 70
            //
            BStringSet attributeNameList70 = new BStringSet();
            // The 70 classifier is trained on the healthy heart set minus these three attributes,
            // so it never sees them.
            attributeNameList70.add("DEC2_50");
            attributeNameList70.add("DEC2_ANY");
            attributeNameList70.add("DecHH");
            dataSet70 = dataSetHH.extractDataSetWithoutAttrSet(attributeNameList70);
            BClassicDiscretTreeClassifierSettings classifierSettings70 = new BClassicDiscretTreeClassifierSettings(pruningParam, report);
            classifierDEC_70.build(dataSet70, classifierSettings70);
            
            //
            // statystyki
            //
            buildStatistics();
        }
        catch(Exception e)
        {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Ustawia wartość atrybutu obiektu zgodnie z typem atrybutu; pusta wartość oznacza brak wartości.
     */
    private void setValueInDataSet(BDataSet dataSet, int objIndex, int attrIndex, String sValue)
    {
        // Type checks run in order integer, double, nominal. Anything else is stored as a string.
        // A non-numeric text for a numeric attribute throws NumberFormatException.
        BAttribute attr = (BAttribute)dataSet.getAttribute(attrIndex);
        boolean isMissing = BMissingService.isMissing(sValue);
        if (isMissing==false)
        {
            if (attr.isInteger()==true)
            {
                BIntegerValue newVal = new BIntegerValue(Integer.parseInt(sValue));
                dataSet.setAttributeValue(objIndex, attrIndex, newVal);
            }
            else if (attr.isDouble()==true)
            {
                BDoubleValue newVal = new BDoubleValue(Double.parseDouble(sValue));
                dataSet.setAttributeValue(objIndex, attrIndex, newVal);
            }
            else if (attr.isNominal()==true)
            {
                BNominalValue newVal = new BNominalValue(sValue);
                dataSet.setAttributeValue(objIndex, attrIndex, newVal);
            }
            else
            {
                BStringValue newVal = new BStringValue(sValue);
                dataSet.setAttributeValue(objIndex, attrIndex, newVal);
            }
        }
        else
        {
            // A missing value marks the existing value object in place instead of storing a new
            // one.
            AValue locVal = dataSet.getAttributeValue(objIndex, attrIndex);
            locVal.setMissing();
        }
    }

    /**
     * Wyznacza predykcję dla kompleksowej grupy ryzyka wykorzystując zbiór wybranych wartości dla atrybutów.
     * @param patternDescripWrap Opis wzorca, na podstawie którego oceniono przypadek.
     * @param patternSupportWrap Liczba obiektów w zbiorze uczącym, pasujących do wzorca
     * @return Wartość predykcji.
     */
    public String classifyInternalObject70(StringWrap patternDescripWrap, IntWrap patternSupportWrap)
    {
        try 
        {
            // Record 0 is copied as a template. Every attribute that has statistics is then
            // overwritten with its selected value. Attributes without statistics keep the
            // template's values.
            BDataSet testDataSet = (BDataSet)dataSet70.buildDataSetWithOneRecord(0);

            for(int i=0; i<getNoAttrStatistics(); i++)
            {
                AttrStatistics attrStat = getAttrStatistics(i);
                String attributeName = attrStat.getBAttribute().getName();
                int attrIndex = testDataSet.getAttributeIndex(attributeName);
                setValueInDataSet(testDataSet, 0, attrIndex, attrStat.getSelectedValue());
            }

            AValue genDecVal = classifierDEC_70.classify(testDataSet, 0);
            // On a null result the wraps are left untouched.
            if (genDecVal == null)
            {
                //zbiór reguł nic nie zwraca
                return null;
            }
            // The wraps receive the PatternInfo static fields, not data from this classification.
            patternDescripWrap.setString(PatternInfo.PATTEERN_DESCRIPTION);
            patternSupportWrap.setValue(PatternInfo.PATTEERN_SUPPORT);
            return genDecVal.toString();
            } 
        catch (Exception e) 
        {
            e.printStackTrace();
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Wyznacza predykcję dla zdrowego serca wykorzystując zbiór wybranych wartości dla atrybutów.
     * @param patternDescripWrap Opis wzorca, na podstawie którego oceniono przypadek.
     * @param patternSupportWrap Liczba obiektów w zbiorze uczącym, pasujących do wzorca
     * @return Wartość predykcji.
     */
    public String classifyInternalObjectHH(StringWrap patternDescripWrap, IntWrap patternSupportWrap)
    {
        try 
        {
            // Same procedure as classifyInternalObject70, but using the healthy heart set and
            // classifier.
            BDataSet testDataSet = (BDataSet)dataSetHH.buildDataSetWithOneRecord(0);

            for(int i=0; i<getNoAttrStatistics(); i++)
            {
                AttrStatistics attrStat = getAttrStatistics(i);
                String attributeName = attrStat.getBAttribute().getName();
                int attrIndex = testDataSet.getAttributeIndex(attributeName);
                setValueInDataSet(testDataSet, 0, attrIndex, attrStat.getSelectedValue());
            }

            AValue genDecVal = classifierDEC_HH.classify(testDataSet, 0);
            if (genDecVal == null)
            {
                //zbiór reguł nic nie zwraca
                return null;
            }
            patternDescripWrap.setString(PatternInfo.PATTEERN_DESCRIPTION);
            patternSupportWrap.setValue(PatternInfo.PATTEERN_SUPPORT);
            return genDecVal.toString();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Buduje statystyki dla atrybutów, wykorzystywanych przez klasyfikatory
     */
    private void buildStatistics()
    {
        // Descriptors from all four trees go into one list, with one AttrStatistics per
        // attribute.
        BDescriptorList descriptorList = new BDescriptorList();
        classifierDEC_70.getDiscretizationTree().extractDescriptorList(descriptorList);
        classifierDEC_HH.getDiscretizationTree50().extractDescriptorList(descriptorList);
        classifierDEC_HH.getDiscretizationTree70().extractDescriptorList(descriptorList);
        classifierDEC_HH.getDiscretizationTreeANY().extractDescriptorList(descriptorList);
        
        attrStatisticsList = new ArrayList<AttrStatistics>();
        BStringSet attrNameSet = new BStringSet();

        for(int i=0; i<descriptorList.size(); i++)
        {
            BDescriptor descriptor = descriptorList.getDescriptor(i);
            BAttribute bAttr = descriptor.getAttribute();
            if (attrNameSet.addUnique(bAttr.getName())==false) continue;

            AttrStatistics attrStat = new AttrStatistics(bAttr);

            // Statistics are always computed over dataSet70, including those for attributes taken
            // from the healthy heart trees.
            attrStat.buildStatistics(dataSet70);

            attrStatisticsList.add(attrStat);
        }
    }
    
    /**
     * Zwraca liczbę statystyk.
     * @return Liczba statystyk.
     */
    public int getNoAttrStatistics()
    {
        // Valid only after buildClassifiers, because the list is null before that.
        return attrStatisticsList.size();
    }

    /**
     * Zwraca statystyki dla atrybutu.
     * @param index Indeks atrybutu.
     * @return Statystyki dla atrybutu.
     */
    public AttrStatistics getAttrStatistics(int index)
    {
        return attrStatisticsList.get(index);
    }

    /**
     * Zwraca statystyki dla atrybutu.
     * @param attrName Nazwa atrybutu.
     * @return Statystyki dla atrybutu.
     */
    public AttrStatistics getAttrStatisticsByAttrName(String attrName)
    {
        // Returns the first entry with an exactly matching, case-sensitive name.
        for(int i=0; i<attrStatisticsList.size(); i++)
        {
            AttrStatistics attrStat = attrStatisticsList.get(i);
            if (attrStat.getAttrName().equals(attrName)==true)
            {
                return attrStat;
            }
        }
        throw new IllegalArgumentException("Nie ma statystyk dla atrybutu:"+attrName);
    }

    /**
     * Wyświetla wszystkie statystyki.
     */
    public void printStatistics()
    {
        for(int i=0; i<attrStatisticsList.size(); i++)
        {
            AttrStatistics attrStat = attrStatisticsList.get(i);
            String text = attrStat.toString()  ;
            System.out.println(text);
        }
    }

    
    /**
     * W systemie RenvaVel klasyfikatory oceniają przypadek wykorzystując wybrane wartości atrybutów.
     * Metoda prepareInternalObject ustala wartości.
     * W metodzie wykorzystywany jest klasyfikator decyzji kompleksowa grupa ryzyka.
     * @param objNum Numer obiektu klasyfikatora, który posłuży jako domyślny
     */
    public void prepareInternalObject(int objNum)
    {
        // Overwrites every selected value, including the most-often defaults set by
        // buildStatistics. The classify methods then write these values back into their test
        // records.
        BDataSet testDataSet = (BDataSet)dataSet70.buildDataSetWithOneRecord(objNum);

        for(int i=0; i<getNoAttrStatistics(); i++)
        {
            AttrStatistics attrStat = getAttrStatistics(i);
            String attributeName = attrStat.getBAttribute().getName();
            int attrIndex = testDataSet.getAttributeIndex(attributeName);
            AValue value = testDataSet.getAttributeValue(0, attrIndex);
            attrStat.setSelectedValue(value.toString());
        }
    }
    
    public static void main(String[] args)
    {
        try
        {
            //
            // parametry
            //
             String fNameTabHH = "src/main/java/data/renvavel/holter2_200_DEC_HH.tab";
            
            //
            // budowa obiektu cd
            //
            TeldaVoLib teldaVoLib = new TeldaVoLib();
            // The file path is resolved against the working directory.
            teldaVoLib.buildClassifiers(fNameTabHH, false);
            teldaVoLib.printStatistics();
            teldaVoLib.prepareInternalObject(47);
            
            StringWrap patternDescripWrap = new StringWrap();
            IntWrap patternSupportWrap = new IntWrap();

            //
            // symulacja wykorzystania statystyk
            //
            String decision70 = teldaVoLib.classifyInternalObject70(patternDescripWrap, patternSupportWrap);
            // The same wraps are reused, so the healthy heart call overwrites what was printed
            // here.
            System.out.println("decision70="+decision70 + " support="+patternSupportWrap.getValue() + "  Opis:" + patternDescripWrap.getString());
            //zdrowe serce
            String decisionHH = teldaVoLib.classifyInternalObjectHH(patternDescripWrap, patternSupportWrap);
            System.out.println("decisionHH="+decisionHH + " support="+patternSupportWrap.getValue() + "  Opis:" + patternDescripWrap.getString());

        } 
        catch(Exception e)
        {
            e.printStackTrace();
        }
        System.out.println("Done.");
    }

}
