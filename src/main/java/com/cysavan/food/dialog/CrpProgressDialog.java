/*
 * Progress dialog that ignores the back key, so pressing back never dismisses it.
 */
package com.cysavan.food.dialog;

import android.app.ProgressDialog;
import android.content.Context;

class CrpProgressDialog extends ProgressDialog
{
	public CrpProgressDialog(Context context)
	{
		super(context);
	}
	@Override
	public void onBackPressed() 
	{
	}
}
