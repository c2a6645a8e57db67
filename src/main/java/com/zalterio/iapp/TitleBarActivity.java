/*
 * Base activity for screens with a custom title bar. initBar reads the title and back text from
 * the launching intent and builds the left and right buttons. startActivity passes currentTitle on
 * as the next screen's back text, and finish restores it. Each instance binds NetService in
 * onStart and unbinds in onDestroy. Progress dialogs -1 and -2 are shown and hidden through
 * handler messages.
 */
package com.zalterio.iapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.service.NetService;
import com.zalterio.util.Logger;

public abstract class TitleBarActivity extends Activity {  
	protected  int titleId;
	/**
	 * Back text handed over by the previous screen; finish writes it back into currentTitle.
	 */
	protected String preTitle;
	protected NetService netService;
	boolean bound=false;
	/**
	 * One connection object per instance, so bindService and unbindService receive the same
	 * object.
	 */
	private ServiceConnection connection= new NetServiceConnection(this);  
	public TextView titleView;
	int connectCount=0;
	/**
	 * Created with the instance, so it runs on the looper of the thread that builds the activity.
	 */
	public Handler handler=new BarHandler(this);
	protected LinearLayout rightBar;
	/**
	 * Static, so it holds the time of the last finish by any screen, and 0 before the first.
	 */
	static long lastFinishTime=0;
	/**
	 * Static, so it holds the title most recently set by any screen; each started screen receives
	 * it as back text.
	 */
	public static String currentTitle = "返回";
	boolean progressShowing = false;
	/**
	 * Called from NetServiceConnection after netService is set; connectCount is 0 on the first
	 * connect. Empty by default.
	 */
	public void onServiceBound(IBinder service,int connectCount){
		
	}
	/**
	 * Receives every handler message whose what is not -1, -2 or -3.
	 */
	public void onMessage(Message m){
		
	}

