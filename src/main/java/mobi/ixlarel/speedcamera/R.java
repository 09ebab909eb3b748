package mobi.ixlarel.speedcamera;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black=0x7f050021;
    public static int purple_200=0x7f050311;
    public static int purple_500=0x7f050312;
    public static int purple_700=0x7f050313;
    public static int teal_200=0x7f050320;
    public static int teal_700=0x7f050321;
    public static int white=0x7f050324;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin=0x7f060051;
    public static int activity_vertical_margin=0x7f060052;
    public static int fab_margin=0x7f060094;
    public static int nav_header_height=0x7f060322;
    public static int nav_header_vertical_spacing=0x7f060323;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_checkpoint_marker=0x7f0700aa;
    public static int ic_checkpoint_speed_marker=0x7f0700ab;
    public static int ic_checkpoint_speed_marker_on=0x7f0700ac;
    public static int ic_checkpoint_traffic_light_marker=0x7f0700ad;
    public static int ic_checkpoint_traffic_light_marker_on=0x7f0700ae;
    public static int ic_launcher_background=0x7f0700b2;
    public static int ic_launcher_foreground=0x7f0700b3;
    public static int ic_menu_camera=0x7f0700b7;
    public static int ic_menu_gallery=0x7f0700b8;
    public static int ic_menu_slideshow=0x7f0700b9;
    public static int ic_navigator=0x7f0700be;
    public static int ic_notification=0x7f0700bf;
    public static int ic_speed_limit_100=0x7f0700c1;
    public static int ic_speed_limit_110=0x7f0700c2;
    public static int ic_speed_limit_120=0x7f0700c3;
    public static int ic_speed_limit_20=0x7f0700c4;
    public static int ic_speed_limit_30=0x7f0700c5;
    public static int ic_speed_limit_40=0x7f0700c6;
    public static int ic_speed_limit_50=0x7f0700c7;
    public static int ic_speed_limit_60=0x7f0700c8;
    public static int ic_speed_limit_70=0x7f0700c9;
    public static int ic_speed_limit_80=0x7f0700ca;
    public static int ic_speed_limit_90=0x7f0700cb;
    public static int ic_star_marker=0x7f0700cc;
    public static int ic_triangle_marker=0x7f0700cd;
    public static int ic_verified=0x7f0700ce;
    public static int icon_background=0x7f0700cf;
    public static int icon_notification=0x7f0700d0;
    public static int icon_precise_location=0x7f0700d1;
    public static int icon_prompt_info=0x7f0700d2;
    public static int intro_image=0x7f0700d4;
    public static int round_box=0x7f07011f;
    public static int side_nav_bar=0x7f070120;
    public static int sign_trafficlight=0x7f070121;
    public static int sign_unknown=0x7f070122;
    public static int white_round_box=0x7f070126;
  }

  public static final class id {
    private id() {}

    public static int adTemplateView=0x7f080047;
    public static int alertBox=0x7f08004c;
    public static int alertSwitch=0x7f08004d;
    public static int app_bar_main=0x7f080059;
    public static int btnBackground=0x7f080075;
    public static int btnClose=0x7f080076;
    public static int btnDone=0x7f080077;
    public static int btnLocation=0x7f080078;
    public static int btnNotification=0x7f080079;
    public static int btnOverlay=0x7f08007a;
    public static int btnSubscribe=0x7f08007b;
    public static int btnWatch=0x7f08007c;
    public static int divider=0x7f0800ba;
    public static int divider2=0x7f0800bb;
    public static int drawer_layout=0x7f0800c4;
    public static int group_debug=0x7f0800ee;
    public static int imageView=0x7f080103;
    public static int imgSign=0x7f080104;
    public static int include=0x7f080106;
    public static int lblDesc=0x7f080112;
    public static int lblPrice=0x7f080113;
    public static int lblSubscriber=0x7f080114;
    public static int lblTitle=0x7f080115;
    public static int map=0x7f080122;
    public static int mobile_navigation=0x7f080140;
    public static int nav_alert_activity=0x7f080161;
    public static int nav_host_fragment_content_main=0x7f080164;
    public static int nav_intro_activity=0x7f080165;
    public static int nav_map=0x7f080166;
    public static int nav_permission_activity=0x7f080167;
    public static int nav_subscription=0x7f080168;
    public static int nav_view=0x7f080169;
    public static int progressBar=0x7f0801a3;
    public static int subscribeLayout=0x7f0801f4;
    public static int textView=0x7f08020c;
    public static int textView4=0x7f08020d;
    public static int textView5=0x7f08020e;
    public static int text_slideshow=0x7f080212;
    public static int titleBar=0x7f08021b;
    public static int toolbar=0x7f08021f;
  }

  public static final class layout {
    private layout() {}

    public static int activity_ads_dialog=0x7f0b001c;
    public static int activity_alert=0x7f0b001d;
    public static int activity_intro=0x7f0b001e;
    public static int activity_main=0x7f0b001f;
    public static int activity_permission=0x7f0b0020;
    public static int app_bar_main=0x7f0b0025;
    public static int content_main=0x7f0b0028;
    public static int detection_switch=0x7f0b0039;
    public static int fragment_map=0x7f0b003a;
    public static int fragment_slideshow=0x7f0b003b;
    public static int fragment_subscription=0x7f0b003c;
    public static int nav_header_main=0x7f0b0074;
  }

  public static final class menu {
    private menu() {}

    public static int activity_main_drawer=0x7f0d0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f0e0000;
    public static int ic_launcher_background=0x7f0e0001;
    public static int ic_launcher_foreground=0x7f0e0002;
    public static int ic_launcher_round=0x7f0e0003;
  }

  public static final class navigation {
    private navigation() {}

    public static int mobile_navigation=0x7f0f0000;
  }

  public static final class raw {
    private raw() {}

    public static int alert=0x7f110000;
    public static int passby=0x7f110005;
  }

  public static final class string {
    private string() {}

    public static int ad_dialog_msg=0x7f12001b;
    public static int ad_dialog_title=0x7f12001c;
    public static int ad_dialog_watch_ad=0x7f12001d;
    public static int alert_close=0x7f12001e;
    public static int alert_pass_by=0x7f12001f;
    public static int alert_speed_limit=0x7f120020;
    public static int alert_traffic_light=0x7f120021;
    public static int app_name=0x7f120023;
    public static int com_google_firebase_crashlytics_mapping_file_id=0x7f120036;
    public static int default_web_client_id=0x7f12004a;
    public static int firebase_database_url=0x7f120055;
    public static int gcm_defaultSenderId=0x7f120056;
    public static int google_api_key=0x7f120057;
    public static int google_app_id=0x7f120058;
    public static int google_crash_reporting_api_key=0x7f120059;
    public static int google_storage_bucket=0x7f12005a;
    public static int intro_desc1=0x7f12005d;
    public static int intro_desc2=0x7f12005e;
    public static int intro_done=0x7f12005f;
    public static int intro_title=0x7f120060;
    public static int key_admob_app_id=0x7f120062;
    public static int key_admob_app_open_id=0x7f120063;
    public static int key_admob_banner_id=0x7f120064;
    public static int key_admob_interstitial_id=0x7f120065;
    public static int key_admob_native_banner_id=0x7f120066;
    public static int key_admob_native_box_id=0x7f120067;
    public static int key_admob_rectangle_id=0x7f120068;
    public static int key_admob_rewarded_id=0x7f120069;
    public static int key_google_map_api=0x7f12006a;
    public static int key_subscription_adfree=0x7f12006b;
    public static int map_switch_title=0x7f12007c;
    public static int menu_home=0x7f120093;
    public static int menu_subscription=0x7f120094;
    public static int nav_header_desc=0x7f1200d8;
    public static int nav_header_subtitle=0x7f1200d9;
    public static int nav_header_title=0x7f1200da;
    public static int navigation_drawer_close=0x7f1200db;
    public static int navigation_drawer_open=0x7f1200dc;
    public static int notificaton_channel_id=0x7f1200e0;
    public static int notificaton_channel_name=0x7f1200e1;
    public static int notificaton_content=0x7f1200e2;
    public static int notificaton_title=0x7f1200e3;
    public static int permission_allow=0x7f1200f1;
    public static int permission_done=0x7f1200f2;
    public static int permission_item_1=0x7f1200f3;
    public static int permission_item_2=0x7f1200f4;
    public static int permission_item_3=0x7f1200f5;
    public static int permission_item_4=0x7f1200f6;
    public static int permission_title=0x7f1200f7;
    public static int project_id=0x7f1200f8;
    public static int speech_ahead_km=0x7f120106;
    public static int speech_ahead_meters=0x7f120107;
    public static int speech_passby=0x7f120108;
    public static int speech_speed_limit=0x7f120109;
    public static int subscription_adfree=0x7f12010b;
    public static int subscription_data=0x7f12010c;
    public static int subscription_detection=0x7f12010d;
    public static int subscription_features=0x7f12010e;
    public static int subscription_price=0x7f12010f;
    public static int subscription_subscribe=0x7f120110;
    public static int subscription_subscribed_msg=0x7f120111;
    public static int subscription_subscribed_ok=0x7f120112;
    public static int subscription_subscriber=0x7f120113;
    public static int subscription_term1=0x7f120114;
    public static int subscription_term2=0x7f120115;
    public static int subscription_term3=0x7f120116;
    public static int subscription_term4=0x7f120117;
    public static int subscription_terms=0x7f120118;
    public static int subscription_update=0x7f120119;
    public static int subscription_uptodate=0x7f12011a;
    public static int type_light=0x7f12011b;
    public static int type_speed=0x7f12011c;
    public static int type_unknown=0x7f12011d;
  }

  public static final class style {
    private style() {}

    public static int AppDialog=0x7f13000b;
    public static int Theme_SpeedCamera=0x7f130276;
    public static int Theme_SpeedCamera_AppBarOverlay=0x7f130277;
    public static int Theme_SpeedCamera_NoActionBar=0x7f130278;
    public static int Theme_SpeedCamera_PopupOverlay=0x7f130279;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules=0x7f150000;
    public static int data_extraction_rules=0x7f150002;
  }
}
