/*
 * Bridges an Android activity to Amazon sign-in, GameCircle (leaderboards, achievements,
 * Whispersync) and in-app purchasing, and reports outcomes to native code through static native
 * methods. One shared instance comes from getInstance; Register must run first to store the
 * activity and register the purchasing listener, and nearly every public method does nothing or
 * reports failure while no activity is stored. onResume creates the authorization manager and
 * starts GameCircle, and onPause releases GameCircle. Login and logout results go through
 * PushLoginResultToNative, whose flags pick the result code. Purchase and restore responses pass
 * receipts to AddTransaction, then end with SearchTransaction or MarketPurchaseFaild.
 */
package com.welnotor.dragonfriends;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.achievements.UpdateProgressResponse;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.ags.api.whispersync.WhispersyncEventListener;
import com.amazon.ags.api.whispersync.model.SyncableString;
import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.identity.auth.device.shared.APIListener;

import java.util.EnumSet;
import java.util.Set;

/**
 * Lifecycle and callback state is held in static and instance fields, so callers are expected to
 * use only the instance returned by getInstance.
 */
public class AndroidAmazonManager {
	
	private static final String TAG = "AndroidAmazonManager";
	/**
	 * The same scopes are used for the silent token fetch and for interactive authorization, so
	 * the token received matches what authorize granted.
	 */
	private static final String[] APP_SCOPES = new String[] { "profile", "postal_code" };
	/**
	 * Created lazily on the first getInstance call and never replaced afterwards.
	 */
	protected static AndroidAmazonManager mInstance = null;
	/**
	 * Set only in onServiceReady and cleared in ReleaseGameCircle; null means GameCircle is not
	 * usable, which gates every leaderboard and achievement call.
	 */
	protected static AmazonGamesClient agsClient;
	/**
	 * Static so ShowToast can reach it; stays null until Register, which keeps earlier calls as
	 * no-ops.
	 */
	private static Activity mActivity = null;
	
	// Amazon InApp Purchase
	private String amazonUserId;
    private String amazonMarketplace;
    
    // Amazon Login/Logout		
	private AmazonAuthorizationManager mAuthManager;		
	/**
	 * Non-null is what IsAmazonLogin treats as signed in; written by TokenListener and set back to
	 * null only after authorization state is cleared.
	 */
	private String mUserAuthToken;
    
    // Result codes pushed to native
    private final int AMAZON_LOGIN_AND_CONNECT = 101;
    private final int AMAZON_LOGOUT_AND_DISCONNECT = 102;	
    
    private final int AMAZON_LOGIN = 103;
    private final int AMAZON_LOGOUT = 104;
    
	/**
	 * mIsLoginOnly and mIsLogoutClientOnly choose between the plain and the connect codes and are
	 * reset after one push; mIsConnectOrder marks a token fetch that follows interactive
	 * authorize, so only that fetch reports a login result.
	 */
	private boolean mIsLoginOnly = false;
	private boolean mIsLogoutClientOnly = false;
	private boolean mIsConnectOrder = false;
	
	/**
	 * Protected so instances come from getInstance rather than outside construction.
	 */
	protected AndroidAmazonManager(){
	}
	
	public static AndroidAmazonManager getInstance() {
		if (mInstance == null) {
			mInstance = new AndroidAmazonManager();
		}		
		return mInstance;
	}
	
	/**
	 * Must be called before the lifecycle and purchase methods; each call replaces the stored
	 * activity and registers a new purchasing listener.
	 */
	public void Register(Activity activity) {
		mActivity = activity;

		SetupIAPOnCreate();
	}
	
	/**
	 * Both initializers skip work when their object already exists, so repeated resumes create
	 * nothing new, except GameCircle, which restarts after onPause has released it.
	 */
	public void onResume() {
		InitializeAuthManager();
		InitializeGameCircle();
	}
	
	public void onPause() {
		ReleaseGameCircle();
	}
	
	public void onStop() {
	
	}

	/**
	 * Does nothing when no activity is registered; shows a long toast centred on the screen.
	 */
	private static void ShowToast(final String authToastMessage) {
		if (mActivity != null) {
			Toast toast = Toast.makeText(mActivity, authToastMessage, Toast.LENGTH_LONG);
	        toast.setGravity(Gravity.CENTER, 0, 0);
	        toast.show();
		}
    } 
	
