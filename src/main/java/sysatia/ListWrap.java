/*
 * Keeps a doubly linked list of ListElem nodes with first, last and a cursor. getFirstElem and
 * getNextElem move the cursor through the list, and insertElemAfter and insertElemBefore insert
 * beside it, so one of the traversal calls must come first or they throw. addElem appends at the
 * tail and leaves the cursor where it was. Stepping past the last node sets the cursor to null.
 */
package sysatia;

public class ListWrap
{
ListElem firstElem = null;
ListElem lastElem = null;
ListElem currentElem = null;

//=========================================================================
    public void addElem(ListElem newElem)
    {
    // On an empty list the new node becomes both first and last, and any old links it carried are
    // cleared.
    if(firstElem == null)
        {
        firstElem = newElem;
        lastElem = newElem;
        newElem.prevElem=null;
        newElem.nextElem=null;
        }
    else
        {
        // dodanie elementu na koncu listy
        lastElem.nextElem =  newElem;
        newElem.prevElem = lastElem;
        lastElem = newElem;
        newElem.nextElem=null;
        }
    }
//=========================================================================
    public void insertElemAfter(ListElem newElem)
    //wstawia element po ostatnim wskazanym przez getFirstElem() lub getNextElem()
    {
   // The cursor does not move; a node inserted after the last one becomes the new lastElem.
   if(currentElem != null)
    {
    ListElem afterCurrent = currentElem.nextElem;
    currentElem.nextElem = newElem; //podlaczenie
    newElem.prevElem = currentElem;
    if(afterCurrent != null)
        {
        newElem.nextElem = afterCurrent;
        afterCurrent.prevElem = newElem;
        }
    else
        {
         newElem.nextElem=null;
         lastElem = newElem;
        }
    }
   else
        throw new IndexOutOfBoundsException("Current element is null");
    }

//=========================================================================
    public void insertElemBefore(ListElem newElem)
    {
    // On an empty list or after traversal ran off the end the cursor is null, so this throws.
    if(currentElem != null)
    {
    ListElem beforeCurrent = currentElem.prevElem;
    newElem.nextElem = currentElem; //podlaczenie
    newElem.prevElem = beforeCurrent;
    currentElem.prevElem = newElem;
    // Inserting before the first node makes the new node firstElem; the cursor stays on its node.
    if(beforeCurrent != null) beforeCurrent.nextElem = newElem;
    else firstElem = newElem;
    }
    else
        throw new IndexOutOfBoundsException("Current element is null");
    }

//=========================================================================
    public ListElem getFirstElem()
    {
    // Starts traversal; returns null on an empty list.
    currentElem = firstElem;
    return currentElem;
    }
    //=========================================================================
    public ListElem getNextElem()
    {
    // Once the cursor is null, further calls keep returning null until getFirstElem is called
    // again.
    if(currentElem != null)
             {
             currentElem = currentElem.nextElem;
             return currentElem;
             }
    else    return null;
    }
//=========================================================================


}
