/*
 * Shows the bundled email help page with a checkbox whose state is stored in default preferences
 * under "tip-setting". When that flag is already true the page is skipped: onCreate starts the
 * email screen and finishes. The "only-help" extra hides the help controls and leaves just the
 * page.
 */
package com.zalterio.iapp.email;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.util.AppInitializer;

public class EmailHelpActivity extends TitleBarActivity {
	void saveTipSetting(boolean hide){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// commit writes synchronously, so the flag is stored before the call returns.
		preferences.edit().putBoolean("tip-setting", hide).commit();
	}
	boolean isTipHidden(){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		return preferences.getBoolean("tip-setting", false);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_email_help);
		initBar(new ActionItem(), null);
		
		WebView mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.loadUrl("file:///android_asset/emailHelp.html");
		boolean onlyHelp = getIntent().getBooleanExtra("only-help", false);
		if(onlyHelp){
			findViewById(R.id.help_layout).setVisibility(View.GONE);
		}
		
		CheckBox checkBox =  (CheckBox)findViewById(R.id.tip);
		findViewById(R.id.tip_layout).setOnClickListener(new CheckBoxToggleListener(this, checkBox));
		findViewById(R.id.email_to).setOnClickListener(new EnterMailClickListener(this, checkBox));
		// Checked after the views are set up, so the skip path still inflates the layout before
		// finishing.
		if(isTipHidden()){
			AppInitializer.startEmail(this, "", false);
			finish();
		}
	}
	
}
