/*
 * Handler that keeps a Context; its no-argument super call binds it to the creating thread's
 * Looper.
 */
package com.ixrotra.date.view;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler{

	Context context;
	
	public CycleViewPagerHandler(Context context) {
		super();
		this.context  = context;
	}

}
