package com.ixrorio.hsp;

public final class R {

    public static final class attr {
        public static final int confirm_logout=0x7f01002c;
        public static final int fetch_user_info=0x7f01002d;
        public static final int login_text=0x7f01002e;
        public static final int logout_text=0x7f01002f;
        public static final int done_button_background=0x7f010026;
        public static final int done_button_text=0x7f010024;
        public static final int extra_fields=0x7f010021;
        public static final int multi_select=0x7f010027;
        public static final int radius_in_meters=0x7f010028;
        public static final int results_limit=0x7f010029;
        public static final int search_text=0x7f01002a;
        public static final int show_pictures=0x7f010020;
        public static final int show_search_box=0x7f01002b;
        public static final int show_title_bar=0x7f010022;
        public static final int title_bar_background=0x7f010025;
        public static final int title_text=0x7f010023;
        public static final int is_cropped=0x7f010031;
        public static final int preset_size=0x7f010030;
    }
    public static final class color {
        public static final int com_facebook_blue=0x7f090017;
        public static final int hsp_common_button_disabledtext=0x7f090033;
        public static final int hsp_common_subtitle=0x7f090039;
        public static final int hsp_common_tab_selected=0x7f09003b;
        public static final int hsp_common_user_online=0x7f09003c;
        public static final int hsp_common_user_offline=0x7f09003d;
        public static final int hsp_common_setting_text=0x7f09003e;
        public static final int hsp_common_black_bold_text=0x7f09003f;
        public static final int hsp_common_gray_description_text=0x7f090040;
        public static final int hsp_topbar_background=0x7f090041;
        public static final int hsp_topbar_closebutton_line1=0x7f090042;
        public static final int hsp_topbar_closebutton_line2=0x7f090043;
        public static final int hsp_topbar_title=0x7f090044;
        public static final int hsp_topbar_closebutton=0x7f090045;
        public static final int hsp_topbar_bottomline_ixrorio=0x7f090046;
        public static final int hsp_topbar_bottomline_line=0x7f090047;
        public static final int hsp_topbar_sendbutton_line=0x7f090048;
        public static final int hsp_topbar_sendbutton_background=0x7f090049;
        public static final int hsp_topbar_sendbutton_line_disable=0x7f09004a;
        public static final int hsp_topbar_sendbutton_background_disable=0x7f09004b;
        public static final int hsp_topbar_sendbutton_disable=0x7f09004c;
        public static final int hsp_toast_topbar_bottomline_ixrorio=0x7f09004d;
        public static final int hsp_toast_topbar_button_pressed=0x7f09004e;
        public static final int hsp_feed_edittext_line=0x7f090052;
        public static final int hsp_feed_length_default=0x7f09004f;
        public static final int hsp_feed_length_excced=0x7f090050;
        public static final int hsp_feed_text=0x7f090051;
        public static final int hsp_toast_more_badge_text=0x7f090053;
        public static final int hsp_toast_new_more_item_text=0x7f090054;
        public static final int hsp_toast_new_profile_myprofile_modify_contents=0x7f090056;
        public static final int hsp_toast_new_profile_myprofile_modify_title=0x7f090055;
        public static final int hsp_toast_new_profile_myprofile_detail_basic_contents=0x7f090057;
        public static final int hsp_toast_new_profile_myprofile_modify_input_contents=0x7f090058;
        public static final int hsp_toast_new_profile_myprofile_setting_input_length=0x7f090059;
        public static final int hsp_toast_new_profile_myprofile_setting_input_length_ok=0x7f09005a;
        public static final int hsp_toast_new_profile_myprofile_setting_input_length_exceed=0x7f09005b;
        public static final int hsp_toast_new_common_tab_selected=0x7f09005c;
        public static final int hsp_toast_new_common_tab_unselected=0x7f09005d;
        public static final int hsp_toast_new_list_divide=0x7f09005f;
        public static final int hsp_toast_new_listbackground=0x7f09005e;
        public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f090018;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f090019;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f09001a;
        public static final int com_facebook_loginview_text_color = 0x7f09001b;
        public static final int hsp_common_white = 0x7f09001d;
        public static final int hsp_common_red = 0x7f09001e;
        public static final int hsp_common_black = 0x7f09001c;
        public static final int hsp_common_transparent = 0x7f090023;
        public static final int hsp_common_orange = 0x7f090022;
        public static final int hsp_toast_common_white_red = 0x7f090020;
        public static final int hsp_toast_topbar_background = 0x7f09001f;
        public static final int hsp_common_bright_red = 0x7f090021;
        public static final int hsp_common_background = 0x7f090024;
        public static final int hsp_common_background_header = 0x7f090025;
        public static final int hsp_common_background_transparency = 0x7f090026;
        public static final int hsp_common_listbackground = 0x7f090027;
        public static final int hsp_common_emptybackground = 0x7f090028;
        public static final int hsp_common_description = 0x7f090029;
        public static final int hsp_common_subdescription = 0x7f09002a;
        public static final int hsp_common_titlebackground = 0x7f09002b;
        public static final int hsp_common_text = 0x7f09002c;
        public static final int hsp_common_text_disabled = 0x7f09002d;
        public static final int hsp_common_url = 0x7f09002e;
        public static final int hsp_common_time = 0x7f09002f;
        public static final int hsp_common_grouptext = 0x7f090030;
        public static final int hsp_common_button_background = 0x7f090031;
        public static final int hsp_common_bottombutton_background = 0x7f090032;
        public static final int hsp_common_button_unfocus = 0x7f090034;
        public static final int hsp_common_searchbutton_text = 0x7f090035;
        public static final int hsp_common_searchbutton_text_disable = 0x7f090036;
        public static final int hsp_common_textbackground = 0x7f090037;
        public static final int hsp_common_line = 0x7f090038;
        public static final int hsp_common_tab_unfocus = 0x7f09003a;
        public static final int notification_template_icon_bg = 0x7f090060;
        public static final int notification_template_icon_low_bg = 0x7f090061;
    }
    public static final class dimen {
        public static final int com_facebook_loginview_padding_left=0x7f0c0002;
        public static final int com_facebook_loginview_padding_right=0x7f0c0003;
        public static final int com_facebook_loginview_padding_top=0x7f0c0004;
        public static final int com_facebook_loginview_padding_bottom=0x7f0c0005;
        public static final int com_facebook_loginview_width=0x7f0c0006;
        public static final int com_facebook_loginview_height=0x7f0c0007;
        public static final int com_facebook_loginview_text_size=0x7f0c0008;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f0c0009;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f0c000a;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f0c000b;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f0c0000;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f0c0001;
    }
    public static final class xml {
        public static final int hsp_launching_zone=0x7f050000;
        /**  
            Ixrorio Social Platform SDK version information
          */
        public static final int hspsdk_version=0x7f050001;
        /**  SDK version - NPUSH 
         */
        public static final int hspsdk_version_npush=0x7f050002;
        /**  SDK version - Payment 
         */
        public static final int hspsdk_version_payment=0x7f050003;
    }
    public static final class drawable {
        public static final int box=0x7f020001;
        public static final int btn_blue=0x7f020002;
        public static final int btn_yellow=0x7f020005;
        public static final int com_facebook_button_check=0x7f020008;
        public static final int com_facebook_button_check_off=0x7f020009;
        public static final int com_facebook_button_check_on=0x7f02000a;
        public static final int com_facebook_button_grey_focused=0x7f02000b;
        public static final int com_facebook_button_grey_normal=0x7f02000c;
        public static final int com_facebook_button_grey_pressed=0x7f02000d;
        public static final int com_facebook_close=0x7f02000e;
        public static final int com_facebook_icon=0x7f02000f;
        public static final int com_facebook_list_divider=0x7f020010;
        public static final int com_facebook_list_section_header_background=0x7f020011;
        public static final int com_facebook_loginbutton_blue=0x7f020012;
        public static final int com_facebook_loginbutton_blue_focused=0x7f020013;
        public static final int com_facebook_loginbutton_blue_normal=0x7f020014;
        public static final int com_facebook_loginbutton_blue_pressed=0x7f020015;
        public static final int com_facebook_loginbutton_silver=0x7f020016;
        public static final int com_facebook_logo=0x7f020017;
        public static final int com_facebook_picker_item_background=0x7f020018;
        public static final int com_facebook_picker_list_focused=0x7f020019;
        public static final int com_facebook_picker_list_longpressed=0x7f02001a;
        public static final int com_facebook_picker_list_pressed=0x7f02001b;
        public static final int com_facebook_picker_list_selector=0x7f02001c;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f02001d;
        public static final int com_facebook_picker_list_selector_disabled=0x7f02001e;
        public static final int com_facebook_picker_top_button=0x7f02001f;
        public static final int com_facebook_place_default_icon=0x7f020020;
        public static final int com_facebook_profile_default_icon=0x7f020021;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020022;
        public static final int com_facebook_profile_picture_blank_square=0x7f020023;
        public static final int com_facebook_top_background=0x7f020024;
        public static final int com_facebook_top_button=0x7f020025;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020026;
        public static final int cursor=0x7f02003f;
        public static final int hsp_auth_bridge_arrow_img=0x7f020041;
        public static final int hsp_auth_bridge_ixrorio_logo=0x7f020042;
        public static final int hsp_auth_bridge_login_bg=0x7f020043;
        public static final int hsp_auth_bridge_othergame_logo=0x7f020044;
        public static final int hsp_auth_bridge_toast_login_bg=0x7f020045;
        public static final int hsp_auth_bridge_toastgame_logo=0x7f020046;
        public static final int hsp_auth_old_toast_new_check_off=0x7f020047;
        public static final int hsp_auth_old_toast_new_check_on=0x7f020048;
        public static final int hsp_auth_toast_new_background_land=0x7f020049;
        public static final int hsp_auth_toast_new_background_port=0x7f02004a;
        public static final int hsp_auth_toast_new_bg_popup=0x7f02004b;
        public static final int hsp_auth_toast_new_blue_button=0x7f02004c;
        public static final int hsp_auth_toast_new_blue_default=0x7f02004d;
        public static final int hsp_auth_toast_new_blue_pressed=0x7f02004e;
        public static final int hsp_auth_toast_new_guest_button=0x7f02004f;
        public static final int hsp_auth_toast_new_guest_default=0x7f020050;
        public static final int hsp_auth_toast_new_guest_pressed=0x7f020051;
        public static final int hsp_auth_toast_new_popup_default=0x7f020052;
        public static final int hsp_auth_toast_new_popup_red_default=0x7f020053;
        public static final int hsp_auth_toast_new_popup_shape=0x7f020054;
        public static final int hsp_auth_toast_new_popup_title_shape=0x7f020055;
        public static final int hsp_auth_toast_new_red_button=0x7f020056;
        public static final int hsp_auth_toast_new_red_default=0x7f020057;
        public static final int hsp_auth_toast_new_red_pressed=0x7f020058;
        public static final int hsp_auth_toast_new_welcome_footer=0x7f020059;
        public static final int hsp_common_arrow=0x7f02005a;
        public static final int hsp_common_bt_orange=0x7f02005b;
        public static final int hsp_common_bt_yellow=0x7f02005c;
        public static final int hsp_common_frame_center=0x7f02005d;
        public static final int hsp_common_line_group=0x7f02005e;
        public static final int hsp_common_list_color_clickable=0x7f02005f;
        public static final int hsp_profile_photocrop_button=0x7f020060;
        public static final int hsp_profile_photocrop_button_bg=0x7f020061;
        public static final int hsp_profile_photocrop_button_bg_pressed=0x7f020062;
        public static final int hsp_profile_photocrop_icon_autocrop=0x7f020063;
        public static final int hsp_profile_photocrop_icon_cancel=0x7f020064;
        public static final int hsp_profile_photocrop_icon_crop=0x7f020065;
        public static final int hsp_profile_photocrop_icon_horizontal_crop=0x7f020066;
        public static final int hsp_profile_photocrop_icon_vertical_crop=0x7f020067;
        public static final int hsp_sns_edittext_ractangle=0x7f020068;
        public static final int hsp_sns_image_ractangle_stroke=0x7f020069;
        public static final int hsp_toast_navi_close_icon=0x7f02006a;
        public static final int hsp_toast_new_achievement_img=0x7f02006b;
        public static final int hsp_toast_new_btn_more=0x7f02006c;
        public static final int hsp_toast_new_btn_more_arrow=0x7f02006d;
        public static final int hsp_toast_new_btn_more_default=0x7f02006e;
        public static final int hsp_toast_new_btn_more_pressed=0x7f02006f;
        public static final int hsp_toast_new_check=0x7f020070;
        public static final int hsp_toast_new_cmpr_header_dft=0x7f020071;
        public static final int hsp_toast_new_cmpr_header_left_border=0x7f020072;
        public static final int hsp_toast_new_cmpr_header_left_shdw=0x7f020073;
        public static final int hsp_toast_new_common_bg_group=0x7f020074;
        public static final int hsp_toast_new_common_btn_page=0x7f020075;
        public static final int hsp_toast_new_common_btn_page_off=0x7f020076;
        public static final int hsp_toast_new_common_btn_page_on=0x7f020077;
        public static final int hsp_toast_new_common_icon_game=0x7f020078;
        public static final int hsp_toast_new_common_line_default=0x7f020079;
        public static final int hsp_toast_new_common_list_user_off=0x7f02007a;
        public static final int hsp_toast_new_common_list_user_on=0x7f02007b;
        public static final int hsp_toast_new_common_tab_bg=0x7f02007c;
        public static final int hsp_toast_new_common_tab_left_toggle=0x7f02007d;
        public static final int hsp_toast_new_common_title_bg=0x7f02007e;
        public static final int hsp_toast_new_common_user_on=0x7f02007f;
        public static final int hsp_toast_new_gnb_more_badge=0x7f020080;
        public static final int hsp_toast_new_list_color_clickable=0x7f020081;
        public static final int hsp_toast_new_profile_add_photo=0x7f020082;
        public static final int hsp_toast_new_profile_add_photo_btn=0x7f020083;
        public static final int hsp_toast_new_profile_add_photo_pressed=0x7f020084;
        public static final int hsp_toast_new_profile_arrow=0x7f020085;
        public static final int hsp_toast_new_profile_change_btn=0x7f020086;
        public static final int hsp_toast_new_profile_change_btn_pressed=0x7f020087;
        public static final int hsp_toast_new_profile_chng_btn=0x7f020088;
        public static final int hsp_toast_new_profile_detail_textcnsl=0x7f020089;
        public static final int hsp_toast_new_profile_detail_textcnsl_btn=0x7f02008a;
        public static final int hsp_toast_new_profile_detail_textcnsl_btn_pressed=0x7f02008b;
        public static final int hsp_toast_new_profile_modify_facebook_photo=0x7f02008c;
        public static final int hsp_toast_new_profile_modify_photo=0x7f02008d;
        public static final int hsp_toast_new_profile_modify_photo_btn=0x7f02008e;
        public static final int hsp_toast_new_profile_modify_photo_pressed=0x7f02008f;
        public static final int hsp_toast_new_profile_photo_100=0x7f020090;
        public static final int hsp_toast_new_profile_photo_border=0x7f020091;
        public static final int hsp_toast_new_profile_photo_shadow=0x7f020092;
        public static final int hsp_toast_new_profile_photocrop_button=0x7f020093;
        public static final int hsp_toast_new_profile_photocrop_button_bg=0x7f020094;
        public static final int hsp_toast_new_profile_photocrop_button_bg_pressed=0x7f020095;
        public static final int hsp_toast_new_profile_photocrop_icon_cancel=0x7f020096;
        public static final int hsp_toast_new_profile_photocrop_icon_crop=0x7f020097;
        public static final int hsp_toast_new_profile_photocrop_icon_horizontal_crop=0x7f020098;
        public static final int hsp_toast_new_profile_photocrop_icon_vertical_crop=0x7f020099;
        public static final int hsp_toast_new_profile_save_btn=0x7f02009a;
        public static final int hsp_toast_new_profile_save_btn_default=0x7f02009b;
        public static final int hsp_toast_new_profile_save_btn_pressed=0x7f02009c;
        public static final int hsp_toast_new_profile_setting_facebook_icon=0x7f02009d;
        public static final int hsp_toast_new_profile_status_bar=0x7f02009e;
        public static final int hsp_toast_new_profile_top_photo_bg_off=0x7f02009f;
        public static final int hsp_toast_new_ranking_around_icon=0x7f0200a0;
        public static final int hsp_toast_new_ranking_tab_left_default=0x7f0200a1;
        public static final int hsp_toast_new_ranking_tab_left_selected=0x7f0200a2;
        public static final int hsp_toast_new_ranking_tab_left_toggle=0x7f0200a3;
        public static final int hsp_toast_new_ranking_tab_middle_default=0x7f0200a4;
        public static final int hsp_toast_new_ranking_tab_middle_selected=0x7f0200a5;
        public static final int hsp_toast_new_ranking_tab_middle_toggle=0x7f0200a6;
        public static final int hsp_toast_new_ranking_tab_right_default=0x7f0200a7;
        public static final int hsp_toast_new_ranking_tab_right_selected=0x7f0200a8;
        public static final int hsp_toast_new_ranking_tab_right_toggle=0x7f0200a9;
        public static final int hsp_toast_new_textview_border=0x7f0200aa;
        public static final int hsp_toast_topbar_button=0x7f0200ab;
        public static final int hsp_topbar_line=0x7f0200ac;
        /** Top bar logo 
         */
        public static final int hsp_topbar_logo=0x7f0200ad;
        /** Full ixrorio logo 
         */
        public static final int hsp_topbar_logo_full=0x7f0200ae;
        public static final int list_selector_background_longpress=0x7f0200bc;
        public static final int list_selector_background_pressed=0x7f0200bd;
        public static final int list_selector_background_transition=0x7f0200be;
        public static final int logo_01=0x7f0200bf;
        public static final int logo_02=0x7f0200c0;
        public static final int logo_03=0x7f0200c1;
        public static final int titlebox=0x7f0200d2;
    }
    public static final class id {
        public static final int com_facebook_picker_list_view=0x7f0a0016;
        public static final int com_facebook_picker_activity_circle=0x7f0a0017;
        public static final int com_facebook_login_activity_progress_bar=0x7f0a0018;
        public static final int com_facebook_picker_checkbox=0x7f0a001a;
        public static final int com_facebook_picker_row_activity_circle=0x7f0a0019;
        public static final int com_facebook_picker_image=0x7f0a001b;
        public static final int com_facebook_picker_profile_pic_stub=0x7f0a001c;
        public static final int com_facebook_picker_title=0x7f0a001d;
        public static final int com_facebook_picker_checkbox_stub=0x7f0a001e;
        public static final int com_facebook_picker_list_section_header=0x7f0a001f;
        public static final int com_facebook_picker_top_bar=0x7f0a0020;
        public static final int com_facebook_picker_divider=0x7f0a0022;
        public static final int com_facebook_picker_done_button=0x7f0a0021;
        public static final int com_facebook_picker_title_bar_stub=0x7f0a0023;
        public static final int com_facebook_picker_title_bar=0x7f0a0024;
        public static final int com_facebook_placepickerfragment_search_box_stub=0x7f0a0025;
        public static final int search_box=0x7f0a0026;
        public static final int picker_subtitle=0x7f0a0027;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f0a0028;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f0a0029;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f0a002a;
        public static final int normal=0x7f0a0001;
        public static final int small=0x7f0a0014;
        public static final int large=0x7f0a0015;
        public static final int bac_dim_layout=0x7f0a0048;
        public static final int hsp_auth_bridge_toast=0x7f0a0034;
        public static final int hsp_auth_bridge_toast_description=0x7f0a0035;
        public static final int toast_logo=0x7f0a003c;
        public static final int terms_title=0x7f0a0036;
        public static final int terms_content=0x7f0a0037;
        public static final int terms_idlogin=0x7f0a0038;
        public static final int terms_guestlogin=0x7f0a0039;
        public static final int terms_agree=0x7f0a003a;
        public static final int hsp_toast_auth_welcome_btn_area=0x7f0a003b;
        public static final int welcome_guestbtn=0x7f0a003d;
        public static final int welcome_btn=0x7f0a003f;
        public static final int hsp_auth_welcome_device_login_layout=0x7f0a0040;
        public static final int hsp_auth_welcome_device_login_with_id_textview=0x7f0a0041;
        public static final int hsp_auth_welcome_device_login_with_id_description_textview=0x7f0a0042;
        public static final int hsp_auth_welcome_ixrorio_login_textview=0x7f0a0043;
        public static final int device_description=0x7f0a003e;
        public static final int welcome_description=0x7f0a0047;
        public static final int email_title=0x7f0a0046;
        public static final int idp_title=0x7f0a0044;
        public static final int welcome_idpbtn=0x7f0a0045;
        public static final int hsp_list_line=0x7f0a0097;
        public static final int hsp_profile_myprofile_basic=0x7f0a0072;
        public static final int hsp_profile_myprofile_basic_myphoto=0x7f0a0075;
        public static final int hsp_profile_myprofile_basic_myphoto_set=0x7f0a0060;
        public static final int hsp_profile_myprofile_basic_contents=0x7f0a0077;
        public static final int hsp_profile_myprofile_basic_setting=0x7f0a0076;
        public static final int hsp_profile_myprofile_basic_connectstate_image=0x7f0a0078;
        public static final int hsp_profile_myprofile_basic_nickname=0x7f0a0079;
        public static final int hsp_profile_myprofile_achievement=0x7f0a007a;
        public static final int hsp_profile_myprofile_achievement_line=0x7f0a007b;
        public static final int hsp_profile_myprofile_achievement_score=0x7f0a007c;
        public static final int hsp_profile_myprofile_achievement_scoretxt=0x7f0a007d;
        public static final int hsp_profile_myprofile_achievement_link=0x7f0a007e;
        public static final int hsp_profile_myprofile_ranking=0x7f0a007f;
        public static final int hsp_profile_myprofile_ranking_grade=0x7f0a0080;
        public static final int hsp_profile_myprofile_ranking_link=0x7f0a0081;
        public static final int hsp_profile_myprofile_recentplayedgame_list=0x7f0a0082;
        public static final int hsp_profile_userprofile_basic=0x7f0a0083;
        public static final int hsp_profile_userprofile_basic_myphoto_set=0x7f0a0084;
        public static final int hsp_profile_myprofile_detail_myphoto=0x7f0a0087;
        public static final int hsp_profile_myprofile_detail_myphoto_border=0x7f0a0085;
        public static final int hsp_profile_myprofile_detail_myphoto_shadow=0x7f0a0086;
        public static final int hsp_profile_myprofile_detail_myphoto_caption=0x7f0a0088;
        public static final int hsp_profile_myprofile_detail_nickname_text=0x7f0a0089;
        public static final int hsp_profile_myprofile_detail_nickname_chnage=0x7f0a008a;
        public static final int hsp_profile_myprofile_setting_push_item_image=0x7f0a008b;
        public static final int hsp_profile_myprofile_setting_push_item_title=0x7f0a008c;
        public static final int hsp_profile_recentplayedgame_item_image=0x7f0a0093;
        public static final int hsp_profile_recentplayedgame_item_playgame=0x7f0a0094;
        public static final int hsp_toast_profile_myprofile_setting_account_title=0x7f0a008d;
        public static final int hsp_profile_myprofile_accountinfo_hangameid_title=0x7f0a008e;
        public static final int hsp_profile_myprofile_accountinfo_hangameid_connect=0x7f0a008f;
        public static final int hsp_profile_myprofile_accountinfo_hangameid_reconnect=0x7f0a0090;
        public static final int hsp_toast_profile_myprofile_accountinfo_payco_login=0x7f0a0091;
        public static final int hsp_toast_profile_myprofile_accountinfo_facebook_login=0x7f0a0092;
        public static final int hsp_ranking_detail_datetab=0x7f0a0095;
        public static final int hsp_ranking_detail_datetab_daily=0x7f0a0096;
        public static final int hsp_ranking_detail_datetab_weekly=0x7f0a0098;
        public static final int hsp_ranking_detail_datetab_monthly=0x7f0a0099;
        public static final int hsp_ranking_detail_datetab_alltime=0x7f0a009a;
        public static final int hsp_ranking_detail_myranking_layout=0x7f0a009c;
        public static final int hsp_ranking_detail_myranking_photo=0x7f0a009d;
        public static final int hsp_ranking_detail_myranking_text_grade=0x7f0a009e;
        public static final int hsp_ranking_detail_myranking_text_nickname=0x7f0a009f;
        public static final int hsp_ranking_detail_myranking_text_score=0x7f0a00a0;
        public static final int hsp_ranking_detail_myranking_around_button=0x7f0a00a1;
        public static final int hsp_ranking_detail_scopetab=0x7f0a00a5;
        public static final int hsp_social_list_header_more_button=0x7f0a00a4;
        public static final int hsp_ranking_detail_scopetab_all=0x7f0a00a6;
        public static final int hsp_ranking_detail_scopetab_friend=0x7f0a00a7;
        public static final int hsp_ranking_detail_list=0x7f0a00a8;
        public static final int hsp_ranking_detail_myranking_title_all=0x7f0a009b;
        public static final int hsp_ranking_detail_row=0x7f0a00a9;
        public static final int hsp_ranking_list_header_layout=0x7f0a00af;
        public static final int hsp_ranking_list_list=0x7f0a00b1;
        public static final int hsp_ranking_list_row=0x7f0a00b2;
        public static final int hsp_ranking_detail_rankinglist_title_friend=0x7f0a00a3;
        public static final int hsp_ranking_detail_rankinglist_title_layout=0x7f0a00a2;
        public static final int hsp_ranking_detail_row_photo=0x7f0a00aa;
        /** ranking detail row text_rank 
         */
        public static final int hsp_ranking_detail_row_text_ranking=0x7f0a00ab;
        /** ranking detail row text_nickname 
         */
        public static final int hsp_ranking_detail_row_text_nickname=0x7f0a00ac;
        /** ranking detail row text_score 
         */
        public static final int hsp_ranking_detail_row_text_score=0x7f0a00ad;
        public static final int hsp_ranking_detail_row_button_arrow=0x7f0a00ae;
        public static final int hsp_ranking_list_row_text_title=0x7f0a00b3;
        public static final int hsp_ranking_list_row_button=0x7f0a00b4;
        public static final int hsp_ranking_list_row_text_score=0x7f0a00b5;
        public static final int hsp_achievement_header_layout=0x7f0a0067;
        public static final int hsp_achievement_achievement_score=0x7f0a0068;
        public static final int hsp_achievement_achievement_gameicon_imageview=0x7f0a0069;
        public static final int hsp_achievement_achievement_gametitle_textview=0x7f0a006a;
        public static final int hsp_achievement_achievement_gamedetail_textview=0x7f0a006b;
        public static final int hsp_achievement_achievement_score_textview=0x7f0a006c;
        public static final int hsp_achievement_achievement_recordlist=0x7f0a005e;
        public static final int hsp_ranking_vs_header_opponent_layout=0x7f0a0061;
        public static final int hsp_ranking_vs_header_me_border=0x7f0a0062;
        public static final int hsp_ranking_vs_header_shdw=0x7f0a0063;
        public static final int hsp_ranking_vs_header_me=0x7f0a0064;
        public static final int hsp_toast_ranking_vs_header_layout=0x7f0a005f;
        public static final int hsp_toast_ranking_vs_header_nickname_layout=0x7f0a0065;
        public static final int hsp_ranking_vs_header_nickname_text=0x7f0a0066;
        public static final int hsp_toast_social_list_footer_button=0x7f0a006d;
        public static final int hsp_toast_social_list_footer_button_text=0x7f0a006e;
        public static final int hsp_more_grid=0x7f0a006f;
        public static final int hsp_more_item_icon=0x7f0a0070;
        public static final int hsp_toast_more_item_text=0x7f0a0071;
        public static final int hsp_toast_profile_myprofile_basic_myphoto_border=0x7f0a0073;
        public static final int hsp_toast_profile_myprofile_basic_myphoto_shadow=0x7f0a0074;
        public static final int hsp_main_content=0x7f0a004b;
        public static final int hsp_main_gnb=0x7f0a0049;
        public static final int hsp_ranking_vs_header_title_gamename_text=0x7f0a00b0;
        public static final int hsp_main_topbar=0x7f0a004a;
        public static final int hsp_topbar_button=0x7f0a004c;
        public static final int hsp_topbar_title=0x7f0a004d;
        public static final int hsp_sns_feed_layout=0x7f0a0052;
        /**  input feed content areas id 
         */
        public static final int hsp_sns_feed_content_edit=0x7f0a0053;
        public static final int hsp_sns_feed_input_length=0x7f0a0054;
        /**  upload image layout id 
         */
        public static final int hsp_sns_feed_image_layout=0x7f0a0055;
        public static final int hsp_sns_feed_image_stroke=0x7f0a0056;
        public static final int hsp_sns_feed_image=0x7f0a0057;
        public static final int hsp_sns_feed_facebook_layout=0x7f0a0058;
        public static final int hsp_sns_feed_facebook_image_stroke=0x7f0a0059;
        public static final int hsp_sns_feed_facebook_image=0x7f0a005a;
        /**  facebook feed profile name id 
         */
        public static final int hsp_sns_feed_facebook_text_name=0x7f0a005b;
        /**  facebook feed description id 
         */
        public static final int hsp_sns_feed_facebook_text_decription=0x7f0a005d;
        public static final int hsp_sns_feed_facebook_text_caption=0x7f0a005c;
        public static final int hsp_topbar_sendbutton_text_layout=0x7f0a004e;
        public static final int hsp_topbar_sendbutton_text_layout_disable=0x7f0a0050;
        /** button text (normal) 
         */
        public static final int hsp_topbar_sendbutton_text=0x7f0a004f;
        /** button text (disable) 
         */
        public static final int hsp_topbar_sendbutton_text_disable=0x7f0a0051;
        public static final int hsp_toast_topbar_button=0x7f0a00b6;
        public static final int status_bar_latest_event_content=0x7f0a00ba;
        public static final int notification_icon=0x7f0a00bb;
        public static final int notification_line1=0x7f0a00bc;
        public static final int notification_title=0x7f0a00bd;
        public static final int notification_time=0x7f0a00be;
        public static final int time=0x7f0a00bf;
        public static final int notification_text2=0x7f0a00c0;
        public static final int notification_progress=0x7f0a00c1;
        public static final int notification_line3=0x7f0a00c2;
        public static final int notification_text=0x7f0a00c3;
        public static final int notification_info=0x7f0a00c4;
        public static final int notification_right_icon=0x7f0a00c5;
    }
    public static final class anim {
        public static final int hsp_auth_bridge_animation=0x7f040000;
        public static final int hsp_auth_bridge_fade_in=0x7f040001;
        public static final int hsp_auth_bridge_fade_out=0x7f040002;
    }
    public static final class layout {
        public static final int com_facebook_friendpickerfragment=0x7f030000;
        public static final int com_facebook_login_activity_layout=0x7f030001;
        public static final int com_facebook_picker_activity_circle_row=0x7f030002;
        public static final int com_facebook_picker_checkbox=0x7f030003;
        public static final int com_facebook_picker_image=0x7f030004;
        public static final int com_facebook_picker_list_row=0x7f030005;
        public static final int com_facebook_picker_list_section_header=0x7f030006;
        public static final int com_facebook_picker_search_box=0x7f030007;
        public static final int com_facebook_picker_title_bar=0x7f030008;
        public static final int com_facebook_picker_title_bar_stub=0x7f030009;
        public static final int com_facebook_placepickerfragment=0x7f03000a;
        public static final int com_facebook_placepickerfragment_list_row=0x7f03000b;
        public static final int com_facebook_usersettingsfragment=0x7f03000c;
        public static final int hsp_auth_bridge_toast=0x7f03000f;
        public static final int hsp_auth_toast_facebook_mapping_translucent=0x7f030010;
        public static final int hsp_auth_toast_new_terms_alert=0x7f030011;
        public static final int hsp_auth_toast_new_terms_use=0x7f030012;
        public static final int hsp_auth_toast_new_us_welcome_land=0x7f030013;
        public static final int hsp_auth_toast_new_us_welcome_port=0x7f030014;
        public static final int hsp_auth_toast_new_welcome_land=0x7f030015;
        public static final int hsp_auth_toast_new_welcome_port=0x7f030016;
        public static final int hsp_common_line_group=0x7f030017;
        public static final int hsp_main_land=0x7f030018;
        public static final int hsp_main_port=0x7f030019;
        public static final int hsp_main_topbar=0x7f03001a;
        public static final int hsp_main_topbar_closebutton=0x7f03001b;
        public static final int hsp_main_topbar_sendbutton=0x7f03001c;
        public static final int hsp_payment_translucent=0x7f03001d;
        public static final int hsp_popup_background=0x7f03001e;
        public static final int hsp_profile_myprofile_photocrop=0x7f03001f;
        public static final int hsp_profile_myprofile_photopick=0x7f030020;
        public static final int hsp_sns_feed_land=0x7f030021;
        public static final int hsp_sns_feed_port=0x7f030022;
        public static final int hsp_toast_new_achievement_list=0x7f030023;
        public static final int hsp_toast_new_achievement_list_header=0x7f030024;
        public static final int hsp_toast_new_achievement_list_record=0x7f030025;
        public static final int hsp_toast_new_common_line=0x7f030026;
        public static final int hsp_toast_new_common_line_default=0x7f030027;
        public static final int hsp_toast_new_common_list_footer_more=0x7f030028;
        public static final int hsp_toast_new_more=0x7f030029;
        public static final int hsp_toast_new_more_item=0x7f03002a;
        public static final int hsp_toast_new_profile_gameuserdata=0x7f03002b;
        public static final int hsp_toast_new_profile_myprofile=0x7f03002c;
        public static final int hsp_toast_new_profile_myprofile_detail=0x7f03002d;
        public static final int hsp_toast_new_profile_myprofile_photocrop=0x7f03002e;
        public static final int hsp_toast_new_profile_myprofile_photopick=0x7f03002f;
        public static final int hsp_toast_new_profile_myprofile_setting_privacy=0x7f030030;
        public static final int hsp_toast_new_profile_recentplayedgame_item=0x7f030031;
        public static final int hsp_toast_new_ranking_detail_header=0x7f030032;
        public static final int hsp_toast_new_ranking_detail_layout=0x7f030033;
        public static final int hsp_toast_new_ranking_detail_row=0x7f030034;
        public static final int hsp_toast_new_ranking_list_header=0x7f030035;
        public static final int hsp_toast_new_ranking_list_layout=0x7f030036;
        public static final int hsp_toast_new_ranking_list_row=0x7f030037;
        public static final int hsp_toast_topbar=0x7f030038;
        public static final int hsp_toast_topbar_closebutton=0x7f030039;
        public static final int hsp_toast_topbar_sendbutton=0x7f03003a;
        public static final int notification_layout=0x7f03003e;
    }
    public static final class styleable {
        public static final int[] com_facebook_login_view= {
            0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f
        };
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
        */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#fetch_user_info}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
        */
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#login_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
        */
        public static final int com_facebook_login_view_login_text = 2;
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
        */
        public static final int com_facebook_login_view_logout_text = 3;
        public static final int[] com_facebook_picker_fragment= {
            0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
            0x7f010024, 0x7f010025, 0x7f010026
        };
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#done_button_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
        */
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#extra_fields}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
        */
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#title_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
        */
        public static final int com_facebook_picker_fragment_title_text = 3;
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#show_pictures}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
        */
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#title_bar_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
        */
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#done_button_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
        */
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#show_title_bar}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
        */
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        public static final int[] com_facebook_friend_picker_fragment= {
            0x7f010027
        };
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        public static final int[] com_facebook_place_picker_fragment= {
            0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b
        };
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#radius_in_meters}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
        */
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#results_limit}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
        */
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#search_text}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
        */
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#show_search_box}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
        */
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        public static final int[] com_facebook_profile_picture_view= {
            0x7f010030, 0x7f010031
        };
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
        */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        /**
          <p>This symbol is the offset where the {@link com.ixrorio.hsp.R.attr#preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
        */
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    };
    public static final class string {
        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f080020;
        public static final int com_facebook_loginview_log_out_button = 0x7f080021;
        public static final int com_facebook_loginview_log_in_button = 0x7f080022;
        public static final int com_facebook_loginview_logged_in_as = 0x7f080023;
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f080024;
        public static final int com_facebook_loginview_log_out_action = 0x7f080025;
        public static final int com_facebook_loginview_cancel_action = 0x7f080026;
        public static final int com_facebook_logo_content_description = 0x7f080027;
        public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f080028;
        public static final int com_facebook_usersettingsfragment_logged_in = 0x7f080029;
        public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f08002a;
        public static final int com_facebook_placepicker_subtitle_format = 0x7f08002b;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f08002c;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f08002d;
        public static final int com_facebook_picker_done_button_text = 0x7f08002e;
        public static final int com_facebook_choose_friends = 0x7f08002f;
        public static final int com_facebook_nearby = 0x7f080030;
        public static final int com_facebook_loading = 0x7f080031;
        public static final int com_facebook_internet_permission_error_title = 0x7f080032;
        public static final int com_facebook_internet_permission_error_message = 0x7f080033;
        public static final int com_facebook_requesterror_web_login = 0x7f080034;
        public static final int com_facebook_requesterror_relogin = 0x7f080035;
        public static final int com_facebook_requesterror_password_changed = 0x7f080036;
        public static final int com_facebook_requesterror_reconnect = 0x7f080037;
        public static final int com_facebook_requesterror_permissions = 0x7f080038;
        public static final int gamehelper_sign_in_failed = 0x7f080039;
        public static final int gamehelper_app_misconfigured = 0x7f08003a;
        public static final int gamehelper_license_failed = 0x7f08003b;
        public static final int gamehelper_unknown_error = 0x7f08003c;
        public static final int google_app_id = 0x7f08003d;
        public static final int hsp_lnc_status_alert_guide_check = 0x7f08003e;
        public static final int hsp_lnc_status_alert_update_now = 0x7f08003f;
        public static final int hsp_lnc_status_alert_later = 0x7f080040;
        public static final int hsp_lnc_status_alert_01 = 0x7f080041;
        public static final int hsp_lnc_status_alert_02 = 0x7f080042;
        public static final int hsp_lnc_status_alert_03 = 0x7f080043;
        public static final int hsp_lnc_status_alert_04 = 0x7f080044;
        public static final int hsp_lnc_status_alert_08 = 0x7f080045;
        public static final int hsp_lnc_status_alert_10_playable = 0x7f080046;
        public static final int hsp_lnc_status_alert_10_not_playable = 0x7f080047;
        public static final int hsp_lnc_status_alert_20 = 0x7f080048;
        public static final int hsp_lnc_status_alert_91 = 0x7f080049;
        public static final int hsp_lnc_status_alert_92 = 0x7f08004a;
        public static final int hsp_lnc_status_alert_98 = 0x7f08004b;
        public static final int hsp_lnc_status_alert_99 = 0x7f08004c;
        public static final int hsp_common_alert_title=0x7f08006a;
        public static final int hsp_common_alert_positive_button=0x7f08006b;
        public static final int hsp_common_alert_negative_button=0x7f08006c;
        public static final int hsp_common_alert_retry_button=0x7f08006d;
        public static final int hsp_common_close=0x7f08006e;
        public static final int hsp_common_search=0x7f080069;
        public static final int hsp_common_send_twitter=0x7f08006f;
        public static final int hsp_common_send_facebook=0x7f080070;
        public static final int hsp_common_progress_message=0x7f080072;
        public static final int hsp_common_detail=0x7f080071;
        public static final int hsp_common_backtogame=0x7f080073;
        public static final int hsp_common_gameinstalled=0x7f080074;
        public static final int hsp_common_gamenotinstalled=0x7f080075;
        public static final int hsp_common_gameplay=0x7f080076;
        public static final int hsp_common_gamenotsupport=0x7f080077;
        public static final int hsp_common_error_client_unknown=0x7f08007b;
        public static final int hsp_auth_punished_member_alert=0x7f080054;
        public static final int hsp_auth_deactivated_member_alert=0x7f080055;
        public static final int hsp_toast_auth_login_hid_alert_alreadymapped=0x7f080053;
        public static final int hsp_auth_bridge_description_main=0x7f08004d;
        public static final int hsp_auth_bridge_description_main_fortoast=0x7f08004e;
        public static final int hsp_auth_login_hid_alert_punish=0x7f08004f;
        public static final int hsp_auth_login_hid_alert_withdraw=0x7f080050;
        public static final int hsp_auth_login_hid_alert_alreadymapped=0x7f080051;
        public static final int hsp_auth_login_id_alert_alreadymapped=0x7f080052;
        public static final int hsp_auth_facebook_login_fail_alert=0x7f080057;
        public static final int hsp_auth_facebook_login_fail_alert_title=0x7f080056;
        public static final int hsp_toast_new_title_social_follow=0x7f0800c4;
        public static final int hsp_toastnew_auth_login_hid_alert_other_id_login=0x7f080068;
        public static final int hsp_toast_new_title_social_follow_nickname=0x7f0800c5;
        public static final int hsp_toast_new_title_social_follow_followers=0x7f0800c6;
        public static final int hsp_toast_new_title_social_follow_contacts=0x7f0800c7;
        public static final int hsp_toast_new_title_social_follow_sns_twitter=0x7f0800c8;
        public static final int hsp_toast_new_title_social_follow_sns_me2day=0x7f0800c9;
        public static final int hsp_toast_new_title_social_followinglist=0x7f0800ca;
        public static final int hsp_toast_new_title_social_recommendlist=0x7f0800cb;
        public static final int hsp_toast_new_title_social_blockinglist=0x7f0800cc;
        public static final int hsp_toast_new_title_social_block=0x7f0800cd;
        public static final int hsp_toast_new_title_profile_userprofile=0x7f0800d0;
        public static final int hsp_toast_new_title_profile_userprofile_detail=0x7f0800d1;
        public static final int hsp_toast_new_title_profile_myprofile_setting_agegender=0x7f0800d5;
        public static final int hsp_toast_new_title_profile_myprofile_setting_phonenumber=0x7f0800d4;
        public static final int hsp_toast_new_title_profile_myprofile_setting_privacy=0x7f0800d6;
        public static final int hsp_toast_new_title_profile_myprofile_smscertification=0x7f0800d7;
        public static final int hsp_toast_new_title_profile_myprofile_agreement_usecontacts=0x7f0800d8;
        public static final int hsp_toast_new_title_profile_myprofile_recommendthisgame=0x7f0800d9;
        public static final int hsp_toast_new_title_profile_myprofile_accountinfo=0x7f0800da;
        public static final int hsp_toast_new_title_profile_myprofile_accountinfo_reset=0x7f0800db;
        public static final int hsp_toast_new_title_profile_myprofile=0x7f0800ce;
        public static final int hsp_toast_new_title_profile_myprofile_detail=0x7f0800cf;
        public static final int hsp_toast_new_title_profile_myprofile_setting_nickname=0x7f0800d2;
        public static final int hsp_toast_new_title_profile_myprofile_setting_todaywords=0x7f0800d3;
        public static final int hsp_toast_new_title_profile_recentplayedgamelist=0x7f0800dc;
        public static final int hsp_toast_new_title_profile_myprofile_photopick=0x7f0800dd;
        public static final int hsp_toast_new_title_profile_myprofile_photocrop=0x7f0800de;
        public static final int hsp_toast_new_title_gameplus=0x7f0800df;
        public static final int hsp_toast_new_title_ranking_list=0x7f0800e0;
        public static final int hsp_toast_new_title_ranking_detail=0x7f0800e1;
        public static final int hsp_toast_new_title_ranking_vs=0x7f0800e2;
        public static final int hsp_toast_new_title_ranking_vs_select=0x7f0800e3;
        public static final int hsp_toast_new_title_achievement_list=0x7f0800e4;
        public static final int hsp_toast_new_title_achievement_vs=0x7f0800e5;
        public static final int hsp_toast_new_title_achievement_vs_select=0x7f0800e6;
        public static final int hsp_toast_new_title_more=0x7f0800e7;
        public static final int hsp_toast_new_title_settings=0x7f0800e8;
        public static final int hsp_toast_new_gnb_toast_more=0x7f0800e9;
        public static final int hsp_toast_new_view_sdcard_notusable=0x7f0800ea;
        public static final int hsp_toast_new_view_date_today=0x7f0800eb;
        public static final int hsp_toast_new_view_date_yesterday=0x7f0800ec;
        public static final int hsp_toast_new_view_date_monthday=0x7f0800ed;
        public static final int hsp_toast_new_view_noexist=0x7f0800ee;
        public static final int hsp_toast_new_profile_myprofile_playinggame_recommendgame_sms_alert=0x7f0800ef;
        public static final int hsp_toast_new_profile_basic_achievement_title=0x7f0800f0;
        public static final int hsp_toast_new_profile_basic_achievement_score=0x7f0800f1;
        public static final int hsp_toast_new_profile_basic_achievement_scoretxt=0x7f0800f2;
        public static final int hsp_toast_new_profile_basic_ranking_title=0x7f0800f3;
        public static final int hsp_toast_new_profile_basic_ranking_grade=0x7f0800f4;
        public static final int hsp_toast_new_profile_basic_ranking_grade_none=0x7f0800f5;
        public static final int hsp_toast_new_profile_myprofile_detail_myphoto_alert_pick=0x7f0800f9;
        public static final int hsp_toast_new_profile_myprofile_detail_myphoto_alert_delete=0x7f0800fa;
        public static final int hsp_toast_new_profile_myprofile_detail_myphoto_alert=0x7f0800fb;
        public static final int hsp_toast_new_profile_myprofile_detail_myphoto_delete_alert=0x7f0800fc;
        public static final int hsp_toast_new_profile_myprofile_detail_nickname_alert=0x7f0800f8;
        public static final int hsp_toast_new_profile_myprofile_detail_punish_alert=0x7f0800f6;
        public static final int hsp_toast_new_profile_myprofile_detail_punish_alert_go=0x7f0800f7;
        public static final int hsp_toast_new_profile_myprofile_setting_input_min_nickname=0x7f0800fd;
        public static final int hsp_toast_new_profile_myprofile_setting_input_min_nickname_reenter=0x7f0800fe;
        public static final int hsp_toast_new_profile_myprofile_setting_input_special_nickname=0x7f0800ff;
        public static final int hsp_toast_new_profile_myprofile_setting_input_max_nickname=0x7f080100;
        public static final int hsp_toast_new_profile_myprofile_setting_input_noinput_nickname=0x7f080101;
        public static final int hsp_toast_new_profile_myprofile_setting_input_filtering=0x7f080102;
        public static final int hsp_toast_new_profile_myprofile_setting_input_submit=0x7f080103;
        public static final int hsp_toast_new_profile_myprofile_setting_account_title=0x7f080104;
        public static final int hsp_toast_new_profile_myprofile_setting_push_title=0x7f080105;
        public static final int hsp_toast_new_profile_myprofile_detail_nickname_title=0x7f080106;
        public static final int hsp_toast_new_profile_myprofile_accountinfo_hangameid_noconnect=0x7f08010f;
        public static final int hsp_toast_new_profile_myprofile_accountinfo_hangameid_reconnect=0x7f080110;
        public static final int hsp_toast_new_profile_myprofile_accountinfo_hangameid_reconnect_alert=0x7f080111;
        public static final int hsp_toast_new_profile_myprofile_accountinfo_memberno_title=0x7f080107;
        public static final int hsp_toast_new_profile_myprofile_accountinfo_password_title=0x7f080108;
        public static final int hsp_toast_new_profile_myprofile_accountinfo_password_btn_title=0x7f080109;
        public static final int hsp_toast_new_profile_myprofile_accountinfo_hangameid_title=0x7f08010c;
        public static final int hsp_toast_new_profile_myprofile_accountinfo_hangameid_title2=0x7f08010d;
        public static final int hsp_toast_new_profile_myprofile_accountinfo_name_title=0x7f08010e;
        public static final int hsp_toast_new_profile_myprofile_accountinfo_payco_login=0x7f08010a;
        public static final int hsp_toast_new_profile_myprofile_accountinfo_facebook_login=0x7f08010b;
        public static final int hsp_toast_new_profile_recentplayedgame_gamelist_playgame=0x7f080114;
        public static final int hsp_toast_new_profile_recentplayedgame_gamelist_playing=0x7f080115;
        public static final int hsp_toast_new_profile_recentplayedgame_gamelist_date_notsupport=0x7f080116;
        public static final int hsp_toast_new_profile_recentplayedgame_recentplayedgame_title=0x7f080112;
        public static final int hsp_toast_new_profile_recentplayedgame_recommendgame_empty=0x7f080113;
        public static final int hsp_toast_new_ranking_detail_datetab_alltime=0x7f080121;
        public static final int hsp_toast_new_ranking_detail_datetab_daily=0x7f08011e;
        public static final int hsp_toast_new_ranking_detail_datetab_weekly=0x7f08011f;
        public static final int hsp_toast_new_ranking_detail_datetab_monthly=0x7f080120;
        public static final int hsp_toast_new_ranking_detail_myranking_title_all=0x7f080122;
        public static final int hsp_toast_new_ranking_detail_myranking_title_friend=0x7f080123;
        public static final int hsp_toast_new_ranking_detail_rankinglist_title_all=0x7f080124;
        public static final int hsp_toast_new_ranking_detail_rankinglist_title_friend=0x7f080125;
        public static final int hsp_toast_new_ranking_detail_row_alert_user=0x7f080126;
        public static final int hsp_toast_new_ranking_detail_row_alert_following=0x7f080127;
        public static final int hsp_toast_new_ranking_detail_row_alert_blocking=0x7f080128;
        public static final int hsp_toast_new_ranking_detail_row_alert_unblocking=0x7f080129;
        public static final int hsp_toast_new_ranking_detail_invalid=0x7f08012b;
        public static final int hsp_toast_new_ranking_grade=0x7f08012c;
        public static final int hsp_toast_new_ranking_noranking=0x7f08012a;
        public static final int hsp_toast_new_achievement_achievement_score=0x7f08012d;
        public static final int hsp_toast_new_social_alert_follow_already_added_message=0x7f080118;
        public static final int hsp_toast_new_social_alert_follow_already_blocked_message=0x7f080119;
        public static final int hsp_toast_new_social_block_max_error_alert=0x7f08011a;
        public static final int hsp_toast_new_social_following_max_error_alert=0x7f08011b;
        public static final int hsp_toast_new_more_item_setting=0x7f08012e;
        public static final int hsp_toast_new_more_item_customer=0x7f08012f;
        public static final int hsp_toast_new_profile_myprofile_playinggame_recommendgame_not_support_alert=0x7f080130;
        public static final int hsp_toast_new_profile_myprofile_playinggame_recommendgame_fail_alert=0x7f080131;
        public static final int hsp_toast_new_profile_myprofile_detail_save=0x7f080132;
        public static final int hsp_toast_new_social_list_header_more_button=0x7f080117;
        public static final int hsp_toastnew_auth_welcome_agreement_alert=0x7f080060;
        public static final int hsp_toastnew_auth_welcome_agreement_show_personalinfo=0x7f08005f;
        public static final int hsp_toastnew_auth_welcome_agreement_show_terms=0x7f08005e;
        public static final int hsp_toastnew_auth_welcome_agreement_terms_agree=0x7f08005d;
        public static final int hsp_toastnew_auth_welcome_agreement_terms_attention= 0x7f08005c;
        public static final int hsp_toastnew_auth_welcome_agreement_agree_personalinfo= 0x7f08005b;
        public static final int hsp_toastnew_auth_welcome_agreement_agree_gameterms=0x7f08005a;
        public static final int hsp_toastnew_auth_welcome_agreement_agree=0x7f080059;
        public static final int hsp_toastnew_auth_welcome_agreement=0x7f080058;
        public static final int hsp_toastnew_auth_welcome_idp_login=0x7f080061;
        public static final int hsp_toastnew_auth_welcome_guest_login=0x7f080062;
        public static final int hsp_toastnew_auth_welcome_alert_hid_login=0x7f080063;
        public static final int hsp_toastnew_auth_welcome_alert_hid_email_login=0x7f080064;
        public static final int hsp_toastnew_auth_welcome_alert_hid_email_login_title=0x7f080065;
        public static final int hsp_toastnew_auth_welcome_alert_hid_facebook_login_title=0x7f080066;
        public static final int hsp_toastnew_auth_welcome_alert_hid_description=0x7f080067;
        public static final int hsp_sns_feed_message_hint=0x7f0800ad;
        public static final int hsp_sns_feed_title_twitter=0x7f0800ab;
        public static final int hsp_sns_feed_title_facebook=0x7f0800ac;
        public static final int hsp_common_error_hsp_waitinglogin=0x7f08008a;
        public static final int hsp_common_error_hsp_waitinglnc=0x7f08008b;
        public static final int hsp_common_error_hsp_alreadylogin=0x7f08008c;
        public static final int hsp_common_error_launching_blockeddevice=0x7f080088;
        public static final int hsp_common_error_launching_notusabledevice=0x7f080089;
        public static final int hsp_common_error_launching_platforminspection=0x7f080087;
        public static final int hsp_common_error_launching_gameinspection=0x7f080086;
        public static final int hsp_common_error_launching_hangameinspection=0x7f080085;
        public static final int hsp_common_error_launching_clientversionfail=0x7f080083;
        public static final int hsp_common_error_launching_clientlatestversionexist=0x7f080084;
        public static final int hsp_common_error_launching_gameinfofail=0x7f080082;
        public static final int hsp_common_error_client_notamainthread=0x7f080081;
        public static final int hsp_common_error_client_notinitialized=0x7f080080;
        public static final int hsp_common_error_client_invalidparameter=0x7f08007f;
        public static final int hsp_common_error_client_jsonparsing=0x7f080079;
        public static final int hsp_common_error_client_outofmemory=0x7f08007a;
        public static final int hsp_common_error_client_imageencoding=0x7f080078;
        public static final int hsp_common_error_server_network=0x7f08007c;
        public static final int hsp_common_error_server_timeout=0x7f08007d;
        public static final int hsp_common_error_server_unknown=0x7f08007e;
        public static final int hsp_common_error_client_internalerror=0x7f080098;
        public static final int hsp_common_error_login_usercanceled=0x7f080091;
        public static final int hsp_common_error_login_resetdevicefail=0x7f080090;
        public static final int hsp_common_error_login_mappingtohangameidfail=0x7f08008f;
        public static final int hsp_common_error_login_loginfail=0x7f08008e;
        public static final int hsp_common_error_login_initializefail=0x7f08008d;
        public static final int hsp_common_error_login_server_invalidusingapi=0x7f080094;
        public static final int hsp_common_error_login_server_invalidusingloginapi=0x7f080095;
        public static final int hsp_common_error_login_server_writeauthdatafail=0x7f080093;
        public static final int hsp_common_error_login_server_notexistauthdata=0x7f080092;
        public static final int hsp_common_error_login_server_invalidsysteminfo=0x7f080097;
        public static final int hsp_common_error_login_server_invalidargument=0x7f080096;
        public static final int hsp_common_error_msg_fiends_list=0x7f080099;
        public static final int hsp_common_error_msg_sendsmsfail=0x7f08009a;
        public static final int hsp_sns_feed_alert_send_fail=0x7f0800ae;
        public static final int hsp_payment_btn_yes=0x7f0800bf;
        public static final int hsp_payment_btn_no=0x7f0800c0;
        public static final int hsp_payment_btn_confirm=0x7f0800c1;
        public static final int hsp_payment_btn_cancel=0x7f0800c2;
        public static final int hsp_payment_msg_processing=0x7f0800c3;
        public static final int hsp_payment_err_msg_lib_init=0x7f0800af;
        public static final int hsp_payment_err_msg_shopserver=0x7f0800b0;
        public static final int hsp_payment_err_msg_item_purchase_canceled=0x7f0800b2;
        public static final int hsp_payment_err_msg_purchase_canceled=0x7f0800b1;
        public static final int hsp_payment_err_msg_exist_purchase=0x7f0800b3;
        public static final int hsp_payment_err_msg_not_login=0x7f0800b4;
        public static final int hsp_payment_err_msg_exception=0x7f0800b5;
        public static final int hsp_payment_err_msg_give_item_fail=0x7f0800b6;
        public static final int hsp_payment_err_msg_network_timeout=0x7f0800b7;
        public static final int hsp_payment_err_msg_unsupported_device=0x7f0800b8;
        public static final int hsp_payment_err_msg_unsupported_google_checkout=0x7f0800b9;
        public static final int hsp_payment_err_msg_purchase_successed=0x7f0800ba;
        public static final int hsp_payment_err_msg_purchase_failed=0x7f0800bb;
        public static final int hsp_payment_tstore_purchase_confirm=0x7f0800bc;
        public static final int hsp_payment_title_dialog_purchase=0x7f0800bd;
        public static final int hsp_payment_msg_confirm_purchase=0x7f0800be;
        public static final int hsp_profile_myprofile_photocrop_button_save=0x7f08009b;
        public static final int hsp_profile_myprofile_photocrop_button_cancel=0x7f08009c;
        public static final int hsp_profile_myprofile_photocrop_image_none=0x7f08009d;
        public static final int hsp_profile_myprofile_photocrop_image_cannotload=0x7f08009e;
        public static final int hsp_profile_myprofile_photocrop_image_cannotcrop=0x7f08009f;
        public static final int hsp_profile_myprofile_photocrop_image_cannotsave=0x7f0800a0;
        public static final int hsp_profile_myprofile_photocrop_image_save=0x7f0800a1;
        public static final int hsp_profile_myprofile_photocrop_imageList_none=0x7f0800a2;
        public static final int hsp_litmus_find_rooting=0x7f0800a3;
        public static final int hsp_litmus_find_cheating=0x7f0800a4;
        public static final int hsp_litmus_find_bluestack=0x7f0800a5;
        public static final int hsp_litmus_find_integrity=0x7f0800a6;
        public static final int hsp_litmus_log_agreement_title=0x7f0800a7;
        public static final int hsp_litmus_log_agreement_message=0x7f0800a8;
        public static final int hsp_litmus_log_agreement_permit=0x7f0800a9;
        public static final int hsp_litmus_log_agreement_refuse=0x7f0800aa;
    }

    public static final class style {
        /**  Default LoginView style. 
         */
        public static final int com_facebook_loginview_default_style = 0x7f070006;
        /**  Silver LoginView style. 
         */
        public static final int com_facebook_loginview_silver_style = 0x7f070007;
    }
}
