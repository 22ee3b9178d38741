/*
 * Wraps AlertDialog.Builder to show a message dialog with a single positive button. setListener
 * stores the listener that later shows give to that button, and ad keeps the latest dialog so that
 * dismiss can close it.
 */
package com.cysavan.food.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.cysavan.food.R;

public class SimpleDialog {
	private static final String TAG = "SimpleDialog" ;
	
	protected Context mContext = null ;
	
	/**
	 * Holds only the newest dialog: a second show replaces this reference without closing the
	 * first, so dismiss closes only the newest one.
	 */
	AlertDialog ad = null ;
	
	protected DialogInterface.OnClickListener mOnClickListener = null ;
	
	public SimpleDialog(Context context)
	{
		mContext = context ;
	} 
	
	public void setListener(DialogInterface.OnClickListener onClickListener)
	{
		mOnClickListener = onClickListener ;
	}
	
	public void show(String msg) {
		simpleDialog(msg, null, 0) ;
	}
	
	public void show(String msg, String title) {
		simpleDialog(msg, title, 0) ;
	}
	
	public void show(String msg, String title, int iconId) {
		simpleDialog(msg, title, iconId) ;
	}

	public void dismiss() {
		if(ad != null)
		{
			ad.dismiss() ;
			ad = null ;
		}
	}
	
	/**
	 * Starts with R.drawable.icon and swaps it only when iconId is above 0, and a null title or
	 * message is left out. The button uses the listener set before this call, and with null a tap
	 * just closes the dialog.
	 */
	protected void simpleDialog(String msg, String title, int iconId) { 
		try {
			AlertDialog.Builder ab = new AlertDialog.Builder(this.mContext);
	
			ab.setIcon(R.drawable.icon);
			
			ab.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// swallow the volume keys while the dialog is shown
					if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
						return true ;
					
					return false ;
				}
			});
			
			if (title != null)
				ab.setTitle(title);
	
			if (msg != null)
				ab.setMessage(msg);
	
			if (iconId > 0)
				ab.setIcon(iconId);
	
			ab.setPositiveButton("확인", mOnClickListener);
	
			ad = ab.create(); 
			ad.show();
		}
		catch(Exception e) {
			Log.e(TAG, e.getMessage()) ;
		}
	}  
}