	/**
	 * Builds the manager only once; if the constructor throws IllegalArgumentException the field
	 * stays null, and LoginAmazon later reports failure instead of authorizing.
	 */
	private void InitializeAuthManager()  {
    	Log.d(TAG, "InitializeAuthManager");
    	
	    if (mActivity != null && mAuthManager == null) {
	    	try {
		    	mAuthManager = new AmazonAuthorizationManager(mActivity, Bundle.EMPTY);

	    	} catch (final IllegalArgumentException e) {
	    		Log.e(TAG, "Unable to Use Amazon Authorization Manager. APIKey is incorrect or does not exist.", e);
			}
	    	
	    	if(mAuthManager != null) {	    		
	    		// Silent fetch of an already granted token; mIsConnectOrder is normally false
	    		// here, so the token is stored without pushing a result.
	    		mAuthManager.getToken(APP_SCOPES, new TokenListener());
	    	}
    	}
    }
	
	/**
	 * Returns true only when an activity is registered and a token is stored; it does not contact
	 * the service.
	 */
	public boolean IsAmazonLogin()
    {
    	Log.d(TAG, "IsAmazonLogin");
    	
        boolean result = false;
        
        if(mActivity != null && mUserAuthToken != null) {	    	
        	Log.d(TAG, "IsAmazonLogin : return true");
        	
            result = true;
        } else {
        	Log.d(TAG, "IsAmazonLogin : return false");        	
        }        
        
        return result;
    }
    
    /**
     * With a stored token, success is pushed at once. Otherwise authorize runs, and on success a
     * token fetch reports the result. Example: LoginAmazon(true) with a token present calls
     * pushResultAmazon(103, true, token) and resets mIsLoginOnly.
     */
    public void LoginAmazon(boolean IsLoginOnly) 
    {
    	Log.d(TAG, "LoginAmazon, isLoginOnly : " + IsLoginOnly);
    	
    	mIsLoginOnly = IsLoginOnly;
    	
    	if(mActivity != null && mAuthManager != null) {	    		
			if(mUserAuthToken == null) {
				mAuthManager.authorize(APP_SCOPES, Bundle.EMPTY, new AuthorizationListener() {
	            
	                @Override
	                public void onSuccess(Bundle response) {
	                	Log.d(TAG, "LoginAmazon : onSuccess");
	                	
	                	// Set before getToken so TokenListener knows to push the login result when
	                	// the token arrives.
	                	mIsConnectOrder = true;	                	
	                    mAuthManager.getToken(APP_SCOPES, new TokenListener());	                    
	                }
	    
	                @Override
	                public void onError(AuthError ae) {	                
	                    Log.e(TAG, "AuthError during authorization", ae);
	                    
	                    // Both error and cancel report failure with the current token, which is
	                    // still null on this path.
	                    PushLoginResultToNative("login", false);
	                }
	    
	                @Override
	                public void onCancel(Bundle cause) {	                	
	                    Log.e(TAG, "User cancelled authorization");

	                    PushLoginResultToNative("login", false);
	                }
	            });    			
		    } else {
		    	PushLoginResultToNative("login", true);
		    }
    	} else {
    		// Reached before Register or onResume, or when the manager could not be built.
    		PushLoginResultToNative("login", false); 
    	}
    }
    
    /**
     * Without a token, success is reported without calling the service. With a token, the manager
     * exists, because a token is only ever stored from a manager call.
     */
    public void LogoutAmazon(boolean IsClientOnly)
    {
    	Log.d(TAG, "LogoutAmazon, isClientOnly : " + IsClientOnly);
    	
    	mIsLogoutClientOnly = IsClientOnly;
    	
    	if(mActivity != null) {
    		if(mUserAuthToken == null) {    		
    			PushLoginResultToNative("logout", true);
    		} else {
    			mAuthManager.clearAuthorizationState(new APIListener() {
	                
	    			@Override
	                public void onSuccess(Bundle results) {        			
	    				Log.d(TAG, "clear authorization state : success");
	    				
	    				// Cleared so IsAmazonLogin returns false and a later LoginAmazon goes
	    				// through authorize again.
	    				mUserAuthToken = null;
	    				
	    				PushLoginResultToNative("logout", true);
	                }
	    
	                @Override
	                public void onError(AuthError authError) {
	                	Log.e(TAG, "Error clearing authorization state.", authError);
	    				
	                	PushLoginResultToNative("logout", false);
	                }
	            });
    		}
		} else {
			PushLoginResultToNative("logout", false);
		}
    }

