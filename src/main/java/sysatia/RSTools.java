/*
 * Builds LEM2 rules from a table file and saves them. The table is loaded and its decision values
 * collected, then Lers generates rules into a RulSet that reports progress, and each rule's
 * quality is computed on the same table before saving.
 */
package sysatia;

/*
Class for generating rules and calculating their quality estimates with Lers
*/

public class RSTools
{
	public void calculateRules(String tabName, String rulName)
	{
        try
        {
            Table trainTab = new Table();
            trainTab.loadTable(tabName);
            DecValues decValues = new DecValues();
            decValues.makeDecValues(trainTab);

            RulSet rulSet = new RulSet();
            SysaTiaProgress sysaTiaProgress = new SysaTiaProgress();
            rulSet.setMessageOutput(sysaTiaProgress);
            Lers lers = new Lers();
            lers.calculateLem2Rules(trainTab,rulSet,decValues,
            					  0.01,1.0,false);
            rulSet.calculateQualityRules(trainTab);
            rulSet.saveRules(rulName);
        }
        catch (Exception e)
        {
            System.err.println(e.getMessage());
            // Any failure is printed and then rethrown unchecked, so callers still see it.
            throw new RuntimeException(e);
        }
	}

	public static void main(String[] args)
	{
        String tabName = new String("diab.tab");
        String rulName = new String("diab_tab.rul");
        RSTools rsTools = new RSTools();
        rsTools.calculateRules(tabName,rulName);
    }
}
