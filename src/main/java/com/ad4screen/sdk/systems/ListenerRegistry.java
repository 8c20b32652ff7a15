package com.ad4screen.sdk.systems;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 
 * Registry class that stores listeners per classes<br>
 * This will return the list of modules that are supposed to respond to a specific message
 *
 */
public final class ListenerRegistry
{
	/**
	 * One listener list per listener interface class, created on first lookup and dropped only by
	 * clear().
	 */
	private final HashMap<Class, CopyOnWriteArrayList> listenersByType = new HashMap<Class, CopyOnWriteArrayList>();
	

	private static ListenerRegistry instance = null;

	private ListenerRegistry()
	{
	}

	/**
     * Listener interface, define your listener interface by extending this one.
	 */
    public interface Listener<L>
    {

        /**
         * Call when an event occurs
         * @param target the object that responds to the method call
         */
        void onEvent(L target);
    }
	
	/**
	 * Return the singleton instance of a ListenerRegistry<br>
	 * It contains all the modules that are supposed to handle events
	 * @return the instance
	 */
	public static synchronized ListenerRegistry getInstance()
	{
		if (instance == null)
			instance = new ListenerRegistry();
		return instance;
	}

	/**
	 * Add a listener to the registry with type.
	 * @param type the type of this listener
	 * @param listener the listener
	 */
	public final <L> void addListener(Class<? extends Listener<L>> type, L listener)
	{
		// The list is created here if the type is new, so adding always registers the type.
		CopyOnWriteArrayList<L> list = getListeners(type);
		// Only one thread can add a listener at time
		synchronized(list)
		{
			// Locking the list makes the check and the add one step, so a listener is stored at
			// most once per type.
			if (!list.contains(listener))
				list.add(listener);
		}
	}
	
	/**
     * Remove a listener from the registry for a type.
	 * @param type the type of this listener
     * @param listener the listener to remove
	 */
	public final <L> void removeListener(Class<? extends Listener<L>> type, L listener)
	{
		CopyOnWriteArrayList<L> list = getListeners(type);
		synchronized(list) // writing to the list also requires synchronized
		{
			// Removing a listener that is not present does nothing, and the empty list stays in
			// the map.
			list.remove(listener);
		}
	}

    /**
     * Remove all listeners from the registry for all types.
     */
	public final void clear()
	{
		// Clear the listeners
		synchronized(listenersByType)
		{
			listenersByType.clear();
		}
	}

    /**
     * Notify all the registered listeners of a type, the method called depend on the method declared in the listener interface.
     * @param listener to notifiy
     */
    public final <L> void notifyListeners(Listener<L> listener)
    {
        // The key is the runtime class of the given listener, so it reaches only listeners added
        // under exactly that class.
        Iterator<L> it = getListeners((Class<? extends Listener<L>>)listener.getClass()).iterator();
        while (it.hasNext())
        {
            // The iterator walks a snapshot, so listeners added or removed during notification do
            // not affect this pass; an exception from onEvent stops the remaining calls.
            listener.onEvent(it.next());
        }
    }

    /**
     * Get the list of registered listeners of a type T.
     * @param type of the listener
     * @return the list of listener registered.
     */
	private <L> CopyOnWriteArrayList<L> getListeners(Class<? extends Listener<L>> type)
	{
		// Get the synchronized list (it must be done for all operations)
		synchronized(listenersByType)
		{
			// Get the registered listeners
			CopyOnWriteArrayList<L> list = listenersByType.get(type);
			// We have previously stored some listeners
			if(list != null)
				return list;
			else
			{
				// A lookup of an unknown type also stores an empty list.
				list = new CopyOnWriteArrayList<L>();
				listenersByType.put(type, list);
				return list;
			}
		}
	}
}
