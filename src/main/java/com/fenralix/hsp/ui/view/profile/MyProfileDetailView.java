/*
 * Shows and edits the signed-in user's profile. It loads the profile, then its detailed profile,
 * then draws the photo and binds a nickname field whose byte length is checked on each edit. The
 * photo area opens a menu to pick a new photo on another screen or to delete the current one, and
 * onResume reloads the profile after a pick. The nickname lives in mNickNameText: the field's
 * watcher writes it, and the submit path reads it, checks its length and characters, reports it to
 * the server and closes the view on success.
 */
package com.fenralix.hsp.ui.view.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.BitmapUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.ExternalDeviceInfoUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import java.util.Date;

public class MyProfileDetailView extends ContentViewContainer {
	private final String TAG = "MyProfileDetailView";
	
	/**
	 * The inflated screen layout. Every widget below is looked up inside it by tag.
	 */
	protected final ViewGroup mMainView;
	protected final ImageView mMyProfileImageView;
	protected final ImageView mMyProfileImageCaptionView;
	protected final RelativeLayout mMyProfileImageBtnArea;
	/**
	 * Set only once the profile load succeeds. submitNickname reports the nickname through it.
	 */
	private HSPMyProfile mMyProfile;

	protected final TextView mNickNameAlertView;
	
	protected String mAge = null;
	protected String mGender = null;
	/**
	 * submitInput and showMyDetailedProfileData reset the counter to this value. With 1, the first
	 * successful report closes the view.
	 */
	private final int CHECK_VALIDATION_CNT =1;
	private int mCurValidationCnt =1; 
	
