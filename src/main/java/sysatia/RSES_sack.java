package sysatia;

/**
 * Holds two int flags; the package-private constructor allows creation only inside sysatia.
 */
public class RSES_sack
{
	int IS_MODIFIED;
	int NEW_FLAG;
	
	RSES_sack()
	{		
	}
};
