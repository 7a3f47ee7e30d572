package com.evrimex;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int splashBackground = 0x7f060268;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_stat_onesignal_default = 0x7f0800d6;
    public static int launch_screen = 0x7f0800d7;
    public static int launch_screen_bitmap = 0x7f0800d8;
    public static int node_modules_reactnativevideocontrols_assets_img_back = 0x7f080100;
    public static int node_modules_reactnativevideocontrols_assets_img_bottomvignette = 0x7f080101;
    public static int node_modules_reactnativevideocontrols_assets_img_erroricon = 0x7f080102;
    public static int node_modules_reactnativevideocontrols_assets_img_expand = 0x7f080103;
    public static int node_modules_reactnativevideocontrols_assets_img_loadericon = 0x7f080104;
    public static int node_modules_reactnativevideocontrols_assets_img_pause = 0x7f080105;
    public static int node_modules_reactnativevideocontrols_assets_img_play = 0x7f080106;
    public static int node_modules_reactnativevideocontrols_assets_img_shrink = 0x7f080107;
    public static int node_modules_reactnativevideocontrols_assets_img_topvignette = 0x7f080108;
    public static int node_modules_reactnativevideocontrols_assets_img_volume = 0x7f080109;
    public static int node_modules_reactnavigationstack_lib_module_vendor_views_assets_backicon = 0x7f08010a;
    public static int node_modules_reactnavigationstack_lib_module_vendor_views_assets_backiconmask = 0x7f08010b;
    public static int src_images_bell = 0x7f080112;
    public static int src_images_collectioninvitation = 0x7f080113;
    public static int src_images_collectionupcoming = 0x7f080114;
    public static int src_images_fazzlogo = 0x7f080115;
    public static int src_images_fblogo = 0x7f080116;
    public static int src_images_gmaillogo = 0x7f080117;
    public static int src_images_iglogo = 0x7f080118;
    public static int src_images_launchscreen = 0x7f080119;
    public static int src_images_logo = 0x7f08011a;
    public static int src_images_makeitrain = 0x7f08011b;
    public static int src_images_onboardingaccountcreated = 0x7f08011c;
    public static int src_images_onboardinggetstarted = 0x7f08011d;
    public static int src_images_onboardingimage_1 = 0x7f08011e;
    public static int src_images_onboardingimage_2 = 0x7f08011f;
    public static int src_images_onboardingimage_3 = 0x7f080120;
    public static int src_images_onboardingprofilecompleted = 0x7f080121;
    public static int src_images_opnlogo = 0x7f080122;
    public static int src_images_partiapproved = 0x7f080123;
    public static int src_images_partibirthday = 0x7f080124;
    public static int src_images_particlosed = 0x7f080125;
    public static int src_images_particonfirming = 0x7f080126;
    public static int src_images_partiinreview = 0x7f080127;
    public static int src_images_partipaid = 0x7f080128;
    public static int src_images_partisadrain = 0x7f080129;
    public static int src_images_partiverifying = 0x7f08012a;
    public static int src_images_partyparti = 0x7f08012b;
    public static int src_images_profileage = 0x7f08012c;
    public static int src_images_profilecampaignhistory = 0x7f08012d;
    public static int src_images_profilecontenttype = 0x7f08012e;
    public static int src_images_profilefacebook = 0x7f08012f;
    public static int src_images_profilegender = 0x7f080130;
    public static int src_images_profileinstagram = 0x7f080131;
    public static int src_images_profilelocation = 0x7f080132;
    public static int src_images_profilemaritalstatus = 0x7f080133;
    public static int src_images_profileoccupation = 0x7f080134;
    public static int src_images_profiletiktok = 0x7f080135;
    public static int src_images_profiletwitter = 0x7f080136;
    public static int src_images_profilexiaohongshu = 0x7f080137;
    public static int src_images_searchnotfound = 0x7f080138;
    public static int src_images_socialmediausername = 0x7f080139;
    public static int src_images_straitsxlogo = 0x7f08013a;
    public static int src_images_threadlogo = 0x7f08013b;
    public static int src_images_tiktoklogo = 0x7f08013c;
    public static int src_images_verifyemail = 0x7f08013d;
    public static int src_images_verifyemailreminder = 0x7f08013e;
    public static int src_images_xenditcoinsph = 0x7f08013f;
    public static int src_images_xenditgcash = 0x7f080140;
    public static int src_images_xenditgopay = 0x7f080141;
    public static int src_images_xenditovo = 0x7f080142;
    public static int src_images_xenditpaymaya = 0x7f080143;
    public static int src_images_xferslogo = 0x7f080144;
    public static int src_images_xiaohongshuicon = 0x7f080145;
    public static int src_images_xiaohongshuiconfilled = 0x7f080146;
    public static int src_images_xiaohongshulogo = 0x7f080147;
    public static int src_images_xlogo = 0x7f080148;
    public static int src_images_youtubelogo = 0x7f080149;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0b0036;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0f0000;
    public static int ic_launcher_background = 0x7f0f0001;
    public static int ic_launcher_foreground = 0x7f0f0002;
    public static int ic_launcher_round = 0x7f0f0003;
    public static int ic_notification = 0x7f0f0004;
  }

  public static final class string {
    private string() {}

    public static int API_ENDPOINT = 0x7f120000;
    public static int CLOUDFRONT_URL = 0x7f120001;
    public static int CLOUDINARY_API_KEY = 0x7f120002;
    public static int CLOUDINARY_BASE_URL = 0x7f120003;
    public static int CLOUDINARY_CHUNK_SIZE = 0x7f120004;
    public static int CLOUDINARY_CLOUD_NAME = 0x7f120005;
    public static int CLOUDINARY_IMAGE_LIMIT = 0x7f120006;
    public static int CLOUDINARY_PRESET_NAME_BRAND = 0x7f120007;
    public static int CLOUDINARY_PRESET_NAME_CAMPAIGN = 0x7f120008;
    public static int CLOUDINARY_PRESET_NAME_PROFILE = 0x7f120009;
    public static int CLOUDINARY_PRESET_NAME_SUBMISSION = 0x7f12000a;
    public static int CLOUDINARY_UPLOAD_URL = 0x7f12000b;
    public static int CLOUDINARY_VIDEO_LIMIT = 0x7f12000c;
    public static int CODE_PUSH_APK_BUILD_TIME = 0x7f12000d;
    public static int CodePushDeploymentKey = 0x7f12000e;
    public static int CodePushPublicKey = 0x7f12000f;
    public static int CodePushServerUrl = 0x7f120010;
    public static int ONE_SIGNAL_APP_ID = 0x7f120011;
    public static int app_name = 0x7f12002f;
    public static int build_config_package = 0x7f120034;
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f120055;
    public static int default_web_client_id = 0x7f12006b;
    public static int firebase_database_url = 0x7f1200b2;
    public static int gcm_defaultSenderId = 0x7f1200b3;
    public static int google_api_key = 0x7f1200b4;
    public static int google_app_id = 0x7f1200b5;
    public static int google_crash_reporting_api_key = 0x7f1200b6;
    public static int google_storage_bucket = 0x7f1200b7;
    public static int project_id = 0x7f120122;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f13000a;
  }
}
