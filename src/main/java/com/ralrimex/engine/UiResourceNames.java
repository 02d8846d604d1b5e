/*
 * Holds the folder prefixes and base names of user-interface images as public static String
 * fields, with no methods and no logic of its own. Each field gets its value from its own
 * initializer when the class is first initialized, and no initializer reads another field, so the
 * order of declarations never changes a value. Values ending in a slash are folders; the other
 * values carry neither a slash nor a file extension, so a folder joined with a name, such as
 * "other/" with "login_logo", reads "other/login_logo" with no separator to add. Names are laid
 * out after the folder field whose value they go with, and dozens of those folder fields repeat
 * "other/" under different identifiers. Because no field is final, any of them can be reassigned
 * at run time, and the new value is what every later read sees.
 */
package com.ralrimex.engine;

/**
 * Every member is static, so the class is reached through its name and an instance would hold no
 * data; with no constructor written, Java supplies a public no-argument one. Because the fields
 * are not final, they are not constant variables. Other classes read them at run time instead of
 * compiling the literal into their own code, and they cannot be used as case labels in a switch or
 * as annotation values. A reassignment made on one thread is only guaranteed visible to another
 * thread through the usual Java memory-model means, such as synchronization.
 */
public class UiResourceNames {
	/**
	 * Folder prefix for the three npcDialogBox names that follow. Joined directly with
	 * npcDialogBoxBackgroundA it gives "other/npcdialogbox_background_a", and the trailing slash
	 * is what keeps folder and name apart. The numbered fields otherFolder1 to otherFolder50 all
	 * start out as "other/", but each is its own variable: assigning a new folder here moves only
	 * the names laid out under this field.
	 */
	public static String otherFolder1="other/";
	/**
	 * A value is not a mechanical transform of its field name. This identifier splits npcDialogBox
	 * into three words, yet the value keeps "npcdialogbox" as one, so a new name should copy the
	 * exact resource name into the literal rather than derive it from the Java identifier.
	 */
	public static String npcDialogBoxBackgroundA="npcdialogbox_background_a";
	/**
	 * The two "other" variants differ only in their last word, which is taken as it stands; their
	 * identifiers capitalise that word's first letter, so npcDialogBoxOtherAl holds
	 * "npcdialogbox_other_al".
	 */
	public static String npcDialogBoxOtherAl="npcdialogbox_other_al";
	public static String npcDialogBoxOtherJuan="npcdialogbox_other_juan";



	/**
	 * Folder for the login names down to loginButtonStart. It holds the same "other/" as
	 * otherFolder1, so the login images and the dialog-box images resolve under one folder until
	 * one of the two fields is reassigned.
	 */
	public static String otherFolder2=	"other/";
	public static String loginBackground=	"login_background";
	/**
	 * loginBackground, loginBackground1 and loginBackground2 are three complete values. Nothing
	 * here builds the numbered ones by appending a digit to the unnumbered one, so each variant
	 * needs its own field.
	 */
	public static String loginBackground1=	"login_background1";
	public static String loginBackground2=	"login_background2";
	public static String loginCloud=	"login_cloud";
	/**
	 * Each login_font_ value ends in a fixed word kept exactly as written. The identifier repeats
	 * that word with a capital first letter, so loginFontFanhui holds "login_font_fanhui", and a
	 * new font name follows the same pattern.
	 */
	public static String loginFontFanhui=	"login_font_fanhui";
	public static String loginFontJingruyouxi=	"login_font_jingruyouxi";
	public static String loginFontJizhanghao=	"login_font_jizhanghao";
	public static String loginFontMima=	"login_font_mima";
	public static String loginFontQueren=	"login_font_queren";
	/**
	 * The s1 to s3 names here and the x1 to x3 names below are declared among the other font names
	 * in alphabetical order rather than as two blocks. Declaration order has no effect, since
	 * every initializer is a plain literal.
	 */
	public static String loginFontS1=	"login_font_s1";
	public static String loginFontS2=	"login_font_s2";
	public static String loginFontS3=	"login_font_s3";
	public static String loginFontWangmima=	"login_font_wangmima";
	public static String loginFontX1=	"login_font_x1";
	public static String loginFontX2=	"login_font_x2";
	public static String loginFontX3=	"login_font_x3";
	public static String loginFontYouxiang=	"login_font_youxiang";
	public static String loginFontZhanghao=	"login_font_zhanghao";
	public static String loginFontZhuce=	"login_font_zhuce";
	public static String loginFontQzhuce=	"login_font_qzhuce";
	/**
	 * The music and sound icons appear here only in their numbered-2 form, "login_icon_music2" and
	 * "login_icon_sound2". The digit is part of the literal, with no underscore before it.
	 */
	public static String loginIconMusic2=	"login_icon_music2";
	public static String loginIconSound2=	"login_icon_sound2";
	/**
	 * "login_loading" and "login_loading_bg" are separate names. The shorter one is a textual
	 * prefix of the longer, so any lookup must compare whole strings to tell them apart.
	 */
	public static String loginLoading=	"login_loading";
	public static String loginLoadingBg=	"login_loading_bg";
	public static String loginLogo=	"login_logo";
	/**
	 * The a and b suffixes are the only difference between these two radio names; both sit under
	 * otherFolder2.
	 */
	public static String loginRadioA=	"login_radio_a";
	public static String loginRadioB=	"login_radio_b";
	/**
	 * Declared without the tab alignment used on the lines above. Whitespace around the equals
	 * sign is layout only and does not reach the string.
	 */
	public static String loginButtonStart="login_button_start";

	//other elemetn
	public static String otherFolder3=	"other/";
	/**
	 * First name under otherFolder3, which also holds "other/". The main-menu names continue down
	 * to mainmenuTiaoF, but more values with the same "mainmenu_" prefix appear much later under
	 * mainmenu2Folder and in the otherFolder30 block, so a value's prefix alone does not tell
	 * which folder field it is laid out under.
	 */
	public static String mainmenuBottomChip1=	"mainmenu_bottom_chip1";
	public static String mainmenuBottomChip2=	"mainmenu_bottom_chip2";
	public static String mainmenuBottomChip3=	"mainmenu_bottom_chip3";
	public static String mainmenuBottomChip4=	"mainmenu_bottom_chip4";
	public static String mainmenuBottomGuan=	"mainmenu_bottom_guan";
	/**
	 * A digit in a field name does not fix how it appears in the value. mainmenuButton1 holds
	 * "mainmenu_button_1", with an underscore before the digit, while mainmenuButtonCmission1
	 * below holds "mainmenu_button_cmission1" without one, so each literal must be checked on its
	 * own.
	 */
	public static String mainmenuButton1=	"mainmenu_button_1";
	public static String mainmenuButton2=	"mainmenu_button_2";
	public static String mainmenuButtonAcupoint=	"mainmenu_button_acupoint";
	public static String mainmenuButtonAssociation=	"mainmenu_button_association";
	/**
	 * These button names each end in a single word taken as it stands. Their identifiers are
	 * sorted roughly alphabetically, but order carries no meaning for the values.
	 */
	public static String mainmenuButtonBaodian=	"mainmenu_button_baodian";
	public static String mainmenuButtonChallenge=	"mainmenu_button_challenge";
	public static String mainmenuButtonCharge=	"mainmenu_button_charge";
	public static String mainmenuButtonKeju=	"mainmenu_button_keju";
	public static String mainmenuButtonQitian=	"mainmenu_button_qitian";
	public static String mainmenuButtonJitian=	"mainmenu_button_jitian";
	public static String mainmenuButtonActivity=	"mainmenu_button_activity";
	/**
	 * mainmenuButtonChat1, mainmenuButtonChat2 and the later mainmenuButtonChat hold
	 * "mainmenu_button_chat_1", "mainmenu_button_chat_2" and "mainmenu_button_chat". The plain one
	 * is a separate value, not something produced by dropping a suffix.
	 */
	public static String mainmenuButtonChat1=	"mainmenu_button_chat_1";
	public static String mainmenuButtonChat2=	"mainmenu_button_chat_2";
	public static String mainmenuButtonConvoy=	"mainmenu_button_convoy";
	public static String mainmenuButtonFriend=	"mainmenu_button_friend";
	public static String mainmenuButtonGroup=	"mainmenu_button_group";
	public static String mainmenuButtonKongfu=	"mainmenu_button_kongfu";
	public static String mainmenuButtonManufacture=	"mainmenu_button_manufacture";
	public static String mainmenuButtonMap=	"mainmenu_button_map";
	public static String mainmenuButtonMission=	"mainmenu_button_mission";
	public static String mainmenuButtonNotice1=	"mainmenu_button_notice_1";
	public static String mainmenuButtonNotice2=	"mainmenu_button_notice_2";
	public static String mainmenuButtonOrganize=	"mainmenu_button_organize";
	/**
	 * "mainmenu_button_out" and "mainmenu_button_out1" differ by one trailing digit. Here the
	 * digit follows the word directly, unlike the _1/_2 form used by the chat and notice pairs
	 * above.
	 */
	public static String mainmenuButtonOut=	"mainmenu_button_out";
	public static String mainmenuButtonOut1=	"mainmenu_button_out1";
	public static String mainmenuButtonPackage=	"mainmenu_button_package";
	public static String mainmenuButtonPrize=	"mainmenu_button_prize";
	public static String mainmenuButtonGuaji=	"mainmenu_button_guaji";
	public static String mainmenuButtonRole=	"mainmenu_button_role";
	public static String mainmenuButtonRank=	"mainmenu_button_rank";
	/**
	 * Written without the tab before the literal. The value follows the same "mainmenu_button_"
	 * form as its neighbours.
	 */
	public static String mainmenuButtonSend="mainmenu_button_send";
	public static String mainmenuButtonShop=	"mainmenu_button_shop";
	public static String mainmenuButtonStrengthen=	"mainmenu_button_strengthen";
	public static String mainmenuButtonSystem=	"mainmenu_button_system";

	public static String mainmenuButtonTree=	"mainmenu_button_tree";

	/**
	 * Three pairs follow, each with a first letter (c, g, d) before "mission" and a trailing 1 or
	 * 2. For example mainmenuButtonGmission2 holds "mainmenu_button_gmission2", with no underscore
	 * inside "gmission".
	 */
	public static String mainmenuButtonCmission1=	"mainmenu_button_cmission1";
	public static String mainmenuButtonCmission2=	"mainmenu_button_cmission2";
	public static String mainmenuButtonGmission1=	"mainmenu_button_gmission1";
	public static String mainmenuButtonGmission2=	"mainmenu_button_gmission2";
	public static String mainmenuButtonDmission1=	"mainmenu_button_dmission1";
	public static String mainmenuButtonDmission2=	"mainmenu_button_dmission2";

	/**
	 * These four button names stand apart from the alphabetical run above. Their position in the
	 * class has no effect on their values.
	 */
	public static String mainmenuButtonGo=	"mainmenu_button_go";
	public static String mainmenuButtonChat=	"mainmenu_button_chat";
	/**
	 * The space before the equals sign is layout only; the value is "mainmenu_button_huifu".
	 */
	public static String mainmenuButtonHuifu =	"mainmenu_button_huifu";
	public static String mainmenuButtonTui=	"mainmenu_button_tui";

	public static String mainmenuButtonVip=	"mainmenu_button_vip";
	
	/**
	 * The tiao series uses the suffixes a, b, c, c1, d, d1 and f, exactly as written. Code that
	 * picks a tiao name by letter or digit has to use one of these seven literals.
	 */
	public static String mainmenuTiaoA=	"mainmenu_tiao_a";
	public static String mainmenuTiaoB=	"mainmenu_tiao_b";
	public static String mainmenuTiaoC=	"mainmenu_tiao_c";
	public static String mainmenuTiaoC1=	"mainmenu_tiao_c1";
	public static String mainmenuTiaoD=	"mainmenu_tiao_d";
	public static String mainmenuTiaoD1=	"mainmenu_tiao_d1";
	public static String mainmenuTiaoF=	"mainmenu_tiao_f";
	
	/**
	 * First folder value in the class that is not "other/". It applies to map1, and the next group
	 * returns to "other/" through otherFolder4, so a map name moved below that field would change
	 * folder.
	 */
	public static String mapFolder="map/";
	/**
	 * Joined with mapFolder this gives "map/map_1". The underscore before the digit is part of the
	 * literal.
	 */
	public static String map1="map_1";
	
	//menuachieve element
	public static String otherFolder4=	"other/";
	/**
	 * First name after otherFolder4, which holds "other/". The menuachieve_ names run to
	 * menuachieveGarnish4; the menuachievementUp and Down names in the VIP block use a longer
	 * prefix and are separate values.
	 */
	public static String menuachieveBackground=	"menuachieve_background";
	/**
	 * Four bottom names with two-letter endings (mi, op, ta, tj), kept exactly as in the values.
	 */
	public static String menuachieveBottomMi=	"menuachieve_bottom_mi";
	public static String menuachieveBottomOp=	"menuachieve_bottom_op";
	public static String menuachieveBottomTa=	"menuachieve_bottom_ta";
	public static String menuachieveBottomTj=	"menuachieve_bottom_tj";
	public static String menuachieveButtonAu=	"menuachieve_button_au";
	/**
	 * Pairs end in _1 and _2 with an underscore, e.g. "menuachieve_button_cj_2", whereas
	 * menuachieveButtonAu has no numbered form.
	 */
	public static String menuachieveButtonCh1=	"menuachieve_button_ch_1";
	public static String menuachieveButtonCh2=	"menuachieve_button_ch_2";
	public static String menuachieveButtonCj1=	"menuachieve_button_cj_1";
	public static String menuachieveButtonCj2=	"menuachieve_button_cj_2";
	public static String menuachieveFontCjh=	"menuachieve_font_cjh";
	public static String menuachieveFontWz=	"menuachieve_font_wz";
	/**
	 * Garnish names are numbered 2, 3 and 4, with the digit attached directly to "garnish".
	 */
	public static String menuachieveGarnish2=	"menuachieve_garnish2";
	public static String menuachieveGarnish3=	"menuachieve_garnish3";
	public static String menuachieveGarnish4=	"menuachieve_garnish4";

	/**
	 * Folder "menuacupoint/" for the first acupoint page. The three acupoint folders that follow
	 * differ by a trailing digit, and every name in each of these four groups starts with its
	 * folder's text minus the slash (menuacupoint_, menuacupoint2_, and so on), with the five
	 * IMG_ACUPOINT_ fields under menuacupoint2Folder as the exception. Matching the two is the
	 * quickest check that a name sits in the right group.
	 */
	public static String menuacupointFolder="menuacupoint/";
	/**
	 * Two-letter suffixes such as ab, af and bc are kept exactly as written in the values. The
	 * identifier capitalises only their first letter, so menuacupointAb holds "menuacupoint_ab"
	 * and menuacupointHk holds "menuacupoint_hk".
	 */
	public static String menuacupointAb=	"menuacupoint_ab";
	public static String menuacupointAf=	"menuacupoint_af";
	public static String menuacupointAg=	"menuacupoint_ag";
	public static String menuacupointAi=	"menuacupoint_ai";
	public static String menuacupointAj=	"menuacupoint_aj";
	public static String menuacupointAm=	"menuacupoint_am";
	public static String menuacupointBackground=	"menuacupoint_background";
	public static String menuacupointBc=	"menuacupoint_bc";
	public static String menuacupointCd=	"menuacupoint_cd";
	public static String menuacupointDe=	"menuacupoint_de";
	public static String menuacupointFh=	"menuacupoint_fh";
	/**
	 * Each font value ends in a single word exactly as spelled in the identifier, e.g.
	 * menuacupointFontQihai holds "menuacupoint_font_qihai". Any other spelling would be a
	 * different string.
	 */
	public static String menuacupointFontChengjian=	"menuacupoint_font_chengjian";
	public static String menuacupointFontHuagai=	"menuacupoint_font_huagai";
	public static String menuacupointFontLianquan=	"menuacupoint_font_lianquan";
	public static String menuacupointFontQiangding=	"menuacupoint_font_qiangding";
	public static String menuacupointFontQihai=	"menuacupoint_font_qihai";
	public static String menuacupointFontRenmai=	"menuacupoint_font_renmai";
	public static String menuacupointFontRuiduan=	"menuacupoint_font_ruiduan";
	public static String menuacupointFontSehngting=	"menuacupoint_font_sehngting";
	public static String menuacupointFontShangxing=	"menuacupoint_font_shangxing";
	public static String menuacupointFontShengfen=	"menuacupoint_font_shengfen";
	public static String menuacupointFontShuigou=	"menuacupoint_font_shuigou";
	public static String menuacupointFontSujuan=	"menuacupoint_font_sujuan";
	public static String menuacupointFontTiantu=	"menuacupoint_font_tiantu";
	public static String menuacupointFontXuanji=	"menuacupoint_font_xuanji";
	public static String menuacupointFontYinjiao=	"menuacupoint_font_yinjiao";
	public static String menuacupointFontYutang=	"menuacupoint_font_yutang";
	public static String menuacupointFontZigong=	"menuacupoint_font_zigong";
	public static String menuacupointGh=	"menuacupoint_gh";
	public static String menuacupointHk=	"menuacupoint_hk";
	/**
	 * The three icon names carry a space before the equals sign. That is layout only; the values
	 * are "menuacupoint_icon_huanse", "menuacupoint_icon_langse" and "menuacupoint_icon_huise".
	 */
	public static String menuacupointIconHuanse =	"menuacupoint_icon_huanse";
	public static String menuacupointIconLangse =	"menuacupoint_icon_langse";
	public static String menuacupointIconHuise =	"menuacupoint_icon_huise";
	public static String menuacupointIj=	"menuacupoint_ij";
	public static String menuacupointIk=	"menuacupoint_ik";
	public static String menuacupointJk=	"menuacupoint_jk";
	public static String menuacupointJn=	"menuacupoint_jn";
	public static String menuacupointKl=	"menuacupoint_kl";
	public static String menuacupointKn=	"menuacupoint_kn";
	public static String menuacupointMn=	"menuacupoint_mn";
	public static String menuacupointMo=	"menuacupoint_mo";
	public static String menuacupointOn=	"menuacupoint_on";
	/**
	 * "menuacupoint_open" and "menuacupoint_update" follow the same prefix as the rest of the
	 * group and resolve under menuacupointFolder.
	 */
	public static String menuacupointOpen=	"menuacupoint_open";
	public static String menuacupointUpdate=	"menuacupoint_update";	
	

	/**
	 * Folder for the second acupoint page. The five upper-case IMG_ACUPOINT_ fields follow it, and
	 * their values start with "img_acupoint_" rather than "menuacupoint2_", so in this group the
	 * prefix does not always echo the folder.
	 */
	public static String menuacupoint2Folder=	"menuacupoint2/";
	/**
	 * Upper-case identifiers here are ordinary mutable fields like every other one in the class;
	 * the capitals do not make them constants. The value is lower case: "img_acupoint_frm_med".
	 */
	public static String IMG_ACUPOINT_FRM_MED="img_acupoint_frm_med";
	public static String IMG_ACUPOINT_HEAD_TOP="img_acupoint_head_top";
	/**
	 * The link names 10, 11 and 12 keep their number in both identifier and value, e.g.
	 * IMG_ACUPOINT_LINK_11 holds "img_acupoint_link_11". They are independent of the acupointLink
	 * and acupointLinkFile series near the end of the class.
	 */
	public static String IMG_ACUPOINT_LINK_10="img_acupoint_link_10";
	public static String IMG_ACUPOINT_LINK_11="img_acupoint_link_11";
	public static String IMG_ACUPOINT_LINK_12="img_acupoint_link_12";
	public static String menuacupoint2Ab=	"menuacupoint2_ab";
	/**
	 * Background for the second page. Joined with menuacupoint2Folder it gives
	 * "menuacupoint2/menuacupoint2_background".
	 */
	public static String menuacupoint2Background=	"menuacupoint2_background";
	public static String menuacupoint2Bc=	"menuacupoint2_bc";
	public static String menuacupoint2Cd=	"menuacupoint2_cd";
	public static String menuacupoint2De=	"menuacupoint2_de";
	public static String menuacupoint2Ef=	"menuacupoint2_ef";
	public static String menuacupoint2Fg=	"menuacupoint2_fg";
	/**
	 * The thirteen font names of this page keep the "menuacupoint2_font_" prefix followed by one
	 * word as spelled in the identifier.
	 */
	public static String menuacupoint2FontChangqiang=	"menuacupoint2_font_changqiang";
	public static String menuacupoint2FontDazui=	"menuacupoint2_font_dazui";
	public static String menuacupoint2FontDumai=	"menuacupoint2_font_dumai";
	public static String menuacupoint2FontHouding=	"menuacupoint2_font_houding";
	public static String menuacupoint2FontJizhong=	"menuacupoint2_font_jizhong";
	public static String menuacupoint2FontLingtai=	"menuacupoint2_font_lingtai";
	public static String menuacupoint2FontMingzhong=	"menuacupoint2_font_mingzhong";
	public static String menuacupoint2FontNaohu=	"menuacupoint2_font_naohu";
	public static String menuacupoint2FontShengdao=	"menuacupoint2_font_shengdao";
	public static String menuacupoint2FontXuanqu=	"menuacupoint2_font_xuanqu";
	public static String menuacupoint2FontYamen=	"menuacupoint2_font_yamen";
	public static String menuacupoint2FontYaoyu=	"menuacupoint2_font_yaoyu";
	public static String menuacupoint2FontZhongqu=	"menuacupoint2_font_zhongqu";
	/**
	 * The two-letter endings here (gh, gi, hi, hk, hr and so on) are kept verbatim in the values.
	 * Some of them also occur in the first page's group, but the "menuacupoint2_" prefix keeps
	 * each value distinct, e.g. "menuacupoint_hk" versus "menuacupoint2_hk".
	 */
	public static String menuacupoint2Gh=	"menuacupoint2_gh";
	public static String menuacupoint2Gi=	"menuacupoint2_gi";
	public static String menuacupoint2Hi=	"menuacupoint2_hi";
	public static String menuacupoint2Hk=	"menuacupoint2_hk";
	public static String menuacupoint2Hr=	"menuacupoint2_hr";
	public static String menuacupoint2Ij=	"menuacupoint2_ij";
	public static String menuacupoint2Ik=	"menuacupoint2_ik";
	public static String menuacupoint2Jk=	"menuacupoint2_jk";
	public static String menuacupoint2Kj=	"menuacupoint2_kj";
	public static String menuacupoint2Km=	"menuacupoint2_km";
	public static String menuacupoint2Mj=	"menuacupoint2_mj";


	/**
	 * Holds "menuacupoint3/", the same string that acupointFolder holds near the end of the class.
	 * They are separate variables, so reassigning one leaves the other at the old folder.
	 */
	public static String menuacupoint3Folder=	"menuacupoint3/";

	public static String menuacupoint3Ab=	"menuacupoint3_ab";
	/**
	 * The space before the equals sign is layout only. The background joins with
	 * menuacupoint3Folder to give "menuacupoint3/menuacupoint3_background".
	 */
	public static String menuacupoint3Background =	"menuacupoint3_background";
	public static String menuacupoint3Bc=	"menuacupoint3_bc";
	public static String menuacupoint3Cd=	"menuacupoint3_cd";
	public static String menuacupoint3De=	"menuacupoint3_de";
	public static String menuacupoint3Df=	"menuacupoint3_df";
	public static String menuacupoint3Eg=	"menuacupoint3_eg";
	public static String menuacupoint3Fg=	"menuacupoint3_fg";
	/**
	 * Seventeen font names share the "menuacupoint3_font_" prefix, each ending in one word as
	 * spelled in its identifier.
	 */
	public static String menuacupoint3FontBensheng=	"menuacupoint3_font_bensheng";
	public static String menuacupoint3FontChenglin=	"menuacupoint3_font_chenglin";
	public static String menuacupoint3FontDaimai=	"menuacupoint3_font_daimai";
	public static String menuacupoint3FontFubai=	"menuacupoint3_font_fubai";
	public static String menuacupoint3FontGuanming=	"menuacupoint3_font_guanming";
	public static String menuacupoint3FontMuchuan=	"menuacupoint3_font_muchuan";
	public static String menuacupoint3FontNaokong=	"menuacupoint3_font_naokong";
	public static String menuacupoint3FontTianchong=	"menuacupoint3_font_tianchong";
	public static String menuacupoint3FontWaiqiu=	"menuacupoint3_font_waiqiu";
	public static String menuacupoint3FontWangu=	"menuacupoint3_font_wangu";
	public static String menuacupoint3FontWeidao=	"menuacupoint3_font_weidao";
	public static String menuacupoint3FontWushu=	"menuacupoint3_font_wushu";
	public static String menuacupoint3FontXuanzhong=	"menuacupoint3_font_xuanzhong";
	public static String menuacupoint3FontYanfu=	"menuacupoint3_font_yanfu";
	public static String menuacupoint3FontYanjiao=	"menuacupoint3_font_yanjiao";
	public static String menuacupoint3FontYinbai=	"menuacupoint3_font_yinbai";
	public static String menuacupoint3FontZhengying=	"menuacupoint3_font_zhengying";
	/**
	 * The space before the equals sign is layout only. The two-letter endings that follow are
	 * taken as they stand, e.g. menuacupoint3Kp holds "menuacupoint3_kp".
	 */
	public static String menuacupoint3Gh =	"menuacupoint3_gh";
	public static String menuacupoint3Hi=	"menuacupoint3_hi";
	public static String menuacupoint3Ij=	"menuacupoint3_ij";
	public static String menuacupoint3Jk=	"menuacupoint3_jk";
	public static String menuacupoint3Km=	"menuacupoint3_km";
	public static String menuacupoint3Ko=	"menuacupoint3_ko";
	public static String menuacupoint3Kp=	"menuacupoint3_kp";
	public static String menuacupoint3Mn=	"menuacupoint3_mn";
	public static String menuacupoint3Pq=	"menuacupoint3_pq";

	/**
	 * Holds "menuacupoint4/", the same string as acupointPath further down. The two fields are
	 * independent after initialization.
	 */
	public static String menuacupoint4Folder=	"menuacupoint4/";