    public String GetAmazonAuthToken()
    {
    	Log.d(TAG, "GetAmazonAuthToken");
    	
        return mUserAuthToken;
    }
    
	/**
	 * Shared by the silent fetch in InitializeAuthManager and the fetch after authorize. It always
	 * stores the token, but pushes a result only when mIsConnectOrder is set. An empty or missing
	 * token pushes nothing and leaves the flag unchanged.
	 */
	private class TokenListener implements APIListener {

        @Override
        public void onSuccess(Bundle response) {        	
        	mUserAuthToken = response.getString(AuthzConstants.BUNDLE_KEY.TOKEN.val);
            
            Log.d(TAG, "mUserAuthToken received : " + !TextUtils.isEmpty(mUserAuthToken));
            
			if(!TextUtils.isEmpty(mUserAuthToken)) {
            	if(mIsConnectOrder == true) {            		
	            	PushLoginResultToNative("login", true);
	            	// Reset after the push so later silent fetches stay quiet.
	            	mIsConnectOrder = false;
            	}
            }
        }    

        @Override
        public void onError(AuthError ae) {     	        	
            Log.e(TAG, "AuthError during updateLoginState", ae);        
			
            // A failed fetch after authorize still reports failure, so native code gets an answer
            // for every completed authorize.
            if(mIsConnectOrder == true) {
            	PushLoginResultToNative("login", false);
            	mIsConnectOrder = false;
            }
        }
    }
	
	/**
	 * Maps the request type and flags to a code. Example: logout with mIsLogoutClientOnly false
	 * pushes code 102 with "-1". Login pushes the current token, and logout always pushes "-1".
	 */
	private void PushLoginResultToNative(final String pushType, final boolean result) {
		if(pushType.equals("login")) {
			if(mIsLoginOnly) {
				pushResultAmazon(AMAZON_LOGIN, result, GetAmazonAuthToken());
     			mIsLoginOnly = false;				
	    	} else {
	    		pushResultAmazon(AMAZON_LOGIN_AND_CONNECT, result, GetAmazonAuthToken());
	    	}
		} else if(pushType.equals("logout")) {
			if(mIsLogoutClientOnly) {
				pushResultAmazon(AMAZON_LOGOUT, result, "-1");		    	
    			mIsLogoutClientOnly = false;
			} else {				
				pushResultAmazon(AMAZON_LOGOUT_AND_DISCONNECT, result, "-1");		    	
			}
		}
	}    

    /**
     * Receives one of the four result codes, the success flag, and either the auth token or "-1".
     */
    private native static void pushResultAmazon(int taskID, boolean result, String strPackage);

	/**
	 * Starts only when no client is held. agsClient is filled asynchronously in onServiceReady, so
	 * IsInitializedGameCircle returns false until that callback runs. onServiceNotReady leaves it
	 * null.
	 */
	private void InitializeGameCircle() {
		Log.d(TAG, "InitializeGameCircle");
		
		if(mActivity != null && agsClient == null) {
			final AmazonGamesCallback callback = new AmazonGamesCallback() {
				
				@Override
	            public void onServiceNotReady(AmazonGamesStatus status) {
					Log.d(TAG, "unable to use game circle service");
				}
				
				@Override
	            public void onServiceReady(AmazonGamesClient amazonGamesClient) {
					Log.d(TAG, "ready to use GameCircle");
					
					agsClient = amazonGamesClient;
					
					agsClient.setPopUpLocation(PopUpLocation.TOP_CENTER);
					
					// Registered each time the service becomes ready; its callbacks only log.
					AmazonGamesClient.getWhispersyncClient().setWhispersyncEventListener(new WhispersyncEventListener() {
						
						@Override
						public void onNewCloudData() {
							Log.d(TAG, "Aamazon WhispersyncEvent onNewCloudData");
							
							// Reads the latest value stored under "testText" and logs it only when
							// it is set and non-empty.
							SyncableString testText = AmazonGamesClient.getWhispersyncClient().getGameData().getLatestString("testText");

						    if (testText.isSet() && testText.getValue() != null && testText.getValue().length() > 0) {
						    	Log.d(TAG, "Aamazon WhispersyncEvent onNewCloudData : " + testText.getValue());
		    				}
						}
						
						@Override
						public void onDataUploadedToCloud() {
							Log.d(TAG, "Aamazon WhispersyncEvent onDataUploadedToCloud");
						}
						
						@Override
						public void onThrottled() {
							Log.d(TAG, "Aamazon WhispersyncEvent onThrottled");
						}
						
						@Override
						public void onDiskWriteComplete() {
							Log.d(TAG, "Aamazon WhispersyncEvent onDiskWriteComplete");
						}						
					});		
				}
			};
			
			// Requests these three features; the leaderboard, achievement and Whispersync clients
			// above rely on them.
			final EnumSet<AmazonGamesFeature> myGameFeatures = EnumSet.of(
                    AmazonGamesFeature.Achievements,
                    AmazonGamesFeature.Leaderboards,
                    AmazonGamesFeature.Whispersync
            );
			
			AmazonGamesClient.initialize(mActivity, callback, myGameFeatures);
		}
	}
	
