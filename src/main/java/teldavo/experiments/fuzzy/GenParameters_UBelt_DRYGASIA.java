/*
 * Prints one line of space-separated name=value settings for each experiment variant of three
 * methods. With the arrays below, C gives 4 lines (one per k), M gives 3 (modes 1 to 3) and F
 * gives 27 (9 e-values times 3 measures), 34 in all. Each line also carries NoFold, Repeat and the
 * decision value wrapped in square brackets.
 */
package teldavo.experiments.fuzzy;

public class GenParameters_UBelt_DRYGASIA {
	
	/**
	 * Neighbour counts for method C; the number of C lines equals this array's length.
	 */
	static int K_VAL[]=new int[]{3,5,7,9};
	/**
	 * E-values for method F; each one is paired with every measure from 1 to 3.
	 */
	static double E_VAL[]=new double[]{0.1,0.2,0.3,0.4,0.5,0.6,0.7,0.8,0.9};
	
	
	/**
	 * Prints one line per entry of K_VAL, for example "NoFold=5 Decision=[0] Repeat=20 Method=C
	 * k=3".
	 */
	public static void generateExperimentsC(int repeat, int noFold,String RESULTS_FName,String dataSetName,String decision)
	{
		String method="C";
		
		int count=0;
		for (int j=0;j<K_VAL.length;j++)
		{
			int k=K_VAL[j];
			count++;
			
			System.out.print("NoFold=" + noFold + " ");
			System.out.print("Decision=["+ decision + "] ");
			
			System.out.print("Repeat=" + repeat + " ");
			System.out.print("Method=" + method + " ");
			System.out.print("k="+ k + " ");
			System.out.println();
		}
	}

	public static void generateExperimentsM(int repeat, int noFold,String RESULTS_FName,String dataSetName,String decision)
	{
		String method="M";
		
		// The mode runs from 1 to 3 inclusive, so exactly three M lines are printed.
		for (int mode=1;mode<=3;mode++)
		{
			System.out.print("NoFold=" + noFold + " ");
			System.out.print("Decision=["+ decision + "] ");
			
			System.out.print("Repeat=" + repeat + " ");
			System.out.print("Method=" + method + " ");
			System.out.print("Mode="+ mode);
			System.out.println();
		}
	}
	
	public static void generateExperimentsF(int repeat, int noFold,String RESULTS_FName,String dataSetName,String decision)
	{
		String method="F";
		
		int count=0;
		// Nested loops print E_VAL.length times 3 lines, ordered by e-value first and then by
		// measure, for example EValue=0.1 with Mode=1, 2 and 3 before EValue=0.2.
		for (int ie=0;ie<E_VAL.length;ie++)
		{
			double e=E_VAL[ie];
			
			for (int EMeasure=1;EMeasure<=3;EMeasure++)
			{

				
				count++;
				
				System.out.print("NoFold=" + noFold + " ");
				System.out.print("Decision=["+ decision + "] ");
				
				System.out.print("Repeat=" + repeat + " ");
				System.out.print("Method=" + method + " ");
				System.out.print("EValue="+ e + " ");
				System.out.print("Mode="+ EMeasure);

				System.out.println();
				
				

			}
		}
	}
	
	
	
	public static void main(String args[])
	{
		try
		{
			//MAIN CONFIGRATION
			String name="breast_cancer";
			
			String dataSetName=name + ".tab";	
			
			//nazwa pliku z wyniku
			String resFileName="results_" + name + ".txt";	 
			
			int noFold=5;
			int repeat=20;
			String decision="0";


						
			
			// The three generators run in order C, M, F, so all C lines come first in the output.
			generateExperimentsC(repeat,noFold,resFileName, dataSetName, decision);
			generateExperimentsM(repeat,noFold,resFileName, dataSetName, decision);
			generateExperimentsF(repeat,noFold,resFileName, dataSetName, decision);			

		} 
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
		}  
		System.out.println("Done.");
	}
}
