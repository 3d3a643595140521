/*
 * Builds the privacy-settings screen for the user's own profile: it inflates a layout, then loads
 * the user's profile and detailed profile to fill in account details and a push-notification
 * toggle. The constructor calls showView and then applyUiTheme. The loadMyProfile callback feeds
 * showMyAccountInfo, and the nested detailed-profile callback feeds initItems. All widgets are
 * found by string tag on the shared mMainView. A member with a display name gets a reconnect
 * (logout) button and, unless the ID type is facebook, a password-change button; a guest instead
 * gets account-mapping buttons.
 */
package com.fenralix.hsp.ui.view.profile;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPGame;
import com.ixrorio.hsp.HSPMappingType;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.BitmapUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.fenralix.hsp.ui.util.GameDataUtil;
import com.fenralix.hsp.ui.util.HSPUIThemeUtil;
import com.fenralix.hsp.ui.util.ProfileUtil;

/**
 * 설정 정보 화면
 * 
 * 
 */
public class MyProfileSettingPrivacyView extends ContentViewContainer {
	private static final String TAG = "MyProfileSettingPrivacyView";
	
	/**
	 * Root of the inflated layout; every widget lookup in this class goes through findViewWithTag
	 * on it.
	 */
	private final ViewGroup mMainView;
	/**
	 * Assigned only when loadMyProfile reports success.
	 */
	private HSPMyProfile mMyProfile;
	
	public MyProfileSettingPrivacyView(HSPUiUri uri) {
		super(uri);
		// Cast to ViewGroup so that tagged child views can be looked up with findViewWithTag.
		mMainView = (ViewGroup) ResourceUtil.getLayout("hsp_toast_new_profile_myprofile_setting_privacy");
		setView(mMainView);
		
		// applyUiTheme sets the visibility of the push header and account layout from the theme,
		// so it runs after the content has been set up.
		showView();
		applyUiTheme();
	}
	
