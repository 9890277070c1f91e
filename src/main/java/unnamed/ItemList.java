/*
 * Growable array of actors with a separate count of used slots.
 */
package unnamed;

public class ItemList
{
	public Actor[] items;
	public int count = 0;

	public ItemList(int start)
	{
		items = new Actor[start];
	}

	public final void add(Actor item)
	{
		// When full, capacity doubles, so a list started at 2 grows to 4, then 8.
		if (count == items.length)
		{
			Actor[] bigger = new Actor[items.length * 2];
			System.arraycopy(items,0,bigger,0,items.length);
			items = bigger;
		}

		items[count] = item;
		count++;
	}

	public final Actor get(int index)
	{
		// Only checks capacity, not count; since slots past count stay null, reading there also
		// returns null.
		if (index >= items.length)
		{
			System.out.println("!!!!!!!!!!!!!!!!!!! No more elements !!!!!!!!!!!!!!!!!!!!!!!!!");
			return null;
		}
		return items[index];
	}

	public final int size()
	{
		return count;
	}

	public final int length()
	{
		return count;
	}

	public final void clear()
	{
		for (int i = 0; i < items.length; i++)
		{
			items[i] = null;
		}
		count = 0;
	}
}
