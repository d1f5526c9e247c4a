/*
 * Holds one rewarded-video ad instance for the app: the first getAdManager call initializes the
 * mobile ads SDK with the key read from KeyManager and the static application context, and later
 * calls return that same manager. Callers set a listener, load with initad, show with showad, and
 * tear everything down with destory.
 */
package mobi.alriro.newsticker.AdManager;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import mobi.alriro.newsticker.activity.StickerForNew;

public class AdManager {
	 
	/**
	 * Read once per instance, when the singleton is created.
	 */
	private final String   Apkid = KeyManager.getmanager().getvalue("Appkey");
	
	private  RewardedVideoAd  mRewardedVideoAd;
	private static AdManager  manager;
	private   Context context =  StickerForNew.appContext;   
	private AdManager(){
		    
		
		MobileAds.initialize(context,Apkid);
		
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
	}
	public  void initad(String key){
		mRewardedVideoAd.loadAd(key,new AdRequest.Builder().build());
	}
	public  void showad(){
		// Showing happens only once loading has finished; otherwise the call does nothing, and the
		// listener is not told.
		if(mRewardedVideoAd.isLoaded()){
			mRewardedVideoAd.show(); 
		}
	}
	
	public  void setListener(RewardedVideoAdListener mAdListener ){
		mRewardedVideoAd.setRewardedVideoAdListener(mAdListener);
	}
	
	public synchronized static AdManager getAdManager()
    {
        if (manager == null)
        {
            manager = new AdManager();
        }
        return manager;
    }

	/**
	 * Clears the static instance, so the next getAdManager call initializes the SDK again and
	 * builds a fresh ad object.
	 */
	public  void destory(){
		if(mRewardedVideoAd!=null){
			mRewardedVideoAd.setRewardedVideoAdListener(null);
			mRewardedVideoAd.destroy(context);
		} 
		mRewardedVideoAd= null;
		context = null;
		manager = null;
	}
	
}