	/**
	 * The space before the equals sign is layout only; this is the first name of the fourth
	 * acupoint page.
	 */
	public static String menuacupoint4Ab =	"menuacupoint4_ab";
	public static String menuacupoint4Background =	"menuacupoint4_background";
	public static String menuacupoint4Bc=	"menuacupoint4_bc";
	public static String menuacupoint4Cd=	"menuacupoint4_cd";
	public static String menuacupoint4De=	"menuacupoint4_de";
	public static String menuacupoint4Ef=	"menuacupoint4_ef";
	public static String menuacupoint4Fg=	"menuacupoint4_fg";
	/**
	 * Thirteen font names share the "menuacupoint4_font_" prefix, each ending in one word taken as
	 * it stands.
	 */
	public static String menuacupoint4FontChongmai=	"menuacupoint4_font_chongmai";
	public static String menuacupoint4FontDahe=	"menuacupoint4_font_dahe";
	public static String menuacupoint4FontGuamen=	"menuacupoint4_font_guamen";
	public static String menuacupoint4FontMangyu=	"menuacupoint4_font_mangyu";
	public static String menuacupoint4FontQichong=	"menuacupoint4_font_qichong";
	public static String menuacupoint4FontQixue=	"menuacupoint4_font_qixue";
	public static String menuacupoint4FontShiguan=	"menuacupoint4_font_shiguan";
	public static String menuacupoint4FontSimang=	"menuacupoint4_font_simang";
	public static String menuacupoint4FontTaiyi=	"menuacupoint4_font_taiyi";
	public static String menuacupoint4FontTonggu=	"menuacupoint4_font_tonggu";
	public static String menuacupoint4FontYindou=	"menuacupoint4_font_yindou";
	public static String menuacupoint4FontYoumen=	"menuacupoint4_font_youmen";
	public static String menuacupoint4FontZhongzu=	"menuacupoint4_font_zhongzu";
	/**
	 * The last six two-letter names of the fourth page, e.g. "menuacupoint4_km", close the
	 * acupoint folders; the next group returns to "other/" through otherFolder5.
	 */
	public static String menuacupoint4Gh=	"menuacupoint4_gh";
	public static String menuacupoint4Gi=	"menuacupoint4_gi";
	public static String menuacupoint4Hj=	"menuacupoint4_hj";
	public static String menuacupoint4Ij=	"menuacupoint4_ij";
	public static String menuacupoint4Jk=	"menuacupoint4_jk";
	public static String menuacupoint4Km=	"menuacupoint4_km";





	/**
	 * Folder for the four menuauction names that follow; it holds "other/" like the other numbered
	 * folder fields.
	 */
	public static String otherFolder5 = "other/";
	// menuauction element
	public static String menuauctionBottom1=	"menuauction_bottom_1";
	/**
	 * The spaces around the equals sign are layout only; the value ends in the word "wenzi" as
	 * written.
	 */
	public static String menuauctionFontWenzi = 	"menuauction_font_wenzi";
	public static String menuauctionFontWuping=	"menuauction_font_wuping";
	public static String menuauctionGarnish=	"menuauction_garnish";

	/**
	 * Folder for the menubattleset names. Its value matches battleSetFolder near the end of the
	 * class, but the two groups use different name prefixes ("menubattleset_" versus
	 * "battle_set_").
	 */
	public static String otherFolder6 = "other/";
	
	//menubattleset background
	public static String menubattlesetBackground=	"menubattleset_background";
	/**
	 * Button endings such as bb, bc, pu, szgf and wu are kept exactly as written;
	 * menubattlesetButtonInput is the only one here ending in an English word.
	 */
	public static String menubattlesetButtonBb=	"menubattleset_button_bb";
	public static String menubattlesetButtonBc=	"menubattleset_button_bc";
	public static String menubattlesetButtonInput=	"menubattleset_button_input";
	public static String menubattlesetButtonPu=	"menubattleset_button_pu";
	public static String menubattlesetButtonSzgf=	"menubattleset_button_szgf";
	public static String menubattlesetButtonWu=	"menubattleset_button_wu";
	/**
	 * The single font name of the battleset group; joined with otherFolder6 it gives
	 * "other/menubattleset_font_zhangdou".
	 */
	public static String menubattlesetFontZhangdou=	"menubattleset_font_zhangdou";
	
	/**
	 * Folder for the menuboss names down to menubossButtonQihai.
	 */
	public static String otherFolder7 = "other/";

	//menuboss elementn
	public static String menubossBackground=	"menuboss_background";
	/**
	 * menubossBossFont and menubossBossFont1 to 5 are six separate values. The number follows
	 * "font" with no underscore, e.g. "menuboss_boss_font3".
	 */
	public static String menubossBossFont=	"menuboss_boss_font";
	public static String menubossBossFont1=	"menuboss_boss_font1";
	public static String menubossBossFont2=	"menuboss_boss_font2";
	public static String menubossBossFont3=	"menuboss_boss_font3";
	public static String menubossBossFont4=	"menuboss_boss_font4";
	public static String menubossBossFont5=	"menuboss_boss_font5";
	/**
	 * Several numbered pairs share this group: boss1/boss2, boss_tiao1/boss_tiao2 and
	 * bossname1/bossname2. The digit always comes last, attached to the word before it.
	 */
	public static String menubossBoss1=	"menuboss_boss1";
	public static String menubossBoss2=	"menuboss_boss2";
	public static String menubossBossTiao1=	"menuboss_boss_tiao1";
	public static String menubossBossTiao2=	"menuboss_boss_tiao2";
	public static String menubossBossname1=	"menuboss_bossname1";
	public static String menubossBossname2=	"menuboss_bossname2";
	/**
	 * "menuboss_button_fight" is the only button here declared without a space before the equals
	 * sign. The six buttons below use that spacing, which is layout only.
	 */
	public static String menubossButtonFight=	"menuboss_button_fight";
	public static String menubossButtonCong =	"menuboss_button_cong";
	public static String menubossButtonGuwu =	"menuboss_button_guwu";
	public static String menubossButtonExp =	"menuboss_button_exp";
	public static String menubossButtonYing =	"menuboss_button_ying";
	public static String menubossButtonBox =	"menuboss_button_box";
	public static String menubossButtonQihai =	"menuboss_button_qihai";
	
	/**
	 * Folder for the menuchallenge names down to menuchallengeFontTitle1. The later
	 * menuchallengeButtonLeft and Right, although they share the "menuchallenge_" prefix, sit
	 * under otherFolder36.
	 */
	public static String otherFolder8 ="other/";

	//menu_challence element
	public static String menuchallengeBottomL =	"menuchallenge_bottom_l";
	public static String menuchallengeBottomR =	"menuchallenge_bottom_r";
	/**
	 * Two lian names, with the digit attached: "menuchallenge_bottom_lian1" and
	 * "menuchallenge_bottom_lian2".
	 */
	public static String menuchallengeBottomLian1 =	"menuchallenge_bottom_lian1";
	public static String menuchallengeBottomLian2=	"menuchallenge_bottom_lian2";
	public static String menuchallengeBottomRole=	"menuchallenge_bottom_role";
	/**
	 * Four button names, each ending in a single word taken as it stands.
	 */
	public static String menuchallengeButtonClear=	"menuchallenge_button_clear";
	public static String menuchallengeButtonDetail=	"menuchallenge_button_detail";
	public static String menuchallengeButtonZhenjia=	"menuchallenge_button_zhenjia";
	public static String menuchallengeButtonCheck=	"menuchallenge_button_check";
	/**
	 * Underscore use differs within this group. menuchallengeFont1 holds "menuchallenge_font_1",
	 * while menuchallengeFontTitle1 holds "menuchallenge_font_title1", so the digit's separator
	 * cannot be inferred from the identifier.
	 */
	public static String menuchallengeFont=	"menuchallenge_font";
	public static String menuchallengeFont1=	"menuchallenge_font_1";
	public static String menuchallengeFont2=	"menuchallenge_font_2";
	public static String menuchallengeFontTitle=	"menuchallenge_font_title";
	public static String menuchallengeFontTitle1=	"menuchallenge_font_title1";

	/**
	 * Folder for the menuchat names that follow. In those declarations the two spaces after String
	 * are layout only.
	 */
	public static String otherFolder9 ="other/";
	
	
	// menuchat element
	public static String  menuchatBottom1=	"menuchat_bottom_1";
	public static String  menuchatBottom2=	"menuchat_bottom_2";
	/**
	 * The value contains an upper-case B, "menuchat_Bottom_main", unlike the lower-case words
	 * around it. Java string comparison is case-sensitive, so "menuchat_bottom_main" would be a
	 * different string, and the literal has to be kept exactly as it is.
	 */
	public static String  menuchatBottomMain=	"menuchat_Bottom_main";
	public static String  menuchatButtonBanhui1=	"menuchat_button_banhui_1";
	public static String  menuchatButtonBanhui2=	"menuchat_button_banhui_2";
	public static String  menuchatButtonBendi1=	"menuchat_button_bendi_1";
	public static String  menuchatButtonBendi2=	"menuchat_button_bendi_2";
	/**
	 * "GM" stays upper case in the value, "menuchat_button_GM_1". The same holds for its _2
	 * partner and for menuchatFontGM.
	 */
	public static String  menuchatButtonGM1=	"menuchat_button_GM_1";
	public static String  menuchatButtonGM2=	"menuchat_button_GM_2";
	/**
	 * "menuchat_button_input" and "menuchat_button_input_2" are distinct; the first has no "_1"
	 * counterpart.
	 */
	public static String  menuchatButtonInput=	"menuchat_button_input";
	public static String  menuchatButtonInput2=	"menuchat_button_input_2";
	public static String  menuchatButtonJiantou=	"menuchat_button_jiantou";
	/**
	 * Each channel button comes as an _1/_2 pair with an underscore before the digit, e.g.
	 * "menuchat_button_shijie_2".
	 */
	public static String  menuchatButtonShijie1=	"menuchat_button_shijie_1";
	public static String  menuchatButtonShijie2=	"menuchat_button_shijie_2";
	public static String  menuchatButtonSiliao1=	"menuchat_button_siliao_1";
	public static String  menuchatButtonSiliao2=	"menuchat_button_siliao_2";
	public static String  menuchatButtonXiton1=	"menuchat_button_xiton_1";
	public static String  menuchatButtonXiton2=	"menuchat_button_xiton_2";
	public static String  menuchatButtonZhonghe1=	"menuchat_button_zhonghe_1";
	public static String  menuchatButtonZhonghe2=	"menuchat_button_zhonghe_2";
	public static String  menuchatButtonZudui1=	"menuchat_button_zudui_1";
	public static String  menuchatButtonZudui2=	"menuchat_button_zudui_2";
	/**
	 * Font names for the chat channels, one word each after "menuchat_font_"; menuchatFontGM keeps
	 * the upper-case GM.
	 */
	public static String  menuchatFontBanhui=	"menuchat_font_banhui";
	public static String  menuchatFontBendi=	"menuchat_font_bendi";
	
	public static String  menuchatFontMiliao=	"menuchat_font_miliao";
	public static String  menuchatFontGM=	"menuchat_font_GM";
	public static String  menuchatFontShijie=	"menuchat_font_shijie";
	public static String  menuchatFontZudui =	"menuchat_font_zudui";
	
	/**
	 * The two icon names close the chat group; otherFolder10 starts the next one.
	 */
	public static String  menuchatIconLaba=	"menuchat_icon_laba";
	public static String  menuchatIconXiao=	"menuchat_icon_xiao";

	
	

	/**
	 * Folder for the menucommerce names down to menucommerceButtonLeft.
	 */
	public static String otherFolder10 =	"other/";

	// menucommerce element
	public static String  menucommerceBottomE=	"menucommerce_bottom_e";
	public static String  menucommerceButtonCheck=	"menucommerce_button_check";
	/**
	 * "menucommerce_button_cj", "menucommerce_button_cj1" and "menucommerce_button_cjdd" are three
	 * independent values. The shorter ones are textual prefixes of the longer, so any lookup has
	 * to match whole strings.
	 */
	public static String  menucommerceButtonCj=	"menucommerce_button_cj";
	public static String  menucommerceButtonCj1=	"menucommerce_button_cj1";
	public static String  menucommerceButtonCjdd=	"menucommerce_button_cjdd";
	/**
	 * The jilu, lulang and md pairs use an underscore before the digit, e.g.
	 * "menucommerce_button_md_2".
	 */
	public static String  menucommerceButtonJilu1=	"menucommerce_button_jilu_1";
	public static String  menucommerceButtonJilu2=	"menucommerce_button_jilu_2";
	public static String  menucommerceButtonLulang1=	"menucommerce_button_lulang_1";
	public static String  menucommerceButtonLulang2=	"menucommerce_button_lulang_2";
	public static String  menucommerceButtonMd1=	"menucommerce_button_md_1";
	public static String  menucommerceButtonMd2=	"menucommerce_button_md_2";
	public static String  menucommerceFontSh=	"menucommerce_font_sh";
	/**
	 * Declared after the font name but with the button prefix; its position has no effect on the
	 * value.
	 */
	public static String  menucommerceButtonLeft=	"menucommerce_button_left";

	/**
	 * Folder for the menuconvoy names down to menuconvoyIcon5.
	 */
	public static String otherFolder11 = "other/";

	// menuconvoy elemen
	public static String  menuconvoyBottom1=	"menuconvoy_bottom_1";
	public static String  menuconvoyBottom2=	"menuconvoy_bottom_2";
	public static String  menuconvoyBottom3=	"menuconvoy_bottom_3";
	public static String  menuconvoyBottom4=	"menuconvoy_bottom_4";
	public static String  menuconvoyButtonZhufu=	"menuconvoy_button_zhufu";
	public static String  menuconvoyButtonUp=	"menuconvoy_button_up";
	public static String  menuconvoyButtonChat=	"menuconvoy_button_chat";
	/**
	 * jiebiao2 and yabiao2 carry the digit directly after the word. They are the only numbered
	 * forms of these two buttons in the group.
	 */
	public static String  menuconvoyButtonJiebiao2=	"menuconvoy_button_jiebiao2";
	public static String  menuconvoyButtonKaishi=	"menuconvoy_button_kaishi";
	public static String  menuconvoyButtonYabiao2=	"menuconvoy_button_yabiao2";
	public static String  menuconvoyFontYabiao=	"menuconvoy_font_yabiao";
	/**
	 * Five numbered convoy icons, 1 to 5, each with an underscore before the digit. The
	 * colour-named convoy icons near the end of the class are separate names under convoyIconPath.
	 */
	public static String  menuconvoyIcon1=	"menuconvoy_icon_1";
	public static String  menuconvoyIcon2=	"menuconvoy_icon_2";
	public static String  menuconvoyIcon3=	"menuconvoy_icon_3";
	public static String  menuconvoyIcon4=	"menuconvoy_icon_4";
	public static String  menuconvoyIcon5=	"menuconvoy_icon_5";

	/**
	 * Folder for the four menucreate names that follow.
	 */
	public static String otherFolder12 =	"other/";

	// menucreat element
	public static String  menucreateBackground=	"menucreate_background";
	/**
	 * The identifiers and values here use "menucreate" even though the comment above is spelled
	 * differently; the literals are what count.
	 */
	public static String  menucreateButtonJingru=	"menucreate_button_jingru";
	public static String  menucreateButtonSuiji=	"menucreate_button_suiji";
	public static String  menucreateIconQuan=	"menucreate_icon_quan";

	/**
	 * Folder for the menumail names down to menumailXianzi.
	 */
	public static String otherFolder13 = "other/";
	
	//menu_mail 
	public static String menumailButtonBg1 =	"menumail_button_bg_1";
	public static String menumailButtonBg2 =	"menumail_button_bg_2";
	public static String menumailButtonBh1 =	"menumail_button_bh_1";
	public static String menumailButtonBh2 =	"menumail_button_bh_2";
	public static String menumailButtonSc =	"menumail_button_sc";
	/**
	 * "menumail_button_sc" and "menumail_button_sc_a" are separate values; the second is not
	 * derived from the first by any code shown here.
	 */
	public static String menumailButtonScA =	"menumail_button_sc_a";
	public static String menumailButtonWd1 =	"menumail_button_wd_1";
	public static String menumailButtonWd2 =	"menumail_button_wd_2";
	public static String menumailButtonWj1 =	"menumail_button_wj_1";
	public static String menumailButtonWj2 =	"menumail_button_wj_2";
	public static String menumailButtonXb =	"menumail_button_xb";
	public static String menumailButtonXt1 =	"menumail_button_xt_1";
	public static String menumailButtonXt2 =	"menumail_button_xt_2";
	/**
	 * Two font names and two decorative names close the mail group; each ends in a word taken as
	 * it stands.
	 */
	public static String menumailFontTouwen=	"menumail_font_touwen";
	public static String menumailFontYoujian=	"menumail_font_youjian";
	public static String menumailIconQuan=	"menumail_icon_quan";
	public static String menumailXianzi =	"menumail_xianzi";
	
	/**
	 * Folder for the four menuequip names that follow.
	 */
	public static String otherFolder14 = "other/";


	// menuequip element
	public static String  menuequipBackgroundRw=	"menuequip_background_rw";
	public static String  menuequipBottomIj=	"menuequip_bottom_ij";
	public static String  menuequipFontZb=	"menuequip_font_zb";
	public static String  menuequipFontZhuanbei=	"menuequip_font_zhuanbei";

	/**
	 * Folder for the menufriend names down to menufriendFont2.
	 */
	public static String otherFolder15 = "other/";
	


	// menufriend element
	public static String  menufriendButtonBaishi=	"menufriend_button_baishi";
	public static String  menufriendButtonBaishi1=	"menufriend_button_baishi_1";
	public static String  menufriendButtonBaishi2=	"menufriend_button_baishi_2";
	/**
	 * menufriendButtonShotu1 and 2 and menufriendButtonShoutu are spelled differently in both
	 * identifier and value, so they are three distinct strings and not variants of one name.
	 */
	public static String  menufriendButtonShotu1=	"menufriend_button_shotu_1";
	public static String  menufriendButtonShotu2=	"menufriend_button_shotu_2";
	public static String  menufriendButtonShoutu=	"menufriend_button_shoutu";
	public static String  menufriendButtonChoudi1=	"menufriend_button_choudi_1";
	public static String  menufriendButtonChoudi2=	"menufriend_button_choudi_2";
	public static String  menufriendButtonHaoyou1=	"menufriend_button_haoyou_1";
	public static String  menufriendButtonHaoyou2=	"menufriend_button_haoyou_2";
	public static String  menufriendButtonHeim1=	"menufriend_button_heim_1";
	public static String  menufriendButtonHeim2=	"menufriend_button_heim_2";
	public static String  menufriendButtonShitu1=	"menufriend_button_shitu_1";
	public static String  menufriendButtonShitu2=	"menufriend_button_shitu_2";
	/**
	 * tjheim appears only in its "_2" form and tjhy only in its "_a" form; the literals keep those
	 * suffixes as written.
	 */
	public static String  menufriendButtonTjheim2=	"menufriend_button_tjheim_2";
	public static String  menufriendButtonTjhyA=	"menufriend_button_tjhy_a";
	/**
	 * getpower and givepower are single words in the values, "menufriend_button_getpower" and
	 * "menufriend_button_givepower".
	 */
	public static String  menufriendButtonGetpower=	"menufriend_button_getpower";
	public static String  menufriendButtonGivepower=	"menufriend_button_givepower";
	public static String  menufriendFont1=	"menufriend_font_1";
	public static String  menufriendFont2=	"menufriend_font_2";	
	
	/**
	 * Folder for just the two menufriendlist names that follow.
	 */
	public static String otherFolder16 = "other/";

	/**
	 * "menufriendlist_" is a longer prefix than "menufriend_", so these names never collide with
	 * the friend group above even though both sit under "other/".
	 */
	public static String menufriendlistFontA=	"menufriendlist_font_a";
	public static String menufriendlistBackground=	"menufriendlist_background";
	
	
	/**
	 * Folder for the five plain English names below and for the menugang names after the comment,
	 * all of which resolve under "other/".
	 */
	public static String otherFolder17 = "other/";
	/**
	 * These five names have no "menu" prefix; joined with otherFolder17, quitButtonImage gives
	 * "other/quit_button_image".
	 */
	public static String gangTitleImage="gang_title_image";
	public static String infoLabels="info_labels";
	public static String listColumnTitles="list_column_titles";
	public static String memberColumnTitles="member_column_titles";
	public static String quitButtonImage="quit_button_image";
	//menugang element
	public static String  menugangBackgroundCreate=	"menugang_background_create";
	/**
	 * Most menugang buttons come as _1/_2 pairs with an underscore, e.g. "menugang_button_bjtx_1".
	 */
	public static String  menugangButtonBjtx1=	"menugang_button_bjtx_1";
	public static String  menugangButtonBjtx2=	"menugang_button_bjtx_2";
	public static String  menugangButtonBhjz1=	"menugang_button_bhjz_1";
	public static String  menugangButtonBhjz2=	"menugang_button_bhjz_2";
	public static String  menugangButtonBzlb1=	"menugang_button_bzlb_1";
	public static String  menugangButtonBzlb2=	"menugang_button_bzlb_2";
	public static String  menugangButtonBhdt1=	"menugang_button_bhdt_1";
	public static String  menugangButtonBhdt2=	"menugang_button_bhdt_2";
	public static String  menugangButtonShengqing1=	"menugang_button_shengqing_1";
	/**
	 * "menugang_button_create" and "menugang_button_create_2" are distinct; the group has no "_1"
	 * form of this button.
	 */
	public static String  menugangButtonCreate=	"menugang_button_create";
	public static String  menugangButtonCreate2=	"menugang_button_create_2";
	/**
	 * count, fight, level and money use an attached digit ("menugang_button_count1"), unlike the
	 * underscored pairs above. The separator has to be copied from each literal.
	 */
	public static String  menugangButtonCount1=	"menugang_button_count1";
	public static String  menugangButtonCount2=	"menugang_button_count2";
	public static String  menugangButtonFight1=	"menugang_button_fight1";
	public static String  menugangButtonFight2=	"menugang_button_fight2";
	public static String  menugangButtonLevel1=	"menugang_button_level1";
	public static String  menugangButtonLevel2=	"menugang_button_level2";
	public static String  menugangButtonMoney1=	"menugang_button_money1";
	public static String  menugangButtonMoney2=	"menugang_button_money2";
	/**
	 * The sqlb pair is split by menugangButtonOurrank. Declaration order changes nothing, so the
	 * pair still works as two independent fields.
	 */
	public static String  menugangButtonSqlb1=	"menugang_button_sqlb_1";
	public static String  menugangButtonOurrank=	"menugang_button_ourrank";
	public static String  menugangButtonSqlb2=	"menugang_button_sqlb_2";
	public static String  menugangButtonZyz1=	"menugang_button_zyz_1";
	public static String  menugangButtonZyz2=	"menugang_button_zyz_2";
	/**
	 * The value starts with "menugangbuild_", the prefix of the group under otherFolder18, yet the
	 * field is laid out here under otherFolder17. Both folder fields hold "other/", so the joined
	 * path is the same unless one of them is reassigned.
	 */
	public static String  menugangbuildButtonResouce=	"menugangbuild_button_resouce";
	public static String  menugangButtonXingxi=	"menugang_button_xingxi";
	public static String  menugangButtonXiugai=	"menugang_button_xiugai";
	public static String  menugangFontHaoyouzi=	"menugang_font_haoyouzi";
	public static String  menugangFontNew=	"menugang_font_new";
	/**
	 * The bottom name ends in "dital", taken as it stands, the same ending as menuroleButtonDital
	 * and otherBottomDital, which are separate values.
	 */
	public static String  menugangBottomDital=	"menugang_bottom_dital";
	public static String  menugangFontTitou=	"menugang_font_titou";
	public static String  menugangFontLiebiao=	"menugang_font_liebiao";
	public static String  menugangTitleNew=	"menugang_title_new";	

	/**
	 * Folder "menuqiyufight/" for the ten menuqiyufight names that follow. It is the only folder
	 * with this text, so moving one of these names elsewhere changes its path.
	 */
	public static String menuqiyufightFolder="menuqiyufight/";
	/**
	 * Joined with menuqiyufightFolder this gives "menuqiyufight/menuqiyufight_black"; the spaces
	 * before the equals sign are layout only.
	 */
	public static String menuqiyufightBlack =	"menuqiyufight_black";
	public static String menuqiyufightFontTitle =	"menuqiyufight_font_title";
	/**
	 * Eight numbered fonts, 1 to 8, with an underscore before each digit, e.g.
	 * "menuqiyufight_font_8".
	 */
	public static String menuqiyufightFont1 =	"menuqiyufight_font_1";
	public static String menuqiyufightFont2 =	"menuqiyufight_font_2";
	public static String menuqiyufightFont3 =	"menuqiyufight_font_3";
	public static String menuqiyufightFont4 =	"menuqiyufight_font_4";
	public static String menuqiyufightFont5 =	"menuqiyufight_font_5";
	public static String menuqiyufightFont6 =	"menuqiyufight_font_6";
	public static String menuqiyufightFont7 =	"menuqiyufight_font_7";
	public static String menuqiyufightFont8 =	"menuqiyufight_font_8";


	/**
	 * The folder text "menugangresouce/" has no underscore, while the names below start with
	 * "menugang_resouce_". Joining them gives, for example,
	 * "menugangresouce/menugang_resouce_di1", and both spellings have to stay as they are.
	 */
	public static String menugangresouceFolder="menugangresouce/";
	/**
	 * Three di names, numbered 1 to 3 with the digit attached.
	 */
	public static String menugangResouceDi1 =	"menugang_resouce_di1";
	public static String menugangResouceDi2 =	"menugang_resouce_di2";
	public static String menugangResouceDi3 =	"menugang_resouce_di3";
	/**
	 * Five judian names, numbered 1 to 5, e.g. "menugang_resouce_judian5".
	 */
	public static String menugangResouceJudian1 =	"menugang_resouce_judian1";
	public static String menugangResouceJudian2 =	"menugang_resouce_judian2";
	public static String menugangResouceJudian3 =	"menugang_resouce_judian3";
	public static String menugangResouceJudian4 =	"menugang_resouce_judian4";
	public static String menugangResouceJudian5 =	"menugang_resouce_judian5";
	/**
	 * The flag name is single; joined with the folder it reads
	 * "menugangresouce/menugang_resouce_myflag".
	 */
	public static String menugangResouceMyflag =	"menugang_resouce_myflag";
	/**
	 * Two zi series share this group: single digits 1 to 8, and doubled digits 11, 22 through 88.
	 * A doubled one is its own name, so menugangResouceZi33 holds "menugang_resouce_zi33", not zi3
	 * with something appended. They are declared as 1, 2, the doubled run, then 3 to 8, and that
	 * order changes nothing.
	 */
	public static String menugangResouceZi1 =	"menugang_resouce_zi1";
	public static String menugangResouceZi2 =	"menugang_resouce_zi2";
	public static String menugangResouceZi11 =	"menugang_resouce_zi11";
	public static String menugangResouceZi22 =	"menugang_resouce_zi22";
	public static String menugangResouceZi33 =	"menugang_resouce_zi33";
	public static String menugangResouceZi44 =	"menugang_resouce_zi44";
	public static String menugangResouceZi55 =	"menugang_resouce_zi55";
	public static String menugangResouceZi66 =	"menugang_resouce_zi66";
	public static String menugangResouceZi77=	"menugang_resouce_zi77";
	public static String menugangResouceZi88 =	"menugang_resouce_zi88";
	/**
	 * The single-digit run resumes here at 3 and ends at menugangResouceZi8, completing 1 to 8.
	 */
	public static String menugangResouceZi3 =	"menugang_resouce_zi3";
	public static String menugangResouceZi4 =	"menugang_resouce_zi4";
	public static String menugangResouceZi5 =	"menugang_resouce_zi5";
	public static String menugangResouceZi6 =	"menugang_resouce_zi6";
	public static String menugangResouceZi7 =	"menugang_resouce_zi7";
	public static String menugangResouceZi8 =	"menugang_resouce_zi8";
	
	

