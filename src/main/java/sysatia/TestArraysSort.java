/*
 * Shows IntNumber objects being sorted in descending order. It fills a list with ten random values
 * from 0 to 9 and prints them, then sorts an array copy with a custom Comparator. Finally it
 * writes the sorted order back into the list and prints both the list and the array, which show
 * the same order.
 */
package sysatia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

public class TestArraysSort {

	public static void main(String[] args) {
		ArrayList list = new ArrayList();
		Random rand = new Random();
		for(int i=0; i<10; i++){
			list.add(new IntNumber(rand.nextInt(10)));
		}
		
		for (int i = 0; i < list.size(); i++){
			IntNumber num = (IntNumber) list.get(i);
			System.out.print(num.getIntNumber() + " ");
		}
		System.out.println();
		
		Object[] intArray = list.toArray();
		
		Arrays.sort(intArray, new Comparator(){
	        public int compare(Object a, Object b) {
	        	IntNumber r1 = (IntNumber) a;
	        	IntNumber r2 = (IntNumber) b;
	        	// Returning -1 when a is larger puts larger values first, so 3 7 1 becomes 7 3 1;
	        	// equal values return 0 and keep their relative order.
	        	if (r1.getIntNumber() > r2.getIntNumber())
	        		return -1;
	        	else if (r1.getIntNumber() < r2.getIntNumber())
	        		return 1;
	        	else 
	        		return 0;
	        		
	        }
		});

		for (int i = 0; i < list.size(); i++){
			list.set(i, intArray[i]);
		}
		
		for (int i = 0; i < list.size(); i++){
			IntNumber num = (IntNumber) list.get(i);
			System.out.print(num.getIntNumber() + " ");
		}
		System.out.println();
		
		
		for (int i = 0; i < intArray.length; i++){
			IntNumber num = (IntNumber) intArray[i];
			System.out.print(num.getIntNumber() + " ");
		}		System.out.println();


		
	}

}
