/*
 * Maps names of text entries to fixed int keys, one public static final int per name, with no
 * methods, no instance state and no order of calls to respect. Callers read a field by name and
 * pass the number on wherever an integer key is expected, so the number is the whole contract and
 * two names must never share one. The 1501 fields take values from 2131689472 to 2131690973, a
 * span of 1502 numbers in which 2131689655 is the one value no field holds. A short group at the
 * top holds eleven values that fall into gaps of the long name-ordered run below it.
 */
package com.dorlebex.hitfitpro;

/**
 * Declared final, so no subclass can add or shadow keys. No constructor is written, so javac
 * supplies a public no-argument one, but an instance carries nothing because every member is
 * static. Each field is a static final int set from a literal, which makes it a compile-time
 * constant: javac copies the number into any class that reads it. Editing a value here therefore
 * has no effect on those callers until they are recompiled too. All fields share the type int, so
 * the compiler cannot catch a caller that passes one key where another was meant.
 */
public final class R$string {

    /**
     * Sits first although its name sorts after hundreds of names below. Its value, 2131689633,
     * fills the gap between bluetooth_disconnect (2131689632) and the next field in the main run
     * at 2131689634. Lookups go by value, not by where a line sits in the source, so moving this
     * declaration into its alphabetical place would change nothing for callers.
     */
    public static final int bottom_sheet_behavior = 2131689633;

    /**
     * This value and the next, 2131689638 and 2131689639, close the gap between camera_tips at
     * 2131689637 and the first com_facebook_ field at 2131689640. Nothing in this class fixes the
     * text behind either key, or how many format arguments the pattern key expects; a caller that
     * formats with it depends on the entry it names, not on anything written here.
     */
    public static final int character_counter_content_description = 2131689638;

    public static final int character_counter_pattern = 2131689639;

    /**
     * Takes 2131690673, the single value between msgPush_softwareAdd at 2131690672 and
     * password_btnConfirm at 2131690674, which is why the run below steps from one to the other by
     * two.
     */
    public static final int mtrl_chip_close_icon_content_description = 2131690673;

    /**
     * Starts five consecutive keys, 2131690684 up to 2131690688, on this declaration and the next
     * four. They fill the gap between password_title (2131690683) and praivcy_deleteData
     * (2131690689): 2131690688 − 2131690684 + 1 = 5, matching the five declarations from here to
     * path_password_strike_through.
     */
    public static final int password_toggle_content_description = 2131690684;
    public static final int path_password_eye = 2131690685;

    /**
     * The two path_password_eye_mask_ keys, 2131690686 and 2131690687, differ only in their last
     * word; a caller choosing between them must use the exact name, since both are plain ints and
     * either one compiles in the other's place.
     */
    public static final int path_password_eye_mask_strike_through = 2131690686;

    public static final int path_password_eye_mask_visible = 2131690687;

    public static final int path_password_strike_through = 2131690688;

    /**
     * 2131690739 lies between schedule_unfold at 2131690738 and set_6_digit_password at
     * 2131690740, so the main run skips it there.
     */
    public static final int search_menu_title = 2131690739;

    /**
     * 2131690843 fills the slot between startpage_agreement_txt (2131690842) and
     * step_count_request (2131690844). It is the largest value in this top group, and the smallest
     * is 2131689633, so all eleven values here lie inside the main run's range and none extends it
     * at either end.
     */
    public static final int status_bar_notification_info_overflow = 2131690843;

