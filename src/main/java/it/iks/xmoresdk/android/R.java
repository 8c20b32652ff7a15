package it.iks.xmoresdk.android;

public final class R {
   public static final class attr {
      public static int font;
      public static int fontProviderAuthority;
      public static int fontProviderCerts;
      public static int fontProviderFetchStrategy;
      public static int fontProviderFetchTimeout;
      public static int fontProviderPackage;
      public static int fontProviderQuery;
      public static int fontStyle;
      public static int fontWeight;

      static {
         font = 2130968577;
         fontProviderAuthority = 2130968578;
         fontProviderCerts = 2130968579;
         fontProviderFetchStrategy = 2130968580;
         fontProviderFetchTimeout = 2130968581;
         fontProviderPackage = 2130968582;
         fontProviderQuery = 2130968583;
         fontStyle = 2130968584;
         fontWeight = 2130968585;
      }
   }

   public static final class bool {
      public static int abc_action_bar_embed_tabs = 2131034113;
   }

   public static final class color {
      public static int notification_action_color_filter = 2131099649;
      public static int notification_icon_bg_color = 2131099650;
      public static int notification_material_background_media_default_color = 2131099651;
      public static int primary_text_default_material_dark = 2131099652;
      public static int ripple_material_light = 2131099653;
      public static int secondary_text_default_material_dark = 2131099654;
      public static int secondary_text_default_material_light = 2131099655;
   }

   public static final class dimen {
      public static int compat_button_inset_horizontal_material = 2131230721;
      public static int compat_button_inset_vertical_material = 2131230722;
      public static int compat_button_padding_horizontal_material = 2131230723;
      public static int compat_button_padding_vertical_material = 2131230724;
      public static int compat_control_corner_material = 2131230725;
      public static int notification_action_icon_size = 2131230726;
      public static int notification_action_text_size = 2131230727;
      public static int notification_big_circle_margin = 2131230728;
      public static int notification_content_margin_start = 2131230729;
      public static int notification_large_icon_height = 2131230730;
      public static int notification_large_icon_width = 2131230731;
      public static int notification_main_column_padding_top = 2131230732;
      public static int notification_media_narrow_margin = 2131230733;
      public static int notification_right_icon_size = 2131230734;
      public static int notification_right_side_padding_top = 2131230735;
      public static int notification_small_icon_background_padding = 2131230736;
      public static int notification_small_icon_size_as_large = 2131230737;
      public static int notification_subtext_size = 2131230738;
      public static int notification_top_pad = 2131230739;
      public static int notification_top_pad_large_text = 2131230740;
   }

   public static final class drawable {
      public static int notification_action_background = 2131296257;
      public static int notification_bg = 2131296258;
      public static int notification_bg_low = 2131296259;
      public static int notification_bg_low_normal = 2131296260;
      public static int notification_bg_low_pressed = 2131296261;
      public static int notification_bg_normal = 2131296262;
      public static int notification_bg_normal_pressed = 2131296263;
      public static int notification_icon_background = 2131296264;
      public static int notification_template_icon_bg = 2131296265;
      public static int notification_template_icon_low_bg = 2131296266;
      public static int notification_tile_bg = 2131296267;
      public static int notify_panel_notification_icon_bg = 2131296268;
   }

   public static final class id {
      public static int action0 = 2131492865;
      public static int action_container = 2131492866;
      public static int action_divider = 2131492867;
      public static int action_image = 2131492868;
      public static int action_text = 2131492869;
      public static int actions = 2131492870;
      public static int async = 2131492871;
      public static int blocking = 2131492872;
      public static int cancel_action = 2131492873;
      public static int chronometer = 2131492874;
      public static int end_padder = 2131492875;
      public static int forever = 2131492876;
      public static int icon = 2131492877;
      public static int icon_group = 2131492878;
      public static int info = 2131492879;
      public static int italic = 2131492880;
      public static int line1 = 2131492881;
      public static int line3 = 2131492882;
      public static int media_actions = 2131492883;
      public static int normal = 2131492884;
      public static int notification_background = 2131492885;
      public static int notification_main_column = 2131492886;
      public static int notification_main_column_container = 2131492887;
      public static int right_icon = 2131492888;
      public static int right_side = 2131492889;
      public static int status_bar_latest_event_content = 2131492890;
      public static int text = 2131492891;
      public static int text2 = 2131492892;
      public static int time = 2131492893;
      public static int title = 2131492894;
   }

   public static final class integer {
      public static int cancel_button_image_alpha = 2131558401;
      public static int google_play_services_version = 2131558402;
      public static int status_bar_notification_info_maxnum = 2131558403;
   }

   public static final class layout {
      public static int notification_action = 2131689473;
      public static int notification_action_tombstone = 2131689474;
      public static int notification_media_action = 2131689475;
      public static int notification_media_cancel_action = 2131689476;
      public static int notification_template_big_media = 2131689477;
      public static int notification_template_big_media_custom = 2131689478;
      public static int notification_template_big_media_narrow = 2131689479;
      public static int notification_template_big_media_narrow_custom = 2131689480;
      public static int notification_template_custom_big = 2131689481;
      public static int notification_template_icon_group = 2131689482;
      public static int notification_template_lines_media = 2131689483;
      public static int notification_template_media = 2131689484;
      public static int notification_template_media_custom = 2131689485;
      public static int notification_template_part_chronometer = 2131689486;
      public static int notification_template_part_time = 2131689487;
   }

   public static final class string {
      public static int app_name = 2132082689;
      public static int common_google_play_services_unknown_issue = 2132082690;
      public static int status_bar_notification_info_overflow = 2132082691;
   }

   public static final class style {
      public static int TextAppearance_Compat_Notification = 2132148225;
      public static int TextAppearance_Compat_Notification_Info = 2132148226;
      public static int TextAppearance_Compat_Notification_Info_Media = 2132148227;
      public static int TextAppearance_Compat_Notification_Line2 = 2132148228;
      public static int TextAppearance_Compat_Notification_Line2_Media = 2132148229;
      public static int TextAppearance_Compat_Notification_Media = 2132148230;
      public static int TextAppearance_Compat_Notification_Time = 2132148231;
      public static int TextAppearance_Compat_Notification_Time_Media = 2132148232;
      public static int TextAppearance_Compat_Notification_Title = 2132148233;
      public static int TextAppearance_Compat_Notification_Title_Media = 2132148234;
      public static int Widget_Compat_NotificationActionContainer = 2132148235;
      public static int Widget_Compat_NotificationActionText = 2132148236;
   }

   public static final class styleable {
      public static int[] FontFamily = new int[]{2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583};
      public static int FontFamily_fontProviderAuthority = 0;
      public static int FontFamily_fontProviderCerts = 1;
      public static int FontFamily_fontProviderFetchStrategy = 2;
      public static int FontFamily_fontProviderFetchTimeout = 3;
      public static int FontFamily_fontProviderPackage = 4;
      public static int FontFamily_fontProviderQuery = 5;
      public static int[] FontFamilyFont = new int[]{2130968577, 2130968584, 2130968585};
      public static int FontFamilyFont_font = 0;
      public static int FontFamilyFont_fontStyle = 1;
      public static int FontFamilyFont_fontWeight = 2;
   }
}
