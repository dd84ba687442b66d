/*
 * Runs the game as a portrait cocos2d activity and holds the player's state in public fields:
 * score, gem total, sound switch, chosen background and character, and unlock flags. Other code
 * reaches these fields through the static shared() instance. onCreate stores that instance, starts
 * the Chartboost ad SDK and the in-app billing helper, then lets the base class build the first
 * scene. Completed rewarded videos and consumed coin purchases both add to g_nTotalGem, and
 * billing runs as a chain of asynchronous listener callbacks. saveSettings and loadSettings store
 * the state in a private preferences file, with each unlock array kept as one comma-joined string.
 */
package com.RENRIREX.PoliceWrongTurn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.RENRIREX.PoliceWrongTurn.scene.PoliceGameScene;
import com.RENRIREX.PoliceWrongTurn.util.IabHelper;
import com.RENRIREX.PoliceWrongTurn.util.IabResult;
import com.RENRIREX.PoliceWrongTurn.util.Inventory;
import com.RENRIREX.PoliceWrongTurn.util.Purchase;
import com.RENRIREX.nodes.CCPortraitActivity;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.WebDialog;

import org.cocos2d.layers.CCScene;

public class PoliceWrongTurn extends CCPortraitActivity {
	
	/**
	 * Best score; saved under the key g_nHighScore and put into the Facebook share text.
	 */
	public int g_nHighScore = 0;
	/**
	 * Gem balance, raised by completed rewarded videos and consumed coin purchases; persisted
	 * under the key g_nTotalGerm as spelled.
	 */
	public int g_nTotalGem = 0;
	/**
	 * Written by saveSettings under the key g_nCurGerm.
	 */
	public int g_nCurGem = 0;
	/**
	 * When false, every SoundManager playBGM and playEffect call returns without playing.
	 */
	public boolean g_bSound = true;
	public int g_nBgType = 0;
	public int g_nChaType = 0;
	/**
	 * Twelve skin flags, of which only the first starts unlocked; they persist as a comma-joined
	 * string and are restored by index.
	 */
	public boolean g_bUnlockSkin[] = new boolean[]{true, false, false, false,
			                                       false, false, false, false,
			                                       false, false, false, false};
	/**
	 * Five background flags, with only the first unlocked, persisted the same way as the skin
	 * flags.
	 */
	public boolean g_bUnlockBG[] = new boolean[]{true, false, false, false, false};
	
	private static PoliceWrongTurn _instance;
	 
