/*
 * Shows toasts while keeping at most one on screen: every show path first calls close, which
 * cancels the toast held in the static mToast, then creates and shows a new toast and stores it
 * there.
 */
package com.cysavan.food.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastTools { 
	protected static Toast mToast ;
	
	
	/**
	 * Does nothing when no toast is held, and clears mToast after cancelling so a second call
	 * returns early.
	 */
	public static void close()
	{
		if(mToast == null) {
			return  ;
		}

		mToast.cancel() ;
		
		mToast = null ;
	}
	
	private static void showToastUseLayout(Context context, String text) {
		showToastUseLayout(context, text, Toast.LENGTH_SHORT) ;
	}
	
	private static void showToastUseLayout(Context context, String text, int duration) {
		close() ;
		
		mToast = Toast.makeText(context, text, duration) ;
		mToast.show();
	}
	
	// xml resource 안씀
	public static void show(Context context, String text, int duration, int where) {
		close() ;
		
		mToast = Toast.makeText(context, text, duration);  
		// where sets the vertical placement and is combined with horizontal centering; the y
		// offset shifts the toast 60 pixels from that position.
		mToast.setGravity(where | Gravity.CENTER_HORIZONTAL, 0, 60) ;
		mToast.show() ;
	}	
	
	public static void show(Context context, String text, boolean isCenter) { 
		if(isCenter)
			show(context, text, Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL) ;
		else 
			showToastUseLayout(context, text) ;
	}
	
	public static void show(Context context, String text) {
		showToastUseLayout(context, text) ;
	}
	
	public static void show(Context context, String text, int duration) { 
		showToastUseLayout(context, text, duration) ;
	}
}
