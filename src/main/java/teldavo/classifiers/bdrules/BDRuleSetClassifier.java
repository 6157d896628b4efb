package teldavo.classifiers.bdrules;

import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.classifiers.rules.ADecisionRule;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.discretization.bdrslib.BDDicretizationMaker;
import teldavo.discretization.bdrslib.BDDiscretizationMakerType;
import teldavo.discretization.bdrslib.RSESTableConverter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import sysatia.AttrSack;
import sysatia.DecValues;
import sysatia.Lers;
import sysatia.RulSet;
import sysatia.Rule;
import sysatia.Table;

/**
 * Implementation of rule based classifier. Uses RSES library to generate
 * rules. For discretization uses BDDicretizationMaker.
 */
public class BDRuleSetClassifier implements AClassifier {

    /**
     * Decision values in the order that indexes the vote array in classify. It must come from the
     * same build as the rules.
     */
    private BDecisionValues decisionValues = new BDecisionValues();
    private BDDicretizationMaker dMaker = new BDDicretizationMaker();
    /**
     * Rules in the order build produced them. Only build and addDecisionRule add to this list.
     */
    private ArrayList<BDRule> decisionRuleList = new ArrayList<BDRule>();

    public void clear() {
        decisionValues.clear();
        dMaker.clear();
        decisionRuleList.clear();
    }

    public void addDecisionRule(BDRule rule) {
        decisionRuleList.add(rule);
    }

    public ADecisionRule getDecisionRule(int index) {
        return decisionRuleList.get(index);
    }

    public int getDecisionRuleCount() {
        return decisionRuleList.size();
    }