	/**
	 * Reports readiness from the stored client rather than by querying GameCircle.
	 */
	public boolean IsInitializedGameCircle() {
		Log.d(TAG, "IsInitializedGameCircle");
		
		boolean result = false;
        
        if(mActivity != null && agsClient != null) {	    	
        	Log.d(TAG, "IsInitializedGameCircle : return true");
        	
            result = true;
        } else {
        	Log.d(TAG, "IsInitializedGameCircle : return false");        	
        }        
        
        return result;
	}
	
	/**
	 * Does nothing until GameCircle is ready; the submit result is only logged and not reported to
	 * native code.
	 */
	public void SetLeaderboardPoint(final String leaderboardID, final int leaderboardPoint) {
		Log.d(TAG, "SetLeaderboardPoint. Type :"+ leaderboardID + "Point :"+ leaderboardPoint);
		
		if(mActivity != null && agsClient != null) {
			final LeaderboardsClient lbClient = agsClient.getLeaderboardsClient();
			
			final AGResponseHandle<SubmitScoreResponse> handle = lbClient.submitScore(leaderboardID, leaderboardPoint);
			handle.setCallback(new AGResponseCallback<SubmitScoreResponse>() {
				@Override
				public void onComplete(SubmitScoreResponse result) {
					if (result.isError()) {
						Log.d(TAG, "SetLeaderboardPoint : Error");
					} else {																				
						Log.d(TAG, "SetLeaderboardPoint : Complete");
					}
				}
			});
		}
	}
	
	/**
	 * leaderboardID is used only for logging; the overlay call takes no ID and opens the general
	 * leaderboards view.
	 */
	public void ShowLeaderboard(final String leaderboardID) {
		Log.d(TAG, "ShowLeaderboard Type:"+ leaderboardID);
		
		if(mActivity != null && agsClient != null) {
			final LeaderboardsClient lbClient = agsClient.getLeaderboardsClient();
			lbClient.showLeaderboardsOverlay();			
		}
	}
	
	/**
	 * The progress value goes to updateProgress unchanged; the outcome is only logged.
	 */
	public void SyncAchievement(final String achievementID, final float progressingPercent) {
		Log.d(TAG, "SyncAchievement. ID :"+ achievementID);
		
		if(mActivity != null && agsClient != null) {
			final AchievementsClient acClient = agsClient.getAchievementsClient();

			final AGResponseHandle<UpdateProgressResponse> handle = acClient.updateProgress(achievementID, progressingPercent);
			handle.setCallback(new AGResponseCallback<UpdateProgressResponse>() {
				@Override
				public void onComplete(UpdateProgressResponse result) {
					if (result.isError()) {						
						Log.d(TAG, "SyncAchievement : Error");
					} else {																				
						Log.d(TAG, "SyncAchievement : Complete");						
					}
				}
			});
		}
	}
	
	public void ShowAchievements() {
		Log.d(TAG, "ShowAchievements");
		
		if(mActivity != null && agsClient != null) {
			final AchievementsClient acClient = agsClient.getAchievementsClient();
	
			acClient.showAchievementsOverlay();			
		}
	}
	