	/**
	 * Returns the instance stored in onCreate, so it is null before the activity has been created;
	 * SoundManager reads g_bSound through it.
	 */
	public static PoliceWrongTurn shared(){
		return _instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Stored first so that code run later in this method and from the base class's onCreate
		// can already reach shared().
		_instance = this;
		
		initChartboost();
		initIAP();
		// Base setup comes after Chartboost and billing have been started.
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected CCScene firstScene() {
		return PoliceGameScene.scene();
	}
	
	// Chartboost
	
	private ChartboostDelegate delegate = new ChartboostDelegate() {

        // Every interstitial, more-apps and rewarded-video request or display is allowed. Only the
        // failure callbacks, which show a toast with the error name, and a completed video do any
        // work.
        @Override
        public boolean shouldRequestInterstitial(String location) {
            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        	Toast.makeText(getApplicationContext(), "INTERSTITIAL '" + location + "' REQUEST FAILED - " + error.name(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            return true;
        }

        @Override
        public void didDisplayInterstitial(String location) {
        }

        @Override
        public void didClickInterstitial(String location) {
        }

        @Override
        public void didCloseInterstitial(String location) {
        }

        @Override
        public void didDismissInterstitial(String location) {
        }

        @Override
        public boolean shouldRequestMoreApps(String location) {
            return true;
        }

        @Override
        public boolean shouldDisplayMoreApps(String location) {
            return true;
        }
        
        @Override
        public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
        	Toast.makeText(getApplicationContext(), "MORE APPS REQUEST FAILED - " + error.name(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void didCacheMoreApps(String location) {
        }
        
        @Override
        public void didDismissMoreApps(String location) {
        }

        @Override
        public void didCloseMoreApps(String location) {
        }
        
        @Override
        public void didClickMoreApps(String location) {
        }
        
        @Override
        public void didDisplayMoreApps(String location) {
        }

        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
            // A null uri is shown as the text null in the toast.
            String errorMsg = "FAILED TO RECORD CLICK " + (uri == null ? "null" : uri) + ", error: " + error.name();
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            return true;
        }

        @Override
        public void didCacheRewardedVideo(String location) {
        }

        @Override
        public void didFailToLoadRewardedVideo(String location,
                CBError.CBImpressionError error) {
        	Toast.makeText(getApplicationContext(), String.format("DID FAIL TO LOAD REWARDED VIDEO '%s' because %s", location, error.name()), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void didDismissRewardedVideo(String location) {
        }
        
        @Override
        public void didCloseRewardedVideo(String location) {
            
        }
        
        @Override
        public void didClickRewardedVideo(String location) {
            
        }
        
        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
        	// The reward amount passed by the SDK goes straight into the gem total; it stays in
        	// memory only until saveSettings runs.
        	g_nTotalGem += reward;
        }
        
        @Override
        public void didDisplayRewardedVideo(String location) {
            
        }
        
        @Override
        public void willDisplayVideo(String location) {
            
        }
    };
	
	private void initChartboost(){
		// The app id and signature come from string resources, and the delegate is set before the
		// rewarded video for location Main Menu is cached, the same location showVideo later
		// shows.
		Chartboost.startWithAppId(this, 
				getResources().getString(R.string.appId), 
				getResources().getString(R.string.appSignature));
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.setDelegate(delegate);
		Chartboost.cacheRewardedVideo("Main Menu");
		Chartboost.setAutoCacheAds(true);
        Chartboost.onCreate(this);
        
	}
	
	// IAB
	
    IabHelper mHelper;

	/**
	 * SKU strings are read from resources in initIAP before billing setup starts, so the listeners
	 * below compare against loaded values.
	 */
	String SKU_COIN1;
	String SKU_COIN2;
	String SKU_COIN3;
	String SKU_COIN4;
	
	/**
	 * After setup, any of the four coin purchases still owned that passes verifyDeveloperPayload
	 * is sent to consumeAsync, and mConsumeFinishedListener then credits its gems.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	    public void onQueryInventoryFinished(IabResult result,
	            Inventory inventory) {
	    	
	        // Skips the inventory on a failed query or once the helper has been cleared.
	        if (mHelper != null && !result.isFailure()) {
	            // consume any coin purchases still owned
	            Purchase coin1_item = inventory.getPurchase(SKU_COIN1);
	            if(coin1_item != null && verifyDeveloperPayload(coin1_item))
	            	mHelper.consumeAsync(inventory.getPurchase(SKU_COIN1), mConsumeFinishedListener);
	            
	            Purchase coin2_item = inventory.getPurchase(SKU_COIN2);
	            if(coin2_item != null && verifyDeveloperPayload(coin2_item))
	            	mHelper.consumeAsync(inventory.getPurchase(SKU_COIN2), mConsumeFinishedListener);
	            Purchase coin3_item = inventory.getPurchase(SKU_COIN3);
	            
	            if(coin3_item != null && verifyDeveloperPayload(coin3_item))
	            	mHelper.consumeAsync(inventory.getPurchase(SKU_COIN3), mConsumeFinishedListener);

	            Purchase coin4_item = inventory.getPurchase(SKU_COIN4);
	            if(coin4_item != null && verifyDeveloperPayload(coin4_item))
	            	mHelper.consumeAsync(inventory.getPurchase(SKU_COIN4), mConsumeFinishedListener);
	        }
	    }
	};
	
	/**
	 * One request code serves all four coin purchase flows; the result comes back through
	 * onActivityResult, which hands it to mHelper.
	 */
	private final int requestCode = 123456789;
	
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
    = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result,
			         Purchase purchase) 
        {
        	
			// A successful purchase is consumed at once; its gems are credited only in the consume
			// callback, not here.
			if (mHelper != null && !result.isFailure()) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);			}
		}
	};	
	
	/**
	 * On a successful consume, adds gems by SKU: 400, 1000, 3200 or 7200 for coin SKUs 1 to 4. For
	 * example, consuming a SKU_COIN2 purchase with g_nTotalGem at 50 leaves 1050. An unknown SKU
	 * adds nothing.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
	    public void onConsumeFinished(Purchase purchase, IabResult result) {
	    	
	    	if (mHelper != null && result.isSuccess()) {
	    		
	    		String sku = purchase.getSku();
	    		        		
	    		if(sku.equals(SKU_COIN1)) {
	    			
	    			g_nTotalGem += 400;
	    			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	    			
	    		}
	    		else if(sku.equals(SKU_COIN2)) {
	    			
	    			g_nTotalGem += 1000;
	    			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	    		}
	    			
	    		else if(sku.equals(SKU_COIN3)) {
	    			
	    			g_nTotalGem += 3200;
	    			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	    		}
	    			
	    		else if(sku.equals(SKU_COIN4)) {
	    			
	    			g_nTotalGem += 7200;
	    			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	    		}
	    		
	    	}
	    	
	    }
	};
	
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        return true;
    }
	
	
	// IAP
	private void initIAP(){
		
		// The public key and the four SKUs all come from string resources.
		String base64EncodedPublicKey = getResources().getString(R.string.base64encodedpublickey);
		SKU_COIN1 =  getResources().getString(R.string.sku1);
		SKU_COIN2 =  getResources().getString(R.string.sku2);
		SKU_COIN3=  getResources().getString(R.string.sku3);
		SKU_COIN4 =  getResources().getString(R.string.sku4);
		
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true); 
		
		// Setup is asynchronous; the inventory query is only issued from its callback after a
		// successful result.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	           public void onIabSetupFinished(IabResult result) 
	           {
	              if (result.isSuccess() && mHelper != null) {
		        	  mHelper.queryInventoryAsync(mGotInventoryListener);
	              }
	           }
	       });
	}
	
	/**
	 * Each coinN method starts the store purchase flow for its SKU with this activity as host, and
	 * the outcome arrives in mPurchaseFinishedListener.
	 */
	public void coin1()
	{
		mHelper.launchPurchaseFlow(this, SKU_COIN1, requestCode, mPurchaseFinishedListener);
	}

	public void coin2()
	{
		mHelper.launchPurchaseFlow(this, SKU_COIN2, requestCode, mPurchaseFinishedListener);
	}
	
	public void coin3()
	{
		mHelper.launchPurchaseFlow(this, SKU_COIN3, requestCode, mPurchaseFinishedListener);
	}

	public void coin4()
	{
		mHelper.launchPurchaseFlow(this, SKU_COIN4, requestCode, mPurchaseFinishedListener);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Chartboost.onStart(this);   
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only sets the music volume to zero, and onResume sets it back to one; playback
        // itself is not stopped.
        SoundManager.sharedManager().pause();
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        //cocos2d
        SoundManager.sharedManager().resume();
        
        //chartboost
        Chartboost.onResume(this);
    }
    
    
    // save & load
    protected void saveSettings() {
		
		// Reads and writes the private preferences file named settings; loadSettings uses the same
		// file and keys.
		SharedPreferences userSetting = getSharedPreferences( "settings", MODE_PRIVATE );
		
		SharedPreferences.Editor editor = userSetting.edit();
		
		editor.putInt( "g_nHighScore", g_nHighScore );
		editor.putInt( "g_nTotalGerm", g_nTotalGem );
		editor.putInt( "g_nCurGerm", g_nCurGem );
		editor.putBoolean( "g_bSound", g_bSound );
		editor.putInt( "g_nBgType", g_nBgType );
		editor.putInt( "g_nChaType", g_nChaType );
		
		// strTemp is empty on the first pass and a comma afterwards, so no comma leads the string:
		// flags {true, false, false} become "true,false,false".
		String str = "";
		String strTemp = "";
		for(int i = 0;i < g_bUnlockSkin.length;i++){
			str += strTemp + g_bUnlockSkin[i];
			strTemp = ",";
		}
		editor.putString( "g_bUnlockSkin" , str);
		
		str = "";
		strTemp = "";
		for(int i = 0;i < g_bUnlockBG.length;i++){
			str += strTemp + g_bUnlockBG[i];
			strTemp = ",";
		}
		editor.putString( "g_bUnlockBG" , str);
		
		// apply saves in the background without returning a success result.
		editor.apply();
		
	}
	
	protected void loadSettings() {
		
		SharedPreferences userSetting = getSharedPreferences( "settings", MODE_PRIVATE );
		
		// Each current field value serves as the default, so a missing key leaves that field
		// unchanged.
		g_nHighScore = userSetting.getInt( "g_nHighScore", g_nHighScore );
		g_nTotalGem = userSetting.getInt( "g_nTotalGerm", g_nTotalGem );
		
		g_bSound = userSetting.getBoolean( "g_bSound", g_bSound );
		g_nBgType = userSetting.getInt( "g_nBgType", g_nBgType );
		g_nChaType = userSetting.getInt( "g_nChaType", g_nChaType );
		
		// The default string is built from the current flags, so when no list has been stored the
		// split below writes the same values back.
		String str = "";
		String strTemp = "";
		for(int i = 0;i < g_bUnlockSkin.length;i++){
			str += strTemp + g_bUnlockSkin[i];
			strTemp = ",";
		}
		str = userSetting.getString( "g_bUnlockSkin" , str);
		if(str == null) return;
		// Boolean.valueOf yields true only for the text true, ignoring case. A stored list longer
		// than the array raises an index error for the extra entries, which is caught and printed.
		// A shorter list leaves the remaining flags as they were.
		String[] values = str.split(",");
		for(int i = 0;i < values.length;i++){
			try {
				g_bUnlockSkin[i] = Boolean.valueOf(values[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}
	
		}
		str = "";
		strTemp = "";
		for(int i = 0;i < g_bUnlockBG.length;i++){
			str += strTemp + g_bUnlockBG[i];
			strTemp = ",";
		}
		str = userSetting.getString( "g_bUnlockBG" , str);
		if(str == null) return;
		values = str.split(",");
		for(int i = 0;i < values.length;i++){
			try {
				g_bUnlockBG[i] = Boolean.valueOf(values[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
	}
	
	public void showVideo(){
        // Showing happens on the UI thread, for the video cached under Main Menu; the reward
        // arrives in didCompleteRewardedVideo.
        runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.showRewardedVideo("Main Menu");
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	public void shareFaceBook(){
		
		String name = "PoliceWrongTurn";
    	String caption = "PoliceWrongTurn";
    	String description = "I got " + g_nHighScore + " score in PoliceWrongTurn.";
    		
    	Bundle params = new Bundle();
    		
    	params.putString("name", name);
    	params.putString("caption", caption);    	
    	params.putString("description", description);
    	
    	// The feed dialog is built and shown on the UI thread, with these params captured by the
    	// runnable.
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				showDialogWithoutNotificationBar("feed", params);
			}
		});
    	
	}
	
	private void showDialogWithoutNotificationBar(String action, Bundle params) {
		// Builds a Facebook web dialog for the given action using the app id resource. The
		// listener shows a Network error toast for any error except a user cancel. A finished
		// dialog does nothing.
		WebDialog dialog = new WebDialog.Builder(this, getResources().getString(R.string.facebook_app_id), action, params).setOnCompleteListener(new WebDialog.OnCompleteListener() {

			@Override
			public void onComplete(Bundle values, FacebookException error) {
				if (error != null) {

					if (!(error instanceof FacebookOperationCanceledException)) {
						Toast.makeText(PoliceWrongTurn.this, "Network error",
                                       Toast.LENGTH_LONG).show();
					}
				}
			}
		}).build();
		Window dialog_window = dialog.getWindow();
		// The fullscreen flag is set on the dialog's window before show, so the dialog covers the
		// notification bar.
		dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // With no helper, results are neither handled nor passed to the base class; otherwise
	    // anything the helper does not claim goes to super.
	    if (mHelper == null) return;

	    // Pass on the activity result to the helper for handling
	    if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
	        // not handled by the helper
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	}
}