    /**
     * Method for building rule based classifier. Based on provided settings
     * for discretization and rule generation methods creates Table, DecValues
     * and RulSet with rules used for classification.
     *
     * @param aDataSet
     * @param sSettings
     * @throws TeldaVoException
     */
    @Override
    public void build(ADataSet aDataSet, ASettings sSettings) throws TeldaVoException {
        //cast parameters to needed classes
        BDRuleSetClassifierSettings settings = (BDRuleSetClassifierSettings) sSettings;
        BDataSet dataSet = (BDataSet) aDataSet;
        //Perform local (for given data) or no discretization. In case no
        //discretization is chosen, data are used as they are.
        BDDiscretizationMakerType discretType = settings.getDiscretizationType();
        // The data the rules are built from, either discretized or as given. Rule descriptor
        // values are later looked up in its attributes.
        BDataSet locDataSet = null;

        // Both branches replace the maker, so no cut points from an earlier build carry over.
        if (discretType == BDDiscretizationMakerType.LocalDiscretization) {
            //Local discretization - the discretization maker is created for
            //the given data and the data are discretized with it.
            dMaker = new BDDicretizationMaker();
            dMaker.setAttributePrecision(settings.getAttributePrecisionRSES());
            dMaker.create(aDataSet);
            locDataSet = (BDataSet) dMaker.scall(aDataSet);
        } else if (discretType == BDDiscretizationMakerType.NoDiscretization) {
            //No discretization chosen
            dMaker = new BDDicretizationMaker();
            //atributePrecision set for properly constracting Table with data
            dMaker.setAttributePrecision(settings.getAttributePrecisionRSES());
            // The maker is never created from data here. classify uses dMaker.isEmpty() to decide
            // whether test records get discretized.
            locDataSet = dataSet;
        } else {
            throw new TeldaVoUnsupportedFeatureException("Unknown type of discretization!");
        }

        //create decision values from given data set
        decisionValues = new BDecisionValues();
        // Must follow discretization, because the decision values are read from locDataSet.
        decisionValues.build(locDataSet);

        //Previous rules cleared
        decisionRuleList.clear();
        //Create RSES rule set
        RulSet rulSet = new RulSet();

        // Any exception in here, including the unknown rule type thrown below, reaches the caller
        // as a TeldaVoException carrying only the message.
        try {
            //create RSES table from data part of data set
            int attributePrecision = dMaker.getAttributePrecision();
            // Precision comes from the maker, which both branches set from the settings.
            Table rsesTable = RSESTableConverter.buildRSESTable(locDataSet, attributePrecision);

            //create RSES DecValues
            DecValues rsesDecValues = new DecValues();
            rsesDecValues.makeDecValues(rsesTable);

            //Generate either LEM2 or all rules
            if (settings.getRuleGenerationMethod() == BDRuleSetClassifierType.Lem2) {
                // Lers - RSES LEM algorithms
                Lers lers = new Lers();
                /* Alpha parameters which specifies minimal accuracy of each
                 rule and minimal coverage of the set of rules are set as fixed
                 parameters for simplicity */
                lers.calculateLem2Rules(rsesTable, rulSet, rsesDecValues, 0.01, 1.0, false);
            } else if (settings.getRuleGenerationMethod() == BDRuleSetClassifierType.All) {
                //Progress and messages of the library go through a custom message output
                BDRulesSysaTiaProgress progress = new BDRulesSysaTiaProgress();
                // The output is attached before generation, so library messages during
                // calculateAllRules pass through it.
                rulSet.setMessageOutput(progress);
                if (settings.getRSProgress()) {
                    //Progress and other messages are shown if the user wants them
                    progress.progressON();
                } else {
                    progress.progressOFF();
                }

                boolean NOT_DISCERN_NULL_VALUES = false;
                //Use RSES built-in routine calculating set of all rules
                rulSet.calculateAllRules(rsesTable, rsesDecValues, NOT_DISCERN_NULL_VALUES);
                // Switched off after generation, so later library calls on this rule set print
                // nothing.
                progress.progressOFF();
            } else {
                throw new TeldaVoUnsupportedFeatureException("Unknown type of rules generation!");
            }

            //calculate rules quality - needed to calculate Rule (support etc.)
            rulSet.calculateQualityRules(rsesTable);
        } catch (Exception e) {
            e.printStackTrace();
            throw new TeldaVoException(e.getMessage());
        }

        //Crawling over rules and constructing decision rules from RSES one.
        BAttribute decisionAttribute = (BAttribute) decisionValues.getDecAttribute();

        // Attributes must come from the same rule set, since exportSimpleRuleInfo resolves rule
        // contents through them.
        AttrSack rsesAttributes = rulSet.getAttributes();//import attributes from RSES ruleset

        // Each RSES rule becomes one BDRule, kept in the same order.
        for (int i = 0; i < rulSet.size(); i++) {
            Rule rsesRule = rulSet.getRule(i);
            BDRule newRule = new BDRule(decisionAttribute);
            //exportSimpleRuleInfo takes four parameters of type ArrayList, which are filled in
            //would contain sets of information in order:
            //rule descriptors (condition attributes and their AValues)
            //decision values and their support
            ArrayList<String> ruleAtributeNameSet = new ArrayList<String>();
            // The lists are parallel. Entry j of the name and value lists is one descriptor, and
            // entry j of the decision value and support lists is one decision with its support.
            ArrayList<String> ruleAttributeValueSet = new ArrayList<String>();
            ArrayList<String> ruleDecisionValueSet = new ArrayList<String>();
            ArrayList<Integer> decisionValueSupportSet = new ArrayList<Integer>();
            //import one RSES rule with selected method
            rsesRule.exportSimpleRuleInfo(rsesAttributes, //import attributes from RSES ruleset
                    ruleAtributeNameSet,
                    ruleAttributeValueSet,
                    ruleDecisionValueSet,
                    decisionValueSupportSet);

            //rule descriptors - loop to add attributes (and value) to conditions of rule
            for (int j = 0; j < ruleAtributeNameSet.size(); j++) {
                String condAttrName = ruleAtributeNameSet.get(j);
                String oldCondAttrValue = ruleAttributeValueSet.get(j);
                //Values from new BDataSet will be used.
                int condAttrIndex = locDataSet.getAttributeIndex(condAttrName);
                // Looked up by name in locDataSet, so the names from RSES must match data set
                // attribute names. When discretization was used, values come from the discretized
                // attributes.
                BAttribute condAttr = (BAttribute) locDataSet.getAttribute(condAttrIndex);
                // The RSES string value is turned back into the attribute's own AValue.
                AValue newCondValue = condAttr.getValue(oldCondAttrValue);
                newRule.addRuleDescriptor(condAttr, newCondValue);
            }

            //Decisions values - loop over set of decision values for given rule (rule is trained to cover
            //these decision values)
            for (int j = 0; j < ruleDecisionValueSet.size(); j++) {
                String oldDecVal = ruleDecisionValueSet.get(j);
                // The decision attribute comes from decisionValues, which was built on locDataSet.
                AValue newDecValue = (decisionAttribute).getValue(oldDecVal);
                int decValSupport = decisionValueSupportSet.get(j);

                newRule.addDecisionValue(newDecValue, decValSupport);
            }
            //add new rule
            decisionRuleList.add(newRule);
        }
    }