	/**
	 * Folder for the menugangbuild names down to menugangbuildFightFont.
	 * menugangbuildButtonResouce above and menugangbuildFightVs further down use the same prefix
	 * but are laid out under other folder fields, all holding "other/".
	 */
	public static String otherFolder18 = "other/";
	//menugangbuild element
	public static String menugangbuildBackground1= "menugangbuild_background1";
	public static String menugangbuildBackground2= "menugangbuild_background2";
	public static String menugangbuildBackground3= "menugangbuild_background3";
	public static String menugangbuildBackground4= "menugangbuild_background4";
	public static String menugangbuildBackground5= "menugangbuild_background5";
	public static String menugangbuildBackground6= "menugangbuild_background6";
	public static String menugangbuildBackground7= "menugangbuild_background7";
	public static String menugangbuildBackground8= "menugangbuild_background8";
	public static String menugangbuildBackgroundMeinv= "menugangbuild_background_meinv";
	public static String menugangbuildBackgroundChuang= "menugangbuild_background_chuang";
	public static String menugangbuildBackgroundBao= "menugangbuild_background_bao";
	/**
	 * champion and prize buttons end in English words; the other buttons in this group end in
	 * words taken as they stand.
	 */
	public static String menugangbuildButtonChampion= "menugangbuild_button_champion";
	public static String menugangbuildButtonPrize= "menugangbuild_button_prize";
	/**
	 * Fight fonts are numbered 1 to 5 and fight titles 1 to 3. lose and win close the set, and the
	 * unnumbered fight font is declared separately at the end of the group.
	 */
	public static String menugangbuildFightFont1= "menugangbuild_fight_font1";
	public static String menugangbuildFightFont2= "menugangbuild_fight_font2";
	public static String menugangbuildFightFont3= "menugangbuild_fight_font3";
	public static String menugangbuildFightFont4= "menugangbuild_fight_font4";
	public static String menugangbuildFightFont5= "menugangbuild_fight_font5";
	public static String menugangbuildFightTitle1= "menugangbuild_fight_title1";
	public static String menugangbuildFightTitle2= "menugangbuild_fight_title2";
	public static String menugangbuildFightTitle3= "menugangbuild_fight_title3";
	public static String menugangbuildFightLose= "menugangbuild_fight_lose";
	public static String menugangbuildFightWin= "menugangbuild_fight_win";
	/**
	 * These button names each end in a single word with no number; several of them share words
	 * with other groups, but the "menugangbuild_" prefix keeps the values distinct.
	 */
	public static String menugangbuildButtonAttack= "menugangbuild_button_attack";
	public static String menugangbuildButtonAdd= "menugangbuild_button_add";
	public static String menugangbuildButtonJuanxian= "menugangbuild_button_juanxian";
	public static String menugangbuildButtonDuo= "menugangbuild_button_duo";
	public static String menugangbuildButtonLiuyan= "menugangbuild_button_liuyan";
	/**
	 * "menugangbuild_button_rank1" and "menugangbuild_button_rank" are separate values, declared a
	 * few lines apart.
	 */
	public static String menugangbuildButtonRank1= "menugangbuild_button_rank1";
	public static String menugangbuildButtonEnter= "menugangbuild_button_enter";
	public static String menugangbuildButtonNow= "menugangbuild_button_now";
	public static String menugangbuildButtonItem= "menugangbuild_button_item";
	public static String menugangbuildButtonRank= "menugangbuild_button_rank";
	public static String menugangbuildButtonTuzhi= "menugangbuild_button_tuzhi";
	public static String menugangbuildButtonStuff= "menugangbuild_button_stuff";
	/**
	 * fight, fightrank and kill come as attached-digit pairs 1 and 2.
	 * "menugangbuild_button_fight1" is a textual prefix of nothing here, but
	 * "menugangbuild_button_fight" would be a prefix of all three pairs, so matching has to use
	 * whole strings.
	 */
	public static String menugangbuildButtonFight1= "menugangbuild_button_fight1";
	public static String menugangbuildButtonFight2= "menugangbuild_button_fight2";
	public static String menugangbuildButtonFightrank1= "menugangbuild_button_fightrank1";
	public static String menugangbuildButtonFightrank2= "menugangbuild_button_fightrank2";
	public static String menugangbuildButtonKill1= "menugangbuild_button_kill1";
	public static String menugangbuildButtonKill2= "menugangbuild_button_kill2";
	public static String menugangbuildButtonQuickfight= "menugangbuild_button_quickfight";
	public static String menugangbuildButtonShangxiang= "menugangbuild_button_shangxiang";
	/**
	 * menugangbuildFont and menugangbuildFont1 to Font9 make ten values with the digit attached,
	 * e.g. "menugangbuild_font7".
	 */
	public static String menugangbuildFont= "menugangbuild_font";
	public static String menugangbuildFont1 = "menugangbuild_font1";
	public static String menugangbuildFont2 = "menugangbuild_font2";
	public static String menugangbuildFont3 = "menugangbuild_font3";
	public static String menugangbuildFont4 = "menugangbuild_font4";
	public static String menugangbuildFont5 = "menugangbuild_font5";
	public static String menugangbuildFont6 = "menugangbuild_font6";
	public static String menugangbuildFont7 = "menugangbuild_font7";
	public static String menugangbuildFont8 = "menugangbuild_font8";;
	public static String menugangbuildFont9 = "menugangbuild_font9";;
	/**
	 * level, tiao1, tiao2 and info_font close the main list; tiao uses an attached digit.
	 */
	public static String menugangbuildLevel = "menugangbuild_level";
	public static String menugangbuildTiao1 = "menugangbuild_tiao1";
	public static String menugangbuildTiao2 = "menugangbuild_tiao2";
	public static String menugangbuildInfoFont = "menugangbuild_info_font";
	
	/**
	 * Mission names include an unnumbered background and backgrounds 1 to 5, plus font, isover and
	 * name_font entries.
	 */
	public static String menugangbuildMissionFont = "menugangbuild_mission_font";
	public static String menugangbuildMissionIsover = "menugangbuild_mission_isover";
	public static String menugangbuildNameFont = "menugangbuild_name_font";
	public static String menugangbuildMissionBackground = "menugangbuild_mission_background";
	public static String menugangbuildMissionBackground1 = "menugangbuild_mission_background1";
	public static String menugangbuildMissionBackground2 = "menugangbuild_mission_background2";
	public static String menugangbuildMissionBackground3 = "menugangbuild_mission_background3";
	public static String menugangbuildMissionBackground4 = "menugangbuild_mission_background4";
	public static String menugangbuildMissionBackground5 = "menugangbuild_mission_background5";
	
	/**
	 * Three xiang backgrounds, 1 to 3, and one xiang font.
	 */
	public static String menugangbuildXiangBackground1= "menugangbuild_xiang_background1";
	public static String menugangbuildXiangBackground2= "menugangbuild_xiang_background2";
	public static String menugangbuildXiangBackground3= "menugangbuild_xiang_background3";
	public static String menugangbuildXiangFont= "menugangbuild_xiang_font";
	/**
	 * The unnumbered fight font sits apart from menugangbuildFightFont1 to 5 further up. Each of
	 * the six values is a complete name in its own right, and none of the fields is built from
	 * another.
	 */
	public static String menugangbuildFightFont = "menugangbuild_fight_font";

	/**
	 * Folder for both the menuskill names and the menukongfu names that follow. No folder field
	 * sits between the two groups, so reassigning this one moves both.
	 */
	public static String otherFolder19 = "other/";
	//menuskill element
	public static String  menuskillBack =	"menuskill_back";
	/**
	 * Fonts 1 to 7 use an underscore before the digit, e.g. "menuskill_font_4". The spaces around
	 * the equals sign are layout only.
	 */
	public static String  menuskillFont1 = 	"menuskill_font_1";
	public static String  menuskillFont2 = 	"menuskill_font_2";
	public static String  menuskillFont3 =	"menuskill_font_3";
	public static String  menuskillFont4 =	"menuskill_font_4";
	public static String  menuskillFont5 =	"menuskill_font_5";
	public static String  menuskillFont6 =	"menuskill_font_6";
	public static String  menuskillFont7 =	"menuskill_font_7";
	/**
	 * Two title names, "menuskill_title_1" and "menuskill_title_2".
	 */
	public static String  menuskillTitle1 =	"menuskill_title_1";
	public static String  menuskillTitle2 =	"menuskill_title_2";

	//menu_kongfu element
	public static String  menukongfuBottomPrefix =	"menukongfu_bottom_";
	/**
	 * The field above holds "menukongfu_bottom_", ending in an underscore rather than a word, so
	 * on its own it names no single image. Appending "item" gives "menukongfu_bottom_item",
	 * exactly this field's value.
	 */
	public static String  menukongfuBottomItem =	"menukongfu_bottom_item";
	/**
	 * Button names end in short words kept verbatim. "ug" and "ug_2" are two values, and the group
	 * has no "ug_1".
	 */
	public static String  menukongfuButtonSc =	"menukongfu_button_sc";
	public static String  menukongfuButtonHuimenpai =	"menukongfu_button_huimenpai";
	public static String  menukongfuButtonUg =	"menukongfu_button_ug";
	public static String  menukongfuButtonUg2 =	"menukongfu_button_ug_2";
	public static String  menukongfuButtonXx =	"menukongfu_button_xx";
	public static String  menukongfuFontLp =	"menukongfu_font_lp";

	/**
	 * Folder for the menumission names down to menumissionButtonRjl2.
	 */
	public static String otherFolder20 = "other/";
	
	//menu_mission element menumission_button_krw_1
	
	public static String menumissionBackground =	"menumission_background";
	/**
	 * Bottom names a, b and c end in single letters, and "fenjie" ends in a word, all after
	 * "menumission_bottom_".
	 */
	public static String menumissionBottomA =	"menumission_bottom_a";
	public static String menumissionBottomB =	"menumission_bottom_b";
	public static String menumissionBottomC =	"menumission_bottom_c";
	public static String menumissionBottomFenjie=	"menumission_bottom_fenjie";
	/**
	 * "menumission_button_1" and "menumission_button_2" carry the number straight after "button_",
	 * unlike the named pairs below.
	 */
	public static String menumissionButton1 =	"menumission_button_1";
	public static String menumissionButton2 =	"menumission_button_2";
	/**
	 * jieshou has only its "_2" form here and jn only its "_1" form; both literals keep the
	 * underscore before the digit.
	 */
	public static String menumissionButtonJieshou2=	"menumission_button_jieshou_2";	
	public static String menumissionButtonJn1=	"menumission_button_jn_1";
	/**
	 * krw and likai come as _1/_2 pairs; the trailing tabs after some literals are whitespace
	 * outside the string and do not change it.
	 */
	public static String menumissionButtonKrw1 =	"menumission_button_krw_1";
	public static String menumissionButtonKrw2 =	"menumission_button_krw_2";	
	public static String menumissionButtonLikai1 =	"menumission_button_likai_1";
	public static String menumissionButtonLikai2 =	"menumission_button_likai_2";	

	/**
	 * rmb, rms and rwa are three _1/_2 pairs, e.g. "menumission_button_rwa_1".
	 */
	public static String menumissionButtonRmb1 =	"menumission_button_rmb_1";
	public static String menumissionButtonRmb2 =	"menumission_button_rmb_2";
	public static String menumissionButtonRms1 =	"menumission_button_rms_1";
	public static String menumissionButtonRms2 =	"menumission_button_rms_2";
	public static String menumissionButtonRwa1=	"menumission_button_rwa_1";
	public static String menumissionButtonRwa2=	"menumission_button_rwa_2";
	
	/**
	 * "menumission_button_now2" uses an attached digit, and the group has no now1.
	 */
	public static String menumissionButtonNow2 =	"menumission_button_now2";
	public static String menumissionButtonAll =	"menumission_button_all";
	public static String menumissionButtonRank =	"menumission_button_rank";
	/**
	 * Four font names, each ending in a single word as spelled in the identifier.
	 */
	public static String menumissionFontBiaoti =	"menumission_font_biaoti";
	public static String menumissionFontRw =	"menumission_font_rw";
	public static String menumissionFontTz =	"menumission_font_tz";
	public static String menumissionFontWangcheng =	"menumission_font_wangcheng";
	
	/**
	 * The rjl pair is declared after the fonts but follows the same _1/_2 form as the other
	 * mission buttons.
	 */
	public static String menumissionButtonRjl1 =	"menumission_button_rjl_1";
	public static String menumissionButtonRjl2 =	"menumission_button_rjl_2";

	
	/**
	 * Folder for the four menuplaystatus names that follow.
	 */
	public static String otherFolder21 = "other/";

	//menuplaystatus element
	public static String  menuplaystatusBottom2=	"menuplaystatus_bottom_2";
	/**
	 * One bottom name, two fonts and one garnish name, each with an underscore before its digit
	 * where it has one.
	 */
	public static String  menuplaystatusFontAll=	"menuplaystatus_font_all";
	public static String  menuplaystatusFontTitle=	"menuplaystatus_font_title";
	public static String  menuplaystatusGarnish1=	"menuplaystatus_garnish_1";
	
	/**
	 * Folder for the five plain package names below and for the menupackage names after the
	 * comment. The later packageFolder holds the same "other/" and also introduces names with the
	 * "menupackage_" prefix.
	 */
	public static String otherFolder22 = "other/";
	/**
	 * These five names use English words after the "menupackage_" prefix; joined with
	 * otherFolder22, menupackageFrame gives "other/menupackage_frame".
	 */
	public static String menupackageButtonBuy="menupackage_button_buy";
	public static String menupackageButtonSell="menupackage_button_sell";
	public static String menupackageFrame="menupackage_frame";
	/**
	 * "menupackage_trash" and "menupackage_trashcan" are two separate values; the shorter is a
	 * textual prefix of the longer, so lookups must compare whole strings.
	 */
	public static String menupackageTrash="menupackage_trash";
	public static String menupackageValueFrame="menupackage_value_frame";

	//menupackage element
	public static String  menupackageBottom1= "menupackage_bottom_1";
	/**
	 * sellall and useall are single words in the values.
	 */
	public static String  menupackageButtonSellall= "menupackage_button_sellall";
	public static String  menupackageButtonUseall= "menupackage_button_useall";
	/**
	 * cl, dj, rw and zb come as an unnumbered name plus a "_2" form, e.g.
	 * "menupackage_button_zb_2". dk, mc, zl and zs appear only with "_1".
	 */
	public static String  menupackageButtonCl= "menupackage_button_cl";
	public static String  menupackageButtonCl2= "menupackage_button_cl_2";
	public static String  menupackageButtonDj= "menupackage_button_dj";
	public static String  menupackageButtonDj2= "menupackage_button_dj_2";
	public static String  menupackageButtonDk1= "menupackage_button_dk_1";
	public static String  menupackageButtonSy= "menupackage_button_sy";
	public static String  menupackageButtonMc1= "menupackage_button_mc_1";
	public static String  menupackageButtonRw= "menupackage_button_rw";
	public static String  menupackageButtonRw2= "menupackage_button_rw_2";
	public static String  menupackageButtonZb= "menupackage_button_zb";
	public static String  menupackageButtonZb2= "menupackage_button_zb_2";
	public static String  menupackageButtonZl1= "menupackage_button_zl_1";
	public static String  menupackageButtonYaodian= "menupackage_button_yaodian";
	public static String  menupackageButtonZs1= "menupackage_button_zs_1";
	public static String  menupackageGarnish1= "menupackage_garnish_1";
	public static String  menupackageTrashcan="menupackage_trashcan";

	/**
	 * Folder for the menuproduce names down to menuproduceGarnish1.
	 */
	public static String otherFolder23 = "other/";
	
	//menuproduce element
	public static String menuproduceButtonZhizuo1	="menuproduce_button_zhizuo1";
	/**
	 * zhizuo1 and zhizuo2 attach the digit directly. The tab before the equals sign in this group
	 * is layout only.
	 */
	public static String menuproduceButtonZhizuo2	="menuproduce_button_zhizuo2";
	/**
	 * Eleven font names end in short words or letter pairs (em, gm, hs, sl and so on) kept exactly
	 * as written.
	 */
	public static String menuproduceFontCailiao	="menuproduce_font_cailiao";
	public static String menuproduceFontEm	="menuproduce_font_em";
	public static String menuproduceFontGm	="menuproduce_font_gm";
	public static String menuproduceFontHs	="menuproduce_font_hs";
	public static String menuproduceFontMj	="menuproduce_font_mj";
	public static String menuproduceFontShengchang	="menuproduce_font_shengchang";
	public static String menuproduceFontSl	="menuproduce_font_sl";
	public static String menuproduceFontWd	="menuproduce_font_wd";
	public static String menuproduceFontWuping	="menuproduce_font_wuping";
	public static String menuproduceFontXd	="menuproduce_font_xd";
	public static String menuproduceFontXs	="menuproduce_font_xs";
	/**
	 * "menuproduce_garnish_1" separates its digit with an underscore, unlike the zhizuo pair.
	 */
	public static String menuproduceGarnish1	="menuproduce_garnish_1";
	
	
	/**
	 * Folder for the four menurmail names that follow.
	 */
	public static String otherFolder24 = "other/";


	//menurmail menurmail element
	public static String menurmailBottom	="menurmail_bottom";
	/**
	 * hf and sq are two-letter endings kept verbatim; the font ends in "sx".
	 */
	public static String menurmailButtonHf	="menurmail_button_hf";
	public static String menurmailButtonSq	="menurmail_button_sq";
	public static String menurmailFontSx	="menurmail_font_sx";

	/**
	 * Folder for the seven plain menurole names below and the menurole names after the comment.
	 */
	public static String otherFolder25 = "other/";
	public static String menuroleButtonRank="menurole_button_rank";
	/**
	 * "menurole_digit_sheet" and "menurole_digit_sheet_small" are distinct values; the first is a
	 * textual prefix of the second.
	 */
	public static String menuroleDigitSheet="menurole_digit_sheet";
	public static String menuroleDigitSheetSmall="menurole_digit_sheet_small";
	public static String menuroleLabelIcon="menurole_label_icon";
	public static String menuroleRankIcon="menurole_rank_icon";
	public static String menuroleTitleIcon="menurole_title_icon";
	public static String menuroleTitleText="menurole_title_text";

	//menurole element
	public static String menuroleButtonPropInfo =	"menurole_button_prop_info";
	/**
	 * back, base, dital and power come in two forms each: back uses "back1"/"back2", while the
	 * other three use an unnumbered name plus a trailing 2, e.g. "menurole_button_base2".
	 */
	public static String menuroleButtonBack1 =	"menurole_button_back1";
	public static String menuroleButtonBack2 =	"menurole_button_back2";
	public static String menuroleButtonBase =	"menurole_button_base";
	public static String menuroleButtonBase2 =	"menurole_button_base2";
	public static String menuroleButtonDital =	"menurole_button_dital";
	public static String menuroleButtonDital2 =	"menurole_button_dital2";
	public static String menuroleButtonPower =	"menurole_button_power";
	public static String menuroleButtonPower2 =	"menurole_button_power2";
	public static String menuroleButtonEquip =	"menurole_button_equip";
	public static String menuroleButtonTitle =	"menurole_button_title";
	/**
	 * Fonts 1 to 4 use an underscore before the digit, e.g. "menurole_font_3".
	 */
	public static String menuroleFont1 =	"menurole_font_1";
	public static String menuroleFont2 =	"menurole_font_2";
	public static String menuroleFont3 =	"menurole_font_3";
	public static String menuroleFont4 =	"menurole_font_4";

	/**
	 * Folder for the two guanwang names and the menuset names after the comment.
	 */
	public static String otherFolder26 = "other/";
	/**
	 * "other_button_guanwang" and "other_button_guanwangs" differ by a final s; the first is a
	 * prefix of the second.
	 */
	public static String otherButtonGuanwang=	"other_button_guanwang";
	public static String otherButtonGuanwangs=	"other_button_guanwangs";


	//menuset element
	public static String menusetButtonBangzhu=	"menuset_button_bangzhu";
	public static String menusetButtonDenlu=	"menuset_button_denlu";
	public static String menusetButtonGongji=	"menuset_button_gongji";
	public static String menusetButtonHaoyou=	"menuset_button_haoyou";
	public static String menusetButtonJieyi=	"menuset_button_jieyi";
	public static String menusetButtonShitu=	"menuset_button_shitu";
	public static String menusetButtonTexiao=	"menuset_button_texiao";
	public static String menusetButtonYinyue=	"menuset_button_yinyue";
	public static String menusetButtonZudui=	"menuset_button_zudui";
	/**
	 * The one font name of the menuset group closes it before otherFolder27.
	 */
	public static String menusetFontTaitouwen=	"menuset_font_taitouwen";

	/**
	 * Folder for the two dialog names below and the menushop names after the comment.
	 */
	public static String otherFolder27 = "other/";
	/**
	 * These two names use English words with no menu prefix, e.g. "number_input_box".
	 */
	public static String buyDialogTitle="buy_dialog_title";
	public static String numberInputBox="number_input_box";
	//menushop
	public static String menushopBottomCard =	"menushop_bottom_card";
	/**
	 * equip, hot, medicine, prop, vip and vipnew come as attached-digit pairs 1 and 2, e.g.
	 * "menushop_button_medicine2". recharge has only the unnumbered form.
	 */
	public static String menushopButtonEquip1 =	"menushop_button_equip1";
	public static String menushopButtonEquip2 =	"menushop_button_equip2";
	public static String menushopButtonHot1 =	"menushop_button_hot1";
	public static String menushopButtonHot2 =	"menushop_button_hot2";
	public static String menushopButtonMedicine1 =	"menushop_button_medicine1";
	public static String menushopButtonMedicine2 =	"menushop_button_medicine2";
	public static String menushopButtonProp1 =	"menushop_button_prop1";
	public static String menushopButtonProp2 =	"menushop_button_prop2";
	public static String menushopButtonRecharge =	"menushop_button_recharge";
	public static String menushopButtonVip1 =	"menushop_button_vip1";
	public static String menushopButtonVip2 =	"menushop_button_vip2";
	public static String menushopButtonVipnew1 =	"menushop_button_vipnew1";
	public static String menushopButtonVipnew2 =	"menushop_button_vipnew2";
	/**
	 * The point names use an underscore before the digit, "menushop_point_1" and
	 * "menushop_point_2".
	 */
	public static String menushopPoint1 =	"menushop_point_1";
	public static String menushopPoint2 =	"menushop_point_2";

	/**
	 * Name fonts are unnumbered and 1, off fonts 1 and 2, tiao fonts unnumbered and 1; plus one
	 * "menushop_font_1", which differs from "menushop_font_name1" in wording, not just digit.
	 */
	public static String menushopFontName =	"menushop_font_name";
	public static String menushopFontName1 =	"menushop_font_name1";
	public static String menushopFontOff1 =	"menushop_font_off1";
	public static String menushopFontOff2 =	"menushop_font_off2";
	public static String menushopFontTiao =	"menushop_font_tiao";
	public static String menushopFontTiao1 =	"menushop_font_tiao1";
	public static String menushopFont1 =	"menushop_font_1";

	/**
	 * Folder for the menuteam names down to menuteamMember.
	 */
	public static String otherFolder28 = "other/";

	//menuteam
	public static String	menuteamBackgroundTanchukuan= "menuteam_background_tanchukuan";
	public static String	menuteamButtonDuizhang= "menuteam_button_duizhang";
	/**
	 * list and player come as _1/_2 pairs; lk, sq, ti, yq and jiebao are single buttons.
	 */
	public static String	menuteamButtonList1= "menuteam_button_list_1";
	public static String	menuteamButtonList2= "menuteam_button_list_2";
	public static String	menuteamButtonLk= "menuteam_button_lk";
	public static String	menuteamButtonPlayer1= "menuteam_button_player_1";
	public static String	menuteamButtonPlayer2= "menuteam_button_player_2";
	public static String	menuteamButtonSq= "menuteam_button_sq";
	public static String	menuteamButtonTi= "menuteam_button_ti";
	public static String	menuteamButtonYq= "menuteam_button_yq";
	public static String	menuteamButtonJiebao= "menuteam_button_jiebao";
	public static String	menuteamFontWenzi= "menuteam_font_wenzi";
	public static String	menuteamFontZhuti= "menuteam_font_zhuti";
	public static String	menuteamGarnish= "menuteam_garnish";
	/**
	 * header and member end in English words, unlike the rest of the group.
	 */
	public static String	menuteamHeader= "menuteam_header";
	public static String	menuteamMember= "menuteam_member";

	/**
	 * Folder for the menuwmail names down to menuwmailButtonMinus.
	 */
	public static String otherFolder29 = "other/";
//menuwmail element
	public static String	menuwmailBackground= "menuwmail_background";
	/**
	 * Two bottoms and three fonts use an underscore before the digit, e.g. "menuwmail_font_3".
	 */
	public static String	menuwmailBottom1= "menuwmail_bottom_1";
	public static String	menuwmailBottom2= "menuwmail_bottom_2";
	public static String	menuwmailButtonFaso= "menuwmail_button_faso";
	public static String	menuwmailFont1= "menuwmail_font_1";
	public static String	menuwmailFont2= "menuwmail_font_2";
	public static String	menuwmailFont3= "menuwmail_font_3";
	public static String	menuwmailFontEmail= "menuwmail_font_email";
	public static String	menuwmailIconJia= "menuwmail_icon_jia";
	/**
	 * add, addnum and minus are three separate buttons; "menuwmail_button_add" is a prefix of
	 * "menuwmail_button_addnum", so matching must use whole strings.
	 */
	public static String	menuwmailButtonAdd= "menuwmail_button_add";
	public static String	menuwmailButtonAddnum= "menuwmail_button_addnum";
	public static String	menuwmailButtonMinus= "menuwmail_button_minus";

