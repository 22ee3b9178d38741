/*
 * Builds full-screen dialogs with a transparent window background from a layout, and fills the
 * shared views tv_title, tv_message, v_line, btn_left and btn_right, hiding any part whose given
 * text is empty. The constructors differ in which window flags they set, whether they catch
 * failures, and which views they fill, so every id a constructor or setter looks up must exist in
 * the layout in use. A button click goes to the caller's DialogInterface.OnClickListener, with the
 * button's view id as the which argument, or cancels the dialog when no listener was given. The
 * setters change the same views after construction, and for each button the last click handler
 * attached wins.
 */
package com.cysavan.food.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavan.food.R;

public class AlertShow extends Dialog  {
	/**
	 * Assigned only by the first three constructors; the others leave it null, and Context() then
	 * returns null.
	 */
	private Context mContext ;
	
	
    public AlertShow(Context context, int layId) {
		super(context);
		mContext = context ;
	
		// Must come before setContentView, because a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		try {	
			setContentView(layId);
			getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			getWindow().getAttributes().windowAnimations = R.style.alertAnim;

			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	
		} catch (Exception e) {
			// A layout id that cannot be inflated, or any other failure above, ends in dismiss
			// instead of an exception to the caller, and the object is still returned.
			this.dismiss();
		}		
	}
    
    /**
     * Same as the layout-only constructor, except that the window animation style comes from anim
     * instead of R.style.alertAnim.
     */
    public AlertShow(Context context, int layId, int anim) {
		super(context);
		mContext = context ;
	
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		try {	
			setContentView(layId);
			getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			getWindow().getAttributes().windowAnimations = anim;

			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	
		} catch (Exception e) {
			this.dismiss();
		}		
	}
    
    /**
     * The title argument is written into tv_message, and cancelable sets whether the back key may
     * cancel the dialog. FLAG_SHOW_WHEN_LOCKED and FLAG_TURN_SCREEN_ON let the dialog show over
     * the lock screen and wake the display.
     */
    public AlertShow(Context context, String title, boolean cancelable, int layId) {
		super(context);
		mContext = context ;
	
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		try {	
			setContentView(layId);
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			getWindow().getAttributes().windowAnimations = R.style.alertAnim;

			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
			this.setCancelable( cancelable ) ;
			TextView text = findViewById(R.id.tv_message);
			text.setText( title ) ;
			
		} catch (Exception e) {
			this.dismiss();
		}		
	}
    
    /**
     * Builds a dimmed window with no content view, so the caller must call setContentView before
     * any setter or findViewById can find a view.
     */
    public AlertShow(Context context) {
	    super(context);
	    // setAttributes replaces the window's attributes with this new object, whose only flag is
	    // FLAG_DIM_BEHIND with a dim of 0.8. The flags, size and animation set afterwards build on
	    // the new object, so this call has to come first or it would wipe them.
	    LayoutParams lp = new LayoutParams();
	    lp.flags = LayoutParams.FLAG_DIM_BEHIND;
	    lp.dimAmount = 0.8f;
	    getWindow().setAttributes(lp);
	    
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		getWindow().getAttributes().windowAnimations = R.style.alertAnim;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    
    /**
     * Two-button message dialog on R.layout.dialog_message. sTitle must not be null, and sBody
     * must hold at least one character because its first character is read. A null or empty button
     * text hides that button, and cancel sets whether the back key may close the dialog.
     */
    public AlertShow(Context context, String sTitle, String sBody, String sLeft, String sRight, 
    				     DialogInterface.OnClickListener lLeftBtn, DialogInterface.OnClickListener lRightBtn, boolean cancel) {
        super(context);
        LayoutParams lp = new LayoutParams();
        lp.flags = LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.8f;
        getWindow().setAttributes(lp);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		getWindow().getAttributes().windowAnimations = R.style.alertAnim;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        setContentView(R.layout.dialog_message);
        
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_message = findViewById(R.id.tv_message);
        Button btn_left = findViewById(R.id.btn_left);
        Button btn_right = findViewById(R.id.btn_right);
        View v_line = findViewById(R.id.v_line);
        
      	tv_title.setText(sTitle);
      	
    		// Example: an sTitle of "" hides both tv_title and the v_line divider, while "Notice"
    		// shows both.
    		if(sTitle.length() > 0){
    			tv_title.setVisibility(TextView.VISIBLE);
    			v_line.setVisibility(View.VISIBLE);
    		}else{
    			tv_title.setVisibility(TextView.GONE);
    			v_line.setVisibility(View.GONE);
    		}        
        
        // a body starting with '<' is shown as HTML
        if(sBody.substring(0, 1).equals("<")){
      	    tv_message.setText(Html.fromHtml(sBody));	
        }else{
      	    tv_message.setText(sBody);   
        }
        
        
        
        if(sLeft != null && !sLeft.equals("")) {
        	btn_left.setText(sLeft);
        } else {
        	btn_left.setVisibility(View.GONE);
        }
        
        if(sRight != null && !sRight.equals("")) {
        	btn_right.setText(sRight);
        } else {
        	btn_right.setVisibility(View.GONE);
        }
        
        // With no listener, a click cancels the dialog, which also fires any OnCancelListener.
        // Otherwise the listener gets this dialog and R.id.btn_left as which, not a
        // DialogInterface.BUTTON_* constant, and it must dismiss the dialog itself if the dialog
        // should close.
        btn_left.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(lLeftBtn == null) {
					cancel();
				} else {
					lLeftBtn.onClick(AlertShow.this, R.id.btn_left);
				}
			}
		});
        
        // Same rule for the right button, with R.id.btn_right as which.
        btn_right.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(lRightBtn == null) {
					cancel();
				} else {
					lRightBtn.onClick(AlertShow.this, R.id.btn_right);
				}
			}
		});
        
        this.setCancelable(cancel);
	}
    
    
    /**
     * Like the listener variant but with no click handlers, so the buttons do nothing when tapped
     * until setOnClickConfirmListener or setOnClickCancelListener attaches one. The dialog keeps
     * the default cancelable setting.
     */
    public AlertShow(Context context, String sTitle, String sBody, String sLeft, String sRight) {
        super(context);
        LayoutParams lp = new LayoutParams();
        lp.flags = LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.8f;
        getWindow().setAttributes(lp);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		getWindow().getAttributes().windowAnimations = R.style.alertAnim;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        setContentView(R.layout.dialog_message);
        
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_message = findViewById(R.id.tv_message);
        Button btn_left = findViewById(R.id.btn_left);
        Button btn_right = findViewById(R.id.btn_right);
        View v_line = findViewById(R.id.v_line);
        
      	tv_title.setText(sTitle);
      	
    		if(sTitle.length() > 0){
    			tv_title.setVisibility(TextView.VISIBLE);
    			v_line.setVisibility(View.VISIBLE);
    		}else{
    			tv_title.setVisibility(TextView.GONE);
    			v_line.setVisibility(View.GONE);
    		}        
        	    // The body always goes through Html.fromHtml, and each newline becomes <br>
        	    // because HTML parsing would fold it into a space. Example: "Line1\nLine2" shows
        	    // on two lines.
        	    tv_message.setText(Html.fromHtml( sBody.replace("\n", "<br>") ));	
        
        if(sLeft != null && !sLeft.equals("")) {
        	btn_left.setText(sLeft);
        } else {
        	btn_left.setVisibility(View.GONE);
        }
        
        if(sRight != null && !sRight.equals("")) {
        	btn_right.setText(sRight);
        } else {
        	btn_right.setVisibility(View.GONE);
        }
	}
    
	/**
	 * Takes any layout and sets click handlers only. The layout must contain btn_left and
	 * btn_right, and since no text or visibility is set here, the layout's own content shows as it
	 * is.
	 */
	public AlertShow(Context context, int layId, DialogInterface.OnClickListener lLeftBtn, DialogInterface.OnClickListener lRightBtn) {
		super(context);
		
		LayoutParams lp = new LayoutParams();
        lp.flags = LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.8f;
        getWindow().setAttributes(lp);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		getWindow().getAttributes().windowAnimations = R.style.alertAnim;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		setContentView(layId);
		
		Button btn_left = findViewById(R.id.btn_left);
        Button btn_right = findViewById(R.id.btn_right);
        
        btn_left.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(lLeftBtn == null) {
					cancel();
				} else {
					lLeftBtn.onClick(AlertShow.this, R.id.btn_left);
				}
			}
		});
        
        btn_right.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(lRightBtn == null) {
					cancel();
				} else {
					lRightBtn.onClick(AlertShow.this, R.id.btn_right);
				}
			}
		});
	}
	
	/**
	 * Custom-layout form of the text-only constructor: the layout needs tv_title, tv_message,
	 * btn_left, btn_right and v_line, and no click handlers are set.
	 */
	public AlertShow(Context context, int layId, String sTitle, String sBody, String sLeft, String sRight) {
		super(context);
		
		LayoutParams lp = new LayoutParams();
        lp.flags = LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.8f;
        getWindow().setAttributes(lp);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		getWindow().getAttributes().windowAnimations = R.style.alertAnim;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		setContentView(layId);
		
		TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_message = findViewById(R.id.tv_message);
        Button btn_left = findViewById(R.id.btn_left);
        Button btn_right = findViewById(R.id.btn_right);
        View v_line = findViewById(R.id.v_line);
        
        tv_title.setText(sTitle);
		
		if(sTitle.length() > 0){
			tv_title.setVisibility(TextView.VISIBLE);
			v_line.setVisibility(View.VISIBLE);
		}else{
			tv_title.setVisibility(TextView.GONE);
			v_line.setVisibility(View.GONE);
		}        
		// Newlines become spaces here, so "Line1\nLine2" renders on one line as "Line1 Line2".
		tv_message.setText(Html.fromHtml( sBody.replace("\n", " ") ));	
		
		if(sLeft != null && !sLeft.equals("")) {
        	btn_left.setText(sLeft);
        } else {
        	btn_left.setVisibility(View.GONE);
        }
        
        if(sRight != null && !sRight.equals("")) {
        	btn_right.setText(sRight);
        } else {
        	btn_right.setVisibility(View.GONE);
        }

	}
	
	/**
	 * Returns the context stored by the first three constructors, and null for a dialog built by
	 * any other constructor.
	 */
	public Context Context(){
		return mContext ;
	}
	
	/**
	 * Puts one listener on both buttons, and the listener tells them apart by which: R.id.btn_left
	 * or R.id.btn_right. This replaces any handler set before, including those from a constructor,
	 * and with null both buttons just cancel.
	 */
	public void setOnClickConfirmListener(DialogInterface.OnClickListener onClickListener )
	{
		Button btnOk = findViewById(R.id.btn_left);
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(onClickListener == null) {
					cancel();
				} else {
					onClickListener.onClick(AlertShow.this, R.id.btn_left);
				} 
			}
		});
		
		btnOk = findViewById(R.id.btn_right);
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onClickListener == null) {
					cancel();
				} else {
					onClickListener.onClick(AlertShow.this, R.id.btn_right);
				} 								
			}
		});
	}
	
	/**
	 * Same wiring as setOnClickConfirmListener in the other button order, so whichever of the two
	 * setters runs last decides both buttons.
	 */
	public void setOnClickCancelListener(DialogInterface.OnClickListener onCancelListener) 
	{
		Button btnCancel = findViewById(R.id.btn_right);
		btnCancel.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				if(onCancelListener == null) {
					cancel();
				} else { 
					onCancelListener.onClick(AlertShow.this, R.id.btn_right);
				} 
			}
		});
		
		btnCancel = findViewById(R.id.btn_left);
		btnCancel.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				if(onCancelListener == null) {
					cancel();
				} else { 
					onCancelListener.onClick(AlertShow.this, R.id.btn_left);
				} 
			}
		});
	}
	
	/**
	 * Requires iv_Delete in the layout. The icon is made visible here, so a hidden delete icon
	 * appears once this is called, and a null listener makes it cancel the dialog.
	 */
	public void setOnClickDeleteListener(DialogInterface.OnClickListener onDeleteListener)
	{
		ImageView btnDelete = findViewById(R.id.iv_Delete);
		btnDelete.setVisibility(View.VISIBLE);		
		btnDelete.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(onDeleteListener ==null)
				{
					cancel();
				}
				else
				{
					onDeleteListener.onClick(AlertShow.this, R.id.iv_Delete);
				}
			}
		});
	}
	
	/**
	 * A String argument resolves to this overload instead of Dialog.setTitle(CharSequence), so it
	 * changes tv_title and not the window title. Unlike the constructors, it leaves the visibility
	 * of tv_title and v_line alone, so a title hidden because it was empty stays hidden.
	 */
	public void setTitle(String title) {
		TextView tv_title = findViewById(R.id.tv_title);
		tv_title.setText(title);
		
	}
	
	/**
	 * Sets plain text with no markup parsing; pass a Spanned to the other overload for formatted
	 * text.
	 */
	public void setMessage(String message) {
		TextView tv_message = findViewById(R.id.tv_message);
		tv_message.setText(message);
	}
	
	/**
	 * leftText must not be null. An empty text hides the button, but a later non-empty text does
	 * not make it visible again.
	 */
	public void setLeftText(String leftText) {
		Button btn_left = findViewById(R.id.btn_left);
		
		btn_left.setText(leftText);
		if(leftText.length() == 0) {
			btn_left.setVisibility(android.view.View.GONE);
		}
	}
	
	/**
	 * Same rule as setLeftText, applied to the right button.
	 */
	public void setRightText(String rightText) {
		Button btn_right = findViewById(R.id.btn_right);
		
		btn_right.setText(rightText);
		if(rightText.length() == 0) {
			btn_right.setVisibility(android.view.View.GONE);
		}
	}
	
	public void setMessage(Spanned message) {
		TextView tv_message = findViewById(R.id.tv_message);
		tv_message.setText(message);
	}
	
	/**
	 * Only for layouts that contain btn_Select, because findViewById returns null otherwise and
	 * setText then throws.
	 */
	public void setSelect(String select){
		Button btn_select = findViewById(R.id.btn_Select);
		btn_select.setText(select);
	}
	
}
