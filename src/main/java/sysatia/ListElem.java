/*
 * Doubly linked list node, chained through nextElem and prevElem.
 */
package sysatia;

class ListElem
{
public ListElem nextElem;
public ListElem prevElem = null;

    public ListElem()
    {
    nextElem = null;
    }

}