	/**
	 * Folder for the longest run in the class. It starts here and covers the plain names, the
	 * other_ names, the menujitian group, the menuqiyu group and menugangbuildFightVs, stopping
	 * only at menpaiFolder.
	 */
	public static String otherFolder30 = "other/";
	/**
	 * These names have no shared prefix, and nothing in the class ties them together beyond
	 * sitting after otherFolder30.
	 */
	public static String copyExchangeBackground="copy_exchange_background";
	public static String dropExplainBackground="drop_explain_background";
	/**
	 * "menuqiyu_challence_enter2" is declared far from "menuqiyu_challence_enter", but both are
	 * laid out under otherFolder30 and resolve to the same folder.
	 */
	public static String menuqiyuChallenceEnter2="menuqiyu_challence_enter2";
	public static String otherButtonBuy="other_button_buy";
	public static String otherButtonConfirm="other_button_confirm";
	public static String otherButtonHelp="other_button_help";
	public static String otherGlow="other_glow";
	public static String otherIconCoin="other_icon_coin";
	public static String otherIconStone="other_icon_stone";
	public static String otherPointer="other_pointer";
	public static String otherSparkle="other_sparkle";
	/**
	 * "radio_button" and "radio_button_selected" are distinct; the first is a prefix of the
	 * second. They are separate from otherButtonRadio1 and 2 further down.
	 */
	public static String radioButton="radio_button";
	public static String radioButtonSelected="radio_button_selected";
	public static String ticketIcon="ticket_icon";
	
	//other
	public static String otherFontZheng =	"other_font_zheng";
	/**
	 * The identifier ends in 1 but the value does not: otherArrow1 holds "other_arrow", while
	 * otherArrow2 holds "other_arrow2". The digit in a field name cannot be assumed to appear in
	 * its value.
	 */
	public static String otherArrow1 =	"other_arrow";
	public static String otherArrow2 =	"other_arrow2";
	public static String otherGuide =	"other_guide";
	public static String otherGuides =	"other_guides";
	public static String otherOpera =	"other_opera";
	/**
	 * "other_background_zheng" and "other_background" are separate names; the numbered backgrounds
	 * 2 to 6 below attach the digit directly.
	 */
	public static String otherBackgroundZheng =	"other_background_zheng";
	public static String otherBackground =	"other_background";
	/**
	 * choose_back and choose_back1 form an unnumbered/1 pair, and choose_tack1 and 2 further down
	 * are a different word.
	 */
	public static String otherChooseBack =	"other_choose_back";
	public static String otherChooseBack1 =	"other_choose_back1";
	public static String otherBackground2 =	"other_background2";
	public static String otherBackground3 =	"other_background3";
	public static String otherBackground4 =	"other_background4";
	public static String otherBackground5 =	"other_background5";
	public static String otherBackground6 =	"other_background6";
	/**
	 * Three clip names, 1 to 3, for the background.
	 */
	public static String otherBackgroundClip1 =	"other_background_clip1";
	public static String otherBackgroundClip2 =	"other_background_clip2";
	public static String otherBackgroundClip3 =	"other_background_clip3";
	public static String otherChooseTack1 =	"other_choose_tack1";
	public static String otherChooseTack2 =	"other_choose_tack2";


	/**
	 * The menujitian names have no folder field of their own and resolve through otherFolder30,
	 * declared well above.
	 */
	public static String menujitianBackground =	"menujitian_background";
	public static String menujitianButtonDian =	"menujitian_button_dian";
	public static String menujitianButtonStop =	"menujitian_button_stop";
	public static String menujitianButtonDrop =	"menujitian_button_drop";
	public static String menujitianDeng =	"menujitian_deng";
	/**
	 * Five hun names, numbered 1 to 5 with an underscore before the digit, e.g.
	 * "menujitian_hun_4".
	 */
	public static String menujitianHun1 =	"menujitian_hun_1";
	public static String menujitianHun2 =	"menujitian_hun_2";
	public static String menujitianHun3 =	"menujitian_hun_3";
	public static String menujitianHun4 =	"menujitian_hun_4";
	public static String menujitianHun5 =	"menujitian_hun_5";
	public static String menujitianLuzhi =	"menujitian_luzhi";
	/**
	 * "menujitian_title" and "menujitian_title1" are distinct; the digit is attached.
	 */
	public static String menujitianTitle =	"menujitian_title";
	public static String menujitianTitle1 =	"menujitian_title1";


	/**
	 * "other_bottom_dital" uses the same ending as menugangBottomDital, but the different prefix
	 * keeps the strings apart.
	 */
	public static String otherBottomDital=	"other_bottom_dital";
	public static String otherBottomTitle=	"other_bottom_title";

	public static String otherButtonAn=	"other_button_an";

	/**
	 * The other_button_ names from here on each end in one word as spelled in the identifier; a
	 * few carry an "_1" or numbered suffix, noted where they occur.
	 */
	public static String otherButtonAddfriend=	"other_button_addfriend";
	public static String otherButtonApply=	"other_button_apply";
	public static String otherButtonBaishi=	"other_button_baishi";
	public static String otherButtonBeib=	"other_button_beib";

	/**
	 * "other_button_zb_1" is the only zb form here and keeps the underscore before the digit.
	 */
	public static String otherButtonZb1=	"other_button_zb_1";
	public static String otherButtonBlack=	"other_button_black";
	public static String otherButtonChoice=	"other_button_choice";

	/**
	 * A font name placed among the buttons; its position has no effect on its value.
	 */
	public static String otherFontHe=	"other_font_he";
	public static String otherButtonCancel=	"other_button_cancel";
	public static String otherButtonCanyu=	"other_button_canyu";
	public static String otherButtonChat=	"other_button_chat";

	public static String otherButtonCheck=	"other_button_check";
	public static String otherButtonCopy=	"other_button_copy";
	public static String otherButtonDelete=	"other_button_delete";
	public static String otherButtonDeleteblacker=	"other_button_deleteblacker";
	public static String otherButtonEmail=	"other_button_email";
	public static String otherButtonEquip=	"other_button_equip";
	public static String otherButtonFh=	"other_button_fh";
	public static String otherButtonGet=	"other_button_get";
	/**
	 * go1 and go2 use an attached digit, while goumai_1 and goumai_2 further down use an
	 * underscore.
	 */
	public static String otherButtonGo1=	"other_button_go1";
	public static String otherButtonGo2=	"other_button_go2";
	public static String otherButtonGoumai=	"other_button_goumai";
	public static String otherButtonJuan=	"other_button_juan";
	public static String otherButtonRecharge=	"other_button_recharge";

	/**
	 * "other_button_goumai_1" and "other_button_goumai_2" are separate from the unnumbered
	 * "other_button_goumai" declared above.
	 */
	public static String otherButtonGoumai1=	"other_button_goumai_1";
	public static String otherButtonGoumai2=	"other_button_goumai_2";
	public static String otherButtonQianwang=	"other_button_qianwang";

	public static String otherButtonJiuqing=	"other_button_jiuqing";
	/**
	 * A non-button name declared among the buttons; it resolves under otherFolder30 like its
	 * neighbours.
	 */
	public static String otherYangBack=	"other_yang_back";
	/**
	 * invite_gang and invite_team share "other_button_invite_" and differ only in the last word.
	 */
	public static String otherButtonInviteGang=	"other_button_invite_gang";
	public static String otherButtonInviteTeam=	"other_button_invite_team";
	public static String otherButtonJiechujieyi=	"other_button_jiechujieyi";
	public static String otherButtonGiveflower=	"other_button_giveflower";
	public static String otherButtonJieyi=	"other_button_jieyi";

	public static String otherButtonQuit=	"other_button_quit";
	/**
	 * "other_button_likai_2" has no "_1" partner in this group, and menumissionButtonLikai1 and 2
	 * are separate values with another prefix.
	 */
	public static String otherButtonLikai2=	"other_button_likai_2";

	public static String otherButtonPk=	"other_button_pk";
	public static String otherButtonQiecuo=	"other_button_qiecuo";
	public static String otherButtonQueding=	"other_button_queding";
	/**
	 * radio_1 and radio_2 use an underscore, and are distinct from the plain radioButton names at
	 * the top of this block.
	 */
	public static String otherButtonRadio1=	"other_button_radio_1";
	public static String otherButtonRadio2=	"other_button_radio_2";
	public static String otherButtonReset=	"other_button_reset";
	public static String otherButtonRight=	"other_button_right";
	public static String otherButtonShimen=	"other_button_shimen";
	public static String otherButtonShoutu=	"other_button_shoutu";
	public static String otherButtonShuaxin=	"other_button_shuaxin";
	public static String otherButtonSuo=	"other_button_suo";
	/**
	 * xiexia appears only with "_1".
	 */
	public static String otherButtonXiexia1=	"other_button_xiexia_1";
	public static String otherButtonGoon=	"other_button_goon";
	public static String otherButtonUpdate=	"other_button_update";
	public static String otherButtonZhidao=	"other_button_zhidao";
	public static String otherButtonZuchu=	"other_button_zuchu";

	/**
	 * These ten buttons each end in one word as written, e.g. "other_button_kaichu".
	 */
	public static String otherButtonQuxiao=	"other_button_quxiao";
	public static String otherButtonTongyi=	"other_button_tongyi";
	public static String otherButtonJujue=	"other_button_jujue";
	public static String otherButtonFubanzhu=	"other_button_fubanzhu";
	public static String otherButtonJiechu=	"other_button_jiechu";
	public static String otherButtonJingying=	"other_button_jingying";
	public static String otherButtonKaichu=	"other_button_kaichu";
	public static String otherButtonRenming=	"other_button_renming";
	public static String otherButtonTuichu=	"other_button_tuichu";
	public static String otherButtonXieren=	"other_button_xieren";

	/**
	 * Five short other_ names, each a single word after "other_".
	 */
	public static String otherBangzhan=	"other_bangzhan";
	public static String otherBoss=	"other_boss";
	public static String otherKeju=	"other_keju";
	public static String otherMibao=	"other_mibao";
	public static String otherWokou=	"other_wokou";




	/**
	 * The value carries the "mainmenu_" prefix, yet the field sits under otherFolder30 rather than
	 * otherFolder3 or mainmenu2Folder. All of these give a folder value, so only the field it is
	 * laid out under ties it to one.
	 */
	public static String mainmenuButtonHuodong=	"mainmenu_button_huodong";
	public static String otherTitleHuo=	"other_title_huo";

	/**
	 * "other_new_huo" and new_huo1 to new_huo4 form five values with the digit attached.
	 */
	public static String otherNewHuo=	"other_new_huo";
	public static String otherNewHuo1=	"other_new_huo1";
	public static String otherNewHuo2=	"other_new_huo2";
	public static String otherNewHuo3=	"other_new_huo3";
	public static String otherNewHuo4=	"other_new_huo4";
	/**
	 * "other_totallogin_font" and its 1 and 2 forms are three separate values.
	 */
	public static String otherTotalloginFont=	"other_totallogin_font";
	public static String otherTotalloginFont1=	"other_totallogin_font1";
	public static String otherTotalloginFont2=	"other_totallogin_font2";


	public static String otherFontNotice=	"other_font_notice";
	public static String otherFuh=	"other_fuh";
	public static String otherGetiao=	"other_getiao";
	/**
	 * Three hole names, 1 to 3, digit attached.
	 */
	public static String otherHole1=	"other_hole1";
	public static String otherHole2=	"other_hole2";
	public static String otherHole3=	"other_hole3";
	public static String otherIconGou=	"other_icon_gou";
	
	/**
	 * Icon endings such as yz, dq, xh and jh are kept verbatim; "other_icon_yuanbao" and
	 * "other_icon_yinyuan" end in whole words.
	 */
	public static String otherIconYinyuan=	"other_icon_yinyuan";
	public static String otherIconYz=	"other_icon_yz";
	public static String otherIconDq=	"other_icon_dq";
	public static String otherIconYuanbao=	"other_icon_yuanbao";

	public static String otherIconXh=	"other_icon_xh";
	public static String otherIconJh=	"other_icon_jh";
	public static String otherIconQuan=	"other_icon_quan";
	public static String otherIconYqzz=	"other_icon_yqzz";
	public static String otherLine=	"other_line";
	public static String otherNpc=	"other_npc";
	/**
	 * The setiao names use the letters a to f plus doubled dd and ff, eight values in all.
	 * "other_setiao_dd" is its own name, not a repeat of d.
	 */
	public static String otherSetiaoA=	"other_setiao_a";
	public static String otherSetiaoB=	"other_setiao_b";
	public static String otherSetiaoC=	"other_setiao_c";
	public static String otherSetiaoD=	"other_setiao_d";
	public static String otherSetiaoDd=	"other_setiao_dd";
	public static String otherSetiaoE=	"other_setiao_e";
	public static String otherSetiaoF=	"other_setiao_f";
	public static String otherSetiaoFf=	"other_setiao_ff";
	public static String otherMenpai=	"other_menpai";

	/**
	 * star/star1 and tiao/tiao1/tiao2 attach their digits directly; the unnumbered forms are
	 * separate values.
	 */
	public static String otherStar=	"other_star";
	public static String otherStar1=	"other_star1";
	public static String otherTiao=	"other_tiao";
	public static String otherTiao1=	"other_tiao1";
	public static String otherTiao2=	"other_tiao2";
	public static String otherTouxiankuan=	"other_touxiankuan";
	/**
	 * wenhao and gantanhao each come in an unnumbered form and a "2" form, e.g.
	 * "other_gantanhao2".
	 */
	public static String otherWenhao=	"other_wenhao";
	public static String otherGantanhao=	"other_gantanhao";
	public static String otherWenhao2=	"other_wenhao2";
	public static String otherGantanhao2=	"other_gantanhao2";
	public static String otherBianjiao=	"other_bianjiao";
	/**
	 * Single-word names such as "other_gu", "other_hand" and "other_kill" close the other_ run
	 * before the menuqiyu group.
	 */
	public static String otherGu=	"other_gu";
	public static String otherHand=	"other_hand";
	public static String otherKill=	"other_kill";
	public static String otherTalk=	"other_talk";
	public static String otherTalk2=	"other_talk2";
	public static String otherHuangjin2=	"other_huangjin2";
//qiyu
	public static String menuqiyuBottomYang=	"menuqiyu_bottom_yang";
	/**
	 * The menuqiyu names, like menujitian, have no folder field of their own and resolve through
	 * otherFolder30.
	 */
	public static String menuqiyuBottomShi=	"menuqiyu_bottom_shi";
	public static String menuqiyuBottomChoice=	"menuqiyu_bottom_choice";
	public static String menuqiyuBottomHuodong=	"menuqiyu_bottom_huodong";
	public static String menuqiyuBottomQitian=	"menuqiyu_bottom_qitian";
	public static String menuqiyuBottomWushuang=	"menuqiyu_bottom_wushuang";
	public static String menuqiyuBottomYabiao=	"menuqiyu_bottom_yabiao";
	public static String menuqiyuBottomYaoqian=	"menuqiyu_bottom_yaoqian";
	public static String menuqiyuBottomFight=	"menuqiyu_bottom_fight";

	/**
	 * Two button names and one font name, each ending in a word as written.
	 */
	public static String menuqiyuButtonBlack=	"menuqiyu_button_black";
	public static String menuqiyuButtonDi=	"menuqiyu_button_di";
	public static String menuqiyuFontGou=	"menuqiyu_font_gou";

	/**
	 * The yabiao back name and icons 1 to 4, digit attached, e.g. "menuqiyu_yabiao_icon3".
	 */
	public static String menuqiyuYabiaoBack=	"menuqiyu_yabiao_back";
	public static String menuqiyuYabiaoIcon1=	"menuqiyu_yabiao_icon1";
	public static String menuqiyuYabiaoIcon2=	"menuqiyu_yabiao_icon2";
	public static String menuqiyuYabiaoIcon3=	"menuqiyu_yabiao_icon3";
	public static String menuqiyuYabiaoIcon4=	"menuqiyu_yabiao_icon4";

	/**
	 * challence_back and challence_enter keep the identifier's spelling; challence_enter2 is
	 * declared near the top of this block.
	 */
	public static String menuqiyuChallenceBack=	"menuqiyu_challence_back";
	public static String menuqiyuChallenceEnter=	"menuqiyu_challence_enter";

	/**
	 * tree_back1 and tree_back2 with one tree font.
	 */
	public static String menuqiyuTreeBack1=	"menuqiyu_tree_back1";
	public static String menuqiyuTreeBack2=	"menuqiyu_tree_back2";
	public static String menuqiyuTreeFont=	"menuqiyu_tree_font";

	/**
	 * baishi_back1 and 2, a title with a space before the equals sign (layout only), and three
	 * buttons.
	 */
	public static String menuqiyuBaishiBack1=	"menuqiyu_baishi_back1";
	public static String menuqiyuBaishiBack2=	"menuqiyu_baishi_back2";
	public static String menuqiyuBaishiTitle =	"menuqiyu_baishi_title";
	public static String menuqiyuButtonBaishi=	"menuqiyu_button_baishi";
	public static String menuqiyuButtonShoutu=	"menuqiyu_button_shoutu";
	public static String menuqiyuButtonChakan=	"menuqiyu_button_chakan";

	/**
	 * "menuqiyu_bottom_ta" is a separate value from the ta_ names that follow; it uses "bottom_"
	 * before "ta".
	 */
	public static String menuqiyuBottomTa=	"menuqiyu_bottom_ta";

	/**
	 * Four ta backgrounds, 1 to 4, digit attached.
	 */
	public static String menuqiyuTaBack1=	"menuqiyu_ta_back1";
	public static String menuqiyuTaBack2=	"menuqiyu_ta_back2";
	public static String menuqiyuTaBack3=	"menuqiyu_ta_back3";
	public static String menuqiyuTaBack4=	"menuqiyu_ta_back4";
	/**
	 * Five ta buttons, each ending in one word; the space before the first equals sign is layout
	 * only.
	 */
	public static String menuqiyuTaButtonAgain =	"menuqiyu_ta_button_again";
	public static String menuqiyuTaButtonFight=	"menuqiyu_ta_button_fight";
	public static String menuqiyuTaButtonYijian=	"menuqiyu_ta_button_yijian";
	public static String menuqiyuTaButtonRank=	"menuqiyu_ta_button_rank";
	public static String menuqiyuTaButtonReset=	"menuqiyu_ta_button_reset";

	/**
	 * Five ta fonts: 1, 11, 2, 22 and 3. The doubled numbers are separate names, so
	 * "menuqiyu_ta_font11" is not font1 with anything appended.
	 */
	public static String menuqiyuTaFont1=	"menuqiyu_ta_font1";
	public static String menuqiyuTaFont11=	"menuqiyu_ta_font11";
	public static String menuqiyuTaFont2=	"menuqiyu_ta_font2";
	public static String menuqiyuTaFont22=	"menuqiyu_ta_font22";
	public static String menuqiyuTaFont3=	"menuqiyu_ta_font3";
	
	/**
	 * Two ta titles, 1 and 2.
	 */
	public static String menuqiyuTaTitle1=	"menuqiyu_ta_title1";
	public static String menuqiyuTaTitle2=	"menuqiyu_ta_title2";


