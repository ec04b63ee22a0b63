/*
 * Shows a promotion page in a WebView. The page can call back into this activity through a
 * JavaScript object named SDK, which hands the chosen app to AppControler for registration and the
 * move to the market.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.utils.CustomWebViewClient;

public class WebViewActivity extends Activity{

	private AppControler mySdk = null;
	private WebView web;
	
	/**
	 * Stays empty unless the launch type is detail. registCpiByStaffReview adds it to the
	 * parameters only when it is non-empty.
	 */
	private String ad_apps_id = "";
	private String type = "";
	private String url = "";
	
	public void DisplayAgreement()
	{
		AppClient api = new AppClient(this);
		api.goToAgreement(this,"");			
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySdk = AppControler.getIncetance(this, new Intent(""));
        
        Intent intent = getIntent();
        // The type extra selects the page: detail adds the ad_apps_id extra to the path, and any
        // other value opens the list page.
        type = intent.getExtras().getString("type");
        
        String pn = getPackageName();

        if(type.equals("detail"))
        {
            ad_apps_id = intent.getExtras().getString("ad_apps_id");
        	url = "http://pr.example/PrDetail/"+ad_apps_id+"/?media_pn="+pn+"&version=2.2";
        }
        else
        {
        	url = "http://pr.example/PrDetail/?media_pn="+pn+"&version=2.2";
        }
        
        web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach this activity as window.SDK. On API 17 and later, only methods marked
        // @JavascriptInterface are callable from the page.
        web.addJavascriptInterface(this, "SDK");
        web.setWebViewClient(new CustomWebViewClient());
        setContentView(web);
        
        // Replaces the client set a few lines above. Returning false lets the WebView load
        // same-host web links itself, while every other link is opened through an ACTION_VIEW
        // intent.
        web.setWebViewClient(new CustomWebViewClient() {

        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {

        		boolean ret = false;

        		// Non-http(s) links, and web links off the PR site, are handed to other apps
        		if (!url.startsWith("http:") && !url.startsWith("https:")
        				|| !Uri.parse(WebViewActivity.this.url).getHost().equals(Uri.parse(url).getHost())) {

        			Uri uri = Uri.parse(url);
        			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        			try {
        				// If no app can handle the link, the error is only printed and true is
        				// still returned, so the WebView does not load that link either.
        				startActivity(intent);
        			} catch (ActivityNotFoundException e) {
        				e.printStackTrace();
        			}

        			ret = true;
        		}

        		return ret;
        	}
        });
        WebSettings setting = web.getSettings();

		setting.setJavaScriptEnabled(true);
		setting.setPluginsEnabled(true);
		web.setInitialScale(100);
		web.setVerticalScrollbarOverlay(true);
		setting.setTextSize(WebSettings.TextSize.SMALLEST);
		// Forces the page to be fetched from the network on every load.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setDefaultFontSize(12);
		
	    web.loadUrl(url);
        web.requestFocus();

	}
	
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
	    
    @Override
    public void onPause() {
        super.onPause();
    }
	    
    @Override
    public void onResume() {
        super.onResume();
    }

    @JavascriptInterface
    public void registCpiByStaffReview(String targerPackage, String reditectUrl)
    {
    	HashMap<String,String> param = new HashMap<String,String>();
    	param.put("target_package", targerPackage);
    	param.put("redirect_url", reditectUrl);
   		if(!ad_apps_id.equals(""))
   		{
   			
   	    	param.put("ad_apps_id",ad_apps_id);
   		}
    	
    	mySdk.registCPI_Move2Market(this,param,"appC_marquee");
    }
}
