/*
 * Keeps a process-wide registry of observers keyed by notification name and sender, and delivers
 * user-data synchronization results to matching IUserDataSyncListener objects. Observers and
 * senders are held weakly, so registration alone does not keep them alive. Keys with cleared
 * senders are dropped through a reference queue, and cleared listeners are pruned after each post.
 * A fair single-permit semaphore guards adding, removing and purging, while the lookup during
 * posting runs without it. A null name or sender is stored as a private marker meaning any.
 */
package com.syrivel.infrastructure.android.service.action;

import com.syrivel.android.core.logger.Logger;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Semaphore;

@Deprecated
public class NotificationCenter
{
    private static final String SYNCHRONIZATION_FINISHED = "com.syrivel.notification.SYNC_FINISHED";
    private static final String SYNCHRONIZATION_ERROR = "com.syrivel.notification.SYNC_ERROR";
    
    /**
     * With a single permit and fair ordering, this acts as a mutex for structural changes to the
     * observer lists.
     */
    private Semaphore semaphore = new Semaphore(1, true);

    /**
     * Receives CompoundKeys whose sender was collected; only keys stored by addObserver are
     * registered with it.
     */
    private ReferenceQueue keyQueue = new ReferenceQueue(); 

    /**
     * Hashtable synchronizes each get, put and remove; the per-key lists are Vectors, which are
     * also synchronized per call.
     */
    private Hashtable<CompoundKey, List<WeakReference>> observers = new Hashtable<CompoundKey, List<WeakReference>>();

    private static NotificationCenter defaultCenter = null;
    
    /**
     * Creates the singleton on first use; synchronized so that concurrent first calls build only
     * one instance.
     */
    public static synchronized NotificationCenter getInstance() 
    {
        if (null == defaultCenter)
            defaultCenter = new NotificationCenter();

        return defaultCenter;
    }

    /**
     * Stands in for a null name or sender so that any-registrations can be hashed and matched. It
     * belongs to this instance, so it only has meaning within the singleton.
     */
    private final Object NullMarker = new Object();

