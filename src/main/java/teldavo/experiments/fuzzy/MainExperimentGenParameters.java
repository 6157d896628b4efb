/*
 * Prints experiment configuration lines to standard output, one per parameter combination, with a
 * Missing key taken from MISSING_VAL. main prints three blocks in turn. C lines pair each missing
 * level with each K_VAL entry, M lines give one line per level, and F lines pair each level with
 * FMeasure 1 to 6 plus a MonteCarlo value. Every line in these blocks fixes Partition at 0.5,
 * Repeat at 10 and the bracketed decision value passed in.
 */
package teldavo.experiments.fuzzy;

public class MainExperimentGenParameters {
	
	/**
	 * Missing levels run from 0 to 0.5. Each level yields seven C lines, one M line and six F
	 * lines.
	 */
	static double[] MISSING_VAL = {0.0,0.01,0.03,0.05,0.1,0.2,0.3,0.4,0.5};
	static int[] K_VAL =  {1,3,5,10,15,20,30};
	
	/**
	 * Combines missing levels from 0.1 in steps of 0.1 below 0.6 with methods C, M and F, k values
	 * 5, 10 and 15, and FMeasure 1 and 2. Here Decision is printed as M without brackets, and
	 * MISSING_VAL is not consulted.
	 */
	public static void generateExperiments(String dataSetName){
		double partition = 0.5;
		
		String decision = "M";
		
		int repeat = 10;
		
		int monteCarlo = 10;
		
		
		int count = 0;
		
		for(double missing = 0.1;missing < 0.6;missing += 0.1){
			for(int m = 1;m <= 3;m++){
			
				
				String method = null;
				// m maps to the method code: 1 is C, 2 is M, otherwise F.
				if(m == 1){
					method = "C";
				}else if(m == 2){
					method = "M";
				}
				else{
					method = "F";
				}
				
				for(int k = 5; k <= 15;k+=5){	
					for(int FMeasure = 1;FMeasure <= 2;FMeasure++){
						
						count++;
					
						System.out.print("Partition="+partition+" ");
						System.out.print("Missing="+MainExperiment.dot3(missing)+" ");
						System.out.print("Decision="+decision+" ");
						System.out.print("Repeat="+repeat+" ");
						System.out.print("Method="+method+" ");
						
						System.out.print("k="+k+" ");
						
						System.out.print("MonteCarlo="+monteCarlo+" ");
						System.out.print("FMeasure="+FMeasure+" ");
						
						System.out.println();
					}
				}
			}
		}
	}
	
	/**
	 * 9 missing levels times 7 k values gives 63 C lines.
	 */
	public static void generateExperimentsC(String RESULTS_FName,String dataSetName, String decision){
		
		double partition = 0.5;
		
		int repeat = 10;
		
		String method = "C";
		
		int count = 0;	
		
		for(int mis = 0;mis < MISSING_VAL.length;mis++){
			double missing = MISSING_VAL[mis];
			
				for(int j = 0;j<K_VAL.length;j++){
					int k = K_VAL[j];
					count++;
					
					System.out.print("Partition="+partition+" ");
					System.out.print("Missing="+MainExperiment.dot3(missing)+" ");
					System.out.print("Decision=["+decision+"] ");
					System.out.print("Repeat="+repeat+" ");
					System.out.print("Method="+method+" ");
					
					System.out.print("k="+k+" ");
					
					System.out.println();
				}
		}
	}
	
	/**
	 * M lines carry no k or FMeasure, so this block has just 9 lines, one per missing level.
	 */
	public static void generateExperimentsM(String RESULTS_FName, String dataSetName, String decision){
			
		double partition = 0.5;
		
		int repeat = 10;
		
		String method = "M";
		
		
		int count = 0;
		
		for(int mis = 0;mis < MISSING_VAL.length;mis++){
			double missing = MISSING_VAL[mis];
		
				count++;
					
					System.out.print("Partition="+partition+" ");
					System.out.print("Missing="+MainExperiment.dot3(missing)+" ");
					System.out.print("Decision=["+decision+"] ");
					System.out.print("Repeat="+repeat+" ");
					System.out.print("Method="+method+" ");
					
					System.out.println();
		}
	}
	
	/**
	 * 9 missing levels times FMeasure 1 to 6 gives 54 F lines, each also carrying MonteCarlo=10.
	 */
	public static void generateExperimentsF(String RESULTS_FName, String dataSetName, String decision){	
			
		double partition = 0.5;
		
		int repeat = 10;
		
		int monteCarlo = 10;
		
		String method = "F";
		
		
		int count = 0;
		
		for(int mis = 0;mis < MISSING_VAL.length;mis++){
			double missing = MISSING_VAL[mis];
		
		for(int FMeasure = 1;FMeasure <= 6;FMeasure++){
				count++;
					
					System.out.print("Partition="+partition+" ");
					System.out.print("Missing="+MainExperiment.dot3(missing)+" ");
					System.out.print("Decision=["+decision+"] ");
					System.out.print("Repeat="+repeat+" ");
					System.out.print("Method="+method+" ");
					
					System.out.print("MonteCarlo="+monteCarlo+" ");
					System.out.print("FMeasure="+FMeasure+" ");
					
					System.out.println();
			}
		}
	}
	
	/**
	 * Uses the spam data set with decision value 1, and all output goes to standard output.
	 */
	public static void main(String[] args) {
		try{
			
			
			String name = "spam";
			String decision = "1";
			String dataSetName = name+".tab";
			String resFileName = "results_"+name+".txt";
			
			generateExperimentsC(resFileName,dataSetName,decision);
			generateExperimentsM(resFileName,dataSetName,decision);
			generateExperimentsF(resFileName,dataSetName,decision);
		}catch(Exception e){
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		
		
		System.out.println("Done.");
	}
	
	
}
