/*
 * Prints experiment configuration lines to standard output, one per parameter combination, in the
 * space-separated name=value form that MainExperimentDecompVertical reads after its two header
 * lines. main prints three blocks in turn, for methods C, M and F with decision value 1. C and M
 * lines pair each PARTITION_VAL entry, printed as Percent, with each K_VAL entry, while F lines
 * pair each entry with FMeasure 1 to 6. Partition is fixed at 0.5 and Repeat at 10 in all three
 * blocks, and nothing is written to a file.
 */
package teldavo.experiments.fuzzy;

public class MainExperimentDecompVerticalGenParameters {
	/**
	 * These are printed as Percent values, not as Partition, and each must stay inside (0,1) to
	 * pass MainExperimentDecompVertical's range check.
	 */
	static double[] PARTITION_VAL = {0.05,0.10,0.15,0.20,0.25,0.3,0.35,0.4,0.45,0.5};
	static int[] K_VAL = {3,5,7,9};
	
	/**
	 * Combines each missing level, starting at 0.1 and stepping by 0.1 while below 0.6, with
	 * methods C, M and F, k values 5, 10 and 15, and FMeasure 1 and 2. Unlike the other generators
	 * it prints Missing and MonteCarlo keys and an unbracketed Decision.
	 */
	public static void generateExperiments1(String dataSetName){
		double partition = 0.5;
		
		String decision = "M";
		
		int repeat = 10;
		
		int monteCarlo = 10;
		
		
		int count = 0;
		
		for(double missing = 0.1;missing < 0.6;missing += 0.1){
			for(int m = 1;m <= 3;m++){
			
				
				String method = null;
				// m picks the method code: 1 is C, 2 is M, and anything else is F.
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
	 * Prints one C line per Percent and k pair: 10 PARTITION_VAL entries times 4 K_VAL entries
	 * gives 40 lines, each with Decision in the brackets the reader requires.
	 */
	public static void generateExperimentsC(String RESULTS_FName,String dataSetName, String decision){
		
		double partition = 0.5;
		int repeat = 10;
		String method = "C";
	
		
		int count = 0;
		
		for(int part = 0;part < PARTITION_VAL.length;part++){
			double percent = PARTITION_VAL[part];
		
			for(int j = 0;j<K_VAL.length;j++){
				int k = K_VAL[j];
							
						count++;
					
						System.out.print("Partition="+partition+" ");
						System.out.print("Percent="+MainExperiment.dot3(percent)+" ");
						System.out.print("Decision=["+decision+"] ");
						System.out.print("Repeat="+repeat+" ");
						System.out.print("Method="+method+" ");
						
						System.out.print("k="+k+" ");
						
						System.out.println();
					
			}
		}
	}
	
	/**
	 * Same 40-line grid as generateExperimentsC, but for method M and with percent printed as
	 * stored.
	 */
	public static void generateExperimentsM(String RESULTS_FName, String dataSetName, String decision){	
		int repeat = 10;
		
		String method = "M";
		
		double partition = 0.5;
		
		int count = 0;
		
		for(int part = 0;part < PARTITION_VAL.length;part++){
			double percent = PARTITION_VAL[part];
			
			for(int j = 0;j<K_VAL.length;j++){
				count++;
			
				int k = K_VAL[j];
					
					System.out.print("Partition="+partition+" ");
					System.out.print("Percent="+percent+" ");
					System.out.print("Decision=["+decision+"] ");
					System.out.print("Repeat="+repeat+" ");
					System.out.print("Method="+method+" ");
					
					System.out.print("k="+k+" ");
					
					
					
					System.out.println();
			}
					
						
			
		}
		
	}
	
	/**
	 * F lines vary FMeasure from 1 to 6 instead of k, giving 10 times 6 = 60 lines;
	 * fuzzyMeasure_Method accepts exactly that range.
	 */
	public static void generateExperimentsF(String RESULTS_FName, String dataSetName, String decision){	
		int repeat = 10;
		
		String method = "F";
		
		double partition = 0.5;
		
		int count = 0;
		
		for(int part = 0;part < PARTITION_VAL.length;part++){
			double percent = PARTITION_VAL[part];
			
			for(int FMeasure = 1;FMeasure <= 6;FMeasure++){
				count++;
				
					System.out.print("Partition="+partition+" ");
					System.out.print("Percent="+percent+" ");
					System.out.print("Decision=["+decision+"] ");
					System.out.print("Repeat="+repeat+" ");
					System.out.print("Method="+method+" ");
					
					System.out.print("FMeasure="+FMeasure+" ");
					
					System.out.println();
			}
			
		}
		
	}
	

	/**
	 * Fixed to the spam data set and decision value 1. The names built below go to the generators,
	 * which print only to standard output.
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