    /**
     * The lookup key is built without the queue, but a new list is stored under a queued key so
     * that collection of the sender can later remove the entry. A listener already in the list,
     * compared by identity, is not added twice.
     */
    private void addObserver(Object listener, String notificationName,
            Object anObject) 
    {
        try {
			semaphore.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        
        processKeyQueue();
        
        // For example, addObserver(l, SYNC_FINISHED, null) stores l under (SYNC_FINISHED,
        // NullMarker), which matches that notification from any sender.
        Object o = (null == notificationName) ? NullMarker : notificationName;
        anObject = (null == anObject) ? NullMarker : anObject;

        CompoundKey key = new CompoundKey(o, anObject);
        List<WeakReference> list = observers.get(key);
        if (null != list) 
        {
            boolean found = false;
            for (WeakReference ref : list) 
            {
                if (ref.get() == listener)
                {
                    found = true;
                    break;
                }
            }
                
            if(!found)
                    list.add(new WeakReference(listener));
        } else 
        {
            List<WeakReference> newList = new Vector<WeakReference>();
            newList.add(new WeakReference(listener));
            observers.put(new CompoundKey(o, anObject, keyQueue), newList);
        }
        semaphore.release();
    }

    /**
     * Drains the queue without taking the semaphore itself; inside addObserver the caller already
     * holds it.
     */
    private void processKeyQueue() 
    {
        CompoundKey ck;
        while (null != (ck = (CompoundKey) keyQueue.poll()))
               observers.remove(ck);
    }
        
    /**
     * Copies the key set first so that removals in the helper do not disturb this iteration.
     */
    public void removeObserver(Object anObserver) {
    	processKeyQueue();
    
    	for (CompoundKey key : new LinkedList<CompoundKey>(observers.keySet())) 
        {
            removeObserver(anObserver, key);
        }
    }

    /**
     * Affects only registrations made for any sender; per-sender registrations for the same event
     * are left in place.
     */
    public void removeObserver(Object anObserver, String event)
    {
    	processKeyQueue();
    
        removeObserver(anObserver, new CompoundKey(event, NullMarker));
    }

    /**
     * With a null observer, the whole entry for the key is dropped. Otherwise the observer and any
     * cleared references are removed, and a list that ends up empty takes its key with it.
     */
    private void removeObserver(Object anObserver, CompoundKey key) 
    {
        try {
			semaphore.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        
        if (null == anObserver)
        {
            observers.remove(key);
        } else {
            List<WeakReference> list = observers.get(key);
            if (null != list) {
                for (Iterator<WeakReference> it = list.iterator(); it.hasNext(); ) {
                    Object observer = it.next().get();
                    if ((null == observer) || (anObserver == observer))
                        it.remove();
                }
                if (0 == list.size())
                    observers.remove(key);
            }
        }
        semaphore.release();
    }

    /**
     * Collects, in order, the listeners for this name and sender, this name with any sender, any
     * name with this sender, and finally any name with any sender. A listener registered under
     * several matching keys appears once per key, so it is called more than once.
     */
    private List<WeakReference> matchingListenersForNotification(
            Object sender, String notification) 
    {
        List<WeakReference> mergedList = new LinkedList<WeakReference>();
        if (null != notification) 
        {
            if (null != sender) 
            {
            	//specific listeners for this notification on this sender
                List<WeakReference> observerList = observers.get(new CompoundKey(notification, sender));
                if (null != observerList)
                    mergedList.addAll(observerList);
                //specific listeners for this notification on any object
                observerList = observers.get(new CompoundKey(notification, NullMarker));
                if (null != observerList)
                    mergedList.addAll(observerList);
                //any listeners for any notification on this object
                observerList = observers.get(new CompoundKey(NullMarker, sender));
                if (null != observerList)
                    mergedList.addAll(observerList);
            } else 
            {
            	//specific listeners for this notification on any object
                List<WeakReference> observerList = observers.get(new CompoundKey(notification, NullMarker));
                if (null != observerList)
                    mergedList.addAll(observerList);
            }
        } else if (null != sender) 
        {
        	//any notification for the object
            List<WeakReference> observerList = observers.get(new CompoundKey(NullMarker, sender));
            if (null != observerList)
                mergedList.addAll(observerList);
        }
        //any listeners registered with no name in key
        CompoundKey key = new CompoundKey(NullMarker, NullMarker);
        List<WeakReference> observerList = observers.get(key);
        if (null != observerList)
            mergedList.addAll(observerList);

        return mergedList;
    }
    
    
   //POST NOTIFICATIONS
    /**
     * Convenience method to register an object for synchronization
     * notifications
     */
    public void registerForSynchronization(IUserDataSyncListener listener) {
    	if (listener != null) {
    		addObserver(listener,SYNCHRONIZATION_FINISHED,null);
    		addObserver(listener,SYNCHRONIZATION_ERROR,null);
    	}
    	else {
    		Logger.getLogger().d(NotificationCenter.class, "ERR: registerForSynchronization with null listener");
    	}
    }
    

	/**
     * This method will notify all objects subscribed to the SYNC_FINISHED
     * event. It takes a String and a long timestamp as attributes.
     * 
     * @param action
     *            the action passed to the listeners
     * @param timestamp
     *            the timestamp of the synchronization
     */
	public void notifySyncFinished(Object sender,String action, long timestamp) {
	        // Each listener is called in turn. An exception from one, including a failure on a
	        // cleared reference, is logged and the remaining listeners still run.
	        for (WeakReference listener : matchingListenersForNotification(sender, SYNCHRONIZATION_FINISHED))
	        {
	            try {
	            	((IUserDataSyncListener)listener.get()).onSynchronizationFinished(action, timestamp);
	            } catch (Exception e)
	            {
	                Logger.getLogger().e(NotificationCenter.class, "Error:" + e.getMessage() + " while sending notification: " + SYNCHRONIZATION_FINISHED,e);
	            }
	        }
	        // Runs after delivery to drop references cleared before or during it.
	        purgeNullReferences();
	}
	
	/**
     * This method will notify all objects subscribed to the SYNC_ERROR
     * event. It takes a String and a long timestamp as attributes.
     * 
     * @param action
     *            the action passed to the listeners
     * @param timestamp
     *            the timestamp of the synchronization
     */
	public void notifySyncError(Object sender,String action, long timestamp) {
		for (WeakReference listener : matchingListenersForNotification(sender, SYNCHRONIZATION_ERROR))
        {
            try {
            	((IUserDataSyncListener)listener.get()).onSyncronizationError(action, timestamp);
            } catch (Exception e)
            {
                Logger.getLogger().e(NotificationCenter.class, "Error:" + e.getMessage() + " while sending notification: " + SYNCHRONIZATION_ERROR,e);
            }
        }
        purgeNullReferences();
	}
    
	/**
     * This method traverses the listeners to find any which are no longer
     * referenced and removes them
     */
	private void purgeNullReferences() 
	{
	    try {
	    	semaphore.acquire();
	    	for(CompoundKey key:observers.keySet()) {
	    		Iterator<WeakReference> it = observers.get(key).iterator();
	    		while (it.hasNext())
	    			if(it.next().get()==null)
	    				it.remove();
	    	}
	    }
	    catch (InterruptedException e) 
	    {
			return;
		} finally
		{
			semaphore.release();
		}
	}

}