	/**
	 * Another "menugangbuild_" value laid out away from its group, this time under otherFolder30.
	 * It still resolves to "other/" unless that field is reassigned.
	 */
	public static String menugangbuildFightVs =	"menugangbuild_fight_vs";



// menpai
public static String menpaiFolder="menpai/";

/**
 * First name under menpaiFolder, whose value "menpai/" is declared on the line above. The menpai
 * group runs to menpaiEffect1.
 */
public static String menpaiButtonJiaruA = "menpai_button_jiaru_a";

/**
 * Four backgrounds come in an a and a b form, declared b first. The letter is the last part of
 * each value, e.g. "menpai_background_shaolin_b"; names are used as they stand.
 */
public static String menpaiBackgroundShaolinB = "menpai_background_shaolin_b";

public static String menpaiBackgroundWudangB = "menpai_background_wudang_b";

public static String menpaiBackgroundEmeiB = "menpai_background_emei_b";

public static String menpaiBackgroundGumuB = "menpai_background_gumu_b";

/**
 * The a forms of the same four backgrounds; each differs from its b partner only in the final
 * letter.
 */
public static String menpaiBackgroundShaolinA = "menpai_background_shaolin_a";

public static String menpaiBackgroundWudangA = "menpai_background_wudang_a";

public static String menpaiBackgroundEmeiA = "menpai_background_emei_a";

public static String menpaiBackgroundGumuA = "menpai_background_gumu_a";

/**
 * Five numbered backgrounds, 0 to 4, each with an underscore before the digit, e.g.
 * "menpai_background_3".
 */
public static String menpaiBackground0 = "menpai_background_0";

public static String menpaiBackground1 = "menpai_background_1";

public static String menpaiBackground2 = "menpai_background_2";

public static String menpaiBackground3 = "menpai_background_3";

public static String menpaiBackground4 = "menpai_background_4";

/**
 * The single effect name, "menpai_effect_1", closes the menpai group; the tab before the literal
 * is layout only.
 */
public static String menpaiEffect1 =	"menpai_effect_1";


//menucopy
public static String menucopyFolder="menucopy/";

/**
 * First name under menucopyFolder, which holds "menucopy/", the same text as copyPath near the end
 * of the class. Joined, this gives "menucopy/menucopy_background".
 */
public static String	menucopyBackground= "menucopy_background";
public static String	menucopyBottom1= "menucopy_bottom_1";
public static String	menucopyBottom2= "menucopy_bottom_2";
/**
 * Six button pairs follow, each ending in "_a" or "_b": c, jd, j, kn, p and t.
 * "menucopy_button_j_a" and "menucopy_button_jd_a" differ in the middle part, so neither is a
 * variant of the other.
 */
public static String	menucopyButtonCA= "menucopy_button_c_a";
public static String	menucopyButtonCB= "menucopy_button_c_b";
public static String	menucopyButtonJdA= "menucopy_button_jd_a";
public static String	menucopyButtonJdB= "menucopy_button_jd_b";
public static String	menucopyButtonJA= "menucopy_button_j_a";
public static String	menucopyButtonJB= "menucopy_button_j_b";
public static String	menucopyButtonKnA= "menucopy_button_kn_a";
public static String	menucopyButtonKnB= "menucopy_button_kn_b";
public static String	menucopyButtonPA= "menucopy_button_p_a";
public static String	menucopyButtonPB= "menucopy_button_p_b";
public static String	menucopyButtonTA= "menucopy_button_t_a";
public static String	menucopyButtonTB= "menucopy_button_t_b";
public static String	menucopyFont1= "menucopy_font_1";
/**
 * "menucopy_other_4" is the only numbered other name here.
 */
public static String	menucopyOther4= "menucopy_other_4";
/**
 * fan fonts 1 to 3 and one fan confirm name, all under menucopyFolder.
 */
public static String	menucopyFanFont1= "menucopy_fan_font1";
public static String	menucopyFanFont2= "menucopy_fan_font2";
public static String	menucopyFanFont3= "menucopy_fan_font3";
public static String	menucopyFanQueding= "menucopy_fan_queding";
/**
 * Folder for the menushopmystery names that follow. It closes the menucopy group, since names
 * after this line resolve under "other/" instead of "menucopy/".
 */
public static String otherFolder31 = "other/";

//menushopmystery 神秘商店
public static String menushopmysteryBao = "menushopmystery_bao";
/**
 * buy and the button names use the "menushopmystery_" prefix, e.g. "menushopmystery_button_shua".
 */
public static String menushopmysteryBuy = "menushopmystery_buy";
public static String menushopmysteryButtonShua = "menushopmystery_button_shua";
/**
 * juan and mi come as attached-digit pairs, "menushopmystery_button_juan1" and
 * "menushopmystery_button_mi2".
 */
public static String menushopmysteryButtonJuan1 = "menushopmystery_button_juan1";
public static String menushopmysteryButtonJuan2 = "menushopmystery_button_juan2";
public static String menushopmysteryButtonMi1 = "menushopmystery_button_mi1";
public static String menushopmysteryButtonMi2 = "menushopmystery_button_mi2";
/**
 * "menushopmystery_font_1" uses an underscore; the title font ends in a word.
 */
public static String menushopmysteryFont1 = "menushopmystery_font_1";
public static String menushopmysteryFontTitle = "menushopmystery_font_title";

/**
 * Folder for the menucopy2 names. Although their prefix resembles the menucopy group's, they
 * resolve under "other/", not "menucopy/", so "other/menucopy2_background" is the joined path.
 */
public static String otherFolder32 = "other/";



//menucopy2




public static String	menucopy2Background= "menucopy2_background";
/**
 * bottom names end in words (limit, xuan, end, diao, lose) taken as they stand.
 */
public static String	menucopy2BottomLimit= "menucopy2_bottom_limit";
public static String	menucopy2BottomXuan= "menucopy2_bottom_xuan";
public static String	menucopy2BottomEnd= "menucopy2_bottom_end";
public static String	menucopy2BottomDiao= "menucopy2_bottom_diao";
public static String	menucopy2BottomLose= "menucopy2_bottom_lose";
/**
 * "menucopy2_num" is a single name, separate from numFolder and the num_ names.
 */
public static String	menucopy2Num= "menucopy2_num";
/**
 * hard and normal come as attached-digit pairs, e.g. "menucopy2_button_normal2".
 */
public static String	menucopy2ButtonHard1= "menucopy2_button_hard1";
public static String	menucopy2ButtonHard2= "menucopy2_button_hard2";
public static String	menucopy2ButtonNormal1= "menucopy2_button_normal1";
public static String	menucopy2ButtonNormal2= "menucopy2_button_normal2";
public static String	menucopy2ButtonTeam= "menucopy2_button_team";
/**
 * "menucopy2_font_title" and "menucopy2_font_title1" are separate; the space before the second
 * equals sign is layout only.
 */
public static String	menucopy2FontTitle= "menucopy2_font_title";
public static String	menucopy2FontTitle1 = "menucopy2_font_title1";
/**
 * enter, shao, max, quick, start and stop are single-word buttons under the same folder.
 */
public static String	menucopy2ButtonEnter = "menucopy2_button_enter";
public static String	menucopy2ButtonShao = "menucopy2_button_shao";
public static String	menucopy2ButtonMax = "menucopy2_button_max";
public static String	menucopy2ButtonQuick= "menucopy2_button_quick";
public static String	menucopy2ButtonStart = "menucopy2_button_start";
public static String	menucopy2ButtonStop = "menucopy2_button_stop";
/**
 * tl and reward are the two remaining font names.
 */
public static String	menucopy2FontTl = "menucopy2_font_tl";
public static String	menucopy2FontReward = "menucopy2_font_reward";

/**
 * Folder for the two menuskillupdate names that follow.
 */
public static String otherFolder33 = "other/";

//menuskillupdate
public static String	menuskillupdateBottom1 = "menuskillupdate_bottom_1";
/**
 * bottom_1 and bottom_2 use an underscore before the digit.
 */
public static String menuskillupdateBottom2 = "menuskillupdate_bottom_2";



/**
 * Holds "copyinfo/", the same text as copyInfoPath near the end of the class. The names below
 * start with "menucopyinfo_", so the joined path is, for example, "copyinfo/menucopyinfo_font_1".
 */
public static String copyinfoFolder="copyinfo/";
//copyinfoFolder
public static String menucopyinfoFont1= "menucopyinfo_font_1";
/**
 * Fonts 1 to 3 use an underscore; the title font ends in a word.
 */
public static String menucopyinfoFont2= "menucopyinfo_font_2";
public static String menucopyinfoFont3= "menucopyinfo_font_3";
public static String menucopyinfoFontTitle= "menucopyinfo_font_title";
/**
 * The single button, "menucopyinfo_button_info", closes the copyinfo group.
 */
public static String menucopyinfoButtonInfo= "menucopyinfo_button_info";
/**
 * Folder for the four menuaddfriend names that follow. addFriendDir near the end holds the same
 * "other/", but its names use the different "add_friend_" prefix.
 */
public static String otherFolder34 = "other/";
/**
 * Joined with otherFolder34 this gives "other/menuaddfriend_background".
 */
public static String menuaddfriendBackground= "menuaddfriend_background";
/**
 * Fonts 1 and 2 with an underscore, plus one tiao name.
 */
public static String menuaddfriendFont1= "menuaddfriend_font_1";
public static String menuaddfriendFont2= "menuaddfriend_font_2";
public static String menuaddfriendTiao= "menuaddfriend_tiao";

/**
 * Folder for the menuranking names down to menurankingGradelisZhu.
 */
public static String otherFolder35 = "other/";


//menuranking
public static String menurankingButtonCfbA=	"menuranking_button_cfb_a";
/**
 * Most ranking buttons come as "_a"/"_b" pairs, e.g. "menuranking_button_power_b". pm has only
 * "_a".
 */
public static String menurankingButtonCfbB=	"menuranking_button_cfb_b";
public static String menurankingButtonPowerA=	"menuranking_button_power_a";
public static String menurankingButtonPowerB=	"menuranking_button_power_b";
public static String menurankingButtonDjbA=	"menuranking_button_djb_a";
public static String menurankingButtonDjbB=	"menuranking_button_djb_b";
public static String menurankingButtonPmA=	"menuranking_button_pm_a";
public static String menurankingButtonShbA=	"menuranking_button_shb_a";
public static String menurankingButtonShbB=	"menuranking_button_shb_b";
public static String menurankingButtonShzbA=	"menuranking_button_shzb_a";
public static String menurankingButtonShzbB=	"menuranking_button_shzb_b";
public static String menurankingButtonXdswA=	"menuranking_button_xdsw_a";
public static String menurankingButtonXdswB=	"menuranking_button_xdsw_b";
/**
 * "menuranking_button_xha_a" and the later "menuranking_button_xh_a" differ by one letter, as do
 * the jha and jh names. They are four separate values, not forms of two.
 */
public static String menurankingButtonXhaA=	"menuranking_button_xha_a";
public static String menurankingButtonXhaB=	"menuranking_button_xha_b";
public static String menurankingButtonJhaA=	"menuranking_button_jha_a";
public static String menurankingButtonJhaB=	"menuranking_button_jha_b";
/**
 * xh and jh appear only in their "_a" form, with a tab before the equals sign that is layout only.
 */
public static String	menurankingButtonXhA= "menuranking_button_xh_a";
public static String	menurankingButtonJhA= "menuranking_button_jh_a";
/**
 * Six ranking fonts, each ending in a short code or letter kept as written, e.g.
 * "menuranking_font_t".
 */
public static String	menurankingFontCfb = "menuranking_font_cfb";
public static String	menurankingFontPower = "menuranking_font_power";
public static String	menurankingFontDjb = "menuranking_font_djb";
public static String	menurankingFontSwb = "menuranking_font_swb";
public static String	menurankingFontT = "menuranking_font_t";
public static String	menurankingFontXhb = "menuranking_font_xhb";
/**
 * Three gradelis names, ending in b, d and zhu.
 */
public static String menurankingGradelisB= "menuranking_gradelis_b";
public static String menurankingGradelisD= "menuranking_gradelis_d";
public static String	menurankingGradelisZhu= "menuranking_gradelis_zhu";

/**
 * Folder for the menuactivity names and for the three challenge names after the second comment; no
 * folder field sits between the two groups.
 */
public static String otherFolder36 = "other/";

//menuactivity

public static String	menuactivityBackground= "menuactivity_background";
/**
 * "menuactivity_background" and "menuactivity_background1" differ by an attached digit.
 */
public static String	menuactivityBackground1= "menuactivity_background1";
public static String	menuactivityButtonLeft= "menuactivity_button_left";
public static String	menuactivityButtonRight= "menuactivity_button_right";
public static String	menuactivityFont = "menuactivity_font";
/**
 * The numbered fonts are 1, 2, 4 and 5, each with an underscore, e.g. "menuactivity_font_4",
 * alongside the unnumbered "menuactivity_font".
 */
public static String	menuactivityFont1= "menuactivity_font_1";
public static String	menuactivityFont2 = "menuactivity_font_2";
public static String	menuactivityFont4= "menuactivity_font_4";
public static String	menuactivityFont5= "menuactivity_font_5";

//menu_chahllenge_new

public static String	menuchallengenewBack= "menuchallengenew_back";
/**
 * The value uses "menuchallenge_", the prefix of the group under otherFolder8, but this field is
 * laid out under otherFolder36. Both hold "other/", so the joined path matches until either is
 * reassigned.
 */
public static String	menuchallengeButtonLeft= "menuchallenge_button_left";

public static String	menuchallengeButtonRight= "menuchallenge_button_right";

/**
 * Folder for the four menuprize names below and the menuprize names after the comment.
 */
public static String otherFolder37 = "other/";
	/**
	 * "menuprize_but_f" and "menuprize_button_f" are separate values; the first uses the shorter
	 * "but_" part.
	 */
	public static String menuprizeButF="menuprize_but_f";
	public static String menuprizeButtonE="menuprize_button_e";
	public static String menuprizeButtonF="menuprize_button_f";
	public static String menuprizeButtonVip="menuprize_button_vip";

//menuprize
public static String	menuprizeBackground1= "menuprize_background_1";
/**
 * Backgrounds 1 and 2 use an underscore; "menuprize_background_b" ends in a letter instead.
 */
public static String	menuprizeBackground2= "menuprize_background_2";
public static String	menuprizeBackgroundB= "menuprize_background_b";
public static String	menuprizeButtonActivation= "menuprize_button_activation";
/**
 * Ten buttons run 1a to 1e and 2a to 2e, with the number before the letter, e.g.
 * "menuprize_button_2c".
 */
public static String	menuprizeButton1a= "menuprize_button_1a";
public static String	menuprizeButton1b= "menuprize_button_1b";
public static String	menuprizeButton1c= "menuprize_button_1c";
public static String	menuprizeButton1d= "menuprize_button_1d";
public static String	menuprizeButton1e= "menuprize_button_1e";
public static String	menuprizeButton2a= "menuprize_button_2a";
public static String	menuprizeButton2b= "menuprize_button_2b";
public static String	menuprizeButton2c= "menuprize_button_2c";
public static String	menuprizeButton2d= "menuprize_button_2d";
public static String	menuprizeButton2e= "menuprize_button_2e";
/**
 * The letter-first buttons (a1, a2, b1, c1, d, d2) are a separate set from the number-first ones
 * above.
 */
public static String	menuprizeButtonA1= "menuprize_button_a1";
public static String	menuprizeButtonA2= "menuprize_button_a2";
public static String	menuprizeButtonB1= "menuprize_button_b1";
public static String	menuprizeButtonC1= "menuprize_button_c1";
public static String	menuprizeButtonD= "menuprize_button_d";
public static String	menuprizeButtonD2= "menuprize_button_d2";
/**
 * One choice name and three fonts; "menuprize_font_a" ends in a letter, the others in digits with
 * an underscore.
 */
public static String	menuprizeChoice= "menuprize_choice";
public static String	menuprizeFontA= "menuprize_font_a";
public static String	menuprizeFont2= "menuprize_font_2";
public static String	menuprizeFont3= "menuprize_font_3";
/**
 * Six other names, 1 to 6, each with an underscore before the digit.
 */
public static String	menuprizeOther1= "menuprize_other_1";
public static String	menuprizeOther2= "menuprize_other_2";
public static String	menuprizeOther3= "menuprize_other_3";
public static String	menuprizeOther4= "menuprize_other_4";
public static String	menuprizeOther5= "menuprize_other_5";
public static String	menuprizeOther6= "menuprize_other_6";

/**
 * Folder for the menuprize1 names after the comment. Those names start with "menuprize1_", yet
 * they resolve under "other/" through this field; menuprize1Folder near the end holds
 * "menuprize1/" instead.
 */
public static String otherFolder38 = "other/";



//menuprize1
public static String	menuprize1ButtonLingqu= "menuprize1_button_lingqu";
/**
 * Each font ends in one word as spelled in the identifier, e.g. "menuprize1_font_daguai".
 */
public static String	menuprize1FontDaguai= "menuprize1_font_daguai";
public static String	menuprize1FontDenlu= "menuprize1_font_denlu";
public static String	menuprize1FontDiyi= "menuprize1_font_diyi";
public static String	menuprize1FontHanghua= "menuprize1_font_hanghua";
public static String	menuprize1FontHuanjin= "menuprize1_font_huanjin";
public static String	menuprize1FontHuiyou= "menuprize1_font_huiyou";
public static String	menuprize1FontJiebao= "menuprize1_font_jiebao";
public static String	menuprize1FontJiebiao= "menuprize1_font_jiebiao";
public static String	menuprize1FontJingmai= "menuprize1_font_jingmai";
public static String	menuprize1FontNum= "menuprize1_font_num";
/**
 * "PK" stays upper case in the value, "menuprize1_font_PK". String comparison is case-sensitive,
 * so a lower-case spelling would be a different string.
 */
public static String	menuprize1FontPK= "menuprize1_font_PK";
public static String	menuprize1FontQianhua= "menuprize1_font_qianhua";
public static String	menuprize1FontShuakong= "menuprize1_font_shuakong";
public static String	menuprize1FontShuaxing= "menuprize1_font_shuaxing";
public static String	menuprize1FontTequan= "menuprize1_font_tequan";
public static String	menuprize1FontWabao= "menuprize1_font_wabao";
public static String	menuprize1FontXianqiang= "menuprize1_font_xianqiang";
public static String	menuprize1FontYabiao= "menuprize1_font_yabiao";
public static String	menuprize1FontZhizuo= "menuprize1_font_zhizuo";
public static String	menuprize1FontZhudui= "menuprize1_font_zhudui";
/**
 * These five fonts use English-looking words after "menuprize1_font_", e.g.
 * "menuprize1_font_hardcopy".
 */
public static String menuprize1FontNomalcopy= "menuprize1_font_nomalcopy";
public static String menuprize1FontHardcopy= "menuprize1_font_hardcopy";
public static String menuprize1FontWuprize= "menuprize1_font_wuprize";
public static String menuprize1FontSign= "menuprize1_font_sign";
public static String menuprize1FontTree= "menuprize1_font_tree";
public static String menuprize1FontLoop= "menuprize1_font_loop";
/**
 * Three icon names, each ending in one word.
 */
public static String menuprize1IconExp= "menuprize1_icon_exp";
public static String menuprize1IconYing= "menuprize1_icon_ying";
public static String menuprize1IconYiqu= "menuprize1_icon_yiqu";
/**
 * Four other names close the menuprize1 group before otherFolder39.
 */
public static String menuprize1OtherDitiao= "menuprize1_other_ditiao";
public static String menuprize1OtherDu= "menuprize1_other_du";
public static String menuprize1OtherHuoyue= "menuprize1_other_huoyue";
public static String menuprize1OtherWangcheng= "menuprize1_other_wangcheng";

/**
 * Folder for the five menudeath names that follow.
 */
public static String otherFolder39 = "other/";

//menudeath
public static String	menudeathButtonAcupoint= "menudeath_button_acupoint";
/**
 * The four buttons end in English words; the single font uses an underscore before its digit,
 * "menudeath_font_1".
 */
public static String	menudeathButtonKongfu= "menudeath_button_kongfu";
public static String	menudeathButtonProduce= "menudeath_button_produce";
public static String	menudeathButtonUpdate= "menudeath_button_update";
public static String	menudeathFont1= "menudeath_font_1";

/**
 * Folder for the four menukeju names that follow.
 */
public static String otherFolder40 = "other/";
//menukeju
public static String menukejuButtonNext=	"menukeju_button_next";
public static String menukejuFont =	"menukeju_font";
/**
 * "menukeju_rank" and "menukeju_font_rank" are separate values; one is not a prefix of the other.
 */
public static String menukejuRank =	"menukeju_rank";
public static String menukejuFontRank =	"menukeju_font_rank";

/**
 * Folder for the menuvip group. Those names resolve under "other/" through this field, while
 * menuvipFolder near the end holds "menuvip/".
 */
public static String otherFolder41 = "other/";
	/**
	 * Declared ahead of the menuvip comment but with the same prefix; the indentation is layout
	 * only.
	 */
	public static String menuvipButtonMenu="menuvip_button_menu";

//menuvip
public static String menuvipGou=	"menuvip_gou";
/**
 * gou and ca are short endings kept verbatim.
 */
public static String menuvipCa=	"menuvip_ca";
/**
 * "menuvip_big" and big1 to big10 make eleven values, each digit attached, e.g. "menuvip_big10".
 */
public static String menuvipBig=	"menuvip_big";
public static String menuvipBig1=	"menuvip_big1";
public static String menuvipBig2=	"menuvip_big2";
public static String menuvipBig3=	"menuvip_big3";
public static String menuvipBig4=	"menuvip_big4";
public static String menuvipBig5=	"menuvip_big5";
public static String menuvipBig6=	"menuvip_big6";
public static String menuvipBig7=	"menuvip_big7";
public static String menuvipBig8=	"menuvip_big8";
public static String menuvipBig9=	"menuvip_big9";
public static String menuvipBig10=	"menuvip_big10";
/**
 * Icons run 1 to 25 with the digit attached, e.g. menuvipIcon12 holds "menuvip_icon12". A name for
 * icon n is "menuvip_icon" followed by n.
 */
public static String menuvipIcon1=	"menuvip_icon1";
public static String menuvipIcon2=	"menuvip_icon2";
public static String menuvipIcon3=	"menuvip_icon3";
public static String menuvipIcon4=	"menuvip_icon4";
public static String menuvipIcon5=	"menuvip_icon5";
public static String menuvipIcon6=	"menuvip_icon6";
public static String menuvipIcon7=	"menuvip_icon7";
public static String menuvipIcon8=	"menuvip_icon8";
public static String menuvipIcon9=	"menuvip_icon9";
public static String menuvipIcon10=	"menuvip_icon10";
public static String menuvipIcon11=	"menuvip_icon11";
public static String menuvipIcon12=	"menuvip_icon12";
public static String menuvipIcon13=	"menuvip_icon13";
public static String menuvipIcon14=	"menuvip_icon14";
public static String menuvipIcon15=	"menuvip_icon15";
public static String menuvipIcon16=	"menuvip_icon16";
public static String menuvipIcon17=	"menuvip_icon17";
public static String menuvipIcon18=	"menuvip_icon18";
public static String menuvipIcon19=	"menuvip_icon19";
public static String menuvipIcon20=	"menuvip_icon20";
public static String menuvipIcon21=	"menuvip_icon21";
public static String menuvipIcon22=	"menuvip_icon22";
public static String menuvipIcon23=	"menuvip_icon23";
public static String menuvipIcon24=	"menuvip_icon24";
public static String menuvipIcon25=	"menuvip_icon25";
/**
 * up and new are single-word names in the VIP group.
 */
public static String menuvipUp=	"menuvip_up";
public static String menuvipNew=	"menuvip_new";
/**
 * These two values use "menuachievement_", not the "menuachieve_" prefix of the group under
 * otherFolder4. They are laid out here under otherFolder41.
 */
public static String menuachievementUp=	"menuachievement_up";
public static String menuachievementDown=	"menuachievement_down";
/**
 * "menuvip_button_recharge" and its 1 and 2 forms are three separate values, declared with vipshop
 * between them.
 */
public static String menuvipButtonRecharge=	"menuvip_button_recharge";
public static String menuvipButtonVipshop=	"menuvip_button_vipshop";
public static String menuvipButtonRecharge1=	"menuvip_button_recharge1";
public static String menuvipButtonRecharge2=	"menuvip_button_recharge2";
/**
 * The gift pair uses an attached digit, "menuvip_button_gift1" and "menuvip_button_gift2".
 */
public static String menuvipButtonGift1=	"menuvip_button_gift1";
public static String menuvipButtonGift2=	"menuvip_button_gift2";
/**
 * "menuvip_font" and fonts 1 to 4 with an underscore before the digit make five values.
 */
public static String menuvipFont=	"menuvip_font";
public static String menuvipFont1=	"menuvip_font_1";
public static String menuvipFont2=	"menuvip_font_2";
public static String menuvipFont3=	"menuvip_font_3";
public static String menuvipFont4=	"menuvip_font_4";
/**
 * Two tiao fonts and one vip font close the font set.
 */
public static String menuvipFontTiao1=	"menuvip_font_tiao1";
public static String menuvipFontTiao2=	"menuvip_font_tiao2";
public static String menuvipFontVip=	"menuvip_font_vip";
/**
 * The small series runs 0 to 10, eleven values, starting at 0 unlike the big and icon series. The
 * digit is attached, e.g. "menuvip_small7".
 */
public static String menuvipSmall0=	"menuvip_small0";
public static String menuvipSmall1=	"menuvip_small1";
public static String menuvipSmall2=	"menuvip_small2";
public static String menuvipSmall3=	"menuvip_small3";
public static String menuvipSmall4=	"menuvip_small4";
public static String menuvipSmall5=	"menuvip_small5";
public static String menuvipSmall6=	"menuvip_small6";
public static String menuvipSmall7=	"menuvip_small7";
public static String menuvipSmall8=	"menuvip_small8";
public static String menuvipSmall9=	"menuvip_small9";
public static String menuvipSmall10=	"menuvip_small10";

//menuservernew
public static String menuservernewFolder = "menuservernew/";
/**
 * First name under menuservernewFolder, which holds "menuservernew/". Banners run 1 to 6, digit
 * attached.
 */
public static String	menuservernewBanner1= "menuservernew_banner1";
public static String	menuservernewBanner2= "menuservernew_banner2";
public static String	menuservernewBanner3= "menuservernew_banner3";
public static String	menuservernewBanner4= "menuservernew_banner4";
public static String menuservernewBanner5= "menuservernew_banner5";
public static String menuservernewBanner6= "menuservernew_banner6";
/**
 * back and ok are single-word buttons; region1 and region2 follow.
 */
public static String menuservernewButtonBack= "menuservernew_button_back";
public static String menuservernewButtonOk= "menuservernew_button_ok";
public static String menuservernewButtonRegion1= "menuservernew_button_region1";
public static String menuservernewButtonRegion2= "menuservernew_button_region2";
/**
 * Three frames, 1 to 3, digit attached.
 */
public static String menuservernewFrame1= "menuservernew_frame1";
public static String menuservernewFrame2= "menuservernew_frame2";
public static String menuservernewFrame3= "menuservernew_frame3";
/**
 * Three icon names, each ending in one word taken as it stands.
 */
public static String menuservernewIconHuo= "menuservernew_icon_huo";
public static String menuservernewIconXin= "menuservernew_icon_xin";
public static String menuservernewIconWei= "menuservernew_icon_wei";
/**
 * num1/num2 and qu1/qu2 are two attached-digit pairs.
 */
public static String menuservernewNum1= "menuservernew_num1";
public static String menuservernewNum2= "menuservernew_num2";
public static String menuservernewQu1= "menuservernew_qu1";
public static String menuservernewQu2= "menuservernew_qu2";
/**
 * Region titles 1 to 3; "menuservernew_title" below is a separate, shorter value.
 */
public static String menuservernewRegionTitle1= "menuservernew_region_title1";
public static String menuservernewRegionTitle2= "menuservernew_region_title2";
public static String menuservernewRegionTitle3= "menuservernew_region_title3";
public static String menuservernewTitle= "menuservernew_title";
//menuserver
public static String otherFolder42 = "other/";
/**
 * bottom, bottom1 and bottom2 are three values; the unnumbered one is a prefix of the others.
 */
public static String menuserverBottom =	"menuserver_bottom";
public static String menuserverBottom1 =	"menuserver_bottom1";
public static String menuserverBottom2 =	"menuserver_bottom2";
/**
 * Three font names ending in two-letter codes kept verbatim.
 */
public static String menuserverFontCt =	"menuserver_font_ct";
public static String menuserverFontHb =	"menuserver_font_hb";
public static String menuserverFontWh =	"menuserver_font_wh";


//menurecharge

public static String otherFolder43 = "other/";
/**
 * The two recharge names and the menutitle names after the comment all resolve through
 * otherFolder43, declared just above.
 */
public static String menurechargeButtonChoiced1=	"menurecharge_button_choiced1";
public static String menurechargeButtonChoiced2=	"menurecharge_button_choiced2";
/**
 * The one font name of the recharge group.
 */
public static String menurechargeFontTitle=	"menurecharge_font_title";
//menutitle
public static String menutitleBack	="menutitle_back";
/**
 * Title fonts 1 to 3 use an attached digit, e.g. "menutitle_font2".
 */
public static String menutitleFont1	="menutitle_font1";
public static String menutitleFont2	="menutitle_font2";
public static String menutitleFont3	="menutitle_font3";


//numplace
public static String numFolder="num/";
/**
 * First of eleven values under numFolder ("num/"): digits 0 to 9 as "num_0" to "num_9", plus
 * "num_X". For digit d the value is "num_" followed by d, so 7 gives "num_7" and, joined with the
 * folder, "num/num_7".
 */
public static String num0 =	"num_0";
public static String num1 =	"num_1";
public static String num2 =	"num_2";
public static String num3 =	"num_3";
public static String num4 =	"num_4";
public static String num5 =	"num_5";
public static String num6 =	"num_6";
public static String num7 =	"num_7";
public static String num8 =	"num_8";
public static String num9 =	"num_9";
/**
 * The X is upper case in the value; "num_x" would be a different string.
 */
public static String numX =	"num_X";


//menruicon
public static String iconFolder="icon/";





///head
public static String headFolder="head/";

///battle
public static String battleFolder="battle/";
	/**
	 * First name under battleFolder, which holds "battle/". The four names here use English words,
	 * so joined they read, for example, "battle/battle_card_border".
	 */
	public static String battleCardBorder="battle_card_border";
	public static String battleCardFrame="battle_card_frame";
	public static String battleWaiting="battle_waiting";
	/**
	 * This value has no "battle_" prefix but is still laid out after battleFolder.
	 */
	public static String shortCutBackground="short_cut_background";


/**
 * Background and auto names, each ending in a word as written.
 */
public static String battleBackgroundDi =	"battle_background_di";
public static String battleBackgroundDitu =	"battle_background_ditu";
public static String battleBottomAuto =	"battle_bottom_auto";
/**
 * The battle buttons cover 1 to 10 and 13 to 15, thirteen values, each with an underscore before
 * the number, e.g. "battle_button_13". They are declared in text order rather than numeric order.
 */
public static String battleButton1 =	"battle_button_1";
public static String battleButton10 =	"battle_button_10";
public static String battleButton13 =	"battle_button_13";
public static String battleButton14 =	"battle_button_14";
public static String battleButton15 =	"battle_button_15";
public static String battleButton2 =	"battle_button_2";
public static String battleButton3 =	"battle_button_3";
public static String battleButton4 =	"battle_button_4";
public static String battleButton5 =	"battle_button_5";
public static String battleButton6 =	"battle_button_6";
public static String battleButton7 =	"battle_button_7";
public static String battleButton8 =	"battle_button_8";
public static String battleButton9 =	"battle_button_9";
/**
 * Twelve battle fonts, each ending in a single word as spelled in the identifier.
 */
public static String battleFontBaoji =	"battle_font_baoji";
public static String battleFontFangyu =	"battle_font_fangyu";
public static String battleFontFanji =	"battle_font_fanji";
public static String battleFontFantan =	"battle_font_fantan";
public static String battleFontFuhuo =	"battle_font_fuhuo";
public static String battleFontHouzhao =	"battle_font_houzhao";
public static String battleFontProp =	"battle_font_prop";
public static String battleFontRangguo =	"battle_font_rangguo";
public static String battleFontShanbi =	"battle_font_shanbi";
public static String battleFontYishan =	"battle_font_yishan";
public static String battleFontYuanhu =	"battle_font_yuanhu";
public static String battleFontZhaojia =	"battle_font_zhaojia";
/**
 * Battle icons cover 3, 4, 5, 8, 9, 12, 15, 16 and 18 to 22, thirteen numbered values, plus
 * "battle_icon_jian".
 */
public static String battleIcon16 =	"battle_icon_16";
public static String battleIcon12 =	"battle_icon_12";
public static String battleIcon15 =	"battle_icon_15";
public static String battleIcon18 =	"battle_icon_18";
public static String battleIcon19 =	"battle_icon_19";
public static String battleIcon20 =	"battle_icon_20";
public static String battleIcon21 =	"battle_icon_21";
public static String battleIcon22 =	"battle_icon_22";
public static String battleIcon3 =	"battle_icon_3";
public static String battleIcon4 =	"battle_icon_4";
public static String battleIcon5 =	"battle_icon_5";
public static String battleIcon8 =	"battle_icon_8";
public static String battleIcon9 =	"battle_icon_9";
public static String battleIconJian =	"battle_icon_jian";
/**
 * Five battle numbers, 1 to 5, with an underscore before the digit.
 */
public static String battleNum1 =	"battle_num_1";
public static String battleNum2 =	"battle_num_2";
public static String battleNum3 =	"battle_num_3";
public static String battleNum4 =	"battle_num_4";
public static String battleNum5 =	"battle_num_5";
/**
 * The other names cover 1, 2, 3, 5, 7 and 13 to 18, eleven values, declared out of numeric order.
 */
public static String battleOther1 =	"battle_other_1";
public static String battleOther13 =	"battle_other_13";
public static String battleOther14 =	"battle_other_14";
public static String battleOther15 =	"battle_other_15";
public static String battleOther16 =	"battle_other_16";
public static String battleOther2 =	"battle_other_2";
public static String battleOther3 =	"battle_other_3";
public static String battleOther5 =	"battle_other_5";
public static String battleOther7 =	"battle_other_7";
public static String battleOther17 =	"battle_other_17";
public static String battleOther18 =	"battle_other_18";



/**
 * Folder for the four menusendflower names that follow.
 */
public static String otherFolder44 =	"other/";


//menusendflower
public static String menusendflowerBackground =	"menusendflower_background";
/**
 * "menusendflower_title1" attaches its digit, while "menusendflower_title_0" uses an underscore.
 * The separator differs within one family, so each literal must be copied as written.
 */
public static String menusendflowerTitle =	"menusendflower_title";
public static String menusendflowerTitle1 =	"menusendflower_title1";
public static String menusendflowerTitle0 =	"menusendflower_title_0";

/**
 * Folder for the menutreasure names and the three menuprize names at the end of the group. Those
 * three resolve here, not through otherFolder37.
 */
public static String otherFolder45 =	"other/";
//menetreasure
public static String menutreasureBackgroundWb =	"menutreasure_background_wb";
/**
 * "menutreasure_background_wb" and "menutreasure_background" are separate; the second is a prefix
 * of the first.
 */
public static String menutreasureBackground =	"menutreasure_background";
/**
 * Four buttons end in "_a", the only suffix used for buttons in this group.
 */
public static String menutreasureButtonContinueA =	"menutreasure_button_continue_a";
public static String menutreasureButtonJiesuA =	"menutreasure_button_jiesu_a";
public static String menutreasureButtonQxA =	"menutreasure_button_qx_a";
public static String menutreasureButtonWjA =	"menutreasure_button_wj_a";
/**
 * Fonts end in short codes; xbqd and xbqd2 differ by an attached digit.
 */
public static String menutreasureFontTu =	"menutreasure_font_tu";
public static String menutreasureFontXb =	"menutreasure_font_xb";
public static String menutreasureFontCs =	"menutreasure_font_cs";
public static String menutreasureFontXbqd =	"menutreasure_font_xbqd";
public static String menutreasureFontXbqd2 =	"menutreasure_font_xbqd2";
/**
 * other_a, other_c and other_mz_b are single values kept as written.
 */
public static String menutreasureOtherA =	"menutreasure_other_a";
public static String menutreasureOtherC =	"menutreasure_other_c";
public static String menutreasureOtherMzB =	"menutreasure_other_mz_b";
public static String menutreasureButtonCheck =	"menutreasure_button_check";
public static String menutreasureFontTudiao =	"menutreasure_font_tudiao";
/**
 * These three use the "menuprize_" prefix but sit under otherFolder45, away from the main
 * menuprize group.
 */
public static String menuprizeBack =	"menuprize_back";
public static String menuprizeButtonStart =	"menuprize_button_start";
public static String menuprizeZhuan =	"menuprize_zhuan";

/**
 * Folder for the eleven menuonhook names that follow.
 */
public static String otherFolder46 =	"other/";
public static String menuonhookBackNew =	"menuonhook_back_new";
/**
 * The value keeps the spelling in the identifier, "menuonhook_button_canncel", and must match it
 * exactly.
 */
public static String menuonhookButtonCanncel =	"menuonhook_button_canncel";
/**
 * Four backgrounds, 1 to 4, each with an underscore before the digit; "menuonhook_back_new" above
 * is a separate name.
 */
public static String menuonhookBackground1 =	"menuonhook_background_1";
public static String menuonhookBackground2 =	"menuonhook_background_2";
public static String menuonhookBackground3 =	"menuonhook_background_3";
public static String menuonhookBackground4 =	"menuonhook_background_4";
/**
 * guaji, jiesu and get are single-word buttons; other and font are single values.
 */
public static String menuonhookButtonGuaji =	"menuonhook_button_guaji";
public static String menuonhookButtonJiesu =	"menuonhook_button_jiesu";
public static String menuonhookOther =	"menuonhook_other";
public static String menuonhookFont =	"menuonhook_font";
public static String menuonhookButtonGet =	"menuonhook_button_get";
/**
 * Folder for the menugoldtree names below. menugoldtreeButton2 is declared before the comment but
 * uses the same prefix.
 */
public static String otherFolder47 =	"other/";
	public static String menugoldtreeButton2="menugoldtree_button2";
//menugoldtree
public static String menugoldtreeBackground =	"menugoldtree_background";
/**
 * "menugoldtree_background" and "menugoldtree_background1" differ by an attached digit.
 */
public static String menugoldtreeBackground1 =	"menugoldtree_background1";
/**
 * pay, free and get are single-word buttons; "menugoldtree_button2" above is a separate value.
 */
public static String menugoldtreeButtonPay =	"menugoldtree_button_pay";
public static String menugoldtreeButtonFree =	"menugoldtree_button_free";
public static String menugoldtreeButtonGet =	"menugoldtree_button_get";
public static String menugoldtreeFont =	"menugoldtree_font";
/**
 * Folder for the menuguide names, the black backgrounds and the two menu_addmain names, all of
 * which come before otherFolder49.
 */
public static String otherFolder48 =	"other/";

//guide
public static String menuguideAcupoint =	"menuguide_acupoint";
/**
 * bottom_1 uses an underscore; the guide names after it end in single words.
 */
public static String menuguideBottom1 =	"menuguide_bottom_1";
public static String menuguideButtonQuit =	"menuguide_button_quit";
public static String menuguideChallenge =	"menuguide_challenge";
public static String menuguideJitian =	"menuguide_jitian";
/**
 * The value keeps an upper-case S, "menuguide_jinSheng". Comparison is case-sensitive, so it must
 * be written exactly this way.
 */
public static String menuguideJinSheng =	"menuguide_jinSheng";
/**
 * Five dialog names, 1 to 5, digit attached.
 */
public static String menuguideDialog1 =	"menuguide_dialog1";
public static String menuguideDialog2 =	"menuguide_dialog2";
public static String menuguideDialog3 =	"menuguide_dialog3";
public static String menuguideDialog4 =	"menuguide_dialog4";
public static String menuguideDialog5 =	"menuguide_dialog5";
public static String menuguideButtonWen =	"menuguide_button_wen";
/**
 * convoy1/convoy2 and treasure1/treasure2 are attached-digit pairs; fight1 and fight2 follow the
 * same form.
 */
public static String menuguideConvoy1 =	"menuguide_convoy1";
public static String menuguideConvoy2 =	"menuguide_convoy2";
public static String menuguideCopy =	"menuguide_copy";
public static String menuguideIntensify =	"menuguide_intensify";
public static String menuguideMosaic =	"menuguide_mosaic";
public static String menuguideProduce =	"menuguide_produce";
public static String menuguideQihai =	"menuguide_qihai";
public static String menuguideTreasure1 =	"menuguide_treasure1";
public static String menuguideTreasure2 =	"menuguide_treasure2";
public static String menuguideFight1 =	"menuguide_fight1";
public static String menuguideFight2 =	"menuguide_fight2";

/**
 * team and ta close the guide names; "menuguide_ta" is separate from the ta names of the menuqiyu
 * group.
 */
public static String menuguideTeam =	"menuguide_team";
public static String menuguideTa =	"menuguide_ta";
//jiazailonging
public static String otherBlackBackground1 =	"other_black_background1";
/**
 * Black backgrounds run 1 to 5 under otherFolder48, digit attached.
 */
public static String otherBlackBackground2 =	"other_black_background2";
public static String otherBlackBackground3 =	"other_black_background3";
public static String otherBlackBackground4 =	"other_black_background4";
public static String otherBlackBackground5 =	"other_black_background5";

/**
 * The values start "menu_addmain_", with an underscore after "menu", unlike the joined "menuxxx_"
 * prefixes elsewhere.
 */
public static String menuAddmainBack =	"menu_addmain_back";
public static String menuAddmainLight =	"menu_addmain_light";
/**
 * Folder for the ten menubaodian names that follow.
 */
public static String otherFolder49 =	"other/";

//menubaodian
public static String menubaodianBackground =	"menubaodian_background";
/**
 * Nine buttons, each ending in one word, e.g. "menubaodian_button_treasure".
 */
public static String menubaodianButtonAcupoint =	"menubaodian_button_acupoint";
public static String menubaodianButtonChallenge =	"menubaodian_button_challenge";
public static String menubaodianButtonConvoy =	"menubaodian_button_convoy";
public static String menubaodianButtonCopy =	"menubaodian_button_copy";
public static String menubaodianButtonIntensify =	"menubaodian_button_intensify";
public static String menubaodianButtonProduce =	"menubaodian_button_produce";
public static String menubaodianButtonFight =	"menubaodian_button_fight";
public static String menubaodianButtonTreasure =	"menubaodian_button_treasure";
public static String menubaodianButtonTeam =	"menubaodian_button_team";

/**
 * Folder for the menubaodian2 names that follow.
 */
public static String otherFolder50 =	"other/";

/**
 * These two values start with lower-case "menubaodian2_".
 */
public static String menubaodian2Arrow =	"menubaodian2_arrow";
public static String menubaodian2FontJhbd =	"menubaodian2_font_jhbd";

/**
 * The sixteen values from here to menubaodian2ButtonYl2 start with mixed-case "MenuBaoDian2_"
 * (eight pairs, 1 and 2), while the identifiers stay lower-case. The case of a value cannot be
 * read from its field name, and since comparison is case-sensitive the literal must be kept as
 * written.
 */
public static String menubaodian2ButtonBq1 =	"MenuBaoDian2_button_bq1";
public static String menubaodian2ButtonBq2 =	"MenuBaoDian2_button_bq2";
public static String menubaodian2ButtonBz1 =	"MenuBaoDian2_button_bz1";
public static String menubaodian2ButtonBz2 =	"MenuBaoDian2_button_bz2";
public static String menubaodian2ButtonJy1 =	"MenuBaoDian2_button_jy1";
public static String menubaodian2ButtonJy2 =	"MenuBaoDian2_button_jy2";
public static String menubaodian2ButtonPhb1 =	"MenuBaoDian2_button_phb1";
public static String menubaodian2ButtonPhb2 =	"MenuBaoDian2_button_phb2";
public static String menubaodian2ButtonQh1 =	"MenuBaoDian2_button_qh1";
public static String menubaodian2ButtonQh2 =	"MenuBaoDian2_button_qh2";
public static String menubaodian2ButtonSj1 =	"MenuBaoDian2_button_sj1";
public static String menubaodian2ButtonSj2 =	"MenuBaoDian2_button_sj2";
public static String menubaodian2ButtonSw1 =	"MenuBaoDian2_button_sw1";
public static String menubaodian2ButtonSw2 =	"MenuBaoDian2_button_sw2";
public static String menubaodian2ButtonYl1 =	"MenuBaoDian2_button_yl1";
public static String menubaodian2ButtonYl2 =	"MenuBaoDian2_button_yl2";


/**
 * Folder "catoon/" for the catoon names down to catoonButtonPass.
 */
public static String catoonFolder="catoon/";
/**
 * The identifier merges two digits that the value separates: catoonBack11 holds "catoon_back1_1"
 * and catoonBack12 holds "catoon_back1_2".
 */
public static String catoonBack11 =	"catoon_back1_1";
public static String catoonBack12 =	"catoon_back1_2";

/**
 * Fire names run 2 to 6, five values, digit attached.
 */
public static String catoonFire2 =	"catoon_fire2";
public static String catoonFire3 =	"catoon_fire3";
public static String catoonFire4 =	"catoon_fire4";
public static String catoonFire5 =	"catoon_fire5";
public static String catoonFire6 =	"catoon_fire6";

/**
 * One font, "catoon_font_1", and one button close the group.
 */
public static String catoonFont1 =	"catoon_font_1";
public static String catoonButtonPass =	"catoon_button_pass";


/**
 * Folder "menuequipoperation/" for the names down to menuequipoperationGarnish; the indented names
 * right after it and the unindented ones below all resolve here.
 */
public static String menuequipoperationFolder="menuequipoperation/";
	/**
	 * Make, header, slots and toggles use English words after "menuequipoperation_".
	 */
	public static String menuequipoperationButtonMake="menuequipoperation_button_make";
	public static String menuequipoperationHeader="menuequipoperation_header";
	/**
	 * Four slots, 1 to 4, digit attached.
	 */
	public static String menuequipoperationSlot1="menuequipoperation_slot1";
	public static String menuequipoperationSlot2="menuequipoperation_slot2";
	public static String menuequipoperationSlot3="menuequipoperation_slot3";
	public static String menuequipoperationSlot4="menuequipoperation_slot4";
	/**
	 * "toggle_off" and "toggle_on" differ only in the last word.
	 */
	public static String menuequipoperationToggleOff="menuequipoperation_toggle_off";
	public static String menuequipoperationToggleOn="menuequipoperation_toggle_on";




/**
 * The arrow and the bottom_1 and bottom_2 names resolve under menuequipoperationFolder like the
 * rest of the group.
 */
public static String menuequipoperationArrow =	"menuequipoperation_arrow";

public static String menuequipoperationBottom1 =	"menuequipoperation_bottom_1";
public static String menuequipoperationBottom2 =	"menuequipoperation_bottom_2";

/**
 * blue, green and purple buttons are declared apart from one another; the frame images with
 * similar colour words near the end are separate names.
 */
public static String menuequipoperationButtonBlue =	"menuequipoperation_button_blue";
public static String menuequipoperationButtonChoice =	"menuequipoperation_button_choice";
public static String menuequipoperationButtonChongzhi =	"menuequipoperation_button_chongzhi";
/**
 * dakong comes as an attached-digit pair 1 and 2.
 */
public static String menuequipoperationButtonDakong1 =	"menuequipoperation_button_dakong1";
public static String menuequipoperationButtonDakong2 =	"menuequipoperation_button_dakong2";
/**
 * "menuequipoperation_button_duanzhao" and its 1 and 2 forms are three values; the unnumbered one
 * is a prefix of the others.
 */
public static String menuequipoperationButtonDuanzhao =	"menuequipoperation_button_duanzhao";
public static String menuequipoperationButtonDuanzhao1 =	"menuequipoperation_button_duanzhao1";
public static String menuequipoperationButtonDuanzhao2 =	"menuequipoperation_button_duanzhao2";

public static String menuequipoperationButtonGreen =	"menuequipoperation_button_green";
/**
 * Button endings such as hjhl and ylhl are kept verbatim.
 */
public static String menuequipoperationButtonHjhl =	"menuequipoperation_button_hjhl";
public static String menuequipoperationButtonHuiru1 =	"menuequipoperation_button_huiru1";
public static String menuequipoperationButtonHuiru2 =	"menuequipoperation_button_huiru2";
public static String menuequipoperationButtonPingzhi1 =	"menuequipoperation_button_pingzhi1";
public static String menuequipoperationButtonPingzhi2 =	"menuequipoperation_button_pingzhi2";
public static String menuequipoperationButtonPurple =	"menuequipoperation_button_purple";
/**
 * "menuequipoperation_button_qianghua1" and the later "menuequipoperation_button_qianhua" differ
 * by one letter, so they are distinct values, not forms of one name.
 */
public static String menuequipoperationButtonQianghua1 =	"menuequipoperation_button_qianghua1";
public static String menuequipoperationButtonQianghua2 =	"menuequipoperation_button_qianghua2";
public static String menuequipoperationButtonShengjie =	"menuequipoperation_button_shengjie";
public static String menuequipoperationButtonXiangqian1 =	"menuequipoperation_button_xiangqian1";
public static String menuequipoperationButtonXiangqian2 =	"menuequipoperation_button_xiangqian2";

/**
 * xilian1 and xilian2 are separate from the unnumbered "menuequipoperation_button_xilian" declared
 * further down.
 */
public static String menuequipoperationButtonXilian1 =	"menuequipoperation_button_xilian1";
public static String menuequipoperationButtonXilian2 =	"menuequipoperation_button_xilian2";
public static String menuequipoperationButtonYlhl =	"menuequipoperation_button_ylhl";
public static String menuequipoperationButtonQianhua =	"menuequipoperation_button_qianhua";

/**
 * choiced is a single name; the fonts after it follow.
 */
public static String menuequipoperationChoiced =	"menuequipoperation_choiced";
/**
 * Fonts 1, 3 and 2 are declared out of order with the digit attached; order has no effect.
 */
public static String menuequipoperationFont1 =	"menuequipoperation_font1";
public static String menuequipoperationFont3 =	"menuequipoperation_font3";
public static String menuequipoperationFont2 =	"menuequipoperation_font2";
/**
 * new and old fonts differ only in their last word.
 */
public static String menuequipoperationFontNew =	"menuequipoperation_font_new";
public static String menuequipoperationFontOld =	"menuequipoperation_font_old";
public static String menuequipoperationLuzi =	"menuequipoperation_luzi";
public static String menuequipoperationTitle =	"menuequipoperation_title";
public static String menuequipoperationTitle2 =	"menuequipoperation_title2";
/**
 * kaikong and shuakong are single buttons; shuakong1 below is a separate value.
 */
public static String menuequipoperationButtonKaikong =	"menuequipoperation_button_kaikong";
public static String menuequipoperationButtonShuakong =	"menuequipoperation_button_shuakong";

/**
 * "menuequipoperation_button_shuakong1" adds an attached digit to the shuakong name above.
 */
public static String menuequipoperationButtonShuakong1 =	"menuequipoperation_button_shuakong1";
public static String menuequipoperationButtonQuchu =	"menuequipoperation_button_quchu";
public static String menuequipoperationButtonSuo =	"menuequipoperation_button_suo";

/**
 * kai and xilian are single-word buttons under the same folder.
 */
public static String menuequipoperationButtonKai =	"menuequipoperation_button_kai";

public static String menuequipoperationButtonXilian =	"menuequipoperation_button_xilian";

/**
 * The garnish name closes the menuequipoperation group.
 */
public static String menuequipoperationGarnish =	"menuequipoperation_garnish";

//menu_cwrate_team
public static String menucreateteamFolder="menucreateteam/";

/**
 * First name under menucreateteamFolder, "menucreateteam/". Bottoms 1 to 3 attach the digit.
 */
public static String menucreateteamBottom1 =	"menucreateteam_bottom1";
public static String menucreateteamBottom2 =	"menucreateteam_bottom2";
public static String menucreateteamBottom3 =	"menucreateteam_bottom3";
/**
 * Buttons run 1 to 6, digit attached; the blank line before button2 is layout only.
 */
public static String menucreateteamButton1 =	"menucreateteam_button1";

public static String menucreateteamButton2 =	"menucreateteam_button2";
public static String menucreateteamButton3 =	"menucreateteam_button3";
public static String menucreateteamButton4 =	"menucreateteam_button4";
public static String menucreateteamButton5 =	"menucreateteam_button5";
public static String menucreateteamButton6 =	"menucreateteam_button6";
/**
 * Fonts 1 and 2 attach the digit.
 */
public static String menucreateteamFont1 =	"menucreateteam_font1";
public static String menucreateteamFont2 =	"menucreateteam_font2";

/**
 * Garnishes 1 to 3 close the group.
 */
public static String menucreateteamGarnish1 =	"menucreateteam_garnish1";
public static String menucreateteamGarnish2 =	"menucreateteam_garnish2";
public static String menucreateteamGarnish3 =	"menucreateteam_garnish3";

//mainmenu2
public static String mainmenu2Folder="mainmenu2/";

/**
 * These values start with "mainmenu_", the same prefix as the names under otherFolder3, but they
 * are laid out after mainmenu2Folder. Joined with it they read, for example,
 * "mainmenu2/mainmenu_button_book".
 */
public static String mainmenuButtonBook =	"mainmenu_button_book";
public static String mainmenuButtonCommerce =	"mainmenu_button_commerce";
public static String mainmenuButtonDay =	"mainmenu_button_day";
public static String mainmenuButtonEquipment =	"mainmenu_button_equipment";
public static String mainmenuButtonGang =	"mainmenu_button_gang";
/**
 * The value keeps the identifier's spelling, "mainmenu_button_intensfiy".
 */
public static String mainmenuButtonIntensfiy =	"mainmenu_button_intensfiy";
public static String mainmenuButtonMail =	"mainmenu_button_mail";
public static String mainmenuButtonMall =	"mainmenu_button_mall";
public static String mainmenuButtonMarket =	"mainmenu_button_market";
public static String mainmenuButtonOnhook =	"mainmenu_button_onhook";
public static String mainmenuButtonProduce =	"mainmenu_button_produce";
public static String mainmenuButtonQiyu =	"mainmenu_button_qiyu";
/**
 * The value keeps "rechange" as written, "mainmenu_button_rechange".
 */
public static String mainmenuButtonRechange =	"mainmenu_button_rechange";
public static String mainmenuButtonSet =	"mainmenu_button_set";
public static String mainmenuButtonSocial =	"mainmenu_button_social";
public static String mainmenuButtonTeam =	"mainmenu_button_team";
/**
 * "mainmenu_bottom_jian" uses the bottom prefix among the buttons.
 */
public static String mainmenuBottomJian =	"mainmenu_bottom_jian";

/**
 * newhuo and zhuan close the mainmenu2 group.
 */
public static String mainmenuButtonNewhuo =	"mainmenu_button_newhuo";
public static String mainmenuButtonZhuan =	"mainmenu_button_zhuan";


	

