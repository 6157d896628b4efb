package sysatia;

/**
 * Globally accessed variables or parameters
 */
public class RSESGlobal
{
}
