/*
 * Records each FedSrvJDBC object passed to track in a map keyed by its getMyID value, together
 * with a description and the call stack at that moment, and drops the entry on untrack, so entries
 * still in the map are resources never released. Counters record adds, removals, repeated IDs,
 * unknown IDs and exceptions caught in either call. Each method that touches the map synchronizes
 * on the map itself. display prints the counters and then every remaining entry with its filtered
 * stack, emptying the map as it goes, while displaySummary prints only the counters.
 */
package com.ralnoro.tkts;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TrackResource {	
	/**
	 * Substrings matched by findStrings against each frame's class name; a frame whose class name
	 * contains any of them is left out of toString output.
	 */
	protected static final String[] stackSkipStrings = new String[]{
	            "org.junit.internal",
	            "org.junit.runners",
	            "org.eclipse",
	            "sun.reflect.NativeMethodAccessorImpl:invoke0",
	            "sun.reflect.NativeMethodAccessorImpl:invoke",
	            "sun.reflect.DelegatingMethodAccessorImpl:invoke",
	            "org.junit.rules.TestWatchman$1:evaluate"};
	   
	private static void wrapperOut(String inStr){
		System.out.println(inStr);
	}
	
	private static void wrapperErr(String inStr){
		System.err.println(inStr);
	}
	
	/**
	 * Inner class, so each entry also holds a reference to its enclosing TrackResource.
	 */
	public class Resource{
		transient FedSrvJDBC resource;
		transient String desc;		
		transient StackTraceElement[] stackTrace;
		
		public Resource(FedSrvJDBC inRes, String inDesc) {			
			resource = inRes;
			desc = inDesc;
			Thread myThread = Thread.currentThread();
			// The stack is taken here, and since track builds the entry, the frames show which
			// code called track.
			stackTrace = myThread.getStackTrace();			
		}
				
		@Override
		public String toString(){
			String outDesc;
			if (desc == null){
				outDesc = "";
			}
			else {
				outDesc = ":" + desc;
			}
			
			Class<?> myClass = resource.getClass();
			String out = myClass.getSimpleName()  + outDesc;
			int e = stackTrace.length;
			// Starting at 3 skips the innermost frames, on common JVMs Thread.getStackTrace, this
			// constructor and track, so output begins with track's caller.
			for (int i = 3; i < e; i++){
				StackTraceElement ste= stackTrace[i];	 
				String className = ste.getClassName();
				if (!FedSrvJDBC.findStrings(
					className, stackSkipStrings)){
					// Each kept frame adds a line of the form " className:method:line:".
					out = out  + "\n " + className +
					":" + ste.getMethodName() + 
					":" + ste.getLineNumber() + ":" ;
				}
			}
			return out;
		}
	}
	   
	protected transient Map<Long, Resource> mapByID;
	protected transient long tracks;	
	protected transient long untracks;
	protected transient long duplicates;
	protected transient long notFounds;    
	protected transient long trackExceptions;    
	protected transient long untrackExceptions;
	protected transient String className;    
		
	/**
	 * When true, each track and untrack call also prints a line per call.
	 */
	protected transient boolean logDetails = false;
	public TrackResource(String inClassName) {
		className = inClassName;
	    mapByID = new HashMap<Long, Resource>(1000);
	}
	
	/**
	 * Track the resource.
	 * @param inRes the resource to track, keyed by its getMyID value.
	 * @param desc a description of the resource.
	 */
	public void track(FedSrvJDBC inRes, String desc){	
		synchronized(mapByID){			 
			 try {				
				Resource tr = new Resource(inRes, desc);
				long resID= inRes.getMyID();
				// put replaces an entry with the same ID; tracking one object twice gives tracks
				// 1, duplicates 1 and a map size of 1.
				Resource trOld = mapByID.put(resID, tr);
				if (logDetails){
					wrapperOut("Track Added:" + desc + " Count:" + mapByID.size());
				}
				if (trOld == null){
					tracks++;
				}
				else {
					if (logDetails){
						wrapperErr("Track Already added:" + desc);
					}
					duplicates++;
				}
			}
			catch (Exception tEx){
				// Exceptions and Errors are printed and counted instead of propagated, so tracking
				// does not fail the caller; untrack does the same.
				wrapperErr("Exception in Track:" + tEx);	      					  					
				trackExceptions++;			
			}
			catch (Error le){
				wrapperErr("javaLangError in Track:" + le);	      					  					
				trackExceptions++;
			}
		}
	 }
	 
	 public void untrack(FedSrvJDBC inRes){
		synchronized(mapByID){    				        			                  	  
			 try {
				long resID = inRes.getMyID();			    
				Resource tr = mapByID.remove(resID);
				// A null from remove means the ID was never tracked or was already untracked.
				if (tr == null){
					if (logDetails){
						wrapperErr("Untrack Already released ID:" + resID);    						
					}
					notFounds ++;
				}
				else {
					if (logDetails){
						wrapperOut("Untrack Released:" + tr.desc + " Count:" + mapByID.size());
					}
					untracks ++;
					//avoid possibly ambigous gc situation
					tr.resource = null;
					tr.desc = null;
					tr.stackTrace = null; 
				}
			}
			catch (Exception tEx){						
				wrapperErr("Exception in untrack:" + tEx);
				untrackExceptions++;
			}
			catch (Error le){					
				wrapperErr("javaLangError in untrack:" + le);
				untrackExceptions++;
			}
		}     				        				    	
	 };
	 
	 
	 /**
	  * Takes no lock itself; displaySummary and display call it while holding the map lock.
	  */
	 public void displayHelper(){		 
		wrapperOut("");
	 	wrapperOut(className+ " TrackResource Output:");
	 	wrapperOut("Tracks:  " + tracks);
	 	wrapperOut("Untracks:" + untracks);
	 	
	 	if (duplicates > 0){
	 		wrapperOut("Duplicates:" + duplicates);	    
	 	}
	 	
	 	if (notFounds > 0){
	 		wrapperOut("NotFound:" + notFounds);	    
	 	}
	 	
	 	if (untrackExceptions > 0){
	 		wrapperOut("untrackExceptions:" + untrackExceptions);    
	 	}
	 	
	 	if (trackExceptions > 0){
	 		wrapperOut("trackExceptions:" + trackExceptions);    
	 	}
	 	
	 	// Orphans are the entries still in the map at this moment.
	 	wrapperOut("Orphan Resources:" + mapByID.size());
	 }
	 
	 
	 public void displaySummary(){
		synchronized(mapByID){    				        			                 
		 	displayHelper();
	 	}
	 }

	 
	public void display(){
		synchronized(mapByID){    				        			                 
		 	displayHelper();
	        Iterator it = mapByID.entrySet().iterator();
	        while (it.hasNext()) {
	            Map.Entry pair = (Map.Entry)it.next();
	            Resource tr = (Resource)(pair.getValue());
	            wrapperOut(tr.toString());
	            wrapperOut("");            
	            // Removing through the iterator empties the map, so a later count returns 0 while
	            // the counters keep their values.
	            it.remove(); // avoids a ConcurrentModificationException
	        }		    
	        wrapperOut("");
		}        	
	 }
	 
	 public long count(){
	 	long out;
	 	// Size is read under the map lock so it does not overlap a track or untrack call.
	 	synchronized(mapByID){
	 		out = mapByID.size();	
	 	}
	    return out;
	 }
	 
	 public void setLogDetails(boolean inValue){
		logDetails = inValue;
	 }
		 		
}