    /**
     * Opens the long run, which from here to the end rises by one per declaration except where a
     * value was taken by the top group or, at 2131689655, left unused. 2131689472 is the smallest
     * value in the class. Names in the run are ordered by character code, so capitals come before
     * lowercase: the ten names starting with an uppercase letter, ending with
     * WatchFaceupgrade_batteryMessage at 2131689481, precede abc_action_bar_home_description at
     * 2131689482.
     */
    public static final int OTAUpgrade_retry  = 2131689472;
    /**
     * OTAUpgrade_ (capital U, keys 2131689472 and 2131689473) and OTAupgrade_ (lowercase u, keys
     * 2131689474 to 2131689479) are separate prefixes. Java names are case sensitive, so a caller
     * that types the wrong case names a different field or none at all. The capital form sorts
     * first because 'U' (85) is below 'u' (117).
     */
    public static final int OTAUpgrade_upgradeError = 2131689473;
    public static final int OTAupgrade_batteryMessage = 2131689474;
    public static final int OTAupgrade_connecting = 2131689475;
    public static final int OTAupgrade_duringUpgrade = 2131689476;
    public static final int OTAupgrade_help = 2131689477;
    public static final int OTAupgrade_tipEnd = 2131689478;
    public static final int OTAupgrade_tipHead = 2131689479;
    public static final int StartExercise_Goal = 2131689480;
    public static final int WatchFaceupgrade_batteryMessage = 2131689481;
    /**
     * The abc_ prefix spans 39 fields, 2131689482 through 2131689520; 2131689520 − 2131689482 + 1
     * = 39, matching the declarations down to abc_toolbar_collapse_description. Keys in this group
     * are reached by name like any other, and nothing in this class ties them to a particular
     * caller.
     */
    public static final int abc_action_bar_home_description = 2131689482;
    public static final int abc_action_bar_up_description = 2131689483;
    public static final int abc_action_menu_overflow_description = 2131689484;
    public static final int abc_action_mode_done = 2131689485;
    public static final int abc_activity_chooser_view_see_all = 2131689486;
    public static final int abc_activitychooserview_choose_application = 2131689487;
    public static final int abc_capital_off = 2131689488;
    public static final int abc_capital_on = 2131689489;
    /**
     * Twelve abc_font_family_ keys run from 2131689490 to 2131689501. The display_1 to display_4
     * entries fall in digit order because '1' to '4' compare by character code, and the body,
     * button and caption entries come before them because 'b' and 'c' are below 'd'.
     */
    public static final int abc_font_family_body_1_material = 2131689490;
    public static final int abc_font_family_body_2_material = 2131689491;
    public static final int abc_font_family_button_material = 2131689492;
    public static final int abc_font_family_caption_material = 2131689493;
    public static final int abc_font_family_display_1_material = 2131689494;
    public static final int abc_font_family_display_2_material = 2131689495;
    public static final int abc_font_family_display_3_material = 2131689496;
    public static final int abc_font_family_display_4_material = 2131689497;
    public static final int abc_font_family_headline_material = 2131689498;
    public static final int abc_font_family_menu_material = 2131689499;
    public static final int abc_font_family_subhead_material = 2131689500;
    public static final int abc_font_family_title_material = 2131689501;
    /**
     * The abc_menu_..._shortcut_label keys, 2131689502 through 2131689510, and
     * abc_prepend_shortcut_label at 2131689511 form one stretch of ten; abc_prepend follows
     * abc_menu because 'p' comes after 'm'.
     */
    public static final int abc_menu_alt_shortcut_label = 2131689502;
    public static final int abc_menu_ctrl_shortcut_label = 2131689503;
    public static final int abc_menu_delete_shortcut_label = 2131689504;
    public static final int abc_menu_enter_shortcut_label = 2131689505;
    public static final int abc_menu_function_shortcut_label = 2131689506;
    public static final int abc_menu_meta_shortcut_label = 2131689507;
    public static final int abc_menu_shift_shortcut_label = 2131689508;
    public static final int abc_menu_space_shortcut_label = 2131689509;
    public static final int abc_menu_sym_shortcut_label = 2131689510;
    public static final int abc_prepend_shortcut_label = 2131689511;
    /**
     * abc_search_hint (2131689512) precedes the five abc_searchview_description_ keys (2131689513
     * to 2131689517) because 'search_' sorts before 'searchv': '_' is 95 while 'v' is 118.
     */
    public static final int abc_search_hint = 2131689512;
    public static final int abc_searchview_description_clear = 2131689513;
    public static final int abc_searchview_description_query = 2131689514;
    public static final int abc_searchview_description_search = 2131689515;
    public static final int abc_searchview_description_submit = 2131689516;
    public static final int abc_searchview_description_voice = 2131689517;
    public static final int abc_shareactionprovider_share_with = 2131689518;
    public static final int abc_shareactionprovider_share_with_application = 2131689519;
    public static final int abc_toolbar_collapse_description = 2131689520;
    /**
     * about_ takes four keys, 2131689521 to 2131689524, directly after
     * abc_toolbar_collapse_description; 'abo' sorts after 'abc' since 'o' follows 'c'.
     */
    public static final int about_chooseEmail = 2131689521;
    public static final int about_feedback = 2131689522;
    public static final int about_intro = 2131689523;
    public static final int about_title = 2131689524;
    /**
     * activeSetting_ holds six keys from 2131689525 to 2131689530. The order is by name, not by
     * meaning: activeSetting_end is 2131689528 and activeSetting_start is 2131689530, so
     * neighbouring values here need not belong together and callers should never derive one key
     * from another by adding or subtracting.
     */
    public static final int activeSetting_activeTime = 2131689525;
    public static final int activeSetting_confirm = 2131689526;
    public static final int activeSetting_decline = 2131689527;
    public static final int activeSetting_end = 2131689528;
    public static final int activeSetting_setupTip = 2131689529;
    public static final int activeSetting_start = 2131689530;
    /**
     * addFriend_ has six keys, 2131689531 to 2131689536; addFriend_agree and addFriend_refuse are
     * two separate fields, four values apart.
     */
    public static final int addFriend_addFriendRequest = 2131689531;
    public static final int addFriend_agree = 2131689532;
    public static final int addFriend_friendNotFound = 2131689533;
    public static final int addFriend_inputHint = 2131689534;
    public static final int addFriend_refuse = 2131689535;
    public static final int addFriend_title = 2131689536;
    /**
     * addSportType_tip and addSportType_title take 2131689537 and 2131689538, and are distinct
     * from dataCenter_addSportTypeTip at 2131689973.
     */
    public static final int addSportType_tip = 2131689537;
    public static final int addSportType_title = 2131689538;
    /**
     * alarmCenter_ holds 19 keys, 2131689539 to 2131689557. Its four capitalized entries,
     * EveryDay, Never, Today and Tomorrow, come first because uppercase letters sort before
     * lowercase ones, so alarmCenter_Tomorrow (2131689542) precedes alarmCenter_addAlarmSuccess
     * (2131689543).
     */
    public static final int alarmCenter_EveryDay = 2131689539;
    public static final int alarmCenter_Never = 2131689540;
    public static final int alarmCenter_Today = 2131689541;
    public static final int alarmCenter_Tomorrow = 2131689542;
    public static final int alarmCenter_addAlarmSuccess = 2131689543;
    public static final int alarmCenter_addTo = 2131689544;
    public static final int alarmCenter_alarmAlerts = 2131689545;
    public static final int alarmCenter_alarmClock = 2131689546;
    public static final int alarmCenter_fillFields = 2131689547;
    public static final int alarmCenter_label = 2131689548;
    public static final int alarmCenter_labelHintText = 2131689549;
    public static final int alarmCenter_localRingtone = 2131689550;
    public static final int alarmCenter_meeting = 2131689551;
    /**
     * alarmCenter_meeting (2131689551) and alarmCenter_metting (2131689552) are two separate
     * fields with distinct values; a caller gets whichever name it writes, and changing the value
     * of one leaves the other untouched.
     */
    public static final int alarmCenter_metting = 2131689552;
    public static final int alarmCenter_remarks = 2131689553;
    public static final int alarmCenter_repeat = 2131689554;
    public static final int alarmCenter_ringtone = 2131689555;
    public static final int alarmCenter_updateAlarm = 2131689556;
    public static final int alarmCenter_wrongInterval = 2131689557;
    /**
     * alarm_ follows every alarmCenter_ key even though it is the shorter prefix: after 'alarm',
     * 'C' (67) is lower than '_' (95). Its seven keys run 2131689558 to 2131689564, and
     * alarm_everyDay is a different field from alarmCenter_EveryDay at 2131689539.
     */
    public static final int alarm_everyDay = 2131689558;
    public static final int alarm_noData = 2131689559;
    public static final int alarm_noTips = 2131689560;
    public static final int alarm_remarks = 2131689561;
    public static final int alarm_setting = 2131689562;
    public static final int alarm_today = 2131689563;
    public static final int alarm_tomorrow = 2131689564;
    public static final int all_title = 2131689565;
    /**
     * app_name sits at 2131689566 between all_title and appbar_scrolling_view_behavior; 'app_'
     * precedes 'appb' because '_' (95) is below 'b' (98).
     */
    public static final int app_name = 2131689566;
    public static final int appbar_scrolling_view_behavior = 2131689567;
    /**
     * The four best_ keys, 2131689568 to 2131689571, follow the letters after the prefix: cal,
     * dis, record and step, in that order.
     */
    public static final int best_cal_title = 2131689568;
    public static final int best_dis_title = 2131689569;
    public static final int best_record = 2131689570;
    public static final int best_step_title = 2131689571;
    /**
     * bindCenter_ has 15 keys (2131689572 to 2131689586), bindNew_ 9 (2131689587 to 2131689595)
     * and bindOld_ 4 (2131689596 to 2131689599); the groups follow one another because 'C', 'N'
     * and 'O' rise in code order.
     */
    public static final int bindCenter_bind = 2131689572;
    public static final int bindCenter_bindSuccess = 2131689573;
    public static final int bindCenter_bound = 2131689574;
    public static final int bindCenter_enterEmailFirst = 2131689575;
    public static final int bindCenter_enterRightEmail = 2131689576;
    public static final int bindCenter_facebook = 2131689577;
    public static final int bindCenter_fillBlank = 2131689578;
    public static final int bindCenter_google = 2131689579;
    public static final int bindCenter_instagram = 2131689580;
    public static final int bindCenter_instagrambindOk = 2131689581;
    public static final int bindCenter_loginInstagramUnbind = 2131689582;
    public static final int bindCenter_title = 2131689583;
    public static final int bindCenter_unbind = 2131689584;
    public static final int bindCenter_unbindSuccess = 2131689585;
    public static final int bindCenter_unbound = 2131689586;
    /**
     * bindNew_bind (2131689588) and bindOld_bind (2131689596) differ only in prefix, as do
     * bindNew_enterEmail (2131689592) and bindOld_enterEmail (2131689598); choosing the prefix
     * chooses the key, and bindCenter_bind at 2131689572 is a third distinct field.
     */
    public static final int bindNew_alreadyBind = 2131689587;
    public static final int bindNew_bind = 2131689588;
    public static final int bindNew_bindFailed = 2131689589;
    public static final int bindNew_bindNewAccount = 2131689590;
    public static final int bindNew_bindOldAccount = 2131689591;
    public static final int bindNew_enterEmail = 2131689592;
    public static final int bindNew_getVerify = 2131689593;
    public static final int bindNew_setPwd = 2131689594;
    public static final int bindNew_subTitle = 2131689595;
    public static final int bindOld_bind = 2131689596;
    public static final int bindOld_bindOld = 2131689597;
    public static final int bindOld_enterEmail = 2131689598;
    public static final int bindOld_resetPwd = 2131689599;
    /**
     * blood_ is 32 keys from 2131689600 to 2131689631, since 2131689631 − 2131689600 + 1 = 32.
     * blood_averageBloodPressure (2131689602) and blood_avgBloodPressure (2131689603) are adjacent
     * but separate fields; each keeps its own value.
     */
    public static final int blood_abnormalSBP = 2131689600;
    public static final int blood_averageBloodOxygen = 2131689601;
    public static final int blood_averageBloodPressure = 2131689602;
    public static final int blood_avgBloodPressure = 2131689603;
    public static final int blood_bloodPressure = 2131689604;
    public static final int blood_bloodTitle = 2131689605;
    public static final int blood_btnMeasure = 2131689606;
    public static final int blood_btnMeasuring = 2131689607;
    /**
     * The four blood_colorInfo keys, 2131689608 to 2131689611, put the two Abnormal entries ahead
     * of the plain Dbp and Sbp entries because 'A' (65) is below 'D' (68) and 'S' (83).
     */
    public static final int blood_colorInfoAbnormalDbp = 2131689608;
    public static final int blood_colorInfoAbnormalSbp = 2131689609;
    public static final int blood_colorInfoDbp = 2131689610;
    public static final int blood_colorInfoSbp = 2131689611;
    public static final int blood_detectBloodPressureOxygen = 2131689612;
    public static final int blood_listTitleAverageBloodOxygen = 2131689613;
    public static final int blood_listTitleOxygenDetails = 2131689614;
    public static final int blood_listTitlePressureDetails = 2131689615;
    public static final int blood_pressure = 2131689616;
    public static final int blood_pressureOxygen = 2131689617;
    public static final int blood_pressureUnit = 2131689618;
    /**
     * The three tab keys take 2131689619 (Day), 2131689620 (Month) and 2131689621 (Week), ordered
     * by name rather than by period length, so code that lists tabs must select each by name
     * instead of assuming rising values mean rising periods.
     */
    public static final int blood_tabDay = 2131689619;
    public static final int blood_tabMonth = 2131689620;
    public static final int blood_tabWeek = 2131689621;
    public static final int blood_tip = 2131689622;
    public static final int blood_titleBp = 2131689623;
    public static final int blood_titleSpo2h = 2131689624;
    /**
     * blood_valueInfo keys run seven values, 2131689625 to 2131689631; AverageMaximum and
     * AverageMinimum sit between AverageDbp and AverageSbp because 'M' falls between 'D' and 'S'.
     */
    public static final int blood_valueInfoAverage = 2131689625;
    public static final int blood_valueInfoAverageDbp = 2131689626;
    public static final int blood_valueInfoAverageMaximum = 2131689627;
    public static final int blood_valueInfoAverageMinimum = 2131689628;
    public static final int blood_valueInfoAverageSbp = 2131689629;
    public static final int blood_valueInfoHighest = 2131689630;
    public static final int blood_valueInfoLowest = 2131689631;
    /**
     * bluetooth_disconnect is 2131689632; the next value, 2131689633, belongs to
     * bottom_sheet_behavior in the top group, so the run resumes at 2131689634.
     */
    public static final int bluetooth_disconnect = 2131689632;
    public static final int c = 2131689634;
    /**
     * camera_ has three keys, 2131689635 to 2131689637; the next two values, 2131689638 and
     * 2131689639, belong to the character_counter_ keys in the top group.
     */
    public static final int camera_photoSaved = 2131689635;
    public static final int camera_savePhoto = 2131689636;
    public static final int camera_tips = 2131689637;
    /**
     * The com_facebook_ group has 23 fields spread over 24 values, 2131689640 to 2131689663. The
     * unused value is 2131689655, between com_facebook_loginview_logged_in_using_facebook
     * (2131689654) and com_facebook_send_button_text (2131689656); code that steps through values
     * by adding one from a known key would meet that hole.
     */
    public static final int com_facebook_device_auth_instructions = 2131689640;
    public static final int com_facebook_image_download_unknown_error = 2131689641;
    public static final int com_facebook_internet_permission_error_message = 2131689642;
    public static final int com_facebook_internet_permission_error_title = 2131689643;
    public static final int com_facebook_like_button_liked = 2131689644;
    public static final int com_facebook_like_button_not_liked = 2131689645;
    public static final int com_facebook_loading = 2131689646;
    public static final int com_facebook_loginview_cancel_action = 2131689647;
    public static final int com_facebook_loginview_log_in_button = 2131689648;
    public static final int com_facebook_loginview_log_in_button_continue = 2131689649;
    public static final int com_facebook_loginview_log_in_button_long = 2131689650;
    public static final int com_facebook_loginview_log_out_action = 2131689651;
    public static final int com_facebook_loginview_log_out_button = 2131689652;
    public static final int com_facebook_loginview_logged_in_as = 2131689653;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131689654;
    /**
     * Resumes at 2131689656 after the unused 2131689655; no field in the class holds that value,
     * so a reverse lookup from 2131689655 to a name finds nothing here.
     */
    public static final int com_facebook_send_button_text = 2131689656;
    public static final int com_facebook_share_button_text = 2131689657;
    public static final int com_facebook_smart_device_instructions = 2131689658;
    public static final int com_facebook_smart_device_instructions_or = 2131689659;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131689660;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131689661;
    public static final int com_facebook_smart_login_confirmation_title = 2131689662;
    public static final int com_facebook_tooltip_default = 2131689663;
    /**
     * Starts a stretch of 256 keys, 2131689664 to 2131689919, whose prefixes continue 'common'
     * with a capital letter (D, P, S, T, U, W). All of them precede common_bluetoothNameNull at
     * 2131689920 because every capital letter has a lower code than '_'.
     */
    public static final int commonDialog_notiContent = 2131689664;
    /**
     * commonPeople_ has eight keys, 2131689665 to 2131689672; commonPeople_gender,
     * commonPeople_genderF and commonPeople_genderM are three separate fields, and a name sorts
     * before any longer name it prefixes.
     */
    public static final int commonPeople_birth = 2131689665;
    public static final int commonPeople_gender = 2131689666;
    public static final int commonPeople_genderF = 2131689667;
    public static final int commonPeople_genderM = 2131689668;
    public static final int commonPeople_height = 2131689669;
    public static final int commonPeople_name = 2131689670;
    public static final int commonPeople_session = 2131689671;
    public static final int commonPeople_weight = 2131689672;
    /**
     * commonPermission_ holds four keys, 2131689673 to 2131689676, ordered authorization, deny,
     * errorText, errorTitle by the letters after the prefix.
     */
    public static final int commonPermission_authorization = 2131689673;
    public static final int commonPermission_deny = 2131689674;
    public static final int commonPermission_errorText = 2131689675;
    public static final int commonPermission_errorTitle = 2131689676;
    /**
     * commonSport_ holds 20 keys, 2131689677 to 2131689696. commonSport_Fitness (2131689677) and
     * commonSport_fitness (2131689684) are different fields, as are commonSport_Treadmill
     * (2131689678) and commonSport_treadmill (2131689694); the capitalized ones come first by
     * character code.
     */
    public static final int commonSport_Fitness = 2131689677;
    public static final int commonSport_Treadmill = 2131689678;
    public static final int commonSport_badminton = 2131689679;
    public static final int commonSport_basketball = 2131689680;
    public static final int commonSport_biking = 2131689681;
    public static final int commonSport_climbing = 2131689682;
    public static final int commonSport_elliptical = 2131689683;
    public static final int commonSport_fitness = 2131689684;
    public static final int commonSport_football = 2131689685;
    public static final int commonSport_hiking = 2131689686;
    public static final int commonSport_otherSports = 2131689687;
    public static final int commonSport_riding = 2131689688;
    public static final int commonSport_runIndoor = 2131689689;
    public static final int commonSport_running = 2131689690;
    public static final int commonSport_swimming = 2131689691;
    public static final int commonSport_tennis = 2131689692;
    public static final int commonSport_trailRun = 2131689693;
    public static final int commonSport_treadmill = 2131689694;
    public static final int commonSport_walking = 2131689695;
    public static final int commonSport_yoga = 2131689696;
    /**
     * commonTime_ has 90 keys, 2131689697 to 2131689786. The first 24 pair Month01 to Month12,
     * each with a ShortAU and a ShortFUDot key, so month n's ShortAU value is 2131689697 + 2(n −
     * 1): Month05ShortAU is 2131689697 + 8 = 2131689705. This pattern describes the literals;
     * nothing in the code enforces it.
     */
    public static final int commonTime_Month01ShortAU = 2131689697;
    public static final int commonTime_Month01ShortFUDot = 2131689698;
    public static final int commonTime_Month02ShortAU = 2131689699;
    public static final int commonTime_Month02ShortFUDot = 2131689700;
    public static final int commonTime_Month03ShortAU = 2131689701;
    public static final int commonTime_Month03ShortFUDot = 2131689702;
    public static final int commonTime_Month04ShortAU = 2131689703;
    public static final int commonTime_Month04ShortFUDot = 2131689704;
    public static final int commonTime_Month05ShortAU = 2131689705;
    public static final int commonTime_Month05ShortFUDot = 2131689706;
    public static final int commonTime_Month06ShortAU = 2131689707;
    public static final int commonTime_Month06ShortFUDot = 2131689708;
    public static final int commonTime_Month07ShortAU = 2131689709;
    public static final int commonTime_Month07ShortFUDot = 2131689710;
    public static final int commonTime_Month08ShortAU = 2131689711;
    public static final int commonTime_Month08ShortFUDot = 2131689712;
    public static final int commonTime_Month09ShortAU = 2131689713;
    public static final int commonTime_Month09ShortFUDot = 2131689714;
    public static final int commonTime_Month10ShortAU = 2131689715;
    public static final int commonTime_Month10ShortFUDot = 2131689716;
    public static final int commonTime_Month11ShortAU = 2131689717;
    public static final int commonTime_Month11ShortFUDot = 2131689718;
    public static final int commonTime_Month12ShortAU = 2131689719;
    public static final int commonTime_Month12ShortFUDot = 2131689720;
    /**
     * The lowercase month block, 2131689721 to 2131689744, again gives two keys per month, FullFU
     * then ShortFU, so month n's FullFU value is 2131689721 + 2(n − 1): month12FullFU is
     * 2131689721 + 22 = 2131689743. It follows the capital-M block because 'M' (77) is below 'm'
     * (109), and two-digit numbering keeps 10 to 12 after 09.
     */
    public static final int commonTime_month01FullFU = 2131689721;
    public static final int commonTime_month01ShortFU = 2131689722;
    public static final int commonTime_month02FullFU = 2131689723;
    public static final int commonTime_month02ShortFU = 2131689724;
    public static final int commonTime_month03FullFU = 2131689725;
    public static final int commonTime_month03ShortFU = 2131689726;
    public static final int commonTime_month04FullFU = 2131689727;
    public static final int commonTime_month04ShortFU = 2131689728;
    public static final int commonTime_month05FullFU = 2131689729;
    public static final int commonTime_month05ShortFU = 2131689730;
    public static final int commonTime_month06FullFU = 2131689731;
    public static final int commonTime_month06ShortFU = 2131689732;
    public static final int commonTime_month07FullFU = 2131689733;
    public static final int commonTime_month07ShortFU = 2131689734;
    public static final int commonTime_month08FullFU = 2131689735;
    public static final int commonTime_month08ShortFU = 2131689736;
    public static final int commonTime_month09FullFU = 2131689737;
    public static final int commonTime_month09ShortFU = 2131689738;
    public static final int commonTime_month10FullFU = 2131689739;
    public static final int commonTime_month10ShortFU = 2131689740;
    public static final int commonTime_month11FullFU = 2131689741;
    public static final int commonTime_month11ShortFU = 2131689742;
    public static final int commonTime_month12FullFU = 2131689743;
    public static final int commonTime_month12ShortFU = 2131689744;
    /**
     * The week block runs week00 to week06, seven entries with six keys each in the order FullAU,
     * FullFU, ShortAL, ShortAU, ShortFU, ShortFUDot, filling 2131689745 to 2131689786 (7 × 6 = 42
     * values). The key for week index w and variant position v (0 to 5) is 2131689745 + 6w + v;
     * week03ShortAU, with w = 3 and v = 3, is 2131689745 + 21 = 2131689766.
     */
    public static final int commonTime_week00FullAU = 2131689745;
    public static final int commonTime_week00FullFU = 2131689746;
    public static final int commonTime_week00ShortAL = 2131689747;
    public static final int commonTime_week00ShortAU = 2131689748;
    public static final int commonTime_week00ShortFU = 2131689749;
    public static final int commonTime_week00ShortFUDot = 2131689750;
    public static final int commonTime_week01FullAU = 2131689751;
    public static final int commonTime_week01FullFU = 2131689752;
    public static final int commonTime_week01ShortAL = 2131689753;
    public static final int commonTime_week01ShortAU = 2131689754;
    public static final int commonTime_week01ShortFU = 2131689755;
    public static final int commonTime_week01ShortFUDot = 2131689756;
    public static final int commonTime_week02FullAU = 2131689757;
    public static final int commonTime_week02FullFU = 2131689758;
    public static final int commonTime_week02ShortAL = 2131689759;
    public static final int commonTime_week02ShortAU = 2131689760;
    public static final int commonTime_week02ShortFU = 2131689761;
    public static final int commonTime_week02ShortFUDot = 2131689762;
    public static final int commonTime_week03FullAU = 2131689763;
    public static final int commonTime_week03FullFU = 2131689764;
    public static final int commonTime_week03ShortAL = 2131689765;
    public static final int commonTime_week03ShortAU = 2131689766;
    public static final int commonTime_week03ShortFU = 2131689767;
    public static final int commonTime_week03ShortFUDot = 2131689768;
    public static final int commonTime_week04FullAU = 2131689769;
    public static final int commonTime_week04FullFU = 2131689770;
    public static final int commonTime_week04ShortAL = 2131689771;
    public static final int commonTime_week04ShortAU = 2131689772;
    public static final int commonTime_week04ShortFU = 2131689773;
    public static final int commonTime_week04ShortFUDot = 2131689774;
    public static final int commonTime_week05FullAU = 2131689775;
    public static final int commonTime_week05FullFU = 2131689776;
    public static final int commonTime_week05ShortAL = 2131689777;
    public static final int commonTime_week05ShortAU = 2131689778;
    public static final int commonTime_week05ShortFU = 2131689779;
    public static final int commonTime_week05ShortFUDot = 2131689780;
    public static final int commonTime_week06FullAU = 2131689781;
    public static final int commonTime_week06FullFU = 2131689782;
    public static final int commonTime_week06ShortAL = 2131689783;
    public static final int commonTime_week06ShortAU = 2131689784;
    public static final int commonTime_week06ShortFU = 2131689785;
    public static final int commonTime_week06ShortFUDot = 2131689786;
    /**
     * commonUI_ has 53 keys, 2131689787 to 2131689839. commonUI_SetUp (2131689787) heads it
     * because of its capital S, while commonUI_setUp (2131689829) is a separate field much further
     * down. Near-synonyms also coexist as separate keys, such as commonUI_fail and commonUI_failed
     * or commonUI_success and commonUI_successful.
     */
    public static final int commonUI_SetUp = 2131689787;
    public static final int commonUI_activate = 2131689788;
    public static final int commonUI_album = 2131689789;
    public static final int commonUI_completed = 2131689790;
    public static final int commonUI_confirm = 2131689791;
    public static final int commonUI_dateTo = 2131689792;
    /**
     * Thirteen commonUI_default keys run from 2131689793 to 2131689805; commonUI_defaultValue,
     * commonUI_defaultValueFloat and commonUI_defaultValueFloat2 are three distinct fields ordered
     * by length because each is a prefix of the next.
     */
    public static final int commonUI_defaultDistance = 2131689793;
    public static final int commonUI_defaultHeartValue = 2131689794;
    public static final int commonUI_defaultHeightValueMetric = 2131689795;
    public static final int commonUI_defaultHourMinute = 2131689796;
    public static final int commonUI_defaultStepGoal = 2131689797;
    public static final int commonUI_defaultTimeDayMonthYearHourMinute = 2131689798;
    public static final int commonUI_defaultTimeHourMinuteSecond = 2131689799;
    public static final int commonUI_defaultTimeMinuteSec = 2131689800;
    public static final int commonUI_defaultTimeSec = 2131689801;
    public static final int commonUI_defaultValue = 2131689802;
    public static final int commonUI_defaultValueFloat = 2131689803;
    public static final int commonUI_defaultValueFloat2 = 2131689804;
    public static final int commonUI_defaultWeightValueMetric = 2131689805;
    /**
     * commonUI_dialogDrawerNo, dialogNo, dialogOk and dialogYes take 2131689806 to 2131689809;
     * they are separate from the same-named dialog keys under deviceCenter_, deviceList_ and
     * heartRate_, and passing the wrong one still compiles.
     */
    public static final int commonUI_dialogDrawerNo = 2131689806;
    public static final int commonUI_dialogNo = 2131689807;
    public static final int commonUI_dialogOk = 2131689808;
    public static final int commonUI_dialogYes = 2131689809;
    public static final int commonUI_done = 2131689810;
    public static final int commonUI_enterDataNotComplete = 2131689811;
    public static final int commonUI_error = 2131689812;
    public static final int commonUI_fail = 2131689813;
    public static final int commonUI_failed = 2131689814;
    public static final int commonUI_netStatus = 2131689815;
    public static final int commonUI_no = 2131689816;
    public static final int commonUI_noClickRepeat = 2131689817;
    public static final int commonUI_noConnectWatch = 2131689818;
    public static final int commonUI_noData = 2131689819;
    public static final int commonUI_noDataSingle = 2131689820;
    public static final int commonUI_noUpCase = 2131689821;
    public static final int commonUI_noti = 2131689822;
    public static final int commonUI_okUpCase = 2131689823;
    public static final int commonUI_pace = 2131689824;
    public static final int commonUI_photo = 2131689825;
    public static final int commonUI_refuse = 2131689826;
    public static final int commonUI_save = 2131689827;
    public static final int commonUI_sending = 2131689828;
    public static final int commonUI_setUp = 2131689829;
    public static final int commonUI_skip = 2131689830;
    public static final int commonUI_speed = 2131689831;
    public static final int commonUI_success = 2131689832;
    public static final int commonUI_successful = 2131689833;
    public static final int commonUI_systemTip = 2131689834;
    public static final int commonUI_takePhoto = 2131689835;
    public static final int commonUI_turnOnGPS = 2131689836;
    public static final int commonUI_upCaseCancel = 2131689837;
    public static final int commonUI_yes = 2131689838;
    public static final int commonUI_yesUpCase = 2131689839;
    /**
     * commonUnit_ has 41 keys, 2131689840 to 2131689880. Seven uppercase names, BPM, CM, FT, IN,
     * KG, KM and LBS (2131689840 to 2131689846), come before their lowercase counterparts, which
     * are separate fields: commonUnit_KM is 2131689845 while commonUnit_km is 2131689859.
     */
    public static final int commonUnit_BPM = 2131689840;
    public static final int commonUnit_CM = 2131689841;
    public static final int commonUnit_FT = 2131689842;
    public static final int commonUnit_IN = 2131689843;
    public static final int commonUnit_KG = 2131689844;
    public static final int commonUnit_KM = 2131689845;
    public static final int commonUnit_LBS = 2131689846;
    public static final int commonUnit_bpm = 2131689847;
    public static final int commonUnit_cal = 2131689848;
    public static final int commonUnit_cm = 2131689849;
    public static final int commonUnit_day = 2131689850;
    public static final int commonUnit_dayBracket = 2131689851;
    public static final int commonUnit_ft = 2131689852;
    public static final int commonUnit_hour = 2131689853;
    public static final int commonUnit_in = 2131689854;
    /**
     * commonUnit_kCal (2131689855) and commonUnit_kcal (2131689856) differ only in the case of one
     * letter and sit side by side because 'C' sorts before 'c'; commonUnit_kcalBracket follows at
     * 2131689857 because a name sorts before any longer name it prefixes.
     */
    public static final int commonUnit_kCal = 2131689855;
    public static final int commonUnit_kcal = 2131689856;
    public static final int commonUnit_kcalBracket = 2131689857;
    public static final int commonUnit_kg = 2131689858;
    public static final int commonUnit_km = 2131689859;
    public static final int commonUnit_kmBracket = 2131689860;
    public static final int commonUnit_kmPerHour = 2131689861;
    public static final int commonUnit_kmPerHourBracket = 2131689862;
    public static final int commonUnit_lbs = 2131689863;
    public static final int commonUnit_m = 2131689864;
    public static final int commonUnit_mBracket = 2131689865;
    public static final int commonUnit_mi = 2131689866;
    /**
     * commonUnit_min (2131689867), commonUnit_minBracket (2131689868) and commonUnit_minBrackets
     * (2131689869) are three separate keys; the last two differ only by a trailing 's'.
     */
    public static final int commonUnit_min = 2131689867;
    public static final int commonUnit_minBracket = 2131689868;
    public static final int commonUnit_minBrackets = 2131689869;
    public static final int commonUnit_s = 2131689870;
    public static final int commonUnit_step = 2131689871;
    public static final int commonUnit_stepBracket = 2131689872;
    public static final int commonUnit_steps = 2131689873;
    /**
     * The five temp keys, 2131689874 to 2131689878, order FullC and FullF before ShortC and
     * ShortF, with the bare commonUnit_temp first as the shortest name.
     */
    public static final int commonUnit_temp = 2131689874;
    public static final int commonUnit_tempFullC = 2131689875;
    public static final int commonUnit_tempFullF = 2131689876;
    public static final int commonUnit_tempShortC = 2131689877;
    public static final int commonUnit_tempShortF = 2131689878;
    public static final int commonUnit_timeBracket = 2131689879;
    public static final int commonUnit_unitMiH = 2131689880;
    /**
     * commonWeatherHT_ has twelve keys, 2131689881 to 2131689892, and precedes commonWeather_
     * because 'H' (72) is below '_' (95). commonWeatherHT_Cloudy (2131689882) and
     * commonWeather_cloudy (2131689893) have different names and different values, and nothing in
     * this class links them.
     */
    public static final int commonWeatherHT_AeolianSand = 2131689881;
    public static final int commonWeatherHT_Cloudy = 2131689882;
    public static final int commonWeatherHT_Foogy = 2131689883;
    public static final int commonWeatherHT_LRain = 2131689884;
    public static final int commonWeatherHT_LSnow = 2131689885;
    public static final int commonWeatherHT_MSnow = 2131689886;
    public static final int commonWeatherHT_PartlyCloudy = 2131689887;
    public static final int commonWeatherHT_Rain = 2131689888;
    public static final int commonWeatherHT_Shower = 2131689889;
    public static final int commonWeatherHT_Sleet = 2131689890;
    public static final int commonWeatherHT_Sunny = 2131689891;
    public static final int commonWeatherHT_ThunderShower = 2131689892;
    /**
     * commonWeather_ holds 27 keys, 2131689893 to 2131689919, ending the capital-letter common
     * stretch; its last value plus one, 2131689920, starts common_.
     */
    public static final int commonWeather_cloudy = 2131689893;
    public static final int commonWeather_cold = 2131689894;
    public static final int commonWeather_dust = 2131689895;
    public static final int commonWeather_fewClouds = 2131689896;
    public static final int commonWeather_foggy = 2131689897;
    public static final int commonWeather_freezingRain = 2131689898;
    public static final int commonWeather_gale = 2131689899;
    public static final int commonWeather_hail = 2131689900;
    public static final int commonWeather_haze = 2131689901;
    public static final int commonWeather_heavySnow = 2131689902;
    public static final int commonWeather_hot = 2131689903;
    public static final int commonWeather_hurricane = 2131689904;
    public static final int commonWeather_lightRain = 2131689905;
    public static final int commonWeather_lightSnow = 2131689906;
    public static final int commonWeather_mist = 2131689907;
    public static final int commonWeather_moderateSnow = 2131689908;
    public static final int commonWeather_overcast = 2131689909;
    public static final int commonWeather_partlyCloudy = 2131689910;
    public static final int commonWeather_severeThunderStorms = 2131689911;
    public static final int commonWeather_sleet = 2131689912;
    public static final int commonWeather_snowFlurry = 2131689913;
    public static final int commonWeather_sunny = 2131689914;
    public static final int commonWeather_thunderShower = 2131689915;
    public static final int commonWeather_thunderStorm = 2131689916;
    public static final int commonWeather_tornado = 2131689917;
    public static final int commonWeather_tropicalStorm = 2131689918;
    public static final int commonWeather_windy = 2131689919;
    /**
     * common_ opens at 2131689920 and runs for 33 keys to 2131689952. It sorts after every
     * common-plus-capital prefix above, so in this ordering common_ names and commonUI_ names
     * never sit side by side.
     */
    public static final int common_bluetoothNameNull = 2131689920;
    public static final int common_brushTeeth = 2131689921;
    public static final int common_delete_schedule = 2131689922;
    public static final int common_development = 2131689923;
    public static final int common_eatBreakfast = 2131689924;
    public static final int common_eatLaunch = 2131689925;
    public static final int common_getup = 2131689926;
    public static final int common_goHome = 2131689927;
    public static final int common_goToBed = 2131689928;
    public static final int common_goToSchool = 2131689929;
    /**
     * Fifteen keys prefixed common_google_play_services_, 2131689930 to 2131689944, sit inside
     * common_ between common_goToSchool and common_homework; 'goo' follows 'goT' because lowercase
     * 'o' (111) is above uppercase 'T' (84).
     */
    public static final int common_google_play_services_enable_button = 2131689930;
    public static final int common_google_play_services_enable_text = 2131689931;
    public static final int common_google_play_services_enable_title = 2131689932;
    public static final int common_google_play_services_install_button = 2131689933;
    public static final int common_google_play_services_install_text = 2131689934;
    public static final int common_google_play_services_install_title = 2131689935;
    public static final int common_google_play_services_notification_channel_name = 2131689936;
    public static final int common_google_play_services_notification_ticker = 2131689937;
    public static final int common_google_play_services_unknown_issue = 2131689938;
    public static final int common_google_play_services_unsupported_text = 2131689939;
    public static final int common_google_play_services_update_button = 2131689940;
    public static final int common_google_play_services_update_text = 2131689941;
    public static final int common_google_play_services_update_title = 2131689942;
    public static final int common_google_play_services_updating_text = 2131689943;
    public static final int common_google_play_services_wear_update_text = 2131689944;
    public static final int common_homework = 2131689945;
    public static final int common_loginExpired = 2131689946;
    public static final int common_max_alarm = 2131689947;
    public static final int common_open_on_phone = 2131689948;
    public static final int common_signin_button_text = 2131689949;
    public static final int common_signin_button_text_long = 2131689950;
    public static final int common_sports = 2131689951;
    public static final int common_unknown = 2131689952;
    /**
     * dail_ (five keys, 2131689953 to 2131689957) and dailpush_noMyWatchFace (2131689958) precede
     * dailyGoal_ because '_' (95) and 'p' (112) both rank below 'y' (121).
     */
    public static final int dail_layout = 2131689953;
    public static final int dail_push_change_background = 2131689954;
    public static final int dail_select_alarm = 2131689955;
    public static final int dail_synchronize = 2131689956;
    public static final int dail_text_color = 2131689957;
    public static final int dailpush_noMyWatchFace = 2131689958;
    /**
     * dailyGoal_ has five keys, 2131689959 to 2131689963; sleepEnd precedes sleepStart by name,
     * one value apart.
     */
    public static final int dailyGoal_sleepEnd = 2131689959;
    public static final int dailyGoal_sleepStart = 2131689960;
    public static final int dailyGoal_titleSleep = 2131689961;
    public static final int dailyGoal_titleWalk = 2131689962;
    public static final int dailyGoal_unitStep = 2131689963;
    /**
     * dailyHistory_ holds eight keys, 2131689964 to 2131689971; dailyHistory_calories and
     * dailyHistory_burnCalories are separate fields, as are distance and cumulativeDistance.
     */
    public static final int dailyHistory_burnCalories = 2131689964;
    public static final int dailyHistory_calories = 2131689965;
    public static final int dailyHistory_cumulativeDistance = 2131689966;
    public static final int dailyHistory_cumulativeSteps = 2131689967;
    public static final int dailyHistory_distance = 2131689968;
    public static final int dailyHistory_exerciseTime = 2131689969;
    public static final int dailyHistory_steps = 2131689970;
    public static final int dailyHistory_time = 2131689971;
    /**
     * dataCenter_ has twelve keys, 2131689972 to 2131689983, followed by delete_account_tip at
     * 2131689984 ('a' before 'e' after 'd').
     */
    public static final int dataCenter_accumulative = 2131689972;
    public static final int dataCenter_addSportTypeTip = 2131689973;
    public static final int dataCenter_altitude = 2131689974;
    public static final int dataCenter_consumption = 2131689975;
    public static final int dataCenter_continutity = 2131689976;
    public static final int dataCenter_detail = 2131689977;
    public static final int dataCenter_drinkingAlert = 2131689978;
    public static final int dataCenter_navigation = 2131689979;
    public static final int dataCenter_setUp = 2131689980;
    public static final int dataCenter_todayStep = 2131689981;
    public static final int dataCenter_totalLength = 2131689982;
    public static final int dataCenter_weeklyGoals = 2131689983;
    public static final int delete_account_tip = 2131689984;
    /**
     * deviceCenter_ has 74 keys from 2131689985 to 2131690058, since 2131690058 − 2131689985 + 1 =
     * 74. Both and DailyHeartRateMonitoring lead because of their capitals, and the run crosses
     * from 2131689999 (firmCheck) to 2131690000 (firmVersion) with no gap.
     */
    public static final int deviceCenter_Both = 2131689985;
    public static final int deviceCenter_DailyHeartRateMonitoring = 2131689986;
    public static final int deviceCenter_activate = 2131689987;
    public static final int deviceCenter_alarmSetting = 2131689988;
    public static final int deviceCenter_brightScreenTime = 2131689989;
    public static final int deviceCenter_connectDeviceNoName = 2131689990;
    public static final int deviceCenter_dateSetting = 2131689991;
    public static final int deviceCenter_deleteAlarmTip = 2131689992;
    public static final int deviceCenter_detectionTime = 2131689993;
    public static final int deviceCenter_dialogNo = 2131689994;
    public static final int deviceCenter_dialogYes = 2131689995;
    /**
     * deviceCenter_dialogNo (2131689994) and deviceCenter_dialogYes (2131689995) are separate from
     * commonUI_dialogNo and commonUI_dialogYes (2131689807 and 2131689809); swapping one for
     * another compiles, since all are int, but names a different entry.
     */
    public static final int deviceCenter_disturbMode = 2131689996;
    public static final int deviceCenter_drinkWaterSetting = 2131689997;
    public static final int deviceCenter_findIt = 2131689998;
    public static final int deviceCenter_firmCheck = 2131689999;
    public static final int deviceCenter_firmVersion = 2131690000;
    public static final int deviceCenter_flipHandBrightness = 2131690001;
    public static final int deviceCenter_gestureSetting = 2131690002;
    public static final int deviceCenter_gpsTip = 2131690003;
    public static final int deviceCenter_handWashing = 2131690004;
    public static final int deviceCenter_handwashingSetting = 2131690005;
    public static final int deviceCenter_heartRateSetting = 2131690006;
    public static final int deviceCenter_iknow = 2131690007;
    public static final int deviceCenter_intervals = 2131690008;
    public static final int deviceCenter_leftHand = 2131690009;
    public static final int deviceCenter_leftOrRightHand = 2131690010;
    public static final int deviceCenter_liftHandBrightness = 2131690011;
    public static final int deviceCenter_lightUpScreen = 2131690012;
    public static final int deviceCenter_lunchBreak = 2131690013;
    public static final int deviceCenter_macAdd = 2131690014;
    /**
     * deviceCenter_meetingReminder (2131690015), deviceCenter_meetingReminderTitle (2131690016)
     * and deviceCenter_meeting_Reminder (2131690017) are three fields; meeting_ sorts after
     * meetingR because '_' (95) is above 'R' (82).
     */
    public static final int deviceCenter_meetingReminder = 2131690015;
    public static final int deviceCenter_meetingReminderTitle = 2131690016;
    public static final int deviceCenter_meeting_Reminder = 2131690017;
    public static final int deviceCenter_msgBindNew = 2131690018;
    public static final int deviceCenter_msgPush = 2131690019;
    public static final int deviceCenter_msgUnbind = 2131690020;
    public static final int deviceCenter_name = 2131690021;
    public static final int deviceCenter_noDisturbFail = 2131690022;
    public static final int deviceCenter_noDisturbOk = 2131690023;
    public static final int deviceCenter_noPermission = 2131690024;
    public static final int deviceCenter_notLogged = 2131690025;
    public static final int deviceCenter_only5alarm = 2131690026;
    public static final int deviceCenter_photoSwitch = 2131690027;
    public static final int deviceCenter_reminderMode = 2131690028;
    public static final int deviceCenter_reminderShock = 2131690029;
    public static final int deviceCenter_repeat = 2131690030;
    public static final int deviceCenter_reset = 2131690031;
    public static final int deviceCenter_resetTip = 2131690032;
    public static final int deviceCenter_rightHand = 2131690033;
    public static final int deviceCenter_scheduleNoData = 2131690034;
    public static final int deviceCenter_scheduleSetting = 2131690035;
    public static final int deviceCenter_searchDevice = 2131690036;
    public static final int deviceCenter_sedentary = 2131690037;
    public static final int deviceCenter_sedentaryAlert = 2131690038;
    public static final int deviceCenter_sedentarySetting = 2131690039;
    public static final int deviceCenter_selectedModelTip = 2131690040;
    public static final int deviceCenter_subTitleNoDisturb = 2131690041;
    public static final int deviceCenter_successEditDeviceName = 2131690042;
    public static final int deviceCenter_syncTime = 2131690043;
    public static final int deviceCenter_syshints = 2131690044;
    /**
     * deviceCenter_time12 and deviceCenter_time24 are 2131690045 and 2131690046; the digits are
     * part of the names and play no role in the values.
     */
    public static final int deviceCenter_time12 = 2131690045;
    public static final int deviceCenter_time24 = 2131690046;
    public static final int deviceCenter_timeDisplay = 2131690047;
    public static final int deviceCenter_timeSetting = 2131690048;
    public static final int deviceCenter_title = 2131690049;
    public static final int deviceCenter_turnWristLight = 2131690050;
    public static final int deviceCenter_unbindError = 2131690051;
    public static final int deviceCenter_unpair = 2131690052;
    public static final int deviceCenter_unpairDevice = 2131690053;
    public static final int deviceCenter_waitingSync = 2131690054;
    public static final int deviceCenter_washingHandSetting = 2131690055;
    public static final int deviceCenter_washingHand_intervals = 2131690056;
    public static final int deviceCenter_wearingMethod = 2131690057;
    public static final int deviceCenter_wrongTimeInterval = 2131690058;
    /**
     * deviceFunc_alarm_ holds seven keys, 2131690059 to 2131690065, distinct from the alarm and
     * alarmCenter keys earlier in the class.
     */
    public static final int deviceFunc_alarm_breakfast = 2131690059;
    public static final int deviceFunc_alarm_drinking = 2131690060;
    public static final int deviceFunc_alarm_familyTime = 2131690061;
    public static final int deviceFunc_alarm_goToWork = 2131690062;
    public static final int deviceFunc_alarm_lunch = 2131690063;
    public static final int deviceFunc_alarm_meeting = 2131690064;
    public static final int deviceFunc_alarm_wakeUp = 2131690065;
    /**
     * deviceList_ holds 20 keys, 2131690066 to 2131690085, including its own dialogCancel,
     * dialogNo, dialogPair and dialogYes; deviceList_skip (2131690083) is a separate field from
     * commonUI_skip (2131689830).
     */
    public static final int deviceList_connectTimeOut = 2131690066;
    public static final int deviceList_connectionFailed = 2131690067;
    public static final int deviceList_deviceConnection = 2131690068;
    public static final int deviceList_deviceSelect = 2131690069;
    public static final int deviceList_dialogCancel = 2131690070;
    public static final int deviceList_dialogContent = 2131690071;
    public static final int deviceList_dialogNo = 2131690072;
    public static final int deviceList_dialogPair = 2131690073;
    public static final int deviceList_dialogTitle = 2131690074;
    public static final int deviceList_dialogYes = 2131690075;
    public static final int deviceList_fixBug = 2131690076;
    public static final int deviceList_fixBugTip = 2131690077;
    public static final int deviceList_fixBugTipTitle = 2131690078;
    public static final int deviceList_itemBind = 2131690079;
    public static final int deviceList_myWatch = 2131690080;
    public static final int deviceList_noBt = 2131690081;
    public static final int deviceList_refresh = 2131690082;
    public static final int deviceList_skip = 2131690083;
    public static final int deviceList_title = 2131690084;
    public static final int deviceList_titleSelect = 2131690085;
    /**
     * deviceSetting_ has eleven keys, 2131690086 to 2131690096: nine childLock entries followed by
     * two schedule entries, since 'c' precedes 's'.
     */
    public static final int deviceSetting_childLock_dialog_subTitle = 2131690086;
    public static final int deviceSetting_childLock_dialog_textFiled = 2131690087;
    public static final int deviceSetting_childLock_dialog_title = 2131690088;
    public static final int deviceSetting_childLock_psdHint_content = 2131690089;
    public static final int deviceSetting_childLock_psdHint_title = 2131690090;
    public static final int deviceSetting_childLock_pwd = 2131690091;
    public static final int deviceSetting_childLock_switch = 2131690092;
    public static final int deviceSetting_childLock_tip = 2131690093;
    public static final int deviceSetting_childLock_title = 2131690094;
    public static final int deviceSetting_scheduleLabel_title = 2131690095;
    public static final int deviceSetting_schedule_title = 2131690096;
    /**
     * device_Intervals and device_select (2131690097 and 2131690098) follow all of deviceCenter_,
     * deviceFunc_, deviceList_ and deviceSetting_, since '_' ranks above every capital;
     * device_Intervals comes first because 'I' is below 's'.
     */
    public static final int device_Intervals = 2131690097;
    public static final int device_select = 2131690098;
    /**
     * dialPush_ has 18 keys, 2131690099 to 2131690116: nine capitalized names (All through
     * WatchFace, 2131690099 to 2131690107) followed by nine lowercase ones. dialPush_ precedes
     * dial_ because 'P' (80) is below '_' (95).
     */
    public static final int dialPush_All = 2131690099;
    public static final int dialPush_AllFace = 2131690100;
    public static final int dialPush_Existed = 2131690101;
    public static final int dialPush_HotFace = 2131690102;
    public static final int dialPush_MyFace = 2131690103;
    public static final int dialPush_PerWatchFace = 2131690104;
    public static final int dialPush_SuncWatchFace = 2131690105;
    public static final int dialPush_Syncing = 2131690106;
    public static final int dialPush_WatchFace = 2131690107;
    public static final int dialPush_checking = 2131690108;
    public static final int dialPush_dialPushFinish = 2131690109;
    public static final int dialPush_downloadError = 2131690110;
    public static final int dialPush_downloadFailed = 2131690111;
    public static final int dialPush_errorPushTip = 2131690112;
    public static final int dialPush_largeFace = 2131690113;
    public static final int dialPush_notReady = 2131690114;
    public static final int dialPush_pushFailed = 2131690115;
    public static final int dialPush_updating = 2131690116;
    /**
     * dial_ holds 32 keys, 2131690117 to 2131690148, again capitalized names first (Dot through
     * Simple, 2131690117 to 2131690123), then lowercase ones from dial_bing at 2131690124.
     */
    public static final int dial_Dot = 2131690117;
    public static final int dial_Dragon = 2131690118;
    public static final int dial_Luminous = 2131690119;
    public static final int dial_Navigator = 2131690120;
    public static final int dial_Racing = 2131690121;
    public static final int dial_Retro = 2131690122;
    public static final int dial_Simple = 2131690123;
    public static final int dial_bing = 2131690124;
    public static final int dial_bingNumbers = 2131690125;
    public static final int dial_choiceColor = 2131690126;
    public static final int dial_colorDialTip = 2131690127;
    public static final int dial_colorful = 2131690128;
    public static final int dial_coolMachinery = 2131690129;
    public static final int dial_dialRecommendation = 2131690130;
    public static final int dial_firmwareSupport = 2131690131;
    public static final int dial_intro = 2131690132;
    public static final int dial_lightLuxury = 2131690133;
    public static final int dial_loadingCancel = 2131690134;
    public static final int dial_noConnect = 2131690135;
    public static final int dial_progressComplete = 2131690136;
    public static final int dial_progressPrepare = 2131690137;
    public static final int dial_progressTimeout = 2131690138;
    public static final int dial_progressWait = 2131690139;
    public static final int dial_recommendation = 2131690140;
    public static final int dial_setDial = 2131690141;
    public static final int dial_setup = 2131690142;
    public static final int dial_sky = 2131690143;
    public static final int dial_syncDoing = 2131690144;
    public static final int dial_syncDone = 2131690145;
    public static final int dial_syncFail = 2131690146;
    public static final int dial_title = 2131690147;
    public static final int dial_whetherPushDial = 2131690148;
    /**
     * dialog_action and dialog_schedule_name (2131690149 and 2131690150) follow dial_ because
     * 'dial_' sorts before 'dialo': '_' is 95 and 'o' is 111.
     */
    public static final int dialog_action = 2131690149;
    public static final int dialog_schedule_name = 2131690150;
    public static final int diy_title = 2131690151;
    public static final int douleClickExit = 2131690152;
    public static final int drawer_device_sedentary_lunchback = 2131690153;
    public static final int drawer_device_sedentary_nodistrub = 2131690154;
    public static final int drink_water_Intervals = 2131690155;
    public static final int fab_transformation_scrim_behavior = 2131690156;
    public static final int fab_transformation_sheet_behavior = 2131690157;
    /**
     * Holds the int key 2131690158 and nothing else; whatever text the entry carries is not in
     * this class, and the same goes for fb_login_protocol_scheme and google_web_client_id below.
     */
    public static final int facebook_app_id = 2131690158;
    public static final int faq_describeProblem = 2131690159;
    public static final int faq_emailTips = 2131690160;
    public static final int faq_empty = 2131690161;
    public static final int faq_enterEmail = 2131690162;
    public static final int faq_submitSuccess = 2131690163;
    public static final int faq_title = 2131690164;
    /**
     * fb_login_protocol_scheme (2131690165) sits between faq_ and feedBack_ because 'fa' < 'fb' <
     * 'fe'.
     */
    public static final int fb_login_protocol_scheme = 2131690165;
    /**
     * feedBack_enterEmail (2131690166) comes before the ten feedback_ keys (2131690167 to
     * 2131690176) because 'B' is below 'b'; it is a different field from feedback_email at
     * 2131690170.
     */
    public static final int feedBack_enterEmail = 2131690166;
    public static final int feedback_checkFormat = 2131690167;
    public static final int feedback_confirm = 2131690168;
    public static final int feedback_details = 2131690169;
    public static final int feedback_email = 2131690170;
    public static final int feedback_error = 2131690171;
    public static final int feedback_hintMail = 2131690172;
    public static final int feedback_hintProblem = 2131690173;
    public static final int feedback_inputIsEmpty = 2131690174;
    public static final int feedback_msgSuccess = 2131690175;
    public static final int feedback_title = 2131690176;
    public static final int female_menstruation = 2131690177;
    /**
     * firm_ has 53 keys, 2131690178 to 2131690230, and the four firmware_ keys follow at
     * 2131690231 to 2131690234 because '_' (95) is below 'w' (119). firm_checkVersion (2131690181)
     * and firmware_checkVersion (2131690231) are distinct keys 50 apart.
     */
    public static final int firm_alreadyLastVersion = 2131690178;
    public static final int firm_bleNotSupported = 2131690179;
    public static final int firm_checkNetTip = 2131690180;
    public static final int firm_checkVersion = 2131690181;
    public static final int firm_chooseBrowser = 2131690182;
    public static final int firm_clickInfo = 2131690183;
    public static final int firm_clickUpgrade = 2131690184;
    public static final int firm_connecError = 2131690185;
    public static final int firm_connecting = 2131690186;
    public static final int firm_currentFirmwareVersion = 2131690187;
    public static final int firm_currentProgress = 2131690188;
    public static final int firm_deviceInfoError = 2131690189;
    public static final int firm_dismissTip = 2131690190;
    public static final int firm_do = 2131690191;
    public static final int firm_doIntro = 2131690192;
    public static final int firm_downloadError = 2131690193;
    public static final int firm_downloadingFirm = 2131690194;
    public static final int firm_enterUpgradeMode = 2131690195;
    public static final int firm_errorBluetoothNotSupported = 2131690196;
    public static final int firm_errorOTATip = 2131690197;
    public static final int firm_exit = 2131690198;
    public static final int firm_firmwareUpdateFinish = 2131690199;
    public static final int firm_firmwareUpdateTip = 2131690200;
    public static final int firm_firmwareVersion = 2131690201;
    public static final int firm_fotaConnected = 2131690202;
    public static final int firm_fotaDisconnected = 2131690203;
    public static final int firm_getInfoTip = 2131690204;
    public static final int firm_help = 2131690205;
    /**
     * Four keys from 2131690206 to 2131690209 differ in spelling as well as suffix, lasted against
     * latest; each is its own field, so a caller must match the exact name.
     */
    public static final int firm_lastedFirmwareVersion = 2131690206;
    public static final int firm_lastedVersion = 2131690207;
    public static final int firm_latest = 2131690208;
    public static final int firm_latestVersion = 2131690209;
    public static final int firm_lowBattery = 2131690210;
    public static final int firm_messageUpdating = 2131690211;
    public static final int firm_newFirmwareVersion = 2131690212;
    public static final int firm_newVersion = 2131690213;
    public static final int firm_noBrowser = 2131690214;
    public static final int firm_notExitDownload = 2131690215;
    public static final int firm_parameterWrong = 2131690216;
    public static final int firm_readyCheck = 2131690217;
    public static final int firm_testing = 2131690218;
    public static final int firm_timeOutTip = 2131690219;
    public static final int firm_tipNoExit = 2131690220;
    public static final int firm_title = 2131690221;
    public static final int firm_turnOnBT = 2131690222;
    public static final int firm_unknownCharacteristic = 2131690223;
    public static final int firm_unknownService = 2131690224;
    public static final int firm_updateFail = 2131690225;
    public static final int firm_updateFinish = 2131690226;
    public static final int firm_updating = 2131690227;
    public static final int firm_upgradeEnd = 2131690228;
    public static final int firm_upgradeFailed = 2131690229;
    public static final int firm_upgradeFirmwareVersion = 2131690230;
    public static final int firmware_checkVersion = 2131690231;
    public static final int firmware_netWrong = 2131690232;
    public static final int firmware_notExit = 2131690233;
    public static final int firmware_reconnect = 2131690234;
    /**
     * friendInfo_yourself (2131690235) precedes the seven friend_ keys (2131690236 to 2131690242)
     * because 'I' (73) is below '_' (95).
     */
    public static final int friendInfo_yourself = 2131690235;
    public static final int friend_accumulateDistance = 2131690236;
    public static final int friend_accumulateStep = 2131690237;
    public static final int friend_friendRequest = 2131690238;
    public static final int friend_friendsList = 2131690239;
    public static final int friend_inviteFriends = 2131690240;
    public static final int friend_myFriend = 2131690241;
    public static final int friend_top = 2131690242;
    /**
     * func_close and func_open take 2131690243 and 2131690244, a pair of keys rather than one key
     * with a flag.
     */
    public static final int func_close = 2131690243;
    public static final int func_open = 2131690244;
    public static final int google_web_client_id = 2131690245;
    /**
     * gpsCenter_ has eleven keys, 2131690246 to 2131690256, and gpsImageShare_ follows with ten,
     * 2131690257 to 2131690266, since 'C' is below 'I'.
     */
    public static final int gpsCenter_delete = 2131690246;
    public static final int gpsCenter_noSportData = 2131690247;
    public static final int gpsCenter_phone = 2131690248;
    public static final int gpsCenter_setRunTime = 2131690249;
    public static final int gpsCenter_shareTimeOut = 2131690250;
    public static final int gpsCenter_start = 2131690251;
    public static final int gpsCenter_targetCalBurn = 2131690252;
    public static final int gpsCenter_title = 2131690253;
    public static final int gpsCenter_tooShortTips = 2131690254;
    public static final int gpsCenter_watch = 2131690255;
    public static final int gpsCenter_wearPhone = 2131690256;
    public static final int gpsImageShare_btnShare = 2131690257;
    public static final int gpsImageShare_camera = 2131690258;
    public static final int gpsImageShare_deletePicture = 2131690259;
    public static final int gpsImageShare_hiddenMap = 2131690260;
    public static final int gpsImageShare_join = 2131690261;
    public static final int gpsImageShare_mapSettings = 2131690262;
    public static final int gpsImageShare_pictures = 2131690263;
    public static final int gpsImageShare_showMap = 2131690264;
    public static final int gpsImageShare_tabDetailed = 2131690265;
    public static final int gpsImageShare_tabRoutine = 2131690266;
    /**
     * gpsReport_ holds 55 keys, 2131690267 to 2131690321. Names whose suffix starts with a digit
     * come first, then capitals, then lowercase: gpsReport_1km (2131690267) and gpsReport_5km
     * (2131690268) precede gpsReport_BeatPerMinute (2131690269), and the capitals end with
     * gpsReport_Strava at 2131690275.
     */
    public static final int gpsReport_1km = 2131690267;
    public static final int gpsReport_5km = 2131690268;
    public static final int gpsReport_BeatPerMinute = 2131690269;
    public static final int gpsReport_GoogleFit = 2131690270;
    public static final int gpsReport_ImageShare = 2131690271;
    public static final int gpsReport_KM = 2131690272;
    public static final int gpsReport_PACE = 2131690273;
    public static final int gpsReport_SPM = 2131690274;
    public static final int gpsReport_Strava = 2131690275;
    public static final int gpsReport_altitude = 2131690276;
    public static final int gpsReport_average = 2131690277;
    public static final int gpsReport_burnCalories = 2131690278;
    public static final int gpsReport_cadence = 2131690279;
    public static final int gpsReport_defaultTime = 2131690280;
    public static final int gpsReport_detailSportCal = 2131690281;
    public static final int gpsReport_detailSportHeartRate = 2131690282;
    public static final int gpsReport_down = 2131690283;
    public static final int gpsReport_exerciseTime = 2131690284;
    public static final int gpsReport_fastest = 2131690285;
    public static final int gpsReport_fatBuringArea = 2131690286;
    public static final int gpsReport_flat = 2131690287;
    public static final int gpsReport_googleFitFail = 2131690288;
    public static final int gpsReport_googleFitOk = 2131690289;
    public static final int gpsReport_heartRate = 2131690290;
    public static final int gpsReport_heartRateTimeZone = 2131690291;
    public static final int gpsReport_heartTitle = 2131690292;
    /**
     * gpsReport_noGPS (2131690293), gpsReport_noGps (2131690294) and gpsReport_noGpsTip
     * (2131690295) are three fields; noGPS sorts first since 'P' (80) is below 'p' (112).
     */
    public static final int gpsReport_noGPS = 2131690293;
    public static final int gpsReport_noGps = 2131690294;
    public static final int gpsReport_noGpsTip = 2131690295;
    public static final int gpsReport_notConfirmed = 2131690296;
    /**
     * The gpsReport_pace keys run eight values, 2131690297 to 2131690304; gpsReport_pace and
     * gpsReport_PACE (2131690273) are separate fields 24 apart.
     */
    public static final int gpsReport_pace = 2131690297;
    public static final int gpsReport_paceAverage = 2131690298;
    public static final int gpsReport_paceBarTitle = 2131690299;
    public static final int gpsReport_paceFastest = 2131690300;
    public static final int gpsReport_paceLineTitle = 2131690301;
    public static final int gpsReport_pacePerMile = 2131690302;
    public static final int gpsReport_paceTitle = 2131690303;
    public static final int gpsReport_paceUnit = 2131690304;
    public static final int gpsReport_redLineZone = 2131690305;
    public static final int gpsReport_shareFailNoDistance = 2131690306;
    public static final int gpsReport_shareFailNoGPS = 2131690307;
    public static final int gpsReport_speed = 2131690308;
    public static final int gpsReport_start = 2131690309;
    public static final int gpsReport_stavaException = 2131690310;
    public static final int gpsReport_steps = 2131690311;
    public static final int gpsReport_stravaOk = 2131690312;
    public static final int gpsReport_strideAverage = 2131690313;
    public static final int gpsReport_strideMax = 2131690314;
    public static final int gpsReport_strideTitle = 2131690315;
    public static final int gpsReport_theAerobicZone = 2131690316;
    public static final int gpsReport_tip = 2131690317;
    public static final int gpsReport_tipGetMapFail = 2131690318;
    public static final int gpsReport_upCaseAltitude = 2131690319;
    public static final int gpsReport_uphill = 2131690320;
    public static final int gpsReport_uploadFail = 2131690321;
    /**
     * The four gpsSport-prefixed groups, gpsSportGoal_ (7 keys, 2131690322 to 2131690328),
     * gpsSportGoing_ (6, 2131690329 to 2131690334), gpsSportSet_ (7, 2131690335 to 2131690341) and
     * gpsSport_ (40, 2131690342 to 2131690381), appear in that order: 'Goa' before 'Goi', then
     * 'S', then '_'.
     */
    public static final int gpsSportGoal_info = 2131690322;
    public static final int gpsSportGoal_setDistance = 2131690323;
    public static final int gpsSportGoal_timeUnit = 2131690324;
    public static final int gpsSportGoal_tipDistance = 2131690325;
    public static final int gpsSportGoal_tipTime = 2131690326;
    public static final int gpsSportGoal_titleDistance = 2131690327;
    public static final int gpsSportGoal_titleTime = 2131690328;
    public static final int gpsSportGoing_aims = 2131690329;
    public static final int gpsSportGoing_calories = 2131690330;
    public static final int gpsSportGoing_info = 2131690331;
    public static final int gpsSportGoing_longPress = 2131690332;
    public static final int gpsSportGoing_time = 2131690333;
    public static final int gpsSportGoing_tip = 2131690334;
    /**
     * gpsSportSet_START (2131690335) and gpsSportSet_start (2131690340) are separate keys; the
     * all-capital name sorts to the front of its group.
     */
    public static final int gpsSportSet_START = 2131690335;
    public static final int gpsSportSet_basic = 2131690336;
    public static final int gpsSportSet_distance = 2131690337;
    public static final int gpsSportSet_end = 2131690338;
    public static final int gpsSportSet_goal = 2131690339;
    public static final int gpsSportSet_start = 2131690340;
    public static final int gpsSportSet_time = 2131690341;
    /**
     * gpsSport_ has 40 keys, 2131690342 to 2131690381, led by five capitalized names, Basic,
     * Distance, Set, Time and Unsupport (2131690342 to 2131690346); gpsSport_Time and
     * gpsSport_time (2131690378) are different fields.
     */
    public static final int gpsSport_Basic = 2131690342;
    public static final int gpsSport_Distance = 2131690343;
    public static final int gpsSport_Set = 2131690344;
    public static final int gpsSport_Time = 2131690345;
    public static final int gpsSport_Unsupport = 2131690346;
    public static final int gpsSport_calorieGoalTip = 2131690347;
    public static final int gpsSport_cardiopulmonary = 2131690348;
    public static final int gpsSport_continueSport = 2131690349;
    public static final int gpsSport_distanceKm = 2131690350;
    public static final int gpsSport_distanceMi = 2131690351;
    public static final int gpsSport_finish = 2131690352;
    public static final int gpsSport_gpsSportStep = 2131690353;
    public static final int gpsSport_gpsSportTargetCal = 2131690354;
    public static final int gpsSport_gpsSportTargetDistance = 2131690355;
    public static final int gpsSport_gpsSportTargetDistanceMi = 2131690356;
    public static final int gpsSport_gpsSportTargetTime = 2131690357;
    public static final int gpsSport_gpsSportTime = 2131690358;
    /**
     * The five gpsSport_heart keys take 2131690359 to 2131690363, followed by gpsSport_heartZone
     * at 2131690364; the health_ group below has its own keys with similar names at other values.
     */
    public static final int gpsSport_heartAnaerobicLimit = 2131690359;
    public static final int gpsSport_heartCardiopulmonaryAugmentation = 2131690360;
    public static final int gpsSport_heartEnduranceStrengthens = 2131690361;
    public static final int gpsSport_heartFatBurning = 2131690362;
    public static final int gpsSport_heartResting = 2131690363;
    public static final int gpsSport_heartZone = 2131690364;
    public static final int gpsSport_kCal = 2131690365;
    public static final int gpsSport_kcalTips = 2131690366;
    public static final int gpsSport_motionTrack = 2131690367;
    public static final int gpsSport_noSaveData = 2131690368;
    public static final int gpsSport_overSport = 2131690369;
    public static final int gpsSport_paceKm = 2131690370;
    public static final int gpsSport_record = 2131690371;
    public static final int gpsSport_saveGpsData = 2131690372;
    public static final int gpsSport_setCalories = 2131690373;
    public static final int gpsSport_slideRightToUnlock = 2131690374;
    public static final int gpsSport_startExercise = 2131690375;
    public static final int gpsSport_starteExercising = 2131690376;
    public static final int gpsSport_swimRecord = 2131690377;
    public static final int gpsSport_time = 2131690378;
    public static final int gpsSport_uploadError = 2131690379;
    public static final int gpsSport_uploadFailure = 2131690380;
    public static final int gpsSport_uploadSuccess = 2131690381;
    /**
     * healthTrack_ holds seven keys, 2131690382 to 2131690388, and precedes health_ because 'T'
     * (84) is below '_' (95).
     */
    public static final int healthTrack_noBPData = 2131690382;
    public static final int healthTrack_noDailyBOData = 2131690383;
    public static final int healthTrack_noDailyBPData = 2131690384;
    public static final int healthTrack_noDailyHRData = 2131690385;
    public static final int healthTrack_noDynamicBOData = 2131690386;
    public static final int healthTrack_noDynamicBPData = 2131690387;
    public static final int healthTrack_noDynamicHRData = 2131690388;
    /**
     * health_ has 31 keys, 2131690389 to 2131690419; AverageSBP, DBP, SBP and SPO2 come first as
     * capitals, so health_AverageSBP (2131690389) and health_averageDBP (2131690394) are far apart
     * despite similar names.
     */
    public static final int health_AverageSBP = 2131690389;
    public static final int health_DBP = 2131690390;
    public static final int health_SBP = 2131690391;
    public static final int health_SPO2 = 2131690392;
    public static final int health_anaerobicLimit = 2131690393;
    public static final int health_averageDBP = 2131690394;
    public static final int health_bloodOxygen = 2131690395;
    public static final int health_bloodPressure = 2131690396;
    public static final int health_canNotSameTime = 2131690397;
    public static final int health_cardiopulmonaryAugmentation = 2131690398;
    public static final int health_dailyBloodOxygen = 2131690399;
    public static final int health_dailyBloodPressure = 2131690400;
    public static final int health_dailyHeartRate = 2131690401;
    public static final int health_dynamicHeartRate = 2131690402;
    public static final int health_end = 2131690403;
    public static final int health_enduranceStrengthens = 2131690404;
    public static final int health_exitTips = 2131690405;
    public static final int health_fatBurning = 2131690406;
    public static final int health_heartRate = 2131690407;
    public static final int health_highestHeartRate = 2131690408;
    public static final int health_highestTemp = 2131690409;
    public static final int health_history = 2131690410;
    public static final int health_latestHeartRate = 2131690411;
    public static final int health_lowestHeartRate = 2131690412;
    public static final int health_lowestTemp = 2131690413;
    public static final int health_monitor = 2131690414;
    public static final int health_monitoring = 2131690415;
    public static final int health_normalBloodPressure = 2131690416;
    public static final int health_resting = 2131690417;
    public static final int health_testing_tip = 2131690418;
    public static final int health_title = 2131690419;
    /**
     * heartRateHistory_title (2131690420) precedes heartRate_ because 'H' (72) is below '_' (95),
     * and is a different field from heartRate_hRhistory at 2131690434.
     */
    public static final int heartRateHistory_title = 2131690420;
    /**
     * heartRate_ holds 37 keys, 2131690421 to 2131690457, with heartRate_NumberLimit first as the
     * one capitalized name; the group carries its own dialogNo and dialogYes keys.
     */
    public static final int heartRate_NumberLimit = 2131690421;
    public static final int heartRate_close = 2131690422;
    public static final int heartRate_confirm = 2131690423;
    public static final int heartRate_detail = 2131690424;
    public static final int heartRate_dialogContentNoWatch = 2131690425;
    public static final int heartRate_dialogContentNoWatchOrNoDynamic = 2131690426;
    public static final int heartRate_dialogContentOffAndSave = 2131690427;
    public static final int heartRate_dialogIKnow = 2131690428;
    public static final int heartRate_dialogNo = 2131690429;
    public static final int heartRate_dialogTitle = 2131690430;
    public static final int heartRate_dialogYes = 2131690431;
    public static final int heartRate_end = 2131690432;
    public static final int heartRate_endMeasureFirst = 2131690433;
    public static final int heartRate_hRhistory = 2131690434;
    public static final int heartRate_infoDisconnectAndSave = 2131690435;
    public static final int heartRate_infoExerciseForData = 2131690436;
    public static final int heartRate_infoGoToConnect = 2131690437;
    public static final int heartRate_infoNoData = 2131690438;
    public static final int heartRate_infoNotConnected = 2131690439;
    public static final int heartRate_latest = 2131690440;
    public static final int heartRate_latestHR = 2131690441;
    public static final int heartRate_listTitle = 2131690442;
    public static final int heartRate_msgNotConnected = 2131690443;
    public static final int heartRate_noData = 2131690444;
    public static final int heartRate_noDevice = 2131690445;
    public static final int heartRate_notReceiveRate = 2131690446;
    public static final int heartRate_notReceivedData = 2131690447;
    public static final int heartRate_routine = 2131690448;
    public static final int heartRate_saveData = 2131690449;
    public static final int heartRate_start = 2131690450;
    public static final int heartRate_synchronize = 2131690451;
    public static final int heartRate_synchronizing = 2131690452;
    public static final int heartRate_tipClose = 2131690453;
    public static final int heartRate_tipHistory = 2131690454;
    public static final int heartRate_tipNoRate = 2131690455;
    public static final int heartRate_title = 2131690456;
    public static final int heartRate_whetherSaveToLocal = 2131690457;
    /**
     * heartTip_ has 13 keys, 2131690458 to 2131690470, after heartRate_ because 'T' follows 'R';
     * range1 to range4 and rangeInfo1 to rangeInfo4 interleave only where their names sort
     * together.
     */
    public static final int heartTip_range1 = 2131690458;
    public static final int heartTip_range1Start = 2131690459;
    public static final int heartTip_range2 = 2131690460;
    public static final int heartTip_range2Value = 2131690461;
    public static final int heartTip_range3 = 2131690462;
    public static final int heartTip_range3End = 2131690463;
    public static final int heartTip_range3Value = 2131690464;
    public static final int heartTip_range4 = 2131690465;
    public static final int heartTip_rangeInfo1 = 2131690466;
    public static final int heartTip_rangeInfo2 = 2131690467;
    public static final int heartTip_rangeInfo3 = 2131690468;
    public static final int heartTip_rangeInfo4 = 2131690469;
    public static final int heartTip_title = 2131690470;
    /**
     * Unlike bottom_sheet_behavior in the top group, this key sits in its name-ordered slot, at
     * 2131690471 between heartTip_title and historySteps_best.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131690471;
    /**
     * historySteps_ has six keys, 2131690472 to 2131690477; best and theBest are separate fields
     * three values apart.
     */
    public static final int historySteps_best = 2131690472;
    public static final int historySteps_current = 2131690473;
    public static final int historySteps_stepsInHistory = 2131690474;
    public static final int historySteps_theBest = 2131690475;
    public static final int historySteps_title = 2131690476;
    public static final int historySteps_today = 2131690477;
    /**
     * ht_weather_ holds 13 keys, 2131690478 to 2131690490, ordered by full name rather than by the
     * trailing number: Aeolian_11 is 2131690478 while Sunny_01 is 2131690487. The suffix is part
     * of each name and is not read anywhere in this class.
     */
    public static final int ht_weather_Aeolian_11 = 2131690478;
    public static final int ht_weather_Cloudy_03 = 2131690479;
    public static final int ht_weather_Foogy_12 = 2131690480;
    public static final int ht_weather_Heavysnow_10 = 2131690481;
    public static final int ht_weather_Lightrain_06 = 2131690482;
    public static final int ht_weather_Lightsnow_09 = 2131690483;
    public static final int ht_weather_Partlycloudy_02 = 2131690484;
    public static final int ht_weather_Shower_04 = 2131690485;
    public static final int ht_weather_Sleet_08 = 2131690486;
    public static final int ht_weather_Sunny_01 = 2131690487;
    public static final int ht_weather_Thunder_05 = 2131690488;
    public static final int ht_weather_Unknown_ff = 2131690489;
    public static final int ht_weather_rain_07 = 2131690490;
    /**
     * The intro groups cover 14 keys, 2131690491 to 2131690504: introBody_ (3), introID_ (4),
     * introStart_ (2) and introWhy_ (5), following the second word's first letter B, I, S, W.
     */
    public static final int introBody_imperial = 2131690491;
    public static final int introBody_metric = 2131690492;
    public static final int introBody_tip = 2131690493;
    public static final int introID_birth = 2131690494;
    public static final int introID_btnConfirm = 2131690495;
    public static final int introID_hintUserName = 2131690496;
    public static final int introID_msgNoNickname = 2131690497;
    public static final int introStart_detail = 2131690498;
    public static final int introStart_title = 2131690499;
    public static final int introWhy_ask = 2131690500;
    public static final int introWhy_forKeepFit = 2131690501;
    public static final int introWhy_forLoseWeight = 2131690502;
    public static final int introWhy_forShapeBody = 2131690503;
    public static final int introWhy_noSportReason = 2131690504;
    /**
     * knowledge_ has 36 keys, 2131690505 to 2131690540; knowledge_174OrMore leads because a digit
     * sorts before every letter.
     */
    public static final int knowledge_174OrMore = 2131690505;
    public static final int knowledge_aboutBloodOxygen = 2131690506;
    public static final int knowledge_anaerobicLimit = 2131690507;
    public static final int knowledge_bloodOxygen = 2131690508;
    public static final int knowledge_bloodOxygenContext = 2131690509;
    public static final int knowledge_bloodOxygenTipContext = 2131690510;
    public static final int knowledge_bloodOxygenTipTitle = 2131690511;
    public static final int knowledge_bloodOxygenTitle = 2131690512;
    public static final int knowledge_bloodPressure = 2131690513;
    public static final int knowledge_bloodPressureContext = 2131690514;
    public static final int knowledge_bloodPressureTitle = 2131690515;
    public static final int knowledge_bloodPressureType = 2131690516;
    public static final int knowledge_cardiopulmonaryAugmentation = 2131690517;
    public static final int knowledge_dailyBloodOxygen = 2131690518;
    public static final int knowledge_dailyBloodOxygenContext = 2131690519;
    public static final int knowledge_dailyBloodPressure = 2131690520;
    public static final int knowledge_dailyBloodPressureContext = 2131690521;
    public static final int knowledge_dailyHeartRate = 2131690522;
    public static final int knowledge_dailyHeartRateContext = 2131690523;
    public static final int knowledge_dbpLow060 = 2131690524;
    public static final int knowledge_dbpMore100 = 2131690525;
    public static final int knowledge_dynamicHeartRate = 2131690526;
    public static final int knowledge_dynamicHeartRateContext = 2131690527;
    public static final int knowledge_enduranceStrengthens = 2131690528;
    public static final int knowledge_fatBurning = 2131690529;
    public static final int knowledge_heartRate = 2131690530;
    public static final int knowledge_heartRateContext = 2131690531;
    public static final int knowledge_heartRateType = 2131690532;
    public static final int knowledge_hypertensionStage = 2131690533;
    public static final int knowledge_hypotension = 2131690534;
    public static final int knowledge_normalBloodPressure = 2131690535;
    public static final int knowledge_primaryHypertension = 2131690536;
    public static final int knowledge_resting = 2131690537;
    public static final int knowledge_sbpLow090 = 2131690538;
    public static final int knowledge_sbpMore160 = 2131690539;
    public static final int knowledge_secondaryHypertension = 2131690540;
    /**
     * loginFirst (2131690541) precedes the 46 login_ keys (2131690542 to 2131690587) because 'F'
     * (70) is below '_' (95).
     */
    public static final int loginFirst = 2131690541;
    public static final int login_alreadyBind = 2131690542;
    public static final int login_alreadyUsed = 2131690543;
    public static final int login_bindAccount = 2131690544;
    public static final int login_checkNet = 2131690545;
    public static final int login_email_verification_error = 2131690546;
    public static final int login_enterEmail = 2131690547;
    public static final int login_errorLogin = 2131690548;
    public static final int login_errorMatch = 2131690549;
    public static final int login_errorNoExist = 2131690550;
    public static final int login_facebook = 2131690551;
    public static final int login_fillBlank = 2131690552;
    public static final int login_fillEmail = 2131690553;
    public static final int login_forgotYourPassword = 2131690554;
    public static final int login_google = 2131690555;
    public static final int login_hasBeenRegist = 2131690556;
    public static final int login_hello = 2131690557;
    public static final int login_incorrectFormat = 2131690558;
    public static final int login_instagram = 2131690559;
    public static final int login_login = 2131690560;
    public static final int login_loginCancelled = 2131690561;
    public static final int login_loginFailed = 2131690562;
    public static final int login_loginSuccess = 2131690563;
    public static final int login_mailExist = 2131690564;
    public static final int login_noMailSet = 2131690565;
    public static final int login_notRegistred = 2131690566;
    public static final int login_notSupportMail = 2131690567;
    public static final int login_obtain = 2131690568;
    public static final int login_passwordLength = 2131690569;
    public static final int login_period = 2131690570;
    public static final int login_quickLogin = 2131690571;
    public static final int login_register = 2131690572;
    public static final int login_registration = 2131690573;
    public static final int login_resetPwd = 2131690574;
    public static final int login_samePassword = 2131690575;
    public static final int login_strava = 2131690576;
    public static final int login_textone = 2131690577;
    public static final int login_textonelink = 2131690578;
    public static final int login_texttwo = 2131690579;
    public static final int login_thirdPartSameEmail = 2131690580;
    public static final int login_tokenFail = 2131690581;
    public static final int login_tourist = 2131690582;
    public static final int login_twitter = 2131690583;
    public static final int login_useThirdPartInfo = 2131690584;
    public static final int login_verifyCodeFirst = 2131690585;
    public static final int login_welcome = 2131690586;
    public static final int login_wrongCode = 2131690587;
    /**
     * mainPage_ has 31 keys, 2131690588 to 2131690618, with mainPage_Nickname and
     * mainPage_StravaTips first as capitals; mainPage_Nickname is a separate field from
     * userInfo_NickName at 2131690862.
     */
    public static final int mainPage_Nickname = 2131690588;
    public static final int mainPage_StravaTips = 2131690589;
    public static final int mainPage_active = 2131690590;
    public static final int mainPage_activeClockBottom = 2131690591;
    /**
     * The four mainPage_activeClock keys take 2131690591 to 2131690594 in the order Bottom, Left,
     * Right, Top, by name, so they cannot be indexed as a clockwise sequence.
     */
    public static final int mainPage_activeClockLeft = 2131690592;
    public static final int mainPage_activeClockRight = 2131690593;
    public static final int mainPage_activeClockTop = 2131690594;
    public static final int mainPage_bodyTemp = 2131690595;
    public static final int mainPage_bubbleActiveStep = 2131690596;
    public static final int mainPage_bubbleHikeAltitude = 2131690597;
    public static final int mainPage_bubbleKcalOn = 2131690598;
    public static final int mainPage_bubbleOn = 2131690599;
    public static final int mainPage_bubbleStepsOn = 2131690600;
    public static final int mainPage_checkVersionTip = 2131690601;
    public static final int mainPage_consumed = 2131690602;
    public static final int mainPage_heartRate = 2131690603;
    public static final int mainPage_heartRateFrequency = 2131690604;
    public static final int mainPage_navigation = 2131690605;
    public static final int mainPage_noConncet = 2131690606;
    public static final int mainPage_of7Days = 2131690607;
    public static final int mainPage_schedule = 2131690608;
    public static final int mainPage_sleepMonitor = 2131690609;
    public static final int mainPage_sleepMonitorQuality = 2131690610;
    public static final int mainPage_sportsSummary = 2131690611;
    public static final int mainPage_stravaAuthorization = 2131690612;
    public static final int mainPage_stravaUnauthorization = 2131690613;
    public static final int mainPage_syncTip = 2131690614;
    public static final int mainPage_temperature = 2131690615;
    public static final int mainPage_waitSync = 2131690616;
    public static final int mainPage_weeklyWorkouts = 2131690617;
    public static final int mainPage_wristTemp = 2131690618;
    /**
     * main_ holds four keys, 2131690619 to 2131690622, after mainPage_ because 'P' (80) is below
     * '_' (95).
     */
    public static final int main_calories = 2131690619;
    public static final int main_distance = 2131690620;
    public static final int main_exerciseTime = 2131690621;
    public static final int main_scheduleSwitchTip = 2131690622;
    /**
     * medalCenter_ has nine keys, 2131690623 to 2131690631.
     */
    public static final int medalCenter_burnCalories = 2131690623;
    public static final int medalCenter_h1Grade = 2131690624;
    public static final int medalCenter_medalInfoFoot = 2131690625;
    public static final int medalCenter_medalInfoHead = 2131690626;
    public static final int medalCenter_minute = 2131690627;
    public static final int medalCenter_myMedal = 2131690628;
    public static final int medalCenter_sportGrade = 2131690629;
    public static final int medalCenter_sportGradeHeade = 2131690630;
    public static final int medalCenter_underlineDetail = 2131690631;
    /**
     * menstruace_days (2131690632) and the 20 menstruation_ keys (2131690633 to 2131690652) differ
     * in name from female_menstruation at 2131690177, so nothing ties their values together.
     */
    public static final int menstruace_days = 2131690632;
    public static final int menstruation_MenstrualStatusTip = 2131690633;
    public static final int menstruation_errorDate = 2131690634;
    public static final int menstruation_full_data = 2131690635;
    public static final int menstruation_howLongPeriods = 2131690636;
    public static final int menstruation_lastMenstruation = 2131690637;
    public static final int menstruation_lastPeriod = 2131690638;
    public static final int menstruation_menstrualLength = 2131690639;
    public static final int menstruation_menstrualPeriodTip = 2131690640;
    public static final int menstruation_menstrualReminder = 2131690641;
    public static final int menstruation_menstrualReminderTip = 2131690642;
    public static final int menstruation_menstrualStatusData = 2131690643;
    public static final int menstruation_menstruation = 2131690644;
    public static final int menstruation_mistake_date = 2131690645;
    public static final int menstruation_ovulationPeriodTip = 2131690646;
    public static final int menstruation_periodError = 2131690647;
    public static final int menstruation_periodLength = 2131690648;
    public static final int menstruation_periodTip = 2131690649;
    public static final int menstruation_safePeriodTip = 2131690650;
    public static final int menstruation_todaySafe = 2131690651;
    public static final int menstruation_whatPeriod = 2131690652;
    /**
     * messagePush_other (2131690653) precedes messenger_send_button_text (2131690654) because
     * 'messa' sorts before 'messe'.
     */
    public static final int messagePush_other = 2131690653;
    public static final int messenger_send_button_text = 2131690654;
    /**
     * msgPush_ has 18 keys, 2131690655 to 2131690672, with msgPush_Messages first as the one
     * capital. Its eleven msgPush_client keys (2131690656 to 2131690666) are in name order, so the
     * key for a given client is found by its name, not by position.
     */
    public static final int msgPush_Messages = 2131690655;
    public static final int msgPush_clientCall = 2131690656;
    public static final int msgPush_clientFacebook = 2131690657;
    public static final int msgPush_clientGmail = 2131690658;
    public static final int msgPush_clientOther = 2131690659;
    public static final int msgPush_clientOutlook = 2131690660;
    public static final int msgPush_clientQQ = 2131690661;
    public static final int msgPush_clientSkype = 2131690662;
    public static final int msgPush_clientSms = 2131690663;
    public static final int msgPush_clientTwitter = 2131690664;
    public static final int msgPush_clientWeChat = 2131690665;
    public static final int msgPush_clientWhatsApp = 2131690666;
    public static final int msgPush_closeAll = 2131690667;
    public static final int msgPush_dialogContent = 2131690668;
    public static final int msgPush_dialogContentTip = 2131690669;
    public static final int msgPush_manual = 2131690670;
    public static final int msgPush_manualIntro = 2131690671;
    public static final int msgPush_softwareAdd = 2131690672;
    /**
     * password_ holds ten keys, 2131690674 to 2131690683, beginning just after
     * mtrl_chip_close_icon_content_description took 2131690673.
     */
    public static final int password_btnConfirm = 2131690674;
    public static final int password_btnGetVerify = 2131690675;
    public static final int password_infoFirstPassword = 2131690676;
    public static final int password_infoSecondPassword = 2131690677;
    public static final int password_tipCodeInvalid = 2131690678;
    public static final int password_tipForBlankRemain = 2131690679;
    public static final int password_tipNotSamePassword = 2131690680;
    public static final int password_tipResetSuccess = 2131690681;
    public static final int password_tipSamePassword = 2131690682;
    public static final int password_title = 2131690683;
    /**
     * praivcy_deleteData and praivcy_exportData (2131690689 and 2131690690) are spelled
     * differently from the privacy_ keys and so sort before them ('a' < 'i'); they are separate
     * fields from every privacy_ key.
     */
    public static final int praivcy_deleteData = 2131690689;
    public static final int praivcy_exportData = 2131690690;
    /**
     * privacy_ has nine keys, 2131690691 to 2131690699. privacy_ClearData (2131690691) and
     * privacy_clearData (2131690696) are separate fields, as are privacy_ExportData (2131690692)
     * and privacy_exportData (2131690698); the capitalized ones come first.
     */
    public static final int privacy_ClearData = 2131690691;
    public static final int privacy_ExportData = 2131690692;
    public static final int privacy_PrivacyDetails = 2131690693;
    public static final int privacy_acceptPolicyAbove = 2131690694;
    public static final int privacy_agree = 2131690695;
    public static final int privacy_clearData = 2131690696;
    public static final int privacy_disagree = 2131690697;
    public static final int privacy_exportData = 2131690698;
    public static final int privacy_title = 2131690699;
    /**
     * quickBind_ (2131690700 and 2131690701) precedes quickLogin_ (2131690702 to 2131690704);
     * quickLogin_agree and quickLogin_refuse are distinct from addFriend_agree and
     * addFriend_refuse.
     */
    public static final int quickBind_createAccount = 2131690700;
    public static final int quickBind_userExisting = 2131690701;
    public static final int quickLogin_agree = 2131690702;
    public static final int quickLogin_obtain = 2131690703;
    public static final int quickLogin_refuse = 2131690704;
    /**
     * rank_ holds ten keys, 2131690705 to 2131690714.
     */
    public static final int rank_moreThan = 2131690705;
    public static final int rank_ofUsers = 2131690706;
    public static final int rank_sleepDetail = 2131690707;
    public static final int rank_sleepLater = 2131690708;
    public static final int rank_sleepQuality = 2131690709;
    public static final int rank_sleepTipAverage = 2131690710;
    public static final int rank_sleepTipLew = 2131690711;
    public static final int rank_sleepTipWell = 2131690712;
    public static final int rank_stepRanking = 2131690713;
    public static final int rank_theAmountOfExercise = 2131690714;
    /**
     * register_ has twelve keys, 2131690715 to 2131690726; register_getCheckCode and
     * register_getVerify are separate, adjacent fields.
     */
    public static final int register_codeSendFailed = 2131690715;
    public static final int register_codeSendSuccessfully = 2131690716;
    public static final int register_emailExist = 2131690717;
    public static final int register_enterEmailFirst = 2131690718;
    public static final int register_enterRightEmail = 2131690719;
    public static final int register_enterVerify = 2131690720;
    public static final int register_getCheckCode = 2131690721;
    public static final int register_getVerify = 2131690722;
    public static final int register_hintEnterEmail = 2131690723;
    public static final int register_notSupportMail = 2131690724;
    public static final int register_registerFailed = 2131690725;
    public static final int register_setPwd = 2131690726;
    /**
     * resetPwd_ holds five keys, 2131690727 to 2131690731, then reset_Tips at 2131690732, since
     * 'P' (80) is below '_' (95).
     */
    public static final int resetPwd_emailNotRegistred = 2131690727;
    public static final int resetPwd_emailRegistred = 2131690728;
    public static final int resetPwd_notSupportMail = 2131690729;
    public static final int resetPwd_samePass = 2131690730;
    public static final int resetPwd_tipCodeInvalid = 2131690731;
    public static final int reset_Tips = 2131690732;
    /**
     * schedule_ has six keys, 2131690733 to 2131690738; the next value, 2131690739, is
     * search_menu_title in the top group.
     */
    public static final int schedule_disable_switch = 2131690733;
    public static final int schedule_disconnect_cannot_set = 2131690734;
    public static final int schedule_func_tip = 2131690735;
    public static final int schedule_noTips = 2131690736;
    public static final int schedule_packup = 2131690737;
    public static final int schedule_unfold = 2131690738;
    /**
     * set_6_digit_password (2131690740) precedes setting_ because 'set_' sorts before 'sett': '_'
     * is 95 and 't' is 116.
     */
    public static final int set_6_digit_password = 2131690740;
    /**
     * setting_ has eleven keys, 2131690741 to 2131690751, with setting_PersonalDial first;
     * setting_sedentaryAlert (2131690746) and setting_sendentary (2131690747) are separate fields.
     */
    public static final int setting_PersonalDial = 2131690741;
    public static final int setting_drinking = 2131690742;
    public static final int setting_drinkingAlert = 2131690743;
    public static final int setting_failSave = 2131690744;
    public static final int setting_flipHand = 2131690745;
    public static final int setting_sedentaryAlert = 2131690746;
    public static final int setting_sendentary = 2131690747;
    public static final int setting_sureUnbind = 2131690748;
    public static final int setting_timeDisplay = 2131690749;
    public static final int setting_wearMethod = 2131690750;
    public static final int setting_wrongTime = 2131690751;
    /**
     * showDial_ holds six keys, 2131690752 to 2131690757.
     */
    public static final int showDial_all = 2131690752;
    public static final int showDial_hotWatchFace = 2131690753;
    public static final int showDial_myWatchFace = 2131690754;
    public static final int showDial_retry = 2131690755;
    public static final int showDial_syncSuccessfully = 2131690756;
    public static final int showDial_syncing = 2131690757;
    /**
     * side_ has 28 keys, 2131690758 to 2131690785, led by side_FirmWare and side_MyMedal;
     * side_FirmWare (2131690758) and side_firmware (2131690768) are two fields ten apart.
     */
    public static final int side_FirmWare = 2131690758;
    public static final int side_MyMedal = 2131690759;
    public static final int side_accountManage = 2131690760;
    public static final int side_calBest = 2131690761;
    public static final int side_calDay = 2131690762;
    public static final int side_calTotal = 2131690763;
    public static final int side_celsiusAll = 2131690764;
    public static final int side_defaultBirth = 2131690765;
    public static final int side_defaultName = 2131690766;
    public static final int side_fahrenheitAll = 2131690767;
    public static final int side_firmware = 2131690768;
    public static final int side_gender = 2131690769;
    public static final int side_listAbout = 2131690770;
    public static final int side_listDevice = 2131690771;
    public static final int side_listDial = 2131690772;
    public static final int side_listFaq = 2131690773;
    public static final int side_listFind = 2131690774;
    public static final int side_listPrivacy = 2131690775;
    public static final int side_listStrava = 2131690776;
    public static final int side_listTemp = 2131690777;
    public static final int side_listUnit = 2131690778;
    public static final int side_logout = 2131690779;
    public static final int side_mainDrawerGoal = 2131690780;
    public static final int side_mainDrawerRank = 2131690781;
    public static final int side_privacyAgree = 2131690782;
    public static final int side_privacyDisagree = 2131690783;
    public static final int side_unitOptionImperial = 2131690784;
    public static final int side_unitOptionMetric = 2131690785;
    /**
     * sleepSetting_ (2131690786 and 2131690787) precedes the twelve sleep_ keys (2131690788 to
     * 2131690799) because 'S' (83) is below '_' (95).
     */
    public static final int sleepSetting_end = 2131690786;
    public static final int sleepSetting_start = 2131690787;
    public static final int sleep_awake = 2131690788;
    public static final int sleep_dayNotArrived = 2131690789;
    public static final int sleep_deep = 2131690790;
    public static final int sleep_duration = 2131690791;
    public static final int sleep_hour = 2131690792;
    public static final int sleep_light = 2131690793;
    public static final int sleep_min = 2131690794;
    public static final int sleep_noData = 2131690795;
    public static final int sleep_thisWeek = 2131690796;
    public static final int sleep_tip = 2131690797;
    public static final int sleep_title = 2131690798;
    public static final int sleep_to = 2131690799;
    /**
     * sportData_ (5 keys, 2131690800 to 2131690804) and sportDetail_ (27 keys, 2131690805 to
     * 2131690831) both precede sport_detail_ because 'D' is below '_'. sportData_bikingDistance
     * (2131690802) and sportDetail_bikingDistance (2131690808) are different fields.
     */
    public static final int sportData_acumulatedSteps = 2131690800;
    public static final int sportData_acumulatedTime = 2131690801;
    public static final int sportData_bikingDistance = 2131690802;
    public static final int sportData_runningDistance = 2131690803;
    public static final int sportData_saveDataLocal = 2131690804;
    public static final int sportDetail_accumulatedDay = 2131690805;
    public static final int sportDetail_accumulatedSteps = 2131690806;
    public static final int sportDetail_accumulatedTime = 2131690807;
    public static final int sportDetail_bikingDistance = 2131690808;
    public static final int sportDetail_consumptionHeat = 2131690809;
    public static final int sportDetail_consumptionOfHeat = 2131690810;
    public static final int sportDetail_day = 2131690811;
    public static final int sportDetail_exerciseFrequency = 2131690812;
    public static final int sportDetail_farthestDistance = 2131690813;
    public static final int sportDetail_fastestPace = 2131690814;
    public static final int sportDetail_highestElevation = 2131690815;
    public static final int sportDetail_hikeAltitude = 2131690816;
    public static final int sportDetail_longestTime = 2131690817;
    public static final int sportDetail_month = 2131690818;
    public static final int sportDetail_mostStep = 2131690819;
    public static final int sportDetail_runningDistance = 2131690820;
    public static final int sportDetail_singleMaxTime = 2131690821;
    public static final int sportDetail_thisMonth = 2131690822;
    public static final int sportDetail_thisWeek = 2131690823;
    public static final int sportDetail_times = 2131690824;
    public static final int sportDetail_title = 2131690825;
    public static final int sportDetail_today = 2131690826;
    public static final int sportDetail_total = 2131690827;
    public static final int sportDetail_totalExerciseTime = 2131690828;
    public static final int sportDetail_totalNumber = 2131690829;
    public static final int sportDetail_walkingDistance = 2131690830;
    public static final int sportDetail_week = 2131690831;
    /**
     * sport_detail_ holds ten keys, 2131690832 to 2131690841, distinct from the gpsReport_ keys
     * with matching endings such as average, cadence and fastest.
     */
    public static final int sport_detail_average = 2131690832;
    public static final int sport_detail_cadence = 2131690833;
    public static final int sport_detail_down = 2131690834;
    public static final int sport_detail_fastest = 2131690835;
    public static final int sport_detail_heartRateZone = 2131690836;
    public static final int sport_detail_maximum = 2131690837;
    public static final int sport_detail_paceInKilo = 2131690838;
    public static final int sport_detail_spm = 2131690839;
    public static final int sport_detail_stride = 2131690840;
    public static final int sport_detail_uphill = 2131690841;
    /**
     * startpage_agreement_txt is 2131690842; 2131690843 is held by
     * status_bar_notification_info_overflow in the top group, so the run resumes at 2131690844.
     */
    public static final int startpage_agreement_txt = 2131690842;
    public static final int step_count_request = 2131690844;
    /**
     * support_recycler_ has five keys, 2131690845 to 2131690849.
     */
    public static final int support_recycler_click_load_more = 2131690845;
    public static final int support_recycler_data_empty = 2131690846;
    public static final int support_recycler_load_error = 2131690847;
    public static final int support_recycler_load_more_message = 2131690848;
    public static final int support_recycler_more_not = 2131690849;
    /**
     * targetSetting_ holds three keys, 2131690850 to 2131690852.
     */
    public static final int targetSetting_lastWeekAveraged = 2131690850;
    public static final int targetSetting_navigation = 2131690851;
    public static final int targetSetting_stepsDay = 2131690852;
    /**
     * temp_ has four keys, 2131690853 to 2131690856, then testing_waiting at 2131690857 and
     * todaySteps_ at 2131690858 to 2131690860.
     */
    public static final int temp_abnormalBodyTemp = 2131690853;
    public static final int temp_detail = 2131690854;
    public static final int temp_highTempTips = 2131690855;
    public static final int temp_title = 2131690856;
    public static final int testing_waiting = 2131690857;
    public static final int todaySteps_setTarget = 2131690858;
    public static final int todaySteps_setUp = 2131690859;
    public static final int todaySteps_title = 2131690860;
    /**
     * unbind_Tips is 2131690861, separate from setting_sureUnbind and the deviceCenter_ unbind
     * keys.
     */
    public static final int unbind_Tips = 2131690861;
    /**
     * userInfo_ has 22 keys, 2131690862 to 2131690883, with userInfo_NickName and
     * userInfo_SetPassword first as capitals; userInfo_SetPassword (2131690863) and
     * userInfo_setPassword (2131690879) are different fields.
     */
    public static final int userInfo_NickName = 2131690862;
    public static final int userInfo_SetPassword = 2131690863;
    public static final int userInfo_accountDelete = 2131690864;
    public static final int userInfo_accountFaceBook = 2131690865;
    public static final int userInfo_accountGoogle = 2131690866;
    public static final int userInfo_accountInstagram = 2131690867;
    public static final int userInfo_accountManage = 2131690868;
    public static final int userInfo_accountNotLogged = 2131690869;
    public static final int userInfo_birth = 2131690870;
    public static final int userInfo_cantFutureDay = 2131690871;
    public static final int userInfo_confirmPassword = 2131690872;
    public static final int userInfo_enterNickName = 2131690873;
    public static final int userInfo_logOutTip = 2131690874;
    public static final int userInfo_lowerCaseFemale = 2131690875;
    public static final int userInfo_lowerCaseMale = 2131690876;
    public static final int userInfo_name = 2131690877;
    public static final int userInfo_noSdCare = 2131690878;
    public static final int userInfo_setPassword = 2131690879;
    public static final int userInfo_signIn = 2131690880;
    public static final int userInfo_signOut = 2131690881;
    public static final int userInfo_title = 2131690882;
    public static final int userInfo_updateSuccess = 2131690883;
    /**
     * userinfo_logOutTip (2131690884) and userinfo_updateSuccess (2131690885) follow every
     * userInfo_ key because 'i' is above 'I'; they are separate from userInfo_logOutTip
     * (2131690874) and userInfo_updateSuccess (2131690883).
     */
    public static final int userinfo_logOutTip = 2131690884;
    public static final int userinfo_updateSuccess = 2131690885;
    /**
     * watch_ holds four keys, 2131690886 to 2131690889.
     */
    public static final int watch_battery_fail = 2131690886;
    public static final int watch_dailpush_battary_tip = 2131690887;
    public static final int watch_dial_noData = 2131690888;
    public static final int watch_get_battery_fail = 2131690889;
    /**
     * weekGoal_ has eight keys, 2131690890 to 2131690897, and precedes all weekly names because
     * 'G' (71) is below 'l' (108).
     */
    public static final int weekGoal_caloriesSetting = 2131690890;
    public static final int weekGoal_complete = 2131690891;
    public static final int weekGoal_freeSetting = 2131690892;
    public static final int weekGoal_navigation = 2131690893;
    public static final int weekGoal_recommendSetting = 2131690894;
    public static final int weekGoal_setPlan = 2131690895;
    public static final int weekGoal_targetRecord = 2131690896;
    public static final int weekGoal_unfinish = 2131690897;
    /**
     * weeklyActive_ holds nine keys, 2131690898 to 2131690906.
     */
    public static final int weeklyActive_activeRecord = 2131690898;
    public static final int weeklyActive_duration = 2131690899;
    public static final int weeklyActive_everyDay = 2131690900;
    public static final int weeklyActive_hour = 2131690901;
    public static final int weeklyActive_navigation = 2131690902;
    public static final int weeklyActive_nowadays = 2131690903;
    public static final int weeklyActive_recordUnit = 2131690904;
    public static final int weeklyActive_standard = 2131690905;
    public static final int weeklyActive_to = 2131690906;
    /**
     * The weeklyGoal groups follow in character order: weeklyGoalFreeAll_ (7 keys, 2131690907 to
     * 2131690913), weeklyGoalFreeEdit_setup (2131690914), weeklyGoalFree_ (7, 2131690915 to
     * 2131690921), weeklyGoalRecomTime_ and weeklyGoalRecomType_ (5 each, 2131690922 to
     * 2131690931) and weeklyGoals_ (4, 2131690932 to 2131690935). FreeAll and FreeEdit precede
     * Free_ because capitals rank below '_'.
     */
    public static final int weeklyGoalFreeAll_current = 2131690907;
    public static final int weeklyGoalFreeAll_delete = 2131690908;
    public static final int weeklyGoalFreeAll_deleteAll = 2131690909;
    public static final int weeklyGoalFreeAll_deleteAllGoal = 2131690910;
    public static final int weeklyGoalFreeAll_edit = 2131690911;
    public static final int weeklyGoalFreeAll_navigation = 2131690912;
    public static final int weeklyGoalFreeAll_target = 2131690913;
    public static final int weeklyGoalFreeEdit_setup = 2131690914;
    public static final int weeklyGoalFree_details = 2131690915;
    public static final int weeklyGoalFree_exerciseTime = 2131690916;
    public static final int weeklyGoalFree_tipEnd = 2131690917;
    public static final int weeklyGoalFree_tipFront = 2131690918;
    public static final int weeklyGoalFree_tipMiddle = 2131690919;
    public static final int weeklyGoalFree_weeklyGoalExitTip = 2131690920;
    public static final int weeklyGoalFree_withoutWeekday = 2131690921;
    public static final int weeklyGoalRecomTime_autoWeeklyGoalsTip = 2131690922;
    public static final int weeklyGoalRecomTime_deleteGoal = 2131690923;
    public static final int weeklyGoalRecomTime_exerciseInstentity = 2131690924;
    public static final int weeklyGoalRecomTime_recommendedSports = 2131690925;
    public static final int weeklyGoalRecomTime_warmSuggestions = 2131690926;
    public static final int weeklyGoalRecomType_choiceSportType = 2131690927;
    public static final int weeklyGoalRecomType_intensityOfExerciseHigh = 2131690928;
    public static final int weeklyGoalRecomType_intensityOfExerciseLower = 2131690929;
    public static final int weeklyGoalRecomType_intensityOfExerciseModerate = 2131690930;
    public static final int weeklyGoalRecomType_tipSportInstensity = 2131690931;
    public static final int weeklyGoals_calorieSetting = 2131690932;
    public static final int weeklyGoals_chooseType = 2131690933;
    public static final int weeklyGoals_deleteAllTargets = 2131690934;
    public static final int weeklyGoals_noTarget = 2131690935;
    /**
     * weeklyWorkouts_ holds 27 keys, 2131690936 to 2131690962; weeklyWorkouts_high, lower and
     * moderate are separate from the weeklyHigh, weeklyLower and weeklyModerate keys later in the
     * group.
     */
    public static final int weeklyWorkouts_calendarCancel = 2131690936;
    public static final int weeklyWorkouts_calendarConfirm = 2131690937;
    public static final int weeklyWorkouts_calorie = 2131690938;
    public static final int weeklyWorkouts_calorieConsumption = 2131690939;
    public static final int weeklyWorkouts_current = 2131690940;
    public static final int weeklyWorkouts_distance = 2131690941;
    public static final int weeklyWorkouts_exerciseIntensity = 2131690942;
    public static final int weeklyWorkouts_fastestSpeedUp = 2131690943;
    public static final int weeklyWorkouts_heatConsumption = 2131690944;
    public static final int weeklyWorkouts_high = 2131690945;
    public static final int weeklyWorkouts_longestDistance = 2131690946;
    public static final int weeklyWorkouts_lower = 2131690947;
    public static final int weeklyWorkouts_moderate = 2131690948;
    public static final int weeklyWorkouts_navigation = 2131690949;
    public static final int weeklyWorkouts_noSportData = 2131690950;
    public static final int weeklyWorkouts_noSportYet = 2131690951;
    public static final int weeklyWorkouts_setup = 2131690952;
    public static final int weeklyWorkouts_target = 2131690953;
    public static final int weeklyWorkouts_time = 2131690954;
    public static final int weeklyWorkouts_title = 2131690955;
    public static final int weeklyWorkouts_to = 2131690956;
    public static final int weeklyWorkouts_warmSuggestionHigh = 2131690957;
    public static final int weeklyWorkouts_warmSuggestionLower = 2131690958;
    public static final int weeklyWorkouts_warmSuggestionModerate = 2131690959;
    public static final int weeklyWorkouts_weeklyHigh = 2131690960;
    public static final int weeklyWorkouts_weeklyLower = 2131690961;
    public static final int weeklyWorkouts_weeklyModerate = 2131690962;
    /**
     * weekly_ has eleven keys, 2131690963 to 2131690973, after weeklyWorkouts_ because 'W' (87) is
     * below '_' (95).
     */
    public static final int weekly_bestDay = 2131690963;
    public static final int weekly_dailyAverage = 2131690964;
    public static final int weekly_hi = 2131690965;
    public static final int weekly_navigation = 2131690966;
    public static final int weekly_theLeastActiveDay = 2131690967;
    public static final int weekly_theMostActiveDay = 2131690968;
    public static final int weekly_totalCaloriesBurned = 2131690969;
    public static final int weekly_totalDistance = 2131690970;
    public static final int weekly_totalLengthOfExercise = 2131690971;
    public static final int weekly_totalNumberOfSteps = 2131690972;
    /**
     * Holds 2131690973, the largest value in the class, leaving 15,792,674 below Integer.MAX_VALUE
     * (2147483647). Every value is positive, and the widest difference between two keys,
     * 2131690973 − 2131689472 = 1501, is small, so comparing keys by plain int subtraction cannot
     * overflow.
     */
    public static final int weekly_weekSportsData = 2131690973;
}