	// names used by the pages below, each group after its folder field
	public static String BAISHI_DIR="other/";
	/**
	 * Upper-case identifiers in this run are ordinary non-final fields; the capitals do not make
	 * them constants. Their values are lower case, e.g. BAISHI_TAB_MASTER_SELECTED holds
	 * "baishi_tab_master_selected".
	 */
	public static String BAISHI_COLUMN_LABELS="baishi_column_labels";
	public static String BAISHI_TAB_DISCIPLE="baishi_tab_disciple";
	/**
	 * Each tab comes as a plain name and a "_selected" name; the plain one is a prefix of its
	 * selected partner.
	 */
	public static String BAISHI_TAB_DISCIPLE_SELECTED="baishi_tab_disciple_selected";
	public static String BAISHI_TAB_MASTER="baishi_tab_master";
	public static String BAISHI_TAB_MASTER_SELECTED="baishi_tab_master_selected";
	public static String BAISHI_TITLE="baishi_title";
	/**
	 * Many folder fields here cover one or two names each and all hold "other/". A name moved
	 * between two groups keeps the same joined path only while both folder fields still hold the
	 * same value.
	 */
	public static String BUTTON_DIR="other/";
	/**
	 * Holds the same literal as closeButton further down. Java interns string literals, so both
	 * fields start out referring to one String, but they are separate variables and reassigning
	 * one leaves the other unchanged.
	 */
	public static String CLOSE_BUTTON="close_button";
	public static String BUTTON_PATH="other/";
	/**
	 * Same literal as confirmButton below; the two fields are independent after initialization.
	 */
	public static String CONFIRM_BUTTON="confirm_button";
	public static String CHECKBOX_DIR="other/";
	/**
	 * A single checkbox name under CHECKBOX_DIR.
	 */
	public static String CHECKBOX="checkbox";
	public static String CLOSE_BUTTON_DIR="other/";
	/**
	 * Same literals as closeButtonNormal and closeButtonPressed further down.
	 */
	public static String CLOSE_BUTTON_NORMAL="close_button_normal";
	public static String CLOSE_BUTTON_PRESSED="close_button_pressed";
	public static String CLOSE_BUTTON_PATH="other/";
	/**
	 * Same literals as closeButtonDown and closeButtonUp further down.
	 */
	public static String CLOSE_BUTTON_DOWN="close_button_down";
	public static String CLOSE_BUTTON_UP="close_button_up";
	public static String CLOSE_DIR="other/";
	/**
	 * Same literals as closeNormal and closePressed under buttonDir.
	 */
	public static String CLOSE_NORMAL="close_normal";
	public static String CLOSE_PRESSED="close_pressed";
	/**
	 * COMMON_DIR covers the eight names that follow, from APPLY_BUTTON to TITLE_DONATE.
	 */
	public static String COMMON_DIR="other/";
	public static String APPLY_BUTTON="apply_button";
	public static String BTN_DONATE="btn_donate";
	public static String CHECK_MARK="check_mark";
	public static String EQUIP_SLOT_BG="equip_slot_bg";
	public static String LEAVE_BUTTON="leave_button";
	public static String PREV_PAGE_BUTTON="prev_page_button";
	/**
	 * Same literal as subpageBg further down.
	 */
	public static String SUBPAGE_BG="subpage_bg";
	public static String TITLE_DONATE="title_donate";
	/**
	 * This folder holds "other/", not the "menucreateteam/" of menucreateteamFolder, so the
	 * create_team_ names resolve to "other/create_team_slot" and the like.
	 */
	public static String CREATE_TEAM_DIR="other/";
	public static String CREATE_TEAM_ACTION="create_team_action";
	public static String CREATE_TEAM_CONFIRM="create_team_confirm";
	public static String CREATE_TEAM_PAGE_FRAME="create_team_page_frame";
	public static String CREATE_TEAM_SLOT="create_team_slot";
	public static String CREATE_TEAM_TABS="create_team_tabs";
	public static String CREATE_TEAM_TITLE="create_team_title";
	/**
	 * Two friend-list names under FRIEND_LIST_DIR.
	 */
	public static String FRIEND_LIST_DIR="other/";
	public static String FRIEND_LIST_BACKGROUND="friend_list_background";
	public static String FRIEND_LIST_TITLE="friend_list_title";
	/**
	 * Eight names share GANG_BUILD_PATH, from BUILD_FRAMES to YANG_TITLE.
	 */
	public static String GANG_BUILD_PATH="other/";
	public static String BUILD_FRAMES="build_frames";
	public static String LEVEL_FRAMES="level_frames";
	public static String SHAO_ICON="shao_icon";
	public static String SHAO_TITLE="shao_title";
	public static String YANG_LEFT_IMAGE="yang_left_image";
	public static String YANG_RIGHT_IMAGE="yang_right_image";
	public static String YANG_STATE_ICON="yang_state_icon";
	public static String YANG_TITLE="yang_title";
	/**
	 * Two gang-create names under GANG_CREATE_PATH.
	 */
	public static String GANG_CREATE_PATH="other/";
	public static String GANG_CREATE_BG="gang_create_bg";
	public static String GANG_CREATE_BUTTON="gang_create_button";
	/**
	 * Five gang tabs each come as a plain name and a "_selected" name, plus column titles, an info
	 * button and a title.
	 */
	public static String GANG_PATH="other/";
	public static String GANG_COLUMN_TITLES="gang_column_titles";
	public static String GANG_INFO_BUTTON="gang_info_button";
	public static String GANG_TAB_BUILDINGS="gang_tab_buildings";
	public static String GANG_TAB_BUILDINGS_SELECTED="gang_tab_buildings_selected";
	public static String GANG_TAB_INFO="gang_tab_info";
	public static String GANG_TAB_INFO_SELECTED="gang_tab_info_selected";
	public static String GANG_TAB_MEMBERS="gang_tab_members";
	public static String GANG_TAB_MEMBERS_SELECTED="gang_tab_members_selected";
	public static String GANG_TAB_RANKING="gang_tab_ranking";
	public static String GANG_TAB_RANKING_SELECTED="gang_tab_ranking_selected";
	public static String GANG_TAB_TECH="gang_tab_tech";
	public static String GANG_TAB_TECH_SELECTED="gang_tab_tech_selected";
	public static String GANG_TITLE="gang_title";
	/**
	 * ICON_DIR and IMAGE_DIR each cover only the names directly after them.
	 */
	public static String ICON_DIR="other/";
	public static String ICON_FRAME="icon_frame";
	public static String IMAGE_DIR="other/";
	public static String MAP_FRAME="map_frame";
	public static String MAP_ICON="map_icon";
	/**
	 * INPUT_BOX follows INPUT_DIR, the second of two consecutive folder fields that both hold
	 * "other/".
	 */
	public static String INPUT_BOX_PATH="other/";
	public static String INPUT_DIR="other/";
	public static String INPUT_BOX="input_box";
	/**
	 * PAGE_ARROW_DIR covers NEXT_PAGE_BUTTON; PREV_PAGE_BUTTON sits under COMMON_DIR above.
	 */
	public static String PAGE_ARROW_DIR="other/";
	public static String NEXT_PAGE_BUTTON="next_page_button";
	public static String PAGE_BG_DIR="other/";
	public static String PAGE_BG_DONATE="page_bg_donate";
	/**
	 * PANEL_BACKGROUND holds the same literal as panelBackground further down.
	 */
	public static String PANEL_DIR="other/";
	public static String PANEL_BACKGROUND="panel_background";
	public static String PANEL_HEADER="panel_header";
	public static String PANEL_REFRESH_BUTTON="panel_refresh_button";
	/**
	 * LIST_SLOT holds the same literal as listSlot further down.
	 */
	public static String PANEL_PATH="other/";
	public static String LIST_SLOT="list_slot";
	public static String PANEL_BG="panel_bg";
	/**
	 * Three popup names share POPUP_PATH.
	 */
	public static String POPUP_PATH="other/";
	public static String POPUP_LARGE_BG="popup_large_bg";
	public static String POPUP_LIST_HEADER="popup_list_header";
	public static String POPUP_SMALL_BG="popup_small_bg";
	/**
	 * One portrait frame under PORTRAIT_DIR, distinct from avatarFrame and avatarFrameImage below.
	 */
	public static String PORTRAIT_DIR="other/";
	public static String PORTRAIT_FRAME="portrait_frame";
	public static String SHAO_BUTTON_PATH="other/";
	public static String SHAO_BUTTON="shao_button";
	/**
	 * CANCEL_BUTTON, OK_BUTTON and SCROLL_ARROWS hold the same literals as cancelButton, okButton
	 * and scrollArrows further down.
	 */
	public static String SUBPAGE_DIR="other/";
	public static String CANCEL_BUTTON="cancel_button";
	public static String OK_BUTTON="ok_button";
	public static String SCROLL_ARROWS="scroll_arrows";
	public static String SKILL_PANEL_BG="skill_panel_bg";
	/**
	 * Six team names share TEAM_DIR.
	 */
	public static String TEAM_DIR="other/";
	public static String TEAM_AGREE_BUTTON="team_agree_button";
	public static String TEAM_BAR_BG="team_bar_bg";
	public static String TEAM_CREATE_BUTTON="team_create_button";
	public static String TEAM_MEMBER_BG="team_member_bg";
	public static String TEAM_RATING="team_rating";
	public static String TEAM_REJECT_BUTTON="team_reject_button";
	/**
	 * SKILL_ICON holds the same literal as skillIcon under menuIconDir.
	 */
	public static String TITLE_DIR="other/";
	public static String SKILL_ICON="skill_icon";
	public static String SKILL_TITLE="skill_title";
	/**
	 * TITLE_PATH covers GANG_BOON_TITLE alone.
	 */
	public static String TITLE_PATH="other/";
	public static String GANG_BOON_TITLE="gang_boon_title";
	/**
	 * UI_DIR covers the two map title names.
	 */
	public static String UI_DIR="other/";
	public static String MAP_TITLE="map_title";
	public static String MAP_TITLE_BG="map_title_bg";
	/**
	 * YANG_BUTTON_PATH covers YANG_BUTTON alone; the yang images above sit under GANG_BUILD_PATH.
	 */
	public static String YANG_BUTTON_PATH="other/";
	public static String YANG_BUTTON="yang_button";
	/**
	 * activityDir covers the nine activity names that follow; card and card_selected form a
	 * plain/selected pair.
	 */
	public static String activityDir="other/";
	public static String activityCard="activity_card";
	public static String activityCardSelected="activity_card_selected";
	public static String activityDetailFrame="activity_detail_frame";
	public static String activityFooter="activity_footer";
	public static String activityHeader="activity_header";
	public static String activityInfoFrame="activity_info_frame";
	public static String activityNextPage="activity_next_page";
	public static String activityPrevPage="activity_prev_page";
	public static String activityTitle="activity_title";
	/**
	 * Holds "menuacupoint3/", the same text as menuacupoint3Folder. It is followed by sixteen
	 * label files, sixteen link files and two title files.
	 */
	public static String acupointFolder="menuacupoint3/";
	/**
	 * Label files run 0 to 15 and are declared in text order (0, 1, 10 to 15, 2 to 9). For index i
	 * the value is "acupoint_label_file" followed by i, so 12 gives "acupoint_label_file12".
	 */
	public static String acupointLabelFile0="acupoint_label_file0";
	public static String acupointLabelFile1="acupoint_label_file1";
	public static String acupointLabelFile10="acupoint_label_file10";
	public static String acupointLabelFile11="acupoint_label_file11";
	public static String acupointLabelFile12="acupoint_label_file12";
	public static String acupointLabelFile13="acupoint_label_file13";
	public static String acupointLabelFile14="acupoint_label_file14";
	public static String acupointLabelFile15="acupoint_label_file15";
	public static String acupointLabelFile2="acupoint_label_file2";
	public static String acupointLabelFile3="acupoint_label_file3";
	public static String acupointLabelFile4="acupoint_label_file4";
	public static String acupointLabelFile5="acupoint_label_file5";
	public static String acupointLabelFile6="acupoint_label_file6";
	public static String acupointLabelFile7="acupoint_label_file7";
	public static String acupointLabelFile8="acupoint_label_file8";
	public static String acupointLabelFile9="acupoint_label_file9";
	/**
	 * Link files also run 0 to 15 in text order; index 7 gives "acupoint_link_file7".
	 */
	public static String acupointLinkFile0="acupoint_link_file0";
	public static String acupointLinkFile1="acupoint_link_file1";
	public static String acupointLinkFile10="acupoint_link_file10";
	public static String acupointLinkFile11="acupoint_link_file11";
	public static String acupointLinkFile12="acupoint_link_file12";
	public static String acupointLinkFile13="acupoint_link_file13";
	public static String acupointLinkFile14="acupoint_link_file14";
	public static String acupointLinkFile15="acupoint_link_file15";
	public static String acupointLinkFile2="acupoint_link_file2";
	public static String acupointLinkFile3="acupoint_link_file3";
	public static String acupointLinkFile4="acupoint_link_file4";
	public static String acupointLinkFile5="acupoint_link_file5";
	public static String acupointLinkFile6="acupoint_link_file6";
	public static String acupointLinkFile7="acupoint_link_file7";
	public static String acupointLinkFile8="acupoint_link_file8";
	public static String acupointLinkFile9="acupoint_link_file9";
	/**
	 * "acupoint_title_file" and "acupoint_title_shadow_file" are separate values.
	 */
	public static String acupointTitleFile="acupoint_title_file";
	public static String acupointTitleShadowFile="acupoint_title_shadow_file";
	/**
	 * Holds "menuacupoint4/", the same text as menuacupoint4Folder, and is followed by twelve
	 * labels, twelve links and two frames.
	 */
	public static String acupointPath="menuacupoint4/";
	public static String acupointBottomFrame="acupoint_bottom_frame";
	/**
	 * Labels run 0 to 11 with the number attached, e.g. "acupoint_label10"; these are separate
	 * from the label files under acupointFolder.
	 */
	public static String acupointLabel0="acupoint_label0";
	public static String acupointLabel1="acupoint_label1";
	public static String acupointLabel10="acupoint_label10";
	public static String acupointLabel11="acupoint_label11";
	public static String acupointLabel2="acupoint_label2";
	public static String acupointLabel3="acupoint_label3";
	public static String acupointLabel4="acupoint_label4";
	public static String acupointLabel5="acupoint_label5";
	public static String acupointLabel6="acupoint_label6";
	public static String acupointLabel7="acupoint_label7";
	public static String acupointLabel8="acupoint_label8";
	public static String acupointLabel9="acupoint_label9";
	/**
	 * Links run 0 to 11, e.g. "acupoint_link9".
	 */
	public static String acupointLink0="acupoint_link0";
	public static String acupointLink1="acupoint_link1";
	public static String acupointLink10="acupoint_link10";
	public static String acupointLink11="acupoint_link11";
	public static String acupointLink2="acupoint_link2";
	public static String acupointLink3="acupoint_link3";
	public static String acupointLink4="acupoint_link4";
	public static String acupointLink5="acupoint_link5";
	public static String acupointLink6="acupoint_link6";
	public static String acupointLink7="acupoint_link7";
	public static String acupointLink8="acupoint_link8";
	public static String acupointLink9="acupoint_link9";
	public static String acupointTopFrame="acupoint_top_frame";
	/**
	 * Four add_blacker names share addBlackerPath.
	 */
	public static String addBlackerPath="other/";
	public static String addBlackerBackground="add_blacker_background";
	public static String addBlackerButton="add_blacker_button";
	public static String addBlackerIcon="add_blacker_icon";
	public static String addBlackerInput="add_blacker_input";
	/**
	 * Four add_friend names share addFriendDir; the menuaddfriend group under otherFolder34 uses a
	 * different prefix.
	 */
	public static String addFriendDir="other/";
	public static String addFriendBackground="add_friend_background";
	public static String addFriendInputField="add_friend_input_field";
	public static String addFriendLabel="add_friend_label";
	public static String addFriendTitle="add_friend_title";
	/**
	 * avatarFolder, avatarImgDir and avatarPath all hold "head/", the same value as headFolder.
	 * They are separate variables declared one after another.
	 */
	public static String avatarFolder="head/";
	public static String avatarImgDir="head/";
	public static String avatarPath="head/";
	/**
	 * buttonDir covers the sixteen names down to taResetButtonImage, including closeNormal and
	 * closePressed.
	 */
	public static String buttonDir="other/";
	public static String acupointButtonImage="acupoint_button_image";
	public static String closeNormal="close_normal";
	public static String closePressed="close_pressed";
	public static String donateButtonImage="donate_button_image";
	public static String equipButtonImage="equip_button_image";
	public static String equipSecondButtonImage="equip_second_button_image";
	public static String merchantButtonImg="merchant_button_img";
	public static String missionPrimaryButton="mission_primary_button";
	public static String skillButtonImage="skill_button_image";
	/**
	 * The ta button names share the "ta_" prefix and end in "_button_image".
	 */
	public static String taCenterButtonImage="ta_center_button_image";
	public static String taExitButtonImage="ta_exit_button_image";
	public static String taExplainButtonImage="ta_explain_button_image";
	public static String taExplainOtherButtonImage="ta_explain_other_button_image";
	public static String taLeftButtonImage="ta_left_button_image";
	public static String taLevelButtonImage="ta_level_button_image";
	public static String taResetButtonImage="ta_reset_button_image";
	/**
	 * buttonFolder covers four names; "button_normal" and "button_pressed" form a pair.
	 */
	public static String buttonFolder="other/";
	public static String buttonNormal="button_normal";
	public static String buttonPressed="button_pressed";
	public static String sendButtonImage="send_button_image";
	public static String shopButtonImage="shop_button_image";
	/**
	 * buttonImageDir, buttonImagePath and buttonImgDir each cover only the names directly after
	 * them.
	 */
	public static String buttonImageDir="other/";
	public static String completeAllButton="complete_all_button";
	public static String loopCompleteButton="loop_complete_button";
	public static String buttonImagePath="other/";
	public static String closeButtonDownImage="close_button_down_image";
	public static String buttonImgDir="other/";
	public static String cancelMatchButton="cancel_match_button";
	/**
	 * buttonPath covers three names; confirmButton holds the same literal as CONFIRM_BUTTON.
	 */
	public static String buttonPath="other/";
	public static String commerceButtonImage="commerce_button_image";
	public static String confirmButton="confirm_button";
	public static String rankButtonImg="rank_button_img";
	/**
	 * cardDir covers five names; tier frames run 0 to 2 with the digit attached.
	 */
	public static String cardDir="other/";
	public static String itemSlotImg="item_slot_img";
	public static String newHuoBgImg="new_huo_bg_img";
	public static String tierFrameImg0="tier_frame_img0";
	public static String tierFrameImg1="tier_frame_img1";
	public static String tierFrameImg2="tier_frame_img2";
	/**
	 * closeButtonDir covers six close-button names; three of them share literals with the
	 * upper-case CLOSE_BUTTON_ fields above.
	 */
	public static String closeButtonDir="other/";
	public static String closeButtonDown="close_button_down";
	public static String closeButtonImg="close_button_img";
	public static String closeButtonNormal="close_button_normal";
	public static String closeButtonPressed="close_button_pressed";
	public static String closeButtonPressedImg="close_button_pressed_img";
	public static String closeButtonUp="close_button_up";
	/**
	 * closeButtonFolder, closeDir and closeFolder are three consecutive folder fields, each
	 * holding "other/".
	 */
	public static String closeButtonFolder="other/";
	public static String closeDir="other/";
	public static String closeFolder="other/";
	/**
	 * commercePath covers five names; bid and buy each come with a "_disabled_image" form.
	 */
	public static String commercePath="other/";
	public static String bidButtonImage="bid_button_image";
	public static String bidDisabledImage="bid_disabled_image";
	public static String buyButtonImage="buy_button_image";
	public static String buyDisabledImage="buy_disabled_image";
	public static String commerceRowImage="commerce_row_image";
	/**
	 * commonDir covers the twenty-six names down to unlockPanel.
	 */
	public static String commonDir="other/";
	public static String pageButtonNormal="page_button_normal";
	public static String pageButtonPressed="page_button_pressed";
	public static String cancelButtonImg="cancel_button_img";
	/**
	 * Same literal as CLOSE_BUTTON above.
	 */
	public static String closeButton="close_button";
	public static String coinIconImg="coin_icon_img";
	public static String confirmButtonImg="confirm_button_img";
	public static String gangResourceBg="gang_resource_bg";
	/**
	 * "guide_arrow" here is a separate value from guideBubbleArrow and guideDirectionArrow under
	 * guideDir.
	 */
	public static String guideArrow="guide_arrow";
	public static String leftArrowButton="left_arrow_button";
	public static String listArrows="list_arrows";
	/**
	 * Same literal as LIST_SLOT above.
	 */
	public static String listSlot="list_slot";
	public static String missionPanel="mission_panel";
	public static String missionRechargeButton="mission_recharge_button";
	/**
	 * The new_title badge, digits and panel names share the "new_title_" prefix.
	 */
	public static String newTitleBadge="new_title_badge";
	public static String newTitleDigits="new_title_digits";
	public static String newTitlePanel="new_title_panel";
	public static String noticePanel="notice_panel";
	public static String noticeTitle="notice_title";
	public static String rewardFrame="reward_frame";
	public static String rewardSystemBg="reward_system_bg";
	public static String rolePropInfoBg="role_prop_info_bg";
	public static String scrollArrowImg="scroll_arrow_img";
	public static String statFrame="stat_frame";
	public static String subpageBackground="subpage_background";
	public static String unlockGlow="unlock_glow";
	public static String unlockPanel="unlock_panel";
	/**
	 * commonFolder covers the names down to treeCardBackground.
	 */
	public static String commonFolder="other/";
	public static String arrowImage="arrow_image";
	public static String avatarFrameImage="avatar_frame_image";
	public static String barBackgroundImage="bar_background_image";
	/**
	 * Four bar fill names (alt, plain, long, mid) share the "bar_fill_" prefix and end in
	 * "_image".
	 */
	public static String barFillAltImage="bar_fill_alt_image";
	public static String barFillImage="bar_fill_image";
	public static String barFillLongImage="bar_fill_long_image";
	public static String barFillMidImage="bar_fill_mid_image";
	/**
	 * The two close names end in an attached digit, "common_button_close1" and
	 * "common_button_close2".
	 */
	public static String commonButtonClose1="common_button_close1";
	public static String commonButtonClose2="common_button_close2";
	public static String dividerImage="divider_image";
	public static String energyBarFillImage="energy_bar_fill_image";
	public static String panelImage="panel_image";
	public static String rowBackgroundImage="row_background_image";
	public static String scrollArrow="scroll_arrow";
	public static String sectionHeaderImage="section_header_image";
	public static String statusIconImage="status_icon_image";
	public static String treeCardBackground="tree_card_background";
	/**
	 * commonIconPath covers hintIcon and lockIcon.
	 */
	public static String commonIconPath="other/";
	public static String hintIcon="hint_icon";
	public static String lockIcon="lock_icon";
	/**
	 * commonImageDir covers eight names from npcBoxItemButton to subpageFrameImage.
	 */
	public static String commonImageDir="other/";
	public static String npcBoxItemButton="npc_box_item_button";
	public static String actionButtonImage="action_button_image";
	public static String functionInfoIcon="function_info_icon";
	public static String missionAcceptIcon="mission_accept_icon";
	public static String missionFinishIcon="mission_finish_icon";
	public static String npcBoxBackground="npc_box_background";
	public static String prevPageArrowImage="prev_page_arrow_image";
	public static String subpageFooterImage="subpage_footer_image";
	public static String subpageFrameImage="subpage_frame_image";
	/**
	 * commonImgDir covers three names; subpageBg holds the same literal as SUBPAGE_BG.
	 */
	public static String commonImgDir="other/";
	public static String avatarFrame="avatar_frame";
	public static String matchingIcon="matching_icon";
	public static String subpageBg="subpage_bg";
	/**
	 * commonPath covers eleven names from blueFrameImage to titleStrip; panelBackground shares its
	 * literal with PANEL_BACKGROUND.
	 */
	public static String commonPath="other/";
	/**
	 * The blue, green and purple frame images here are separate from the menuequipoperation colour
	 * buttons.
	 */
	public static String blueFrameImage="blue_frame_image";
	public static String challengeCardImage="challenge_card_image";
	public static String commonBuyButton="common_buy_button";
	public static String commonDivider="common_divider";
	public static String commonPortrait="common_portrait";
	public static String greenFrameImage="green_frame_image";
	public static String inputFrame="input_frame";
	public static String panelBackground="panel_background";
	public static String purpleFrameImage="purple_frame_image";
	public static String rankViewButtonImage="rank_view_button_image";
	public static String titleStrip="title_strip";
	/**
	 * commonUiPath covers five names; quality frames run 0 to 2.
	 */
	public static String commonUiPath="other/";
	public static String commerceInfoImage="commerce_info_image";
	public static String itemSlotImage="item_slot_image";
	public static String qualityFrameImage0="quality_frame_image0";
	public static String qualityFrameImage1="quality_frame_image1";
	public static String qualityFrameImage2="quality_frame_image2";
	/**
	 * completeButtonFolder and convoyFolder each cover one name.
	 */
	public static String completeButtonFolder="other/";
	public static String completeButtonImage="complete_button_image";
	public static String convoyFolder="other/";
	public static String robButtonImage="rob_button_image";
	/**
	 * Five colour icons plus a start and a title icon share convoyIconPath.
	 */
	public static String convoyIconPath="other/";
	public static String convoyIconBlue="convoy_icon_blue";
	public static String convoyIconGreen="convoy_icon_green";
	public static String convoyIconOrange="convoy_icon_orange";
	public static String convoyIconPurple="convoy_icon_purple";
	public static String convoyIconWhite="convoy_icon_white";
	public static String convoyStartIcon="convoy_start_icon";
	public static String convoyTitleIcon="convoy_title_icon";
	/**
	 * Three convoy names share convoyPath.
	 */
	public static String convoyPath="other/";
	public static String convoyBackground="convoy_background";
	public static String convoyFooter="convoy_footer";
	public static String convoyRefresh="convoy_refresh";
	/**
	 * Two copy_detail names share copyDetailPath.
	 */
	public static String copyDetailPath="other/";
	public static String copyDetailSprites="copy_detail_sprites";
	public static String copyDetailTitle="copy_detail_title";
	/**
	 * Holds "copyinfo/", the same text as copyinfoFolder; copyInfoBackground follows it.
	 */
	public static String copyInfoPath="copyinfo/";
	public static String copyInfoBackground="copy_info_background";
	/**
	 * Holds "menucopy/", the same text as menucopyFolder. The tabs come as off/on pairs for one,
	 * two and three, e.g. "copy_tab_two_on".
	 */
	public static String copyPath="menucopy/";
	public static String copyBackground="copy_background";
	public static String copyEndButton="copy_end_button";
	public static String copyExchangeButton="copy_exchange_button";
	public static String copySlot="copy_slot";
	public static String copySlotOpen="copy_slot_open";
	public static String copyTabOneOff="copy_tab_one_off";
	public static String copyTabOneOn="copy_tab_one_on";
	public static String copyTabThreeOff="copy_tab_three_off";
	public static String copyTabThreeOn="copy_tab_three_on";
	public static String copyTabTwoOff="copy_tab_two_off";
	public static String copyTabTwoOn="copy_tab_two_on";
	/**
	 * menuButtonPath, copyScenePath and copyTabPath are three consecutive folder fields holding
	 * "other/"; the two tab names follow the last of them.
	 */
	public static String menuButtonPath="other/";
	public static String copyScenePath="other/";
	public static String copyTabPath="other/";
	public static String copyTabImage="copy_tab_image";
	public static String copyTabSelectedImage="copy_tab_selected_image";
	/**
	 * Four create_role names share createRolePath.
	 */
	public static String createRolePath="other/";
	public static String createRoleBackground="create_role_background";
	public static String createRoleConfirm="create_role_confirm";
	public static String createRoleFrame="create_role_frame";
	public static String createRoleNextName="create_role_next_name";
	/**
	 * Five death names share deathDir; they use "death_" rather than the "menudeath_" prefix of
	 * the earlier group.
	 */
	public static String deathDir="other/";
	public static String deathAcupoint="death_acupoint";
	public static String deathEquip="death_equip";
	public static String deathSkill="death_skill";
	public static String deathThirdOption="death_third_option";
	public static String deathTitle="death_title";
	/**
	 * Four dialog names share dialogFolder.
	 */
	public static String dialogFolder="other/";
	public static String dialogBackground="dialog_background";
	public static String dialogBackgroundSmall="dialog_background_small";
	public static String dialogCorner="dialog_corner";
	public static String dialogSide="dialog_side";
	/**
	 * digitPath and editFolder each cover one name.
	 */
	public static String digitPath="other/";
	public static String digitStripImage="digit_strip_image";
	public static String editFolder="other/";
	public static String editBackground="edit_background";
	/**
	 * Nine fight names share fightImgDir, ending with fightToggleMatchButton.
	 */
	public static String fightImgDir="other/";
	public static String fightFrame="fight_frame";
	public static String fightFrameShadow="fight_frame_shadow";
	public static String fightMaxStreakIcon="fight_max_streak_icon";
	public static String fightPanelBg="fight_panel_bg";
	public static String fightRankDivider="fight_rank_divider";
	public static String fightStreakIcon="fight_streak_icon";
	public static String fightTimerBg="fight_timer_bg";
	public static String fightTitleBg="fight_title_bg";
	public static String fightToggleMatchButton="fight_toggle_match_button";
	/**
	 * Holds "head/", like headFolder and the avatar folder fields.
	 */
	public static String figureDir="head/";
	/**
	 * finishButtonDir covers one name.
	 */
	public static String finishButtonDir="other/";
	public static String finishButtonFile="finish_button_file";
	/**
	 * flowerDir covers twelve names; four tabs each come in a plain and a "_selected" form.
	 */
	public static String flowerDir="other/";
	public static String flowerBuyLeftImage="flower_buy_left_image";
	public static String flowerBuyRightImage="flower_buy_right_image";
	public static String flowerFirstTabImage="flower_first_tab_image";
	public static String flowerFirstTabSelectedImage="flower_first_tab_selected_image";
	public static String flowerFourthTabImage="flower_fourth_tab_image";
	public static String flowerFourthTabSelectedImage="flower_fourth_tab_selected_image";
	public static String flowerLabelSheetImage="flower_label_sheet_image";
	public static String flowerSecondTabImage="flower_second_tab_image";
	public static String flowerSecondTabSelectedImage="flower_second_tab_selected_image";
	public static String flowerThirdTabImage="flower_third_tab_image";
	public static String flowerThirdTabSelectedImage="flower_third_tab_selected_image";
	public static String flowerTitleImage="flower_title_image";
	/**
	 * frameDir and framePath cover two names and one name respectively.
	 */
	public static String frameDir="other/";
	public static String closeButtonImage="close_button_image";
	public static String closeButtonPressedImage="close_button_pressed_image";
	public static String framePath="other/";
	public static String selectFrame="select_frame";
	/**
	 * friendImageDir covers thirteen names; four tabs come as plain/selected pairs.
	 */
	public static String friendImageDir="other/";
	public static String addBlackerButtonImage="add_blacker_button_image";
	public static String addFriendButtonImage="add_friend_button_image";
	public static String apprenticeTabImage="apprentice_tab_image";
	public static String apprenticeTabSelectedImage="apprentice_tab_selected_image";
	public static String blackerTabImage="blacker_tab_image";
	public static String blackerTabSelectedImage="blacker_tab_selected_image";
	public static String enemyTabImage="enemy_tab_image";
	public static String enemyTabSelectedImage="enemy_tab_selected_image";
	public static String friendColumnTitleImage="friend_column_title_image";
	public static String friendHeaderImage="friend_header_image";
	public static String friendTabImage="friend_tab_image";
	public static String friendTabSelectedImage="friend_tab_selected_image";
	public static String giveStrengthButtonImage="give_strength_button_image";
	/**
	 * gangDir covers the twenty-two names down to missionRewardButton.
	 */
	public static String gangDir="other/";
	public static String gangBanner="gang_banner";
	public static String gangDonateTitle="gang_donate_title";
	public static String gangEditButton="gang_edit_button";
	public static String gangEditIcon="gang_edit_icon";
	public static String gangEditTitle="gang_edit_title";
	public static String gangFightTitle="gang_fight_title";
	public static String gangFrame="gang_frame";
	public static String gangInfoTitle="gang_info_title";
	/**
	 * "gang_lantern" and "gang_lantern_highlight" are separate; the first is a prefix of the
	 * second.
	 */
	public static String gangLantern="gang_lantern";
	public static String gangLanternHighlight="gang_lantern_highlight";
	public static String gangLevelIcons="gang_level_icons";
	public static String gangListButton="gang_list_button";
	public static String gangMissionIcon="gang_mission_icon";
	public static String gangMissionLevels="gang_mission_levels";
	public static String gangMissionTitle="gang_mission_title";
	public static String gangProgressBar="gang_progress_bar";
	public static String gangRankButton="gang_rank_button";
	public static String gangRewardButton="gang_reward_button";
	public static String gangRowSprite="gang_row_sprite";
	public static String gangSlot="gang_slot";
	public static String gangWarButton="gang_war_button";
	public static String missionRewardButton="mission_reward_button";
	/**
	 * gangFolder covers three names.
	 */
	public static String gangFolder="other/";
	public static String listButtonImage="list_button_image";
	public static String progressBarBack="progress_bar_back";
	public static String progressBarFill="progress_bar_fill";
	/**
	 * goButtonDir covers one name; goldTreeDir covers six.
	 */
	public static String goButtonDir="other/";
	public static String goButtonFile="go_button_file";
	public static String goldTreeDir="other/";
	public static String goldTreeBg="gold_tree_bg";
	public static String goldTreeExchangeBtn="gold_tree_exchange_btn";
	public static String goldTreeHarvestBtn="gold_tree_harvest_btn";
	/**
	 * "gold_tree_harvest_btn" and "gold_tree_harvest_paid_btn" share the same opening words but
	 * are two values.
	 */
	public static String goldTreeHarvestPaidBtn="gold_tree_harvest_paid_btn";
	public static String goldTreeHeader="gold_tree_header";
	public static String goldTreeLogo="gold_tree_logo";
	/**
	 * guideDir covers six names, including rightArrowButton; leftArrowButton sits under commonDir.
	 */
	public static String guideDir="other/";
	public static String guideBubbleArrow="guide_bubble_arrow";
	public static String guideDirectionArrow="guide_direction_arrow";
	public static String guideExtra="guide_extra";
	public static String guideHighlight="guide_highlight";
	public static String guideModeArrow="guide_mode_arrow";
	public static String rightArrowButton="right_arrow_button";
	/**
	 * guideIconDir and headIconFolder are consecutive folder fields; headIconFolder holds "head/".
	 */
	public static String guideIconDir="other/";
	public static String headIconFolder="head/";
	/**
	 * helpDir covers four help names.
	 */
	public static String helpDir="other/";
	public static String acupointHelpFirst="acupoint_help_first";
	public static String acupointHelpSecond="acupoint_help_second";
	public static String challengeHelp="challenge_help";
	public static String helpCloseButton="help_close_button";
	/**
	 * iconDir holds "other/", while iconFolder holds "icon/"; the two are separate despite their
	 * similar names.
	 */
	public static String iconDir="other/";
	public static String headerEndIcon="header_end_icon";
	/**
	 * The value "other/" ends in a slash like the other folder fields, even though the identifier
	 * does not say Dir or Folder.
	 */
	public static String imgButtons="other/";
	public static String imgBtnExchange="img_btn_exchange";
	public static String imgBtnOpen="img_btn_open";
	public static String imgBtnSell="img_btn_sell";
	public static String imgBtnUse="img_btn_use";
	/**
	 * imgSubpage holds "other/" and covers the two names that follow.
	 */
	public static String imgSubpage="other/";
	public static String imgBtnBuy="img_btn_buy";
	public static String imgExplainBg="img_explain_bg";
	/**
	 * itemDir and itemIconFolder hold "icon/", the same as iconFolder.
	 */
	public static String itemDir="icon/";
	public static String itemIconFolder="icon/";
	public static String jK="other/";
	public static String jN="j_n";
	public static String jW="j_w";
	public static String jZ="j_z";
	public static String ka="ka";
	public static String kb="kb";
	public static String of="of";
	public static String kd="other/";
	public static String kA="k_a";
	public static String kD="k_d";
	public static String kf="kf";
	public static String kg="kg";
	public static String kh="kh";
	public static String kl="kl";
	public static String kq="kq";
	/**
	 * leftBannerFolder covers one name.
	 */
	public static String leftBannerFolder="other/";
	public static String leftBannerFile="left_banner_file";
	public static String lz="other/";
	public static String lB="l_b";
	public static String lC="l_c";
	/**
	 * menuIconDir covers nine icon names; skillIcon shares its literal with SKILL_ICON.
	 */
	public static String menuIconDir="other/";
	public static String equipIcon="equip_icon";
	public static String forgeIcon="forge_icon";
	public static String guildIcon="guild_icon";
	public static String itemIcon="item_icon";
	public static String meridianIcon="meridian_icon";
	public static String partnerIcon="partner_icon";
	public static String skillIcon="skill_icon";
	public static String soulIcon="soul_icon";
	public static String teamIcon="team_icon";
	/**
	 * menuIconFolder covers two names.
	 */
	public static String menuIconFolder="other/";
	public static String menuIconAFile="menu_icon_a_file";
	public static String menuIconBFile="menu_icon_b_file";
	/**
	 * menuImageDir covers nine names; the ta images share the "ta_" prefix.
	 */
	public static String menuImageDir="other/";
	public static String menuNodeFile="menu_node_file";
	public static String positionIconImage="position_icon_image";
	public static String rewardIconImage="reward_icon_image";
	public static String taBackgroundImage="ta_background_image";
	public static String taBannerImage="ta_banner_image";
	public static String taButtonBgImage="ta_button_bg_image";
	public static String taFrameImage="ta_frame_image";
	public static String taLockImage="ta_lock_image";
	public static String taTitleBarImage="ta_title_bar_image";
	/**
	 * Holds "menuprize1/". The "menuprize1_" names declared earlier sit after otherFolder38, which
	 * holds "other/", so joining a name with this field or with otherFolder38 gives two different
	 * paths, e.g. "menuprize1/menuprize1_font_num" versus "other/menuprize1_font_num".
	 */
	public static String menuprize1Folder="menuprize1/";
	/**
	 * Holds "menuvip/". The menuvip names sit after otherFolder41, so "menuvip/menuvip_icon1" and
	 * "other/menuvip_icon1" are the two joins available.
	 */
	public static String menuvipFolder="menuvip/";
	/**
	 * missionDir covers four names.
	 */
	public static String missionDir="other/";
	public static String acceptButton="accept_button";
	public static String missionDivider="mission_divider";
	public static String missionGoalTitle="mission_goal_title";
	public static String missionRewardTitle="mission_reward_title";
	/**
	 * namePlateDir covers one name.
	 */
	public static String namePlateDir="other/";
	public static String namePlateImage="name_plate_image";
	public static String ne="other/";
	public static String nT="n_t";
	public static String nm="nm";
	public static String oB="o_b";
	public static String oK="o_k";
	/**
	 * npcDir, npcFolder and npcImageDir are three consecutive fields holding "head/"; the two npc
	 * page files follow the last one.
	 */
	public static String npcDir="head/";
	public static String npcFolder="head/";
	public static String npcImageDir="head/";
	public static String npcDialogPageFile="npc_dialog_page_file";
	public static String npcNewPageFile="npc_new_page_file";
	/**
	 * npcPortraitDir also holds "head/".
	 */
	public static String npcPortraitDir="head/";
	/**
	 * numberInputDir covers two names.
	 */
	public static String numberInputDir="other/";
	public static String numberFrameImg="number_frame_img";
	public static String plusButtonImg="plus_button_img";
	/**
	 * packageFolder covers eleven names that start with "menupackage_", the same prefix as the
	 * group under otherFolder22; both folders hold "other/".
	 */
	public static String packageFolder="other/";
	public static String menupackageArrows="menupackage_arrows";
	public static String menupackageBg="menupackage_bg";
	public static String menupackageIconAttack="menupackage_icon_attack";
	public static String menupackageIconDefense="menupackage_icon_defense";
	public static String menupackageIconLife="menupackage_icon_life";
	public static String menupackageIconMagic="menupackage_icon_magic";
	/**
	 * Item frames 1 to 3, digit attached.
	 */
	public static String menupackageItemFrame1="menupackage_item_frame1";
	public static String menupackageItemFrame2="menupackage_item_frame2";
	public static String menupackageItemFrame3="menupackage_item_frame3";
	public static String menupackageSlot="menupackage_slot";
	public static String menupackageSlotOverlay="menupackage_slot_overlay";
	/**
	 * pagingImagePath covers three page names.
	 */
	public static String pagingImagePath="other/";
	public static String nextPageImage="next_page_image";
	public static String pageIndicatorImage="page_indicator_image";
	public static String prevPageImage="prev_page_image";
	/**
	 * panelDir covers six names; scrollArrows shares its literal with SCROLL_ARROWS.
	 */
	public static String panelDir="other/";
	public static String activityPanel="activity_panel";
	public static String deathPanel="death_panel";
	public static String gangFightBackground="gang_fight_background";
	public static String gangInfoBackground="gang_info_background";
	public static String rankRowImage="rank_row_image";
	public static String scrollArrows="scroll_arrows";
	/**
	 * panelFolder covers four names.
	 */
	public static String panelFolder="other/";
	public static String chatBackground="chat_background";
	public static String gangBackground="gang_background";
	public static String helpButtonImage="help_button_image";
	public static String listHeaderImage="list_header_image";
	/**
	 * panelImageDir covers one name.
	 */
	public static String panelImageDir="other/";
	public static String largePanelBg="large_panel_bg";
	/**
	 * prizeDir covers seven names; reward icons 1 and 2 attach the digit before "_img".
	 */
	public static String prizeDir="other/";
	public static String claimButtonImg="claim_button_img";
	public static String prizeBgImg="prize_bg_img";
	public static String progressBarImg="progress_bar_img";
	public static String progressLabelImg="progress_label_img";
	public static String receivedImg="received_img";
	public static String rewardIcon1Img="reward_icon1_img";
	public static String rewardIcon2Img="reward_icon2_img";
	/**
	 * rankHeaderImagePath covers one name.
	 */
	public static String rankHeaderImagePath="other/";
	public static String rankHeaderStripImage="rank_header_strip_image";
	/**
	 * rankImageDir covers twelve tab and column names and five titles.
	 */
	public static String rankImageDir="other/";
	public static String rankBottomBar="rank_bottom_bar";
	public static String rankColumnIcons="rank_column_icons";
	/**
	 * Tabs run 0 to 4, each as a "_normal" and a "_selected" name, e.g. "rank_tab3_selected".
	 */
	public static String rankTab0Normal="rank_tab0_normal";
	public static String rankTab0Selected="rank_tab0_selected";
	public static String rankTab1Normal="rank_tab1_normal";
	public static String rankTab1Selected="rank_tab1_selected";
	public static String rankTab2Normal="rank_tab2_normal";
	public static String rankTab2Selected="rank_tab2_selected";
	public static String rankTab3Normal="rank_tab3_normal";
	public static String rankTab3Selected="rank_tab3_selected";
	public static String rankTab4Normal="rank_tab4_normal";
	public static String rankTab4Selected="rank_tab4_selected";
	/**
	 * rankTitle runs 0 to 4, while rankingTitle below runs 1 to 5; they are separate series.
	 */
	public static String rankTitle0="rank_title0";
	public static String rankTitle1="rank_title1";
	public static String rankTitle2="rank_title2";
	public static String rankTitle3="rank_title3";
	public static String rankTitle4="rank_title4";
	/**
	 * rankingDir covers six names; ranking titles 1 to 5 attach the digit.
	 */
	public static String rankingDir="other/";
	public static String rankingHeaderLabels="ranking_header_labels";
	public static String rankingTitle1="ranking_title1";
	public static String rankingTitle2="ranking_title2";
	public static String rankingTitle3="ranking_title3";
	public static String rankingTitle4="ranking_title4";
	public static String rankingTitle5="ranking_title5";
	/**
	 * rewardDir and rewardFolder each cover one claim name, and the two literals differ.
	 */
	public static String rewardDir="other/";
	public static String claimButton="claim_button";
	public static String rewardFolder="other/";
	public static String claimButtonImage="claim_button_image";
	/**
	 * rightBannerFolder covers one name; leftBannerFolder above is its separate counterpart.
	 */
	public static String rightBannerFolder="other/";
	public static String rightBannerFile="right_banner_file";
	/**
	 * scrollArrowDir covers one name; scrollArrowImg, scrollArrow and scrollArrows elsewhere are
	 * different literals.
	 */
	public static String scrollArrowDir="other/";
	public static String scrollArrowImage="scroll_arrow_image";
	/**
	 * sellDir covers two names.
	 */
	public static String sellDir="other/";
	public static String sellBg="sell_bg";
	public static String sellGoldImg="sell_gold_img";
	/**
	 * serverPageDir covers five server names.
	 */
	public static String serverPageDir="other/";
	public static String serverFullIcon="server_full_icon";
	public static String serverIdleIcon="server_idle_icon";
	public static String serverListBg="server_list_bg";
	public static String serverNormalIcon="server_normal_icon";
	public static String serverSelectButton="server_select_button";
	/**
	 * shopImageDir covers one name.
	 */
	public static String shopImageDir="other/";
	public static String mysteryShopIcon="mystery_shop_icon";
	/**
	 * sidebarPath covers one name.
	 */
	public static String sidebarPath="other/";
	public static String sidebarIcon="sidebar_icon";
	/**
	 * stateDir covers two names; stateFolder covers otherButtonGangEnter.
	 */
	public static String stateDir="other/";
	public static String backButtonImage="back_button_image";
	public static String connectButtonImage="connect_button_image";
	public static String stateFolder="other/";
	public static String otherButtonGangEnter="other_button_gang_enter";
	/**
	 * Holds "icon/", like iconFolder.
	 */
	public static String stateIconDir="icon/";
	/**
	 * statePath covers one name.
	 */
	public static String statePath="other/";
	public static String stateBackButton="state_back_button";
	/**
	 * subPagePath, with a capital P, is a different field from subpagePath further down. Java
	 * identifiers are case-sensitive, so the two never refer to each other.
	 */
	public static String subPagePath="other/";
	public static String arenaIcon="arena_icon";
	public static String dailyActivityIcon="daily_activity_icon";
	public static String escortIcon="escort_icon";
	public static String mentorIcon="mentor_icon";
	public static String moneyTreeIcon="money_tree_icon";
	public static String peerlessIcon="peerless_icon";
	public static String qiyuBadge="qiyu_badge";
	public static String qiyuCardBg="qiyu_card_bg";
	public static String rankItemBg="rank_item_bg";
	public static String sevenDayLoginIcon="seven_day_login_icon";
	public static String wananTowerIcon="wanan_tower_icon";
	public static String yangxinHallIcon="yangxin_hall_icon";
	/**
	 * subpageDir covers twenty names from btnBlacklist to rankingFrame.
	 */
	public static String subpageDir="other/";
	public static String btnBlacklist="btn_blacklist";
	public static String btnChat="btn_chat";
	public static String btnCopyName="btn_copy_name";
	public static String btnDeleteFriend="btn_delete_friend";
	public static String btnFindMaster="btn_find_master";
	public static String btnInviteGuild="btn_invite_guild";
	public static String btnMail="btn_mail";
	public static String btnSendFlowers="btn_send_flowers";
	public static String btnSworn="btn_sworn";
	public static String btnTakeApprentice="btn_take_apprentice";
	public static String btnUnsworn="btn_unsworn";
	public static String btnViewInfo="btn_view_info";
	public static String fightLoseHintImage="fight_lose_hint_image";
	public static String fightLosePanelImage="fight_lose_panel_image";
	public static String flowerPanelImage="flower_panel_image";
	public static String ornamentImage="ornament_image";
	/**
	 * panel_bottom, panel_middle and panel_top share the "panel_" prefix.
	 */
	public static String panelBottom="panel_bottom";
	public static String panelMiddle="panel_middle";
	public static String panelTop="panel_top";
	public static String rankingFrame="ranking_frame";
	/**
	 * subpageImageDir covers the names down to nextPageArrowImage.
	 */
	public static String subpageImageDir="other/";
	public static String auctionTimeBackImage="auction_time_back_image";
	public static String auctionTimeOptionImage="auction_time_option_image";
	public static String auctionTimeSelectedImage="auction_time_selected_image";
	public static String baoDianBackgroundImage="bao_dian_background_image";
	/**
	 * The guide icon names end in "_icon", which keeps them apart from the guide names under
	 * baodianFolder and the menuguide names earlier.
	 */
	public static String guideAcupointIcon="guide_acupoint_icon";
	public static String guideChallengeIcon="guide_challenge_icon";
	public static String guideConvoyIcon="guide_convoy_icon";
	public static String guideCopyIcon="guide_copy_icon";
	public static String guideFightIcon="guide_fight_icon";
	public static String guideIntensifyIcon="guide_intensify_icon";
	public static String guideProduceIcon="guide_produce_icon";
	public static String guideTeamIcon="guide_team_icon";
	public static String guideTreasureIcon="guide_treasure_icon";
	public static String nextPageArrowImage="next_page_arrow_image";
	/**
	 * subpageImagePath covers eight names.
	 */
	public static String subpageImagePath="other/";
	public static String blacklistButtonImage="blacklist_button_image";
	public static String challengeRankFrameImage="challenge_rank_frame_image";
	/**
	 * The three chat option names differ only in bottom, middle and top.
	 */
	public static String chatOptionBottomImage="chat_option_bottom_image";
	public static String chatOptionMiddleImage="chat_option_middle_image";
	public static String chatOptionTopImage="chat_option_top_image";
	public static String privateChatButtonImage="private_chat_button_image";
	public static String viewInfoButtonImage="view_info_button_image";
	public static String writeMailButtonImage="write_mail_button_image";
	/**
	 * subpagePath covers eight names; cancelButton and okButton share literals with CANCEL_BUTTON
	 * and OK_BUTTON.
	 */
	public static String subpagePath="other/";
	public static String buyPowerButton="buy_power_button";
	public static String cancelButton="cancel_button";
	public static String dianjuanIcon="dianjuan_icon";
	public static String goldIcon="gold_icon";
	public static String okButton="ok_button";
	public static String optionButton="option_button";
	public static String popupBackground="popup_background";
	public static String selectMark="select_mark";
	/**
	 * teleportButtonFolder covers one name.
	 */
	public static String teleportButtonFolder="other/";
	public static String teleportButtonImage="teleport_button_image";
	/**
	 * titleBarPath covers the left and right title bars.
	 */
	public static String titleBarPath="other/";
	public static String titleBarLeft="title_bar_left";
	public static String titleBarRight="title_bar_right";
	/**
	 * titleDir and titleImagePath each cover one name.
	 */
	public static String titleDir="other/";
	public static String gangResourceTitle="gang_resource_title";
	public static String titleImagePath="other/";
	public static String challengeRankTitleImage="challenge_rank_title_image";
	/**
	 * treasurePath covers five treasure names.
	 */
	public static String treasurePath="other/";
	public static String treasureListFrame="treasure_list_frame";
	public static String treasureLoadingBackground="treasure_loading_background";
	public static String treasureLoadingBar="treasure_loading_bar";
	public static String treasureTitle="treasure_title";
	public static String treasureTitleHighlight="treasure_title_highlight";
	public static String tw="other/";
	public static String tP="t_p";
	/**
	 * uiImageDir covers four copy_over names.
	 */
	public static String uiImageDir="other/";
	public static String copyOverBannerAltImage="copy_over_banner_alt_image";
	public static String copyOverBannerImage="copy_over_banner_image";
	public static String copyOverButtonImage="copy_over_button_image";
	public static String copyOverPanelImage="copy_over_panel_image";
	/**
	 * vipButtonFolder holds "other/", unlike menuvipFolder, which holds "menuvip/".
	 */
	public static String vipButtonFolder="other/";
	public static String vipClaimButton="vip_claim_button";
	public static String vipClaimDisabledButton="vip_claim_disabled_button";
	/**
	 * vipFolder, windowDir and DIR_FORWARD are consecutive folder fields, each holding "other/".
	 */
	public static String vipFolder="other/";
	public static String windowDir="other/";
	/**
	 * DIR_FORWARD covers two names; each DIR_FRAME_ field covers one.
	 */
	public static String DIR_FORWARD="other/";
	public static String IMG_FORWARD_LEFT="img_forward_left";
	public static String IMG_FORWARD_MIDDLE="img_forward_middle";
	public static String DIR_FRAME_FORE="other/";
	public static String IMG_FRAME_FORE="img_frame_fore";
	public static String DIR_FRAME_REAR="other/";
	public static String IMG_FRAME_REAR="img_frame_rear";
	/**
	 * baodianFolder covers the baodian tabs, cursor and title, and the nine guide names after
	 * them.
	 */
	public static String baodianFolder="other/";
	public static String baodianGuideTab="baodian_guide_tab";
	public static String baodianGuideTabSelected="baodian_guide_tab_selected";
	/**
	 * Tabs run 0 to 6, each with a "_selected" form, e.g. "baodian_tab5_selected".
	 */
	public static String baodianTab0="baodian_tab0";
	public static String baodianTab0Selected="baodian_tab0_selected";
	public static String baodianTab1="baodian_tab1";
	public static String baodianTab1Selected="baodian_tab1_selected";
	public static String baodianTab2="baodian_tab2";
	public static String baodianTab2Selected="baodian_tab2_selected";
	public static String baodianTab3="baodian_tab3";
	public static String baodianTab3Selected="baodian_tab3_selected";
	public static String baodianTab4="baodian_tab4";
	public static String baodianTab4Selected="baodian_tab4_selected";
	public static String baodianTab5="baodian_tab5";
	public static String baodianTab5Selected="baodian_tab5_selected";
	public static String baodianTab6="baodian_tab6";
	public static String baodianTab6Selected="baodian_tab6_selected";
	public static String baodianTabCursor="baodian_tab_cursor";
	public static String baodianTitle="baodian_title";
	/**
	 * "guide_acupoint" differs from "guide_acupoint_icon" and "menuguide_acupoint" elsewhere; all
	 * three are separate values.
	 */
	public static String guideAcupoint="guide_acupoint";
	public static String guideChallenge="guide_challenge";
	public static String guideConvoy="guide_convoy";
	public static String guideCopy="guide_copy";
	public static String guideFight="guide_fight";
	public static String guideIntensify="guide_intensify";
	public static String guideProduce="guide_produce";
	public static String guideTeam="guide_team";
	public static String guideTreasure="guide_treasure";
	/**
	 * Holds "other/", not the "battle/" of battleFolder; the battle_set_ names resolve to
	 * "other/battle_set_title" and the like.
	 */
	public static String battleSetFolder="other/";
	public static String battleSetBackground="battle_set_background";
	public static String battleSetConfirmButton="battle_set_confirm_button";
	public static String battleSetNormalTab="battle_set_normal_tab";
	public static String battleSetNumberBox="battle_set_number_box";
	public static String battleSetPackageButton="battle_set_package_button";
	public static String battleSetSkillButton="battle_set_skill_button";
	public static String battleSetSkillTab="battle_set_skill_tab";
	public static String battleSetTitle="battle_set_title";
	/**
	 * commonImageFolder covers three names.
	 */
	public static String commonImageFolder="other/";
	public static String cardButtonImage="card_button_image";
	public static String selectMarkImage="select_mark_image";
	public static String starImage="star_image";
	/**
	 * guideFolder and imageRoot are consecutive folder fields; the two button names follow
	 * imageRoot.
	 */
	public static String guideFolder="other/";
	public static String imageRoot="other/";
	public static String primaryButtonImage="primary_button_image";
	public static String secondaryButtonImage="secondary_button_image";
	/**
	 * inputDir covers one name.
	 */
	public static String inputDir="other/";
	public static String inputButton="input_button";
	/**
	 * sweepDir covers the seven sweep names to the end of the class.
	 */
	public static String sweepDir="other/";
	public static String sweepBackground="sweep_background";
	public static String sweepChip="sweep_chip";
	public static String sweepFrame="sweep_frame";
	public static String sweepQuickButton="sweep_quick_button";
	public static String sweepStartButton="sweep_start_button";
	public static String sweepStopButton="sweep_stop_button";
	/**
	 * Last field of the class. A new name added after it belongs to sweepDir's group under the
	 * layout used throughout.
	 */
	public static String sweepTimeButton="sweep_time_button";
}