	public MyProfileDetailView(HSPUiUri uri) {
		super(uri);
		mMainView = getViewLayout();
		mMyProfileImageView = (ImageView)mMainView.findViewWithTag("hsp.profile.myprofile.detail.myphoto");
		mMyProfileImageCaptionView = (ImageView)mMainView.findViewWithTag("hsp.profile.myprofile.detail.myphoto.caption");
		mMyProfileImageBtnArea = (RelativeLayout)mMainView.findViewWithTag("hsp.profile.myprofile.detail.myphoto.area");
		mNickNameAlertView = (TextView)mMainView.findViewWithTag("hsp.profile.myprofile.detail.nickname.alert");
	

		setView(mMainView);
		// This starts the asynchronous profile load, so the widgets stay empty until its callbacks
		// run.
		showView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A photo picked over this screen is on the server now: the profile loaded again has it.
		if ("profile.myprofile.photopick".equals(getReturnViewAction())) {
			HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
				public void onMyProfileLoad(HSPMyProfile profile, HSPResult result) {
					if (result.isSuccess()) {
						// A failed reload is ignored, and the old image stays.
						showMyProfileImage(profile);
					}
				}
			});
		}
	}

	protected ViewGroup getViewLayout() {
		return (ViewGroup)ResourceUtil.getLayout("hsp_toast_new_profile_myprofile_detail");
	}
	
	protected void showView() {
		// The progress dialog is closed on every error branch below, or by
		// showMyDetailedProfileData on success.
		DialogManager.showProgressDialog();
		
		HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
			public void onMyProfileLoad(final HSPMyProfile profile, HSPResult result) {
				if(result.isSuccess()) {
					mMyProfile = profile;
					// The detailed profile needs the loaded profile, so the two loads run in
					// sequence.
					profile.loadDetailedProfile(new HSPProfile.HSPLoadDetailedProfileCB() {
						public void onDetailedProfileLoad(HSPDetailedProfile detailedProfile, HSPResult result) {
							if(result.isSuccess()) {
								showMyDetailedProfileData(profile, detailedProfile);
							}else {
								DialogManager.closeProgressDialog();
								HSPResultUtil.showErrorAlertDialog(result);
							}
						}
					});
					
				} else {
					DialogManager.closeProgressDialog();
					HSPResultUtil.showErrorAlertDialog(result);
				}
			}
		});
		
        
		// The submit listener is attached at once, independent of the load callbacks above.
		mMainView.findViewWithTag("hsp.profile.myprofile.setting.input.submit").setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				submitInput();
				
				
			}
		});
	}
	
	private void showMyDetailedProfileData(HSPMyProfile myProfile,HSPDetailedProfile myDetailedProfile) {
		
		final int profileImagePunishmentCount =  myDetailedProfile.getPunishmentCount(HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE);
		// When profile-image punishments exist, the photo is not downloaded. Tapping the caption
		// explains the punishment instead of opening the photo menu.
		if(  profileImagePunishmentCount >0 ) {
			((ImageView)mMainView.findViewWithTag("hsp.profile.myprofile.detail.myphoto.caption")).setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					showPunishmentAlert(profileImagePunishmentCount, myDetailedProfile.getPunishmentEndDate(HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE));
				}
			});
		}else {
			
			showMyProfileImage(myProfile);
		}
		
		// This resets the success counter for the freshly shown data.
		mCurValidationCnt =CHECK_VALIDATION_CNT;
		// 닉네임 텍스트

		mNickNameText = myProfile.getNickname();		
		final TextView nickNameView = (TextView)mMainView.findViewWithTag("hsp.profile.myprofile.detail.nickname.text");
		nickNameView.setText(mNickNameText); // 닉네임 텍스트
		
		// 닉네임 길이 텍스트
		final TextView nickNameLengthView = (TextView)mMainView.findViewWithTag("hsp.profile.myprofile.detail.nickname.lengh");
		
		// 텍스트 삭제 아이콘
		final ImageView nickNameClearIcon =  (ImageView)mMainView.findViewWithTag("hsp.profile.myprofile.detail.nickname.textcnsl");
		nickNameClearIcon.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Emptying the field fires its TextWatcher, which records the empty nickname and
				// shows the no-input alert.
				nickNameView.setText("");
			}
		});
		
		
		showView(mNickNameText, nickNameView, nickNameLengthView,  CheckListType.NICKNAME, mNickNameAlertView, nickNameClearIcon);
		
		// The six-argument showView already closed the progress dialog, so this second close
		// follows it.
		DialogManager.closeProgressDialog();
	}
	
	private void showPunishmentAlert(int count, Date endDate) {
		// The punishment length shown is 1 day below 10 punishments and 30 days from 10 up. For
		// example, a count of 3 gives 1 and a count of 12 gives 30.
		int punishDays = 1;
		if(count>=10) {
			punishDays = 30;
		}
		// The OK button has no listener. The other button opens the terms punishment screen.
		DialogManager.showAlertDialogWithOkCancelButton(
				ResourceUtil.getString("hsp.toast.new.profile.myprofile.detail.punish.alert", count, punishDays, CalendarUtil.getPunishmentDateString(endDate))
				, ResourceUtil.getString("hsp.common.alert.positive.button"), null
				, ResourceUtil.getString("hsp.toast.new.profile.myprofile.detail.punish.alert.go"), new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						// 서비스약관 이용제재 페이지 호출		
						HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("supports.terms.punish"));
					}
				});		
	}
	
	private void showMyProfileImage(final HSPMyProfile myProfile) {
		// If the download fails, nothing on screen changes and no click listener is attached.
		myProfile.downloadProfileImage(true, new HSPProfile.HSPDownloadProfileImageCB() {
			public void onProfileImageDownload(Bitmap image, HSPResult result) {
				if(result.isSuccess()) {
					if(image != null) {
						// The bitmap is cropped to a circle before display.
						mMyProfileImageView.setImageDrawable(BitmapUtil.getCirclePicture(image));
						
						if(true == "facebook".equalsIgnoreCase(HSPSilosService.getMemberIDType()) ) {
							mMyProfileImageCaptionView.setImageDrawable(ResourceUtil.getDrawable("hsp_toast_new_profile_modify_facebook_photo"));		
						}else {
							mMyProfileImageCaptionView.setImageDrawable(ResourceUtil.getDrawable("hsp_toast_new_profile_modify_photo_btn"));
						}
					}else {
						// A null image on success means no photo is registered, so the caption
						// invites adding one.
						mMyProfileImageCaptionView.setImageDrawable(ResourceUtil.getDrawable("hsp_toast_new_profile_add_photo_btn"));
					}
					mMyProfileImageCaptionView.setVisibility(View.VISIBLE);
					
					// For accounts whose member ID type is facebook, the photo area gets no menu,
					// so the photo cannot be changed here.
					if(false == "facebook".equalsIgnoreCase(HSPSilosService.getMemberIDType()) ) {

						mMyProfileImageBtnArea.setOnClickListener(getProfileImageOnClickListener(myProfile, (image==null) ? false : true));					
					}
				}
			}
		});
	}
	
	/**
	 * Builds the photo menu for the current state. hasImage decides whether a delete entry exists,
	 * so the listener must be rebuilt whenever that state changes.
	 */
	private View.OnClickListener getProfileImageOnClickListener(final HSPMyProfile myProfile, final boolean hasImage) {
		return new View.OnClickListener() {
			
			public void onClick(View v) {
				String itemList[] = null;
				if(!hasImage) {// 등록된 이미지가 없다.
					itemList = new String[1];
				}else {// 등록된 이미지가 있다.
					itemList = new String[2];
					itemList[1] = ResourceUtil.getString("hsp.toast.new.profile.myprofile.detail.myphoto.alert.delete");
				}
				// Pick is always index 0. Delete is index 1 only when an image exists, and the
				// `which` checks below rely on that order.
				itemList[0] = ResourceUtil.getString("hsp.toast.new.profile.myprofile.detail.myphoto.alert.pick");
				
				AlertDialog.Builder builder = new AlertDialog.Builder(ResourceUtil.getActivity());
				builder.setCancelable(true);
				builder.setTitle(ResourceUtil.getString("hsp.toast.new.profile.myprofile.detail.myphoto.alert"));
				builder.setItems(itemList, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(which == 0) {
							// Picking needs usable external storage that holds images. Otherwise
							// an alert explains why nothing opens.
							if (ExternalDeviceInfoUtil.isSdcardUsable()) {// SD카드 사용 여부
								if( ExternalDeviceInfoUtil.hasImages()) {
									AppBundle.setBundle("_util_call", null);
									// When the user comes back from this screen, onResume reloads
									// the profile and shows the new photo.
									HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("profile.myprofile.photopick"));
								}else {
									DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.none"), null);
								}
							} else {// 못 쓰면 Alert 팝업
								DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.toast.new.view.sdcard.notusable"), null);
							}
						}else if(which ==1){
							DialogManager.showAlertDialogWithOkCancelButton(
																													ResourceUtil.getString("hsp.toast.new.profile.myprofile.detail.myphoto.delete.alert") 
																													, new DialogInterface.OnClickListener() {
										
										public void onClick(DialogInterface dialog, int which) {
											// The image is deleted only after the user confirms in
											// the second dialog.
											myProfile.deleteProfileImage(new HSPMyProfile.HSPDeleteProfileImageCB() {

												public void onDelete(HSPResult result) {
													if(result.isSuccess()) {
														// This puts back the placeholder photo and the
														// add-photo caption.
														mMyProfileImageView.setImageDrawable(ResourceUtil.getDrawable("hsp_toast_new_profile_photo_100"));
														mMyProfileImageCaptionView.setImageDrawable(ResourceUtil.getDrawable("hsp_toast_new_profile_add_photo_btn"));
														// Rebinding with hasImage false removes the delete
														// entry, since no image remains.
														mMyProfileImageBtnArea.setOnClickListener(getProfileImageOnClickListener(myProfile,false));
													}else {
														HSPResultUtil.showErrorAlertDialog(result);
													}
												}
												});
										}
									},null);
						}
					}
				});
				builder.setNegativeButton(ResourceUtil.getString("hsp.common.alert.negative.button"), new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				DialogManager.showAlertDialog(builder);
			}
		};
	}

	// 닉네임 데이타
	private String mNickNameText = null;
	
	/**
	 * mValue forms the suffix of the hint and alert string resource keys. mMaxLength is counted in
	 * bytes, not characters.
	 */
	private enum CheckListType {
		NICKNAME("nickname", 21);
		
		private final String mValue;
		private final int mMaxLength;

		CheckListType(String value, int maxLength) {
			mValue = value;
			mMaxLength = maxLength;

		}
	}
	
	private void showView(final String inputText, final TextView inputTextView, 
			final TextView inputLengthView, final CheckListType checkType, final TextView inputAlertView, final ImageView clearIcon) {
		

		// The text is set before the TextWatcher is added, so this initial set does not fire it.
		// That is why the value is saved and the length label drawn by hand next.
		inputTextView.setText(inputText); // 등록된 텍스트 설정
		saveInputVal(inputText, checkType);
		setInputLengthView(inputText, inputLengthView, checkType);
		
		inputTextView.setCompoundDrawables(null, null, null, null);
		inputTextView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// The clear action works only while a right compound drawable is shown. A touch
				// release inside the right padding then empties the field.
				if(inputTextView.getCompoundDrawables()[2] != null)
				{
					if(event.getAction() == MotionEvent.ACTION_UP) {
						if(event.getX() > inputTextView.getWidth()- inputTextView.getPaddingRight()) {
							inputTextView.setText("");
							inputTextView.setCompoundDrawables(null, null, null, null);	//x 표시 제거
						}
					}
				}
				
				// Returning false lets the touch go on to the view's normal handling, so focus and
				// cursor still work.
				return false;
			}
		});
		inputTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				Log.d(TAG, "focus : "+hasFocus);
					
				// While the field has focus the hint is hidden and the clear icon shown. On blur
				// the no-input hint comes back.
				if(hasFocus) {
					inputTextView.setHint("");
					clearIcon.setVisibility(View.VISIBLE);
				}else {
					inputTextView.setHint(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.noinput." + checkType.mValue));
					clearIcon.setVisibility(View.GONE);
				}
			}
		});
		inputTextView.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				inputTextView.setCompoundDrawables(null, null, null, null);	//x 표시 제거
				inputTextView.setTextColor(ResourceUtil.getColor("hsp_toast_new_profile_myprofile_modify_contents"));	// 폰트 칼라
				// The alert is cleared before setInputLengthView runs, so a too-long or empty
				// warning appears again on the same edit.
				inputAlertView.setText("");	// 경고 문구 제거
				
				saveInputVal(s.toString(), checkType);
				setInputLengthView(s.toString(), inputLengthView, checkType);
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			
			public void afterTextChanged(Editable editable) {
			}
		});
		
		DialogManager.closeProgressDialog();
	}
	
	private void saveInputVal(String inputText, CheckListType check) {
		Log.d(TAG, inputText+" : "+mNickNameText+" : ");
		if(check == CheckListType.NICKNAME) {
			mNickNameText = inputText;
		}
		Log.d(TAG, inputText+" : "+mNickNameText+" : "); 
	}
	
	private void setInputLengthView(String inputText, final TextView inputTxtLengthView, CheckListType checkType) {
		
		// Example: a byte length of 25 gives "25/21 byte" with only "25" in the exceed color and
		// the max alert shown. A length of 3 gives "3/21 byte" in the OK color.
		int inputTextLength = StringUtil.getTextByteLength(inputText);

		String inputTextLengthText = Integer.toString(inputTextLength);
		String textLengthString = inputTextLengthText+"/"+checkType.mMaxLength+" byte";
		SpannableStringBuilder sps = new SpannableStringBuilder();
		SpannableString ss = new SpannableString(textLengthString);
		
		final ForegroundColorSpan exceedTextColorSpan = new ForegroundColorSpan(ResourceUtil.getColor("hsp_toast_new_profile_myprofile_setting_input_length_exceed"));
		final ForegroundColorSpan okTextColorSpan = new ForegroundColorSpan(ResourceUtil.getColor("hsp_toast_new_profile_myprofile_setting_input_length_ok"));
		TextView inputAlertView = null;
		
		// Every check type writes its alert to the nickname alert view.
		inputAlertView = mNickNameAlertView;
		
		if(inputTextLength> checkType.mMaxLength) {
			// The span covers only the count digits, not the "/max byte" part.
			ss.setSpan(exceedTextColorSpan, 0, inputTextLengthText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			inputAlertView.setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.max." + checkType.mValue));
			inputAlertView.setTextColor(ResourceUtil.getColor("hsp.toast.common.white.red"));
		} else if(inputTextLength == 0) {
			inputAlertView.setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.noinput." + checkType.mValue));
			inputAlertView.setTextColor(ResourceUtil.getColor("hsp.toast.common.white.red"));
		} else {
			ss.setSpan(okTextColorSpan, 0, inputTextLengthText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	
		sps.append(ss);
		inputTxtLengthView.setText(sps);
	}
	
	private void submitInput() {
	
		// Each submit resets the counter, so a success after earlier failures still closes the
		// view.
		mCurValidationCnt =CHECK_VALIDATION_CNT;
		{
			if(checkNickname()) {
				// Input that passes checks but is under 4 bytes asks for confirmation. One button
				// submits anyway, and the button labelled to re-enter does nothing, leaving the
				// user in the field.
				if(StringUtil.getTextByteLength(mNickNameText) < 4) {
					DialogManager.showAlertDialogWithOkCancelButton(
							ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.min.nickname")
							, null, new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									submitNickname();
								}
							}, ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.min.nickname.reenter"), new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog, int which) {
								}
							});
				}else {
					submitNickname();
				}
			}
		}
	}

	private void submitNickname() {

		DialogManager.showProgressDialog();
     
		mMyProfile.reportNickname(mNickNameText.toString(), new HSPMyProfile.HSPReportNicknameCB() {
			
			public void onReport(HSPResult result) {
				DialogManager.closeProgressDialog();
				if(result.isSuccess()) {
					Log.d(TAG, "mCurValidationCnt :: " +mCurValidationCnt);
					// With the counter at 1, a success closes the view. A larger counter is
					// counted down instead, so the view stays open until enough reports succeed.
					if(mCurValidationCnt<=1) {				
						closeView();
					}else {
						mCurValidationCnt-=1;
					}
					
				} else {
					// Two specific failure codes put a message in the alert line under the field.
					// Any other failure opens the error dialog.
					if(result.getCode() == 131099) {
						mNickNameAlertView.setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.filtering"));
					}else if(result.getCode() == 131086) {
						mNickNameAlertView.setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.max.nickname"));
					}else {
						HSPResultUtil.showErrorAlertDialog(result);
					}
				}
			}
		});
						
	}
	
	protected boolean checkInput(String inputText, CheckListType checkType) {
		
		boolean valid = false;
		
		int length =0;
    	
		try{
			// If the length call throws, length stays 0 and the input is reported as empty.
			length = StringUtil.getTextByteLength(inputText);
    	}catch (Exception e) {
    		Log.d(TAG, "length is o because checkInput is String");
        }
    	
    
		TextView inputView = null;
		inputView = mNickNameAlertView;
		
		// This check counts bytes, as the length label does.
		if(length==0) {
			inputView.setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.noinput." + checkType.mValue));
			inputView.setTextColor(ResourceUtil.getColor("hsp.toast.common.white.red"));
		} else if(length >checkType.mMaxLength) {
			inputView.setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.max." + checkType.mValue));
			inputView.setTextColor(ResourceUtil.getColor("hsp.toast.common.white.red"));
		}else {
			valid = true;
		}
			
		return valid;
	}
	
	private boolean checkNickname() {
		boolean valid = false;
		
		if(checkInput(mNickNameText, CheckListType.NICKNAME)) {// 길이 검사 
			char[] chars = mNickNameText.toCharArray();
			
			for(char ch : chars) {
				// Each character must pass Character.isJavaIdentifierPart, which accepts letters,
				// digits, underscore and currency symbols. A space, hyphen or period fails, so "my
				// name" is rejected at the space.
				if(Character.isJavaIdentifierPart(ch) == false) {
					mNickNameAlertView.setText(ResourceUtil.getString("hsp.toast.new.profile.myprofile.setting.input.special.nickname"));
					mNickNameAlertView.setTextColor(ResourceUtil.getColor("hsp.toast.common.white.red"));
					return valid;
				}
			}
			valid = true;
		}
		return valid;
	}
}