	/**
	 * Must run after setContentView, because it looks up bar_title, bar_left and bar_right. The
	 * bar-title-str text is applied after the bar-title-id resource, so the text wins when both
	 * are present. A left item without a title shows the previous screen's title, and one without
	 * a listener acts as Back.
	 */
	protected void initBar(ActionItem left,ActionItem... right) {
		Intent intent = getIntent();
		preTitle = intent.getStringExtra("bar-title-pre-str");
		this.titleId = intent.getIntExtra("bar-title-id", 0);
		if(this.titleId!=0){
			setBarTitleId(this.titleId);
		}
		String title =   intent.getStringExtra("bar-title-str");
		if(title!=null){
			setBarTitle(title);
		}
		if (left != null) {
			Button leftButton = (Button) findViewById(R.id.bar_left);
			leftButton.setVisibility(View.VISIBLE);
			if(left.title == null){
				leftButton.setText(preTitle);
			}else{
				leftButton.setText(left.title);
			}
			leftButton.setBackgroundDrawable(left.icon);
			if(left.listener==null){
					leftButton.setOnClickListener(new BackClickListener(this));
			}else{
				leftButton.setOnClickListener(left.listener);
			}
		}

		// Null entries are skipped. For example, initBar(left, a, null, b) adds two views, in the
		// order given.
		if (right != null) {
			LayoutParams params = null;
			rightBar = (LinearLayout) findViewById(R.id.bar_right);
			rightBar.setVisibility(View.VISIBLE);
			// getDimension returns pixels, and the cast drops the fraction.
			int dp =(int)getResources().getDimension(R.dimen.action_right_padding);
			params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			int c=0;
			for(ActionItem it:right){
				if(it!=null){
					c++;
					View sub = null;
					LayoutParams subParams = null;
					// Items without an icon become centered white 16sp text; items with an icon
					// become images. Both fill the bar's height and use the same side padding.
					if(it.icon==null){
						TextView sub_=new TextView(this);
						sub = sub_;
						sub_.setGravity(Gravity.CENTER);
						sub_.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
						sub_.setText(it.title);
						sub_.setTextColor(Color.WHITE);
						subParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
						sub_.setPadding(dp,0,dp,0);
					}else{
						ImageView sub_=new ImageView(this);
						sub = sub_;
						subParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
						sub_.setImageDrawable(it.icon);
						sub_.setPadding(dp,0,dp,0);
					}
					// The tag lets one shared listener tell which item was tapped.
					sub.setTag(it);
					sub.setOnClickListener(it.listener);
					rightBar.addView(sub,subParams);
				}
		}

		}
	}
	/**
	 * Also updates currentTitle, so screens started from here show this title as their back text.
	 */
	protected void setBarTitle(String title){
		if(titleView==null)
			titleView = (TextView)findViewById(R.id.bar_title);
		titleView.setText(title);
		currentTitle =title; 
	}
	/**
	 * bound takes bindService's result, which is true as soon as the bind is requested, before
	 * onServiceConnected runs.
	 */
	void bindNetService(){
		Intent intent =new Intent(this,NetService.class);
		bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);  
	}
	protected void setBarTitleId(int id){
		if(titleView==null)
			titleView = (TextView)findViewById(R.id.bar_title);
		// An id of 0 leaves the title unchanged.
		if(id!=0)
			setBarTitle(getString(id)) ;
	}
	/**
	 * Goes through the handler, so BarHandler does the dismissal on its own thread whichever
	 * thread calls this.
	 */
	public void dismissProgress(){
		 handler.sendEmptyMessage(-3);	
	}
	protected void setRightBarVisibility(int visibility){
		if(rightBar!=null){
			rightBar.setVisibility(visibility);
		}
	}
	@Override
	public void finish() {
		long lst = System.currentTimeMillis();
		if(lastFinishTime!=0){
			long interval = lst-lastFinishTime;
			Logger.log(this, "[finish Time]="+interval+"ns");
		}
		lastFinishTime= lst;
		// Restores the title this screen received, so the caller's later starts pass the caller's
		// own title again.
		currentTitle=preTitle;
		super.finish();
		// Placed right after super.finish so the reverse slide replaces the default exit
		// animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
     /**
      * showDialog calls this once per id and reuses the dialog after that. Dialog -1 can be
      * cancelled by touching outside it. Dialog -2 swallows keys and clears progressShowing on
      * dismiss. Any other id gives null.
      */
     @Override
    protected Dialog onCreateDialog(int id) {
    	 Dialog d;
    	 switch (id) {
         case -1:
        	        ProgressDialog dd=new ProgressDialog(this);
 				 	dd.setCancelable(true);
 				 	dd.setCanceledOnTouchOutside(true);
                     d = dd;  
                 break;
         case -2:
 				 	progressShowing=true;
 				 	ProgressDialog pd=new ProgressDialog(this);
 				 	pd.setCancelable(true);
 				 	pd.setOnKeyListener(new DialogKeyListener(this));
 					pd.setOnDismissListener(new DialogDismissListener(this));
                     d =pd;  

                 break; 
         default:
                 d = null;
                 break;
         }
         return d;
     }
     @Override
     protected void onDestroy() {
    	 Logger.log(this, "[onDestroy]");
    	 super.onDestroy();
    	 // bound is set on binding and cleared here, so the connection is unbound at most once,
    	 // even when the service has not connected yet.
    	 if(bound){
	          bound=false;
	          unbindService(connection);
         }
     }
     @Override  
     public boolean onKeyDown(int keyCode, KeyEvent event) {  
    	 return super.onKeyDown(keyCode, event);
     }  
 	/**
 	 * Every subclass reports pause and resume to JPushInterface; overrides must call super.
 	 */
 	protected void onPause() {  
 	    super.onPause(); 
 	    cn.jpush.android.api.JPushInterface.onPause(this);
 	}  
 	protected void onResume() {  
 	    super.onResume();  
 	    cn.jpush.android.api.JPushInterface.onResume(this);
 	}  
 	protected void onStart()	{
 		// Runs only when bound is false, so the service is bound once and the binding lasts until
 		// onDestroy.
 		super.onStart();
 		// Binds on the first start. The binding then lasts until onDestroy.
 		if(!bound)
 			bindNetService();
 	}
 	protected void onStop() {
 		super.onStop();
 	}

 	/**
 	 * Each start carries the current title, which the new screen reads in initBar as preTitle.
 	 */
 	public void startActivity(Intent intent) {
 		intent.putExtra("bar-title-pre-str", currentTitle);
 		super.startActivity(intent);
 	}
 	public void startActivityForResult(Intent intent,int requestCode) {
 		intent.putExtra("bar-title-pre-str", currentTitle);
 		super.startActivityForResult(intent,requestCode);
 	}
}
