/*
 * Evolves attribute subsets with a genetic loop. makeEvolution fills the population with random
 * non-empty subsets. In each generation, mutated and crossed-over children are appended after the
 * first sizeBeforeChange members, and selection scores the children and draws the population back
 * to maxPopulationSize by fitness-proportional sampling. The population list, sizeBeforeChange and
 * maxPopulationSize are shared between these steps, so the steps must run in the order
 * makeEvolution uses. The final members become Reducts in a RedSet.
 */
package sysatia;

import java.util.ArrayList;
import java.util.Random;

public class RedEvolution
{
	ArrayList popula; //Vector<PopulaRed>
	/**
	 * Percent chance, tested against nextInt(100), that each old member spawns a mutant;
	 * probCrossover works the same way.
	 */
	int probMutation = 60;
	
	int probCrossover = 40;

	/**
	 * Count of members that existed before the current generation; mutation and crossover read
	 * only indices below it, and selection scores only members from it on.
	 */
	int sizeBeforeChange;
	int maxPopulationSize;
	Random rand = new Random();

	public RedEvolution()
	{
		popula = new ArrayList();
	}

	public void addPopulaRed(PopulaRed red)
	{
		popula.add(red);
	}

	public PopulaRed getPopulaRed(int index)
	{
		if ((index < 0) || (index >= popula.size()))
            throw new IndexOutOfBoundsException("RedEvolution - Index: "+ index +
                                            ", Size: "+ popula.size());
		else
			return (PopulaRed)popula.get(index);
	}

	void Initialization(Table table, int maxPopulationSize)
	{
		int a;

		// l advances only when a kept subset has at least one selected attribute, so the table
		// needs at least one condition attribute for this loop to end.
		for (int l=0;l<maxPopulationSize;)
		{
			PopulaRed red = new PopulaRed(table.getNoAttr()-1);
			int licznik = 0;
	
			for (int j=0;j<table.getNoAttr()-1;j++)
			{
				a = rand.nextInt(2);
				if (a == 0) red.setGen(j,(byte)0);
				else
				{
					licznik++;
					red.setGen(j,(byte)1);
				}
			}

			if (licznik > 0)
			{
				addPopulaRed(red);		
				l++;
			}
		}
	}

	void mutation()
	{
		int r;

		for (int i=0;i<sizeBeforeChange;i++)
		{
			r = rand.nextInt(100);
			if (r < probMutation)
			{
				PopulaRed red = getPopulaRed(i);
				PopulaRed new_red = new PopulaRed(red.getSize());
				new_red.copy(red);

				// Flips one randomly chosen gene of the copy and leaves the parent unchanged.
				int n = rand.nextInt(red.getSize());
				byte val = new_red.getGen(n);
				if (val == 1) new_red.setGen(n,(byte)0);
				else new_red.setGen(n,(byte)1);

				addPopulaRed(new_red);				
			}
		}
	}

	void crossover()
	{
		int r;

		// Each member present before this pass may get one child with a random old member.
		for (int i=0;i<sizeBeforeChange;i++)
		{
			r = rand.nextInt(100);
			if (r < probCrossover)
			{
				PopulaRed red = getPopulaRed(i);
				PopulaRed red2 = getPopulaRed(rand.nextInt(sizeBeforeChange));
				PopulaRed new_red = new PopulaRed(red.getSize());
				new_red.copy(red);

				// One-point crossover: genes from n on come from the second member.
				int n = rand.nextInt(red.getSize());
				for (int k=n;k<red.getSize();k++) new_red.setGen(k,red2.getGen(k));

				addPopulaRed(new_red);
			}
		}
	}

	int FindReductInPopulation(PopulaRed red, ArrayList popula)
	{
		for (int i=0;i<popula.size();i++)
		{
			PopulaRed red_l = (PopulaRed)popula.get(i);
			if (red_l.compare(red) == 1) return 1;
		}
		return 0;
	}

	void selection(Table table)
	{
        int i,j,licznik;
		float l_sum,r_sum,r_f;
		float sum;

		for (i=sizeBeforeChange;i<popula.size();i++) //Calculate positive region
		{
			PopulaRed red = getPopulaRed(i);
			red.calculatePositiveRegion(table);
		}

		// A population that has not grown past the limit is kept as it is; e.g. right after
		// Initialization it holds exactly maxPopulationSize members.
		if (popula.size() <= maxPopulationSize) return;

		sum = 0;

		for (i=0;i<popula.size();i++)
		{
			PopulaRed red = getPopulaRed(i);
			sum += red.getFitness();
		}
			
		ArrayList new_popula = new ArrayList();
		
		for (licznik=0;(licznik<maxPopulationSize)&& (licznik<popula.size());)
		{
		
			r_f = rand.nextFloat(); //liczba z przedzialu <0 ,1)
			
			r_sum = r_f * sum;

			l_sum = 0;

			// Roulette draw that walks the cumulative fitness until it reaches r_sum; e.g. fitness
			// {0.5, 1.0, 0.5} with sum 2.0 and r_f 0.6 gives r_sum 1.2, reached at j = 1 with 1.5.
			for (j=0;;j++)
			{
				PopulaRed red = getPopulaRed(j);
				l_sum += red.getFitness();

				if (l_sum >= r_sum)	break;
			}
			
			PopulaRed red = getPopulaRed(j);
			int result = FindReductInPopulation(red,new_popula);
			if (result == 1)
			{
				// With no unpicked member of positive fitness left, the first unpicked member is
				// taken, or the duplicate itself once every distinct subset is already present.
				boolean positiveLeft = false;
				PopulaRed unpicked = null;
				for (int k=0;k<popula.size();k++)
				{
					PopulaRed other = getPopulaRed(k);
					if (FindReductInPopulation(other,new_popula) == 0)
					{
						if (unpicked == null) unpicked = other;
						if (other.getFitness() > 0) positiveLeft = true;
					}
				}
				if (!positiveLeft)
				{
					if (unpicked != null) red = unpicked;
					result = 0;
				}
			}
			// Duplicate subsets are rejected while another distinct member can still be drawn.
			if (result == 0)
			{
				// A copy is stored so the new population shares no objects with the old one.
				PopulaRed new_red = new PopulaRed(red.getSize());
				new_red.copy(red);
				new_popula.add(new_red);
				licznik++;
			}
		}
		popula = new_popula;
	}

	void copyPopulation(Table table,RedSet reducts)
	{
		// Assumes the population holds at least maxPopulationSize members; gene j maps to table
		// attribute j.
		for (int i=0;i<maxPopulationSize;i++)
		{
			PopulaRed popula_red = getPopulaRed(i);
			Reduct red = new Reduct();
			for (int j=0;j<table.getNoAttr()-1;j++)
			{
				int a = popula_red.getGen(j);
				if (a != 0) red.addAttr(table.getAttr(j));
			}
			red.setPosRegion(popula_red.getPositiveRegion());
			reducts.addReduct(red);
		}
	}

	public void makeEvolution(Table table, int noGeneration, int maxPopSize, RedSet reducts)
			throws java.lang.InterruptedException
	{
		maxPopulationSize = maxPopSize;
		Initialization(table,maxPopulationSize);
		// Zero makes the first selection score every initial member.
		sizeBeforeChange = 0;
		selection(table);
		// From here on each generation starts with exactly maxPopulationSize members, since
		// selection trims any excess.
		sizeBeforeChange = maxPopulationSize;
		for (int i=0;i<noGeneration;i++)
		{
			mutation();
			crossover();
			selection(table);	
		}
		copyPopulation(table,reducts);
	}
}