	/**
	 * Releases the shared client and nulls the field, so the next onResume initializes GameCircle
	 * again.
	 */
	public void ReleaseGameCircle() {
		if(agsClient != null) {
			Log.d(TAG, "agsClient : Release");
			
			AmazonGamesClient.release();
			agsClient = null;
		}
	}
	
	/**
	 * Registers with the application context rather than the activity; all purchasing responses
	 * then arrive in AmazonPurchasingListener.
	 */
	private void SetupIAPOnCreate() {
		if(mActivity != null) {
			Log.d(TAG, "onCreate: registering PurchasingListener");
	        PurchasingService.registerListener(mActivity.getApplicationContext(), new AmazonPurchasingListener());
	        Log.d(TAG, "IS_SANDBOX_MODE:" + PurchasingService.IS_SANDBOX_MODE);
	    }
	}	
	
	/**
	 * Only starts the request; the result arrives in onPurchaseResponse, and the returned request
	 * ID is only logged.
	 */
	public void MakePurchase(final String productId) {
		Log.d(TAG, "MakePurchase: productId (" + productId + ")");
		
		if(mActivity != null) {
			final RequestId requestId = PurchasingService.purchase(productId);
			Log.d(TAG, "MakePurchase: requestId (" + requestId + ")");			
		}
	}
	
	/**
	 * Marks the receipt fulfilled with the store. Any Throwable is caught, logged and shown as a
	 * retry toast instead of propagating to the caller.
	 */
	public void FinishPurchase(final String receiptId) {
		Log.d(TAG, "FinishPurchase: receiptId (" + receiptId + ")");
		
		if(mActivity != null) {
			try {
				PurchasingService.notifyFulfillment(receiptId, FulfillmentResult.FULFILLED);
			} catch (final Throwable e) {
				Log.d(TAG, "Purchase cannot be completed, please retry. error :" + e);
				ShowToast("Purchase cannot be completed, please retry.");
			}
		}
	}
	
	/**
	 * Requests user data, then the first page of purchase updates; both answers arrive
	 * asynchronously in the listener.
	 */
	public void RestoreFromStore() {
		if(mActivity != null) {
	        Log.d(TAG, "onResume: call getUserData");
	        PurchasingService.getUserData();
	        
	        Log.d(TAG, "onResume: getPurchaseUpdates");
	        PurchasingService.getPurchaseUpdates(false);
		}
	}
		
	/**
	 * Receives every purchasing response for the listener registered in SetupIAPOnCreate and
	 * updates the stored user ID and marketplace.
	 */
	private class AmazonPurchasingListener implements PurchasingListener {

		@Override
        public void onUserDataResponse(final UserDataResponse response) {
            Log.d(TAG, "onGetUserDataResponse: requestId (" + response.getRequestId() + "), userIdRequestStatus: " + response.getRequestStatus() + ")");
            final UserDataResponse.RequestStatus status = response.getRequestStatus(); 
            
            switch (status) {
            case SUCCESSFUL:
                Log.d(TAG, "onUserDataResponse: get user id (" + response.getUserData().getUserId() + ")"+ ", marketplace (" + response.getUserData().getMarketplace() + ") ");
            	amazonUserId = response.getUserData().getUserId();
            	amazonMarketplace = response.getUserData().getMarketplace();
                break;
     
            case FAILED:
            case NOT_SUPPORTED:
                Log.d(TAG, "onUserDataResponse failed, status code is " + status);
                amazonUserId = null;
                amazonMarketplace = null;
               
                break;
            }
        }
		
		@Override
        public void onProductDataResponse(final ProductDataResponse response) {
            final ProductDataResponse.RequestStatus status = response.getRequestStatus();
            Log.d(TAG, "onProductDataResponse: RequestStatus (" + status + ")");

            switch (status) {
            case SUCCESSFUL:
                Log.d(TAG, "onProductDataResponse: successful.  The item data map in this response includes the valid SKUs");
                final Set<String> unavailableSkus = response.getUnavailableSkus();
                Log.d(TAG, "onProductDataResponse: " + unavailableSkus.size() + " unavailable skus");
                break;
                
            case FAILED:                   
            case NOT_SUPPORTED:
                Log.d(TAG, "onProductDataResponse: failed, should retry request");
                break;
            }
        }
		