	/**
	 * 프로필을 불러와 기본 정보를 초기화 합니다.
	 */
	private void showView() {
		
		// The progress dialog is closed again at the end of this method, in showMyAccountInfo and
		// in initItems.
		DialogManager.showProgressDialog();
		// 게임 프로필 로딩 및 설정
		HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
			
			@Override
			public void onMyProfileLoad(final HSPMyProfile profile, final HSPResult result) {
				if (result.isSuccess()) {
					mMyProfile = profile;
					// The detailed profile is requested only after the basic profile succeeds,
					// because initItems takes both.
					profile.loadDetailedProfile(new HSPProfile.HSPLoadDetailedProfileCB() {
						
						@Override
						public void onDetailedProfileLoad(HSPDetailedProfile detailedProfile, HSPResult result) {
							if(result.isSuccess()) {
								initItems(profile, detailedProfile);
							} else {
								HSPResultUtil.showErrorAlertDialog(result);
							}
						}
					});
					// Account info needs only the basic profile, so it is filled in here without
					// waiting for the detailed-profile callback.
					showMyAccountInfo(profile);
				} else {
					HSPResultUtil.showErrorAlertDialog(result);
				}
				
			}
		});
		
		DialogManager.closeProgressDialog();
	}
	
	private void showMyAccountInfo(HSPMyProfile myProfile){
		// The member number is shown after conversion by ProfileUtil, not as the raw value from
		// getMemberNo.
		long memberSno = ProfileUtil.getDisplayMemberNo(myProfile.getMemberNo());
		String ixrorioId = HSPSilosService.getMemberDisplayName();
		
		((TextView) mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.memberno.text")).setText(Long.toString(memberSno));
		Button reconnect = (Button) mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.hangameid.reconnect");
		
		// A non-empty display name is treated as a signed-in member; a null or empty name takes
		// the guest branch.
		if(ixrorioId != null && ixrorioId.length()>0){
			((TextView) mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.hangameid.text")).setText(ixrorioId);
			
			// The ID type is compared case-insensitively. Facebook accounts get the icon and a
			// name title; every other type gets the password-change row instead.
			if(true == "facebook".equalsIgnoreCase(HSPSilosService.getMemberIDType()))
			{
				((TextView) mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.hangameid.icon")).setVisibility(View.VISIBLE);
				((TextView) mMainView.findViewWithTag("hsp.toast.new.profile.myprofile.accountinfo.name.tag")).setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.accountinfo.name.title"));
			}else{
				((TextView) mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.hangameid.icon")).setVisibility(View.GONE);
				mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.modify.password.layout").setVisibility(View.VISIBLE);
				final Button modifyPassword = (Button) mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.modify.password");
				modifyPassword.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DialogManager.showProgressDialog();
						// Shows a progress dialog, then opens the screen registered under the
						// "modify.password" UI URI.
						HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("modify.password"));
					}
				});
				modifyPassword.setVisibility(View.VISIBLE);
			}
			reconnect.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Asks for confirmation first. The cancel listener is null, so cancelling just
					// closes the alert.
					DialogManager.showAlertDialogWithOkCancelButton(
							ResourceUtil.getString("hsp.toast.new.profile.myprofile.accountinfo.hangameid.reconnect.alert")
							, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The confirmation alert is dismissed before the progress
									// dialog appears, so the two are not shown together.
									dialog.dismiss();
									DialogManager.showProgressDialog();
									HSPCore.getInstance().logout(new HSPCore.HSPLogoutCB() {
										
										@Override
										public void onLogout(HSPResult result) {
											DialogManager.closeProgressDialog();
											if(result.isSuccess()){
												// After a successful logout, every open view is
												// closed rather than just this one.
												closeAllView();
											} else {
												HSPResultUtil.showErrorAlertDialog(result);
											}
										} 
									});
								}
							}
							, null 
							);
					
				}
			});
			reconnect.setVisibility(View.VISIBLE);
		} else {
			((TextView) mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.hangameid.text")).setText("Guest");
			// The email-mapping button is shown to guests only when isToastUsBrand returns false.
			if (!LncInfoManager.isToastUsBrand())
			{
				final Button paycoLogin = (Button) mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.payco.login");
				paycoLogin.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DialogManager.showProgressDialog();
						
						// The mapping callback only closes the progress dialog; the result is not
						// inspected here.
						HSPCore.getInstance().requestMappingToAccount(HSPMappingType.EMAIL, new HSPCore.HSPRequestMappingToAccountCB() {

							@Override
							public void onIdpIDMap(HSPResult result) 
							{
								DialogManager.closeProgressDialog();
							}							
						});
	
					}
					
				});				
				
				paycoLogin.setVisibility(View.VISIBLE);
			}
			final Button facebookLogin = (Button) mMainView.findViewWithTag("hsp.profile.myprofile.accountinfo.facebook.login");
			facebookLogin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogManager.showProgressDialog();
					
					HSPCore.getInstance().requestMappingToAccount(HSPMappingType.FACEBOOK, new HSPCore.HSPRequestMappingToAccountCB() {

						@Override
						public void onIdpIDMap(HSPResult result) 
						{
							DialogManager.closeProgressDialog();
						}							
					});

				}
				
			});
			
			facebookLogin.setVisibility(View.VISIBLE);
			// Guests have no account to reconnect, so the reconnect button stays hidden.
			reconnect.setVisibility(View.GONE);
		}
		
		DialogManager.closeProgressDialog();
	}
	
	/**
	 * 아이템 들을 표시 합니다.
	 */
	private void initItems(HSPMyProfile profile,HSPDetailedProfile detailedProfile) {
		
		// The push section is filled in only when push is enabled in the core configuration;
		// otherwise its header is hidden.
		if ( HSPCore.getInstance().getConfiguration().isUsePush() )
		{
			// 푸시 설정 아이템을 표시 합니다.
			boolean usePush = PreferenceUtil.getPreferencesWithGameNo().getBoolean("usePush", true);
			CheckBox usePushCheckbox = (CheckBox) mMainView.findViewWithTag("hsp.profile.myprofile.setting.push.item.checkbox");
			
			// The listener is attached before setChecked. If the stored value differs from the
			// checkbox's current state, setChecked fires it, which passes that value to
			// setPushNotification.
			usePushCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
				{
					HSPMessage.setPushNotification(isChecked);				
				}
			});
			usePushCheckbox.setChecked(usePush);
			
			// The push item's title and image are filled in with the current game's name and icon.
			GameDataUtil.getGame(HSPCore.getInstance().getGameNo(), new GameDataUtil.GetGameCallback() {

				@Override
				public void onLoadGameName(HSPGame game, HSPResult result) {
					if (result.isSuccess()) {
						
						((TextView) mMainView.findViewWithTag("hsp.profile.myprofile.setting.push.item.title")).setText(game.getGameName());
						
						game.downloadGameIcon(new HSPGame.HSPDownloadGameIconCB() {
							
							@Override
							public void onIconDownload(Bitmap icon,
									HSPResult result) {
								// The icon is set only when the download succeeds and returns a
								// bitmap, and it is drawn rounded through BitmapUtil.
								if (result.isSuccess() && icon != null) {
									((ImageView) mMainView.findViewWithTag("hsp.profile.myprofile.setting.push.item.image")).setImageDrawable(BitmapUtil.getRoundPicture(icon));
								}
							}
						});
					}
					
				}
			});
		
		
		}
		else
		{
			// 아이템 숨김
			mMainView.findViewWithTag("hsp.profile.myprofile.setting.push.header").setVisibility(View.GONE);	
		}
		
		
		DialogManager.closeProgressDialog();
	}
	
	/**
	 * HSPUIThemeUtil supplies a visibility constant for each of the push and account sections,
	 * overriding the visibility those layouts had before.
	 */
	private void applyUiTheme(){
		LinearLayout pushLayout = (LinearLayout) mMainView.findViewWithTag("hsp.profile.myprofile.setting.push.header");
		LinearLayout accountLayout = (LinearLayout) mMainView.findViewWithTag("hsp.profile.myprofile.setting.account.layout");
	
		pushLayout.setVisibility(HSPUIThemeUtil.visiblePushLayoutOfPrivacySetting());
		accountLayout.setVisibility(HSPUIThemeUtil.visibleAccountLayoutOfPrivacySetting());
	}
}
