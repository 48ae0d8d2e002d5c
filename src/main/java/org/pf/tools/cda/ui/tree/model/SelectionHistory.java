package org.pf.tools.cda.ui.tree.model;

/**
 * SelectionHistory contains a limited list of Objects (well, references)
 * that represent the history of an item-selection (this one currently) for 
 * a series of selections for a specific container (holding all those elements).
 * The elements may repeat in the list, even in successive cases.
 */
public class SelectionHistory 
{
	private static final int DEFAULT_LIMIT = 10;

	private int limit = DEFAULT_LIMIT;
	/**
	 * Slot 0 is never used. Entries live in 1 to last, current points at the present selection,
	 * and 0 means the history is empty.
	 */
	private int current = 0;
	private int last = 0;
	private Object[] objects = null;
		
	public SelectionHistory()
	{
		this(DEFAULT_LIMIT);
	}
	
	/**
	 * max must be at least 1. With 0 the first remember fails, and a negative value fails in the
	 * constructor.
	 */
	public SelectionHistory(int max)
	{
		limit = max;
		clear();
	}
	
	
	/**
	 * Enters the given object at the current position in the list and
	 * moves the pointer to that position.
	 * Subsequent elements (following the current position) according to the list 
	 * (i.e. to be called with getNext() later on) are overwritten.
	 * When maxNum objects are in the list, the last (i.e. first regarding getNext()) 
	 * object is erased.      
	 * If the obj to be stored is the same as the current one,
	 * nothing is happening at all.
	 * @return boolean if the operation worked (i.e. was relevant)
	 */
	public boolean remember(Object obj)
	{
		if (obj == null) {
			return false;
		}
		// The comparison is by identity, and only a repeat of the current entry is ignored. Equal
		// but distinct objects are both stored.
		if ( (current > 0) && (obj == objects[current]) ) {
			return false;
		}		
		current++;
		// When full, the oldest entry is dropped. With limit 10, current becomes 11, entries 2 to
		// 10 move to 1 to 9, and the new object goes into slot 10.
		if ( current > limit ) {	// first entry is not used...
			Object[] newObjects = newArray();
			System.arraycopy(objects, 2, newObjects, 1, limit-1);
			objects = newObjects;
			current = limit;
		}	
		// Moving last down to current drops all forward entries.
		last = current;
		objects[current] = obj;
		return true;
	}
	
	
	/**
	 * @return the object at the previous position (if there) or null.
	 */
	public Object getPrevious()
	{
		if ( hasPrevious() ) {
			current--;
			return objects[current];
		}
		else {
			return null;
		}
	}


	/**
	 * @return the object at the next position (if there) or null.
	 */
	public Object getNext()
	{
		if ( hasNext() ) {
			current++;
			return objects[current];
		}
		else {
			return null;
		}
	}
	

	/**
	 * @return true, if there is a next element in the list, and false otherwise. 
	 */
	public boolean hasNext()
	{
		if (last > current) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * @return true, if there is a previous element in the list, and false otherwise. 
	 */
	public boolean hasPrevious()
	{
		// At position 1 there is nothing earlier, because slot 0 is unused.
		if ( current > 1 ) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Clears out the whole history.
	 */
	public void clear()
	{
		objects = newArray();
		current = 0;
		last = 0;
	}


	protected Object[] newArray()
	{
		return new Object[limit+1];
	}
	

}