		@Override
        public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
            Log.d(TAG, "onPurchaseUpdatesResponse: requestId (" + response.getRequestId()
                    + "), purchaseUpdatesResponseStatus (" + response.getRequestStatus()
                    + "), userId (" + response.getUserData().getUserId() + ")");
            PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();       
          
            switch (status) {
                case SUCCESSFUL:
                    amazonUserId = response.getUserData().getUserId();
                    amazonMarketplace = response.getUserData().getMarketplace();
               
					for (final Receipt receipt : response.getReceipts()) {
                        handleReceipt(receipt, response.getUserData());
                    }
               
                    if (response.hasMore()) {
                        PurchasingService.getPurchaseUpdates(false);
                    } else {
                    	SearchTransaction();
                    }
                    
                    break;
    
                case FAILED:          
                case NOT_SUPPORTED:
                    Log.d(TAG, "onProductDataResponse: failed, should retry request");
                    SearchTransaction();
                    break;
            }
        }
		
		@Override
        public void onPurchaseResponse(final PurchaseResponse response) {
            final String requestId = response.getRequestId().toString();
            final String userId = response.getUserData().getUserId();
            final PurchaseResponse.RequestStatus status = response.getRequestStatus();
            Log.d(TAG, "onPurchaseResponse: requestId (" + requestId
                    + "), userId (" + userId
                    + "), purchaseRequestStatus (" + status + ")");
            
            switch (status) {
            case SUCCESSFUL:
                amazonUserId = response.getUserData().getUserId();
                amazonMarketplace = response.getUserData().getMarketplace();
                
                final Receipt receipt = response.getReceipt();           
                	Log.d(TAG, "onPurchaseResponse: receipt json:" + receipt.toJSON());
                
                handleReceipt(receipt, response.getUserData());              
                SearchTransaction();                
                break;
                           
            case ALREADY_PURCHASED:                
                Log.d(TAG, "onPurchaseResponse: already purchased, should never get here for a consumable.");
                MarketPurchaseFaild();
                break;
    
            case INVALID_SKU:               
                Log.d(TAG, "onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled buy button already. sku: " + response.getReceipt().getSku());
                MarketPurchaseFaild();
                break;
    
            case FAILED:            
            case NOT_SUPPORTED:               
                Log.d(TAG, "onPurchaseResponse: failed so remove purchase request from local storage. sku: " + response.getReceipt().getSku());
                MarketPurchaseFaild();
                ShowToast("Purchase failed!");
                break;
               
            default:    
                break;
            }
        }
		
	}
	
	/**
	 * Only consumable receipts are forwarded; other product types fall through the switch and are
	 * ignored.
	 */
	public void handleReceipt(final Receipt receipt,final UserData userData) {
        switch (receipt.getProductType()) {
        case CONSUMABLE:
            handleConsumablePurchase(receipt, userData);
            break;
        }
    }
	
	/**
	 * Canceled receipts are skipped. The receipt ID is passed as both the transaction and receipt
	 * arguments, and the user ID fills the packageName parameter. A Throwable from the native call
	 * is caught and shown as a retry toast.
	 */
	public void handleConsumablePurchase(final Receipt receipt, final UserData userData) {
		try {
            if(receipt.isCanceled() == false) {   
                Log.d(TAG, "AddTransaction. transactionID : (" + receipt.getReceiptId() + "), productID : (" + receipt.getSku() + "), receiptID : (" + receipt.getReceiptId() + "), packageName : (" + userData.getUserId() + ")");
                AddTransaction(receipt.getReceiptId(), receipt.getSku(), receipt.getReceiptId(), userData.getUserId());
            }
        } catch (final Throwable e) {
            Log.d(TAG, "Purchase cannot be completed, please retry. error :" + e);
            ShowToast("Purchase cannot be completed, please retry.");
        }
    }
    
    /**
     * Records a purchase on the native side; called once for each non-canceled consumable receipt.
     */
    private native static void AddTransaction(String transactionID, String productID, String receiptID, String packageName);
  
    /**
     * Signals native code that receipt delivery for a purchase or restore pass has finished.
     */
    private native static void SearchTransaction();
    
    /**
     * Signals native code that a purchase request did not succeed.
     */
    private native static void MarketPurchaseFaild();
}
