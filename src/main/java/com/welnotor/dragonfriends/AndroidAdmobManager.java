/*
 * Manages a single banner ad view placed over a registered host activity, reached through one
 * lazily created shared instance and static helpers. register stores the activity and calls
 * CreateAdView, which drops any existing view, requests a new ad and adds the view on top of the
 * activity content. When the ad loads, the listener marks it ready but hides and disables it, so
 * ShowAdmob(true) only has an effect after loading. The pause and destroy callbacks remove the
 * view, and resume rebuilds it.
 */
package com.welnotor.dragonfriends;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AndroidAdmobManager extends Activity {
	
	private static String TAG           = "AndroidAdmobManager";
    static private AndroidAdmobManager mInstance = null;
    private static Activity mActivity = null;
	private AdView mAdview = null;
	private boolean adReady = false;
    protected AndroidAdmobManager()
    {
    	
    }
    
    /**
     * No locking guards the null check, so two threads calling this at once could each create an
     * instance.
     */
    public static AndroidAdmobManager getInstance()
    {
        if ( mInstance == null )
        {
            mInstance = new AndroidAdmobManager();
        }
         
        return mInstance;
    }
    
    public void register(Activity activity)
	{
		mActivity = activity;
		CreateAdView();
	}

	public void CreateAdView() 
	{
		// Nothing is built until register has supplied an activity, so calling this earlier does
		// nothing.
		if(mActivity !=null) 
		{
			//adview가 있으면 지우고 다시 생성함
			DestroyAdview();
			//adview가 없으면 생성
			if (mAdview == null) {
				// Cleared before the request so IsAdReady reports false until this new ad finishes
				// loading.
				adReady = false;
				
				//p.x 디스플레의 크기
				Point p  = new Point(0,0);
				mActivity.getWindowManager().getDefaultDisplay().getSize(p);
				
				//가로 사이즈는 해상도에 가깝게 주고 높이는 조절가능하게 줌
				LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(p.x, LinearLayout.LayoutParams.WRAP_CONTENT);
				
				//adview 생성
				mAdview = new AdView(mActivity);
				mAdview.setAdSize(AdSize.SMART_BANNER);
				mAdview.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				
			       AdRequest adRequest = new AdRequest.Builder()
	                .build();

				mAdview.loadAd(adRequest);
				mAdview.setBackgroundColor(0xff000000);
				mAdview.setBackgroundColor(0x00000000);
				mAdview.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded()
					{	
						// A loaded ad starts out hidden and disabled; only ShowAd makes it
						// visible.
						adReady = true;
						mAdview.setEnabled(false);
						mAdview.setVisibility(View.GONE);
					}
				});
				
				mActivity.addContentView(mAdview, adParam);
			}
		}
	}
	
	public void DestroyAdview()
	{
		if (mAdview != null) {
			mAdview.destroy();
			((ViewGroup) mAdview.getParent()).removeView(mAdview);
			mAdview = null;
			// With the flag reset, show and hide requests are ignored until a new ad loads.
			adReady = false;
		}
	}
	public boolean GetAdReady()
	{
		return  adReady;
	}
	private void HideAd()
	{
		if (adReady) {
			// View changes are posted to the activity's UI thread, so callers on any thread can
			// use ShowAdmob.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {

					if(mAdview.isEnabled())
					{
						mAdview.setEnabled(false);
					}

					if(mAdview.getVisibility() != View.INVISIBLE || mAdview.getVisibility() != View.GONE )
					{
						mAdview.setVisibility(View.GONE);
					}
				}
			});
		}
	}
	
	private void ShowAd()
	{
		if (adReady) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {

					if(!mAdview.isEnabled())
					{
						mAdview.setEnabled(true);
					}

					if(mAdview.getVisibility() == View.INVISIBLE || mAdview.getVisibility() == View.GONE )
					{
						mAdview.setVisibility(View.VISIBLE);
					}
					
				}
			});
		}
	}
	
	
	@Override
	public void onResume() {
		if (mActivity != null) {
			if (mAdview == null) {
				CreateAdView();
			}
		}
	}

	@Override
	public void onPause() {

		if (mAdview != null) {
			// The view is removed entirely, not just hidden, and onResume builds a fresh one with
			// a new ad request.
			DestroyAdview();
		}
	}

	@Override
	public void onDestroy() {
		if (mAdview != null) {
			DestroyAdview();
		}
	}
	
	/**
	 * Both branches do nothing until an ad has loaded and adReady is true.
	 */
	public static void ShowAdmob(boolean show)
	{
		if (show)
		{
			getInstance().ShowAd();
		}
		else
		{
			getInstance().HideAd();
		}
	}

	public static boolean IsAdReady()
	{
		return getInstance().GetAdReady();
	}

}