    @Override
    public AValue classify(ADataSet aDataSet, int recordIndex) throws TeldaVoException {
        // A threshold of -1 lets every decision with support 0 or more vote.
        return classify(aDataSet, recordIndex, -1, null);
    }

    @Override
    public ArrayList<ValueWeight> classifyVW(ADataSet dataSet, int recordIndex)
            throws TeldaVoException {
        ArrayList<ValueWeight> valueWeightList = new ArrayList<ValueWeight>();
        // The list is filled as a side effect. If no decision got a positive vote, null is
        // returned instead of the list.
        AValue genDec = classify(dataSet, recordIndex, -1, valueWeightList);
        if(genDec == null) {
            return null;
        }
        return valueWeightList;
    }

    /**
     * Method used to classify supplied data set and note the probabilities of
     * assigned decision values, computed as the share of the summed support
     * of each decision value.
     *
     * @param aTestDataSet
     * @param recordIndex
     * @param supportThreshold allows to filter out small-support rules from
     * classification
     * @param valueWeightList
     * @return
     */
    private AValue classify(ADataSet aTestDataSet, int recordIndex, int supportThreshold,
            ArrayList<ValueWeight> valueWeightList) throws TeldaVoException {

        BDataSet testDataSet = (BDataSet) aTestDataSet;

        BDataSet locTestDataSet = null;
        //if there is dmaker do the discretization of supplied test data set. If veriable dMaker is empty
        //there was no discretization using.
        if (!dMaker.isEmpty()) {
            // Test data goes through the same maker as the training data, so its values match the
            // rule descriptors.
            locTestDataSet = (BDataSet) dMaker.scall(testDataSet);
        } else {
            locTestDataSet = testDataSet;
        }

        //The result array of decision values is allocated
        double resDecVal[] = new double[decisionValues.getDecisionValueCount()];
        for (int i = 0; i < resDecVal.length; i++) {
            resDecVal[i] = 0;  //set to zero
        }

        //Iterate over rules and test if rule matches, if the it will vote
        //Voting uses supports of decision values for vote size
        for (int i = 0; i < getDecisionRuleCount(); i++) {
            BDRule rule = (BDRule) getDecisionRule(i);

            if (rule.matching(locTestDataSet, recordIndex)) {
                //Rule matched.
                BDRuleConsequent consequent = (BDRuleConsequent) rule.getConsequent();
                for (int j = 0; j < consequent.getDecisionValueCount(); j++) {
                    AValue locDecVal = consequent.getDecisionValue(j);
                    int locDecSupport = consequent.getDecisionSupport(j);
                    // Maps the consequent's decision value to its slot in the vote array.
                    int decValPosition = decisionValues.getIndexForDecVal(locDecVal);
                    // The comparison is strict, so a support equal to the threshold does not vote.
                    if (locDecSupport > supportThreshold) {
                        //vote with positive support value of decision value to its
                        //position in semantics construction
                        resDecVal[decValPosition] += (double) locDecSupport;
                    }
                }
            }
        }
        //After iterating over rules and voting, find maximum support positions
        AValue maximalDecValue = null;
        // Starting from 0 means a value is chosen only if its vote sum is positive. With no votes,
        // null is returned.
        double maxSupportSum = 0;
        double sum = 0;

        for (int i = 0; i < decisionValues.getDecisionValueCount(); i++) {
            sum += resDecVal[i];
        }

        for (int i = 0; i < decisionValues.getDecisionValueCount(); i++) {
            // The comparison is strict, so on a tie the value earliest in decisionValues wins. For
            // example, A=2, B=2 gives A.
            if (resDecVal[i] > maxSupportSum) {
                maxSupportSum = resDecVal[i];
                maximalDecValue = decisionValues.getDecisionValue(i);
            }

            if (valueWeightList != null) {
                //If caller also wants list of decision values with probability-support
                //supported strucure is created
                AValue currDecVal = decisionValues.getDecisionValue(i);
                // With A=4 and B=2 the sum is 6, giving weights 0.667 and 0.333. Every decision
                // value gets an entry, including those with zero votes.
                double prob = 0;//This value would be return if sum == 0;
                if (sum > 0) {
                    prob = resDecVal[i] / sum;
                }
                ValueWeight probAValue = new ValueWeight(currDecVal, prob);
                valueWeightList.add(probAValue);
            }
        }
        return maximalDecValue;
    }

