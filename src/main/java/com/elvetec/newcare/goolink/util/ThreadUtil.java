package com.elvetec.newcare.goolink.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {

	private static ExecutorService pool;
	
	private static synchronized ExecutorService getPoolInstance(){
		if(pool == null){
			// At most ten threads run at once, and further tasks wait in the queue.
			pool = Executors.newFixedThreadPool(10);
		}
		return pool;
	}
	
	/*线程池添加runnable*/
	public static void callThread(Runnable run){
		getPoolInstance().submit(run);
	}
	
	/*销毁所有的线程*/
	public static synchronized void shutdownPool(){
		if(pool != null){
			// Queued tasks still run, and pool is reset, so later callThread calls create a
			// new pool.
			pool.shutdown();
			pool = null;
		}
	}
}
