package com.zalriro.cq;

public final class R
{
    /**
     * Holds only int constants, one per named color entry, plus an empty constructor. Every field is a
     * static final int set from a literal, so Java treats it as a compile-time constant and copies the
     * number into each class that reads it. A new value here has no effect on classes compiled against
     * the old one until those are recompiled too. Fields are declared in ASCII name order, so
     * uppercase names come first and countViewColor2 sorts before countViewColor. The numbers do not
     * follow that order, so position in this list says nothing about value.
     */
    public static final class color
    {

        /**
         * The suffixed members of one name do not sit at a fixed distance from each other. Here _m1 is
         * 2131165425 and _m4 is 2131165426, but _m9 is 2131165427, _ma is 2131165428 and _m5 is
         * 2131165429. Adding a fixed step to the _m1 value cannot reach a given suffix, so each
         * variant has to be named directly.
         */
        public static final int CheckMotionColor_m1 = 2131165425;
        public static final int CheckMotionColor_m4 = 2131165426;
        public static final int CheckMotionColor_m5 = 2131165429;
        public static final int CheckMotionColor_m9 = 2131165427;
        public static final int CheckMotionColor_ma = 2131165428;
        /**
         * Same spacing as the CheckMotionColor set: _m1 through _ma run 2131165440 to 2131165443, and
         * _m5 is last at 2131165444.
         */
        public static final int ShareMotion_m1 = 2131165440;
        public static final int ShareMotion_m4 = 2131165441;
        public static final int ShareMotion_m5 = 2131165444;
        public static final int ShareMotion_m9 = 2131165442;
        public static final int ShareMotion_ma = 2131165443;
        public static final int acheve_head_m1 = 2131165238;
        public static final int acheve_head_m4 = 2131165239;
        public static final int acheve_head_m5 = 2131165261;
        public static final int acheve_head_m9 = 2131165240;
        public static final int acheve_head_ma = 2131165241;
        /**
         * This name has only an _m5 field. Code that builds a field name from another suffix finds
         * nothing here.
         */
        public static final int activity_post_edt_m5 = 2131165262;
        /**
         * This set has _m1, _m4, _m9 and _ma but no _m5 field.
         */
        public static final int activity_shareheath_share_m1 = 2131165243;
        public static final int activity_shareheath_share_m4 = 2131165244;
        public static final int activity_shareheath_share_m9 = 2131165245;
        public static final int activity_shareheath_share_ma = 2131165246;
        public static final int activity_topicdetail_m1 = 2131165251;
        public static final int activity_topicdetail_m4 = 2131165252;
        public static final int activity_topicdetail_m5 = 2131165253;
        public static final int activity_topicdetail_m9 = 2131165254;
        public static final int activity_topicdetail_ma = 2131165255;
        public static final int app_background = 2131165219;
        public static final int background_tab_pressed = 2131165491;
        /**
         * This name has a plain field as well as suffixed ones. The plain value 2131165460 comes just
         * before _m1 at 2131165461.
         */
        public static final int bar_chart_color1 = 2131165460;
        public static final int bar_chart_color1_m1 = 2131165461;
        public static final int bar_chart_color1_m4 = 2131165462;
        public static final int bar_chart_color1_m5 = 2131165465;
        public static final int bar_chart_color1_m9 = 2131165463;
        public static final int bar_chart_color1_ma = 2131165464;
        /**
         * The order differs from bar_chart_color1. Here _ma is 2131165468 and _m9 is 2131165469, while
         * in bar_chart_color1 _m9 (2131165463) comes before _ma (2131165464). A pattern seen in one
         * set does not carry over to another.
         */
        public static final int bar_chart_color2_m1 = 2131165466;
        public static final int bar_chart_color2_m4 = 2131165467;
        public static final int bar_chart_color2_m5 = 2131165470;
        public static final int bar_chart_color2_m9 = 2131165469;
        public static final int bar_chart_color2_ma = 2131165468;
        public static final int bbutton_danger = 2131165334;
        public static final int bbutton_danger_disabled = 2131165338;
        public static final int bbutton_danger_disabled_edge = 2131165339;
        public static final int bbutton_danger_edge = 2131165335;
        public static final int bbutton_danger_pressed = 2131165336;
        public static final int bbutton_danger_pressed_edge = 2131165337;
        public static final int bbutton_info = 2131165340;
        public static final int bbutton_info_disabled = 2131165344;
        public static final int bbutton_info_disabled_edge = 2131165345;
        public static final int bbutton_info_edge = 2131165341;
        public static final int bbutton_info_pressed = 2131165342;
        public static final int bbutton_info_pressed_edge = 2131165343;
        public static final int bg_bottom = 2131165399;
        public static final int bg_bottom_m1 = 2131165400;
        public static final int bg_bottom_m4 = 2131165401;
        public static final int bg_bottom_m5 = 2131165404;
        public static final int bg_bottom_m9 = 2131165402;
        public static final int bg_bottom_ma = 2131165403;
        public static final int bg_button_select_default = 2131165362;
        public static final int bg_button_select_press = 2131165360;
        /**
         * Only an _m5 variant exists for this name. bg_button_select_default has no suffixed fields at
         * all.
         */
        public static final int bg_button_select_press_m5 = 2131165361;
        /**
         * bg_checked and bg_unchecked values alternate: 2131165450, 2131165451, then _m1 at 2131165452
         * and 2131165453, and so on up to _ma at 2131165458 and 2131165459. Neither name has an _m5
         * field.
         */
        public static final int bg_checked = 2131165450;
        public static final int bg_checked_m1 = 2131165452;
        public static final int bg_checked_m4 = 2131165454;
        public static final int bg_checked_m9 = 2131165456;
        public static final int bg_checked_ma = 2131165458;
        public static final int bg_gray = 2131165273;
        public static final int bg_m1 = 2131165481;
        public static final int bg_m4 = 2131165482;
        public static final int bg_m5 = 2131165485;
        public static final int bg_m9 = 2131165484;
        public static final int bg_ma = 2131165483;
        /**
         * Only _m1, _m4 and _m5 exist for this name. The values step by 4 (2131165390, 2131165394,
         * 2131165398) because the chat_bg, chat_top_bar and chat_ll_bottom fields with the same suffix
         * fill the gaps.
         */
        public static final int bg_message_m1 = 2131165390;
        public static final int bg_message_m4 = 2131165394;
        public static final int bg_message_m5 = 2131165398;
        public static final int bg_popuwindow = 2131165283;
        public static final int bg_popuwindow_m1 = 2131165445;
        public static final int bg_popuwindow_m4 = 2131165446;
        public static final int bg_popuwindow_m5 = 2131165447;
        public static final int bg_popuwindow_m9 = 2131165448;
        public static final int bg_popuwindow_ma = 2131165449;
        public static final int bg_unchecked = 2131165451;
        public static final int bg_unchecked_m1 = 2131165453;
        public static final int bg_unchecked_m4 = 2131165455;
        public static final int bg_unchecked_m9 = 2131165457;
        public static final int bg_unchecked_ma = 2131165459;
        public static final int black = 2131165193;
        public static final int black_deep = 2131165331;
        public static final int black_overlay = 2131165277;
        public static final int blue_bcg_color_m5 = 2131165363;
        /**
         * Values in this set are spread from 2131165356 (_m5) to 2131165381 (_m9). Fields of the
         * gray_bcg_color, red_bcg_color, blue_select_bcg_color, blue_title_bcg_color and
         * health_advice_title_bg sets are grouped by suffix rather than by name. For example, the _m5
         * members are 2131165354 through 2131165358 in that order, and the _m1 members are 2131165364
         * through 2131165368.
         */
        public static final int blue_select_bcg_color_m1 = 2131165366;
        public static final int blue_select_bcg_color_m4 = 2131165371;
        public static final int blue_select_bcg_color_m5 = 2131165356;
        public static final int blue_select_bcg_color_m9 = 2131165381;
        public static final int blue_select_bcg_color_ma = 2131165376;
        public static final int blue_title_bcg_color_ku = 2131165348;
        public static final int blue_title_bcg_color_m1 = 2131165367;
        public static final int blue_title_bcg_color_m4 = 2131165372;
        public static final int blue_title_bcg_color_m5 = 2131165357;
        public static final int blue_title_bcg_color_m9 = 2131165382;
        public static final int blue_title_bcg_color_ma = 2131165377;
        public static final int border_gray = 2131165272;
        public static final int bottom_bar_normal_bg = 2131165314;
        public static final int bottom_text_color = 2131165577;
        public static final int bottom_text_color_m1 = 2131165578;
        public static final int bottom_text_color_m4 = 2131165579;
        public static final int bottom_text_color_m5 = 2131165580;
        public static final int bottom_text_color_m9 = 2131165581;
        public static final int bottom_text_color_ma = 2131165582;
        public static final int bottom_text_color_normal = 2131165315;
        public static final int btn_answer_normal = 2131165333;
        public static final int btn_answer_pressed = 2131165332;
        public static final int btn_blue_normal = 2131165323;
        public static final int btn_blue_pressed = 2131165324;
        public static final int btn_changci_bg_chuanqi = 2131165559;
        public static final int btn_changci_bg_eagle = 2131165562;
        public static final int btn_changci_bg_oliver = 2131165561;
        public static final int btn_changci_bg_suopai = 2131165560;
        public static final int btn_changci_bg_taiang = 2131165563;
        public static final int btn_changci_bg_xiaoyu = 2131165558;
        public static final int btn_gray = 2131165274;
        public static final int btn_gray_normal = 2131165320;
        public static final int btn_gray_pressed = 2131165322;
        public static final int btn_gray_pressed_status = 2131165321;
        public static final int btn_green_noraml = 2131165318;
        public static final int btn_green_pressed = 2131165319;
        public static final int btn_login_normal = 2131165300;
        public static final int btn_login_pressed = 2131165301;
        public static final int btn_logout_normal = 2131165302;
        public static final int btn_logout_pressed = 2131165303;
        public static final int btn_pressed_green = 2131165223;
        public static final int btn_pressed_green_solid = 2131165310;
        public static final int btn_pressed_green_solid1 = 2131165222;
        public static final int btn_register_normal = 2131165304;
        public static final int btn_register_pressed = 2131165305;
        public static final int btn_white_normal = 2131165316;
        public static final int btn_white_pressed = 2131165317;
        public static final int button_pred_v = 2131165229;
        public static final int button_v = 2131165228;
        public static final int calendar_top_bg = 2131165292;
        public static final int changci_item_normal = 2131165532;
        public static final int changci_item_pressed = 2131165531;
        public static final int changci_num = 2131165530;
        public static final int chart_bg = 2131165294;
        /**
         * The chat_bg, chat_ll_bottom and chat_top_bar sets each have a plain field plus _m1, _m4 and
         * _m5 only. They have no _m9 or _ma fields.
         */
        public static final int chat_bg = 2131165384;
        public static final int chat_bg_m1 = 2131165387;
        public static final int chat_bg_m4 = 2131165391;
        public static final int chat_bg_m5 = 2131165395;
        public static final int chat_ll_bottom = 2131165386;
        public static final int chat_ll_bottom_m1 = 2131165389;
        public static final int chat_ll_bottom_m4 = 2131165393;
        public static final int chat_ll_bottom_m5 = 2131165397;
        public static final int chat_top_bar = 2131165385;
        public static final int chat_top_bar_m1 = 2131165388;
        public static final int chat_top_bar_m4 = 2131165392;
        public static final int chat_top_bar_m5 = 2131165396;
        public static final int chuanqi_set_bg = 2131165347;
        public static final int chuanqi_title_bg = 2131165346;
        public static final int color_achieve = 2131165527;
        public static final int color_bg_selected = 2131165296;
        public static final int color_device_selected = 2131165570;
        public static final int color_device_selected_m1 = 2131165571;
        public static final int color_device_selected_m4 = 2131165572;
        public static final int color_device_selected_m5 = 2131165573;
        public static final int color_device_selected_m9 = 2131165574;
        public static final int color_device_selected_ma = 2131165575;
        public static final int color_listhead = 2131165528;
        public static final int color_shake = 2131165486;
        public static final int color_stroke = 2131165546;
        public static final int color_stroke_m1 = 2131165547;
        public static final int color_stroke_m4 = 2131165548;
        public static final int color_stroke_m5 = 2131165551;
        public static final int color_stroke_m9 = 2131165549;
        public static final int color_stroke_ma = 2131165550;
        public static final int color_stroke_pressed = 2131165552;
        public static final int color_stroke_pressed_m1 = 2131165553;
        public static final int color_stroke_pressed_m4 = 2131165554;
        public static final int color_stroke_pressed_m5 = 2131165557;
        public static final int color_stroke_pressed_m9 = 2131165555;
        public static final int color_stroke_pressed_ma = 2131165556;
        public static final int color_text_normal = 2131165298;
        public static final int color_text_selected = 2131165297;
        public static final int common_bg = 2131165309;
        public static final int common_bottom_bar_normal_bg = 2131165306;
        public static final int common_bottom_bar_selected_bg = 2131165307;
        public static final int common_botton_bar_blue = 2131165308;
        public static final int common_top_bar_blue = 2131165299;
        public static final int countViewColor2_m1 = 2131165420;
        public static final int countViewColor2_m4 = 2131165421;
        public static final int countViewColor2_m5 = 2131165424;
        public static final int countViewColor2_m9 = 2131165422;
        public static final int countViewColor2_ma = 2131165423;
        public static final int countViewColor_m1 = 2131165415;
        public static final int countViewColor_m4 = 2131165416;
        public static final int countViewColor_m5 = 2131165419;
        public static final int countViewColor_m9 = 2131165417;
        public static final int countViewColor_ma = 2131165418;
        public static final int deep_gray = 2131165271;
        public static final int divider_list = 2131165311;
        public static final int error_item_color = 2131165313;
        /**
         * Here the order is _m1 2131165471, _m4 2131165472, _ma 2131165473, _m9 2131165474, _m5
         * 2131165475. This differs from the CheckMotionColor set, where _m9 comes before _ma.
         */
        public static final int fg_paint_color_m1 = 2131165471;
        public static final int fg_paint_color_m4 = 2131165472;
        public static final int fg_paint_color_m5 = 2131165475;
        public static final int fg_paint_color_m9 = 2131165474;
        public static final int fg_paint_color_ma = 2131165473;
        public static final int glass_gall = 2131165275;
        public static final int gray = 2131165284;
        public static final int gray_background = 2131165278;
        public static final int gray_bcg_color_m1 = 2131165364;
        public static final int gray_bcg_color_m4 = 2131165369;
        public static final int gray_bcg_color_m5 = 2131165354;
        public static final int gray_bcg_color_m9 = 2131165379;
        public static final int gray_bcg_color_ma = 2131165374;
        public static final int gray_holo_dark = 2131165285;
        public static final int gray_holo_light = 2131165286;
        public static final int gray_normal = 2131165327;
        public static final int gray_pressed = 2131165326;
        public static final int green = 2131165279;
        public static final int grid_state_focused = 2131165329;
        public static final int grid_state_pressed = 2131165328;
        public static final int half_black = 2131165525;
        public static final int head_bg_m1 = 2131165565;
        public static final int head_bg_m4 = 2131165566;
        public static final int head_bg_m5 = 2131165569;
        public static final int head_bg_m9 = 2131165567;
        public static final int head_bg_ma = 2131165568;
        public static final int head_bg_xiaoyu = 2131165564;
        public static final int health_advice_title_bg_ku = 2131165359;
        public static final int health_advice_title_bg_m1 = 2131165368;
        public static final int health_advice_title_bg_m4 = 2131165373;
        public static final int health_advice_title_bg_m5 = 2131165358;
        public static final int health_advice_title_bg_m9 = 2131165383;
        public static final int health_advice_title_bg_ma = 2131165378;
        public static final int health_head_m1 = 2131165234;
        public static final int health_head_m4 = 2131165235;
        public static final int health_head_m5 = 2131165263;
        public static final int health_head_m9 = 2131165236;
        public static final int health_head_ma = 2131165237;
        /**
         * This set has no _m5 field, unlike health_head just above it.
         */
        public static final int health_textcolor_m1 = 2131165247;
        public static final int health_textcolor_m4 = 2131165248;
        public static final int health_textcolor_m9 = 2131165249;
        public static final int health_textcolor_ma = 2131165250;
        public static final int huipai_color_m1 = 2131165435;
        public static final int huipai_color_m4 = 2131165436;
        public static final int huipai_color_m5 = 2131165439;
        public static final int huipai_color_m9 = 2131165437;
        public static final int huipai_color_ma = 2131165438;
        public static final int iknow = 2131165534;
        public static final int iknow_m1 = 2131165535;
        public static final int iknow_m4 = 2131165536;
        public static final int iknow_m5 = 2131165539;
        public static final int iknow_m9 = 2131165537;
        public static final int iknow_ma = 2131165538;
        public static final int item_bg = 2131165293;
        public static final int light_blue = 2131165276;
        public static final int light_gray = 2131165270;
        public static final int line_color = 2131165282;
        public static final int m1_personal_set_bcg = 2131165349;
        public static final int main_botton_text_color = 2131165583;
        public static final int menu_item_text_color = 2131165289;
        public static final int more_list_divider = 2131165295;
        public static final int news_item_has_read_textcolor = 2131165290;
        public static final int news_item_no_read_textcolor = 2131165291;
        public static final int num_color = 2131165529;
        public static final int orange = 2131165325;
        public static final int personal_dialog_bg = 2131165350;
        public static final int personal_dialog_cancle_bg = 2131165352;
        public static final int personal_dialog_confirm_bg = 2131165353;
        public static final int personal_dialog_select_bg = 2131165351;
        public static final int placebg_m1 = 2131165520;
        public static final int placebg_m4 = 2131165521;
        public static final int placebg_m5 = 2131165524;
        public static final int placebg_m9 = 2131165522;
        public static final int placebg_ma = 2131165523;
        public static final int player_controller_background = 2131165196;
        public static final int player_controller_background_half_alpha = 2131165197;
        public static final int player_gray = 2131165220;
        public static final int popubg = 2131165540;
        public static final int popubg_m1 = 2131165541;
        public static final int popubg_m4 = 2131165542;
        public static final int popubg_m5 = 2131165545;
        public static final int popubg_m9 = 2131165543;
        public static final int popubg_ma = 2131165544;
        public static final int post_bg_m1 = 2131165515;
        public static final int post_bg_m4 = 2131165516;
        public static final int post_bg_m5 = 2131165519;
        public static final int post_bg_m9 = 2131165517;
        public static final int post_bg_ma = 2131165518;
        /**
         * The start and end values interleave, and their order flips between suffixes. For _m1, start
         * is 2131165405 and end is 2131165406. For _m4, end is 2131165407 and start is 2131165408.
         * Comparing a start id with an end id does not tell which is which.
         */
        public static final int probar_end_m1 = 2131165406;
        public static final int probar_end_m4 = 2131165407;
        public static final int probar_end_m5 = 2131165413;
        public static final int probar_end_m9 = 2131165409;
        public static final int probar_end_ma = 2131165411;
        public static final int probar_start_m1 = 2131165405;
        public static final int probar_start_m4 = 2131165408;
        public static final int probar_start_m5 = 2131165414;
        public static final int probar_start_m9 = 2131165410;
        public static final int probar_start_ma = 2131165412;
        public static final int quanzi_item_bg = 2131165504;
        public static final int quanzi_item_bg_m1 = 2131165505;
        public static final int quanzi_item_bg_m4 = 2131165506;
        public static final int quanzi_item_bg_m5 = 2131165509;
        public static final int quanzi_item_bg_m9 = 2131165507;
        public static final int quanzi_item_bg_ma = 2131165508;
        public static final int quanzi_item_rl_top_bg_m1 = 2131165510;
        public static final int quanzi_item_rl_top_bg_m4 = 2131165511;
        public static final int quanzi_item_rl_top_bg_m5 = 2131165514;
        public static final int quanzi_item_rl_top_bg_m9 = 2131165512;
        public static final int quanzi_item_rl_top_bg_ma = 2131165513;
        public static final int radio_bb = 2131165231;
        public static final int radio_bbtn = 2131165233;
        public static final int radio_btty = 2131165232;
        public static final int radio_shape_btn = 2131165230;
        public static final int radiobtn_green = 2131165224;
        public static final int radiobtn_green_no = 2131165225;
        public static final int rect = 2131165269;
        public static final int red = 2131165281;
        public static final int red_bcg_color_m1 = 2131165365;
        public static final int red_bcg_color_m4 = 2131165370;
        public static final int red_bcg_color_m5 = 2131165355;
        public static final int red_bcg_color_m9 = 2131165380;
        public static final int red_bcg_color_ma = 2131165375;
        public static final int red_f_m1 = 2131165264;
        public static final int red_f_m4 = 2131165265;
        public static final int red_f_m5 = 2131165268;
        public static final int red_f_m9 = 2131165266;
        public static final int red_f_ma = 2131165267;
        public static final int search_tab_nomarl = 2131165287;
        public static final int search_tab_select = 2131165288;
        public static final int select_athletic_text_color = 2131165584;
        /**
         * Only an _m5 variant exists beside the plain name.
         */
        public static final int select_athletic_text_color_m5 = 2131165585;
        public static final int shake_cancle_bg = 2131165488;
        public static final int shake_cancle_text = 2131165489;
        public static final int shake_times_text = 2131165490;
        public static final int share_cover = 2131165487;
        public static final int smssdk_black = 2131165191;
        public static final int smssdk_gray = 2131165192;
        public static final int smssdk_gray_press = 2131165185;
        public static final int smssdk_lv_item_divider = 2131165190;
        public static final int smssdk_lv_item_selector = 2131165189;
        public static final int smssdk_lv_title_color = 2131165188;
        public static final int smssdk_lv_tv_color = 2131165187;
        public static final int smssdk_transparent = 2131165186;
        public static final int smssdk_white = 2131165184;
        public static final int software_textColor_selected = 2131165226;
        public static final int software_textColor_unselected = 2131165227;
        public static final int sweat_color = 2131165526;
        public static final int tabs_underline_color = 2131165492;
        public static final int tabs_underline_color_m1 = 2131165493;
        public static final int tabs_underline_color_m4 = 2131165494;
        public static final int tabs_underline_color_m5 = 2131165497;
        public static final int tabs_underline_color_m9 = 2131165495;
        public static final int tabs_underline_color_ma = 2131165496;
        public static final int tb_munion_item_force = 2131165576;
        public static final int text_color_black = 2131165202;
        public static final int text_color_blue = 2131165198;
        public static final int text_color_blue_1 = 2131165199;
        public static final int text_color_gray_1 = 2131165208;
        public static final int text_color_gray_2 = 2131165207;
        public static final int text_color_gray_3 = 2131165206;
        public static final int text_color_gray_5 = 2131165205;
        public static final int text_color_gray_7 = 2131165204;
        public static final int text_color_gray_9 = 2131165203;
        public static final int text_color_red_1 = 2131165209;
        public static final int text_color_white = 2131165200;
        public static final int text_color_white_d = 2131165201;
        public static final int text_paint_m1 = 2131165476;
        public static final int text_paint_m4 = 2131165477;
        public static final int text_paint_m5 = 2131165480;
        public static final int text_paint_m9 = 2131165479;
        public static final int text_paint_ma = 2131165478;
        public static final int textcolor_selector = 2131165586;
        public static final int theme_title = 2131165498;
        public static final int theme_title_m1 = 2131165499;
        public static final int theme_title_m4 = 2131165500;
        public static final int theme_title_m5 = 2131165503;
        public static final int theme_title_m9 = 2131165501;
        public static final int theme_title_ma = 2131165502;
        public static final int thirty_percent_black = 2131165533;
        public static final int top_bar_normal_bg = 2131165312;
        public static final int touming_m5 = 2131165242;
        public static final int translucent_background = 2131165221;
        public static final int transparent = 2131165195;
        public static final int transport = 2131165280;
        public static final int tudou_dialog_button = 2131165217;
        public static final int tudou_dialog_line = 2131165216;
        public static final int tudou_dialog_sub_title = 2131165215;
        public static final int tudou_dialog_title = 2131165214;
        public static final int voip_interface_text_color = 2131165330;
        public static final int white = 2131165194;
        /**
         * In this set _ma (2131165259) comes before _m9 (2131165260).
         */
        public static final int white_f_m1 = 2131165256;
        public static final int white_f_m4 = 2131165257;
        public static final int white_f_m5 = 2131165258;
        public static final int white_f_m9 = 2131165260;
        public static final int white_f_ma = 2131165259;
        public static final int white_m1 = 2131165430;
        public static final int white_m4 = 2131165431;
        public static final int white_m5 = 2131165434;
        public static final int white_m9 = 2131165432;
        public static final int white_ma = 2131165433;
        public static final int yp_ad_background_color_youku = 2131165218;
        public static final int yp_youku_dialog_cancel_normal = 2131165210;
        public static final int yp_youku_dialog_cancel_pressed = 2131165211;
        public static final int yp_youku_dialog_ok_normal = 2131165212;
        public static final int yp_youku_dialog_ok_pressed = 2131165213;
    }
}
