/*
 * Gathers device and process memory figures on a background thread and reports them to native code
 * through onResponse, tagged with the long given at construction. request() starts a thread
 * running QueryRunner, which reads system RAM, this process's total PSS and the VM heap limit. On
 * API levels below 16, or on any exception, onResponse receives zeros instead.
 */
package com.king.admem;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.king.core.activityhelper.ActivityHelper;

public class AsyncMemoryStatsRetriever {
	/**
	 * Passed back unchanged as the first argument of every onResponse call.
	 */
	private final long mReturnAddress;
	private Activity   mActivity;
	
	public AsyncMemoryStatsRetriever(long returnAddress) {
		mReturnAddress = returnAddress;
		// The Activity is captured here, so ActivityHelper must already hold one when this is
		// constructed.
		mActivity      = ActivityHelper.getInstance().getActivity();
	}
	
	public native void onResponse(long returnAddress, long totalMem, long availMem, long totalPss, long maxMem);
	
	class QueryRunner implements Runnable {
		public void run() {
			try {
				ActivityManager actMgr = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
				
				MemoryInfo mi = new MemoryInfo();
				actMgr.getMemoryInfo(mi);
				
				Debug.MemoryInfo mip = new Debug.MemoryInfo();
				Debug.getMemoryInfo(mip);
				
				long maxMem = Runtime.getRuntime().maxMemory();
				
				// All figures are in KiB: byte counts are divided by 1024, and getTotalPss already
				// reports kilobytes.
				onResponse(mReturnAddress, mi.totalMem / 1024, mi.availMem / 1024, mip.getTotalPss(), maxMem / 1024);
			} catch (Exception e) {
				onResponse(mReturnAddress, 0, 0, 0, 0);
			}
		}
	}
	
	public void request() {
		// MemoryInfo.totalMem only exists from API 16, so older devices get the zero response at
		// once.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			onResponse(mReturnAddress, 0, 0, 0, 0);
		} else {
			try {
				Thread thread = new Thread(new QueryRunner());
				thread.start();
			} catch (Exception e) {
				onResponse(mReturnAddress, 0, 0, 0, 0);
			}
		}
	}
}