    /**
     * Not yet implemented, TODO-think what would be appropriate way to save
     * to stream.
     *
     * @param pw
     * @throws IOException
     */
    @Override
    public void saveClassifier(PrintWriter pw) throws IOException {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet!");
    }

    @Override
    public void saveClassifier(String fName) throws IOException {
        //Open file and write the classifier to it
        FileOutputStream fos = new FileOutputStream(fName);
        PrintWriter pw = new PrintWriter(fos);

        // Delegates to the stream form.
        try {
            saveClassifier(pw);
        } finally {
            pw.close();
        }
    }

    /**
     * Writes the number of rules followed by each rule in readable form.
     *
     * @param pw
     * @throws IOException
     */
    public void saveClassifierFriendly(PrintWriter pw) throws IOException {
        // Format: a header with the rule count, then one line per rule in its toString form.
        pw.println("RULES " + getDecisionRuleCount());
        for (int i = 0; i < getDecisionRuleCount(); i++) {
            pw.println(getDecisionRule(i).toString());
        }
    }

    public void saveClassifierFriendly(String fileName) throws IOException {
        //Open file and write the rules to it
        FileOutputStream fos = new FileOutputStream(fileName);
        PrintWriter pw = new PrintWriter(fos);

        saveClassifierFriendly(pw);
        pw.close();
    }

    public void loadClassifier(BufferedReader br) throws IOException {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet!");
    }

    public void loadClassifier(String fName) throws IOException {
        File inFile = new File(fName);

        // Checked up front so the error names the classifier file.
        if (!inFile.exists()) {
            throw new IOException("Cannot open file with classifier: " + fName);
        }

        FileReader fr = new FileReader(inFile);
        BufferedReader br = new BufferedReader(fr);
        try {
            loadClassifier(br);
        } finally {
            br.close();
        }

    }

    @Override
    public AValue classify(ADataRecord record) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Not implemented. Selected decision value is ignored
     *
     * @param dataSet
     * @param recordIndex
     * @return
     * @throws TeldaVoException
     */
    @Override
    public double classifyDForSelectedDecVal(ADataSet dataSet, int recordIndex) throws TeldaVoException {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    @Override
    public double regression(ADataSet dataSet, int recordIndex) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double[] classifyToInterval(ADataSet aTestDataSet, int recordIndex) throws
            TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
