package me.bali.home;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;

    public static final int blue40 = 0x7f050088;

    public static final int gray_66 = 0x7f050089;

    public static final int ic_launcher_background = 0x7f05005a;

    public static final int purple_200 = 0x7f050072;

    public static final int purple_500 = 0x7f050073;

    public static final int purple_700 = 0x7f050074;

    public static final int teal_200 = 0x7f050081;

    public static final int teal_700 = 0x7f050082;

    public static final int white = 0x7f050087;
  }

  public static final class drawable {
    private drawable() {}

    public static final int beauty_banner = 0x7f070051;

    public static final int default_image_icon = 0x7f070111;

    public static final int events_banner = 0x7f070084;

    public static final int excursions_banner = 0x7f070085;

    public static final int finance_banner = 0x7f070086;

    public static final int ic_actions = 0x7f070089;

    public static final int ic_add = 0x7f070112;

    public static final int ic_add_funds = 0x7f07008a;

    public static final int ic_add_realty = 0x7f07008b;

    public static final int ic_add_sub = 0x7f07008c;

    public static final int ic_app_logo = 0x7f07008d;

    public static final int ic_archive = 0x7f07008e;

    public static final int ic_arrow_back = 0x7f07008f;

    public static final int ic_arrow_back_unspecified = 0x7f070113;

    public static final int ic_arrow_back_with_border = 0x7f070090;

    public static final int ic_arrow_forward = 0x7f070091;

    public static final int ic_arrow_left = 0x7f070114;

    public static final int ic_back_arrow = 0x7f070115;

    public static final int ic_back_btn = 0x7f070092;

    public static final int ic_back_btn_white = 0x7f070093;

    public static final int ic_balance = 0x7f070094;

    public static final int ic_beauty = 0x7f070095;

    public static final int ic_bottom_home = 0x7f070096;

    public static final int ic_bottom_profile = 0x7f070097;

    public static final int ic_cam = 0x7f07009e;

    public static final int ic_cancel = 0x7f070116;

    public static final int ic_card = 0x7f07009f;

    public static final int ic_check = 0x7f0700a0;

    public static final int ic_check_circle = 0x7f0700a1;

    public static final int ic_check_delivered = 0x7f0700a2;

    public static final int ic_check_read = 0x7f0700a3;

    public static final int ic_connection_error = 0x7f0700a4;

    public static final int ic_contacts = 0x7f0700a5;

    public static final int ic_cross = 0x7f0700a6;

    public static final int ic_delete = 0x7f0700a7;

    public static final int ic_dropdown = 0x7f0700a8;

    public static final int ic_edit = 0x7f0700a9;

    public static final int ic_edit_realty = 0x7f0700aa;

    public static final int ic_edit_with_border = 0x7f0700ab;

    public static final int ic_empty_placeholder_otp = 0x7f0700ac;

    public static final int ic_empty_transactions = 0x7f0700ad;

    public static final int ic_events = 0x7f0700ae;

    public static final int ic_excursions = 0x7f0700af;

    public static final int ic_expired = 0x7f0700b0;

    public static final int ic_eye = 0x7f0700b1;

    public static final int ic_facebook = 0x7f0700b2;

    public static final int ic_fav_counter = 0x7f0700b3;

    public static final int ic_favorites = 0x7f0700b4;

    public static final int ic_favorites_placeholder = 0x7f0700b5;

    public static final int ic_filters = 0x7f0700b6;

    public static final int ic_finance = 0x7f0700b7;

    public static final int ic_flag = 0x7f070117;

    public static final int ic_forward_btn = 0x7f0700b8;

    public static final int ic_google = 0x7f0700b9;

    public static final int ic_half_arrow_back = 0x7f0700ba;

    public static final int ic_history = 0x7f0700bb;

    public static final int ic_home = 0x7f0700bc;

    public static final int ic_home_filters = 0x7f0700bd;

    public static final int ic_launcher_background = 0x7f0700be;

    public static final int ic_left_message = 0x7f0700bf;

    public static final int ic_list = 0x7f0700c0;

    public static final int ic_location = 0x7f0700c1;

    public static final int ic_log_out = 0x7f0700c2;

    public static final int ic_long_arrow_back = 0x7f0700c3;

    public static final int ic_mail = 0x7f0700c4;

    public static final int ic_map = 0x7f0700c5;

    public static final int ic_map_point = 0x7f0700c6;

    public static final int ic_market = 0x7f0700c7;

    public static final int ic_menu = 0x7f0700c8;

    public static final int ic_message_placeholder = 0x7f0700c9;

    public static final int ic_message_right = 0x7f0700ca;

    public static final int ic_messages = 0x7f0700cb;

    public static final int ic_my_location = 0x7f0700cc;

    public static final int ic_need_to_be_promoted = 0x7f0700cd;

    public static final int ic_notification_disabled = 0x7f0700ce;

    public static final int ic_notification_enabled = 0x7f0700cf;

    public static final int ic_notifications = 0x7f0700d0;

    public static final int ic_options = 0x7f0700d1;

    public static final int ic_pending = 0x7f0700d2;

    public static final int ic_photo_stub_apartments = 0x7f0700d3;

    public static final int ic_photo_stub_transport = 0x7f0700d4;

    public static final int ic_plus = 0x7f0700d5;

    public static final int ic_privacy_policy = 0x7f0700d6;

    public static final int ic_profile = 0x7f0700d7;

    public static final int ic_profile_placeholder = 0x7f0700d8;

    public static final int ic_promote = 0x7f070118;

    public static final int ic_promote_selected_type = 0x7f0700d9;

    public static final int ic_promote_unselected_type = 0x7f0700da;

    public static final int ic_push_icon = 0x7f0700db;

    public static final int ic_real_estate = 0x7f0700dc;

    public static final int ic_real_estate_filter = 0x7f0700dd;

    public static final int ic_receipt = 0x7f0700de;

    public static final int ic_search_bali = 0x7f0700df;

    public static final int ic_select = 0x7f0700e0;

    public static final int ic_select_round = 0x7f0700e1;

    public static final int ic_send = 0x7f0700e2;

    public static final int ic_services = 0x7f0700e3;

    public static final int ic_share = 0x7f0700e4;

    public static final int ic_share_btn_white = 0x7f0700e5;

    public static final int ic_show_country = 0x7f0700e6;

    public static final int ic_sign_in = 0x7f0700e7;

    public static final int ic_sort_by_price = 0x7f0700e8;

    public static final int ic_star = 0x7f0700e9;

    public static final int ic_star_filled = 0x7f0700ea;

    public static final int ic_succeed = 0x7f0700eb;

    public static final int ic_tick = 0x7f0700ec;

    public static final int ic_times = 0x7f070119;

    public static final int ic_top_bar = 0x7f0700ed;

    public static final int ic_transport = 0x7f0700ee;

    public static final int ic_transport_filters = 0x7f0700ef;

    public static final int ic_unread_conv = 0x7f0700f0;

    public static final int ic_views = 0x7f0700f1;

    public static final int ic_views_counter = 0x7f0700f2;

    public static final int ic_wallet = 0x7f0700f3;

    public static final int ic_warning_sign = 0x7f07011a;

    public static final int leftside_arrow = 0x7f07011b;

    public static final int marker_banner = 0x7f0700f4;

    public static final int real_estate_banner = 0x7f07010b;

    public static final int right_side_arrow = 0x7f07011c;

    public static final int services_banner = 0x7f07010c;

    public static final int transport_banner = 0x7f070110;
  }

  public static final class font {
    private font() {}

    public static final int jakarta_bold = 0x7f080000;

    public static final int jakarta_medium = 0x7f080001;

    public static final int jakarta_regular = 0x7f080002;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_background = 0x7f0d0001;

    public static final int ic_launcher_foreground = 0x7f0d0002;

    public static final int ic_launcher_round = 0x7f0d0003;
  }

  public static final class string {
    private string() {}

    public static final int about_us = 0x7f0f001b;

    public static final int ad_approved = 0x7f0f001c;

    public static final int ad_expired = 0x7f0f001d;

    public static final int ad_expiring = 0x7f0f001e;

    public static final int ad_rejected = 0x7f0f001f;

    public static final int ad_subscription = 0x7f0f0020;

    public static final int add_ads = 0x7f0f01b3;

    public static final int add_description = 0x7f0f0021;

    public static final int add_new_ads = 0x7f0f0022;

    public static final int add_photo = 0x7f0f0023;

    public static final int add_realty = 0x7f0f0024;

    public static final int additional_photos = 0x7f0f0025;

    public static final int ads_expired = 0x7f0f0026;

    public static final int ads_expired_title = 0x7f0f0027;

    public static final int ads_title = 0x7f0f0028;

    public static final int advertisement_type = 0x7f0f0029;

    public static final int advertising_text = 0x7f0f002a;

    public static final int all = 0x7f0f002b;

    public static final int all_ads = 0x7f0f01b4;

    public static final int all_prices = 0x7f0f002c;

    public static final int amed = 0x7f0f002d;

    public static final int amount = 0x7f0f002e;

    public static final int any = 0x7f0f0030;

    public static final int apart = 0x7f0f0031;

    public static final int app_name = 0x7f0f0032;

    public static final int apply = 0x7f0f0033;

    public static final int archive = 0x7f0f0034;

    public static final int archived = 0x7f0f0035;

    public static final int are_you_sure = 0x7f0f0036;

    public static final int are_you_sure_delete = 0x7f0f0037;

    public static final int are_you_sure_delete_profile = 0x7f0f0038;

    public static final int auto = 0x7f0f0039;

    public static final int back = 0x7f0f003a;

    public static final int back_button = 0x7f0f01b5;

    public static final int bali = 0x7f0f003b;

    public static final int beauty = 0x7f0f003c;

    public static final int beauty_desc = 0x7f0f003d;

    public static final int bedrooms = 0x7f0f003e;

    public static final int bike = 0x7f0f003f;

    public static final int birthday = 0x7f0f01b6;

    public static final int blocked = 0x7f0f0040;

    public static final int bonus = 0x7f0f0041;

    public static final int bukit = 0x7f0f0046;

    public static final int buy = 0x7f0f0047;

    public static final int cancel = 0x7f0f004f;

    public static final int candi = 0x7f0f0050;

    public static final int canggu = 0x7f0f0051;

    public static final int car_bike_minivan_and_more = 0x7f0f0052;

    public static final int change = 0x7f0f0053;

    public static final int change_username = 0x7f0f0054;

    public static final int characters_required = 0x7f0f0055;

    public static final int chat_owner = 0x7f0f0056;

    public static final int chat_placeholder_text = 0x7f0f0057;

    public static final int chats = 0x7f0f0058;

    public static final int check_internet = 0x7f0f01b7;

    public static final int check_your_email = 0x7f0f0059;

    public static final int check_your_internet_connection = 0x7f0f005a;

    public static final int choose_a_category = 0x7f0f005b;

    public static final int choose_a_category_add_ad = 0x7f0f005c;

    public static final int close_button_desc = 0x7f0f01b8;

    public static final int code_from_email = 0x7f0f005f;

    public static final int code_was_sent = 0x7f0f0060;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f0f0062;

    public static final int complete_section = 0x7f0f01b9;

    public static final int conditions = 0x7f0f008c;

    public static final int contacts = 0x7f0f008d;

    public static final int contacts_description = 0x7f0f008e;

    public static final int continueStr = 0x7f0f008f;

    public static final int cover_photo = 0x7f0f0090;

    public static final int create_noti = 0x7f0f0091;

    public static final int daily = 0x7f0f0092;

    public static final int date_of_birth = 0x7f0f009b;

    public static final int day = 0x7f0f00b3;

    public static final int days_left = 0x7f0f00b4;

    public static final int deal_type = 0x7f0f00b5;

    public static final int default_web_client_id = 0x7f0f00b8;

    public static final int delete = 0x7f0f00b9;

    public static final int delete_account = 0x7f0f00ba;

    public static final int delete_advertisement = 0x7f0f00bb;

    public static final int delete_chat = 0x7f0f00bc;

    public static final int delete_profile = 0x7f0f00bd;

    public static final int delete_profile_message = 0x7f0f00be;

    public static final int delete_sub = 0x7f0f00bf;

    public static final int deleted = 0x7f0f00c0;

    public static final int deposit = 0x7f0f00c1;

    public static final int deposited = 0x7f0f00c2;

    public static final int deposits = 0x7f0f00c3;

    public static final int desc_placeholder = 0x7f0f00c4;

    public static final int description = 0x7f0f00c5;

    public static final int discard = 0x7f0f00c7;

    public static final int discard_changes = 0x7f0f00c8;

    public static final int dismiss = 0x7f0f00c9;

    public static final int edit = 0x7f0f00cb;

    public static final int edit_full = 0x7f0f00cc;

    public static final int email = 0x7f0f00cd;

    public static final int email_default = 0x7f0f00ce;

    public static final int email_hint = 0x7f0f00cf;

    public static final int email_owner = 0x7f0f00d0;

    public static final int empty = 0x7f0f00d1;

    public static final int empty_string = 0x7f0f00d2;

    public static final int empty_transactions = 0x7f0f00d3;

    public static final int enter_name = 0x7f0f00d4;

    public static final int enter_text_to_search_for_ads = 0x7f0f00d5;

    public static final int error_msg = 0x7f0f00d6;

    public static final int events = 0x7f0f00d7;

    public static final int events_desc = 0x7f0f00d8;

    public static final int excursions = 0x7f0f00d9;

    public static final int excursions_desc = 0x7f0f00da;

    public static final int expired = 0x7f0f00dc;

    public static final int facebook_app_id = 0x7f0f00dd;

    public static final int facebook_client_token = 0x7f0f00de;

    public static final int favorites = 0x7f0f00df;

    public static final int feedback = 0x7f0f00e1;

    public static final int fill_all_required_fields = 0x7f0f00e2;

    public static final int fill_the_parameters = 0x7f0f00e3;

    public static final int finance = 0x7f0f00e4;

    public static final int finance_desc = 0x7f0f00e5;

    public static final int find_bali = 0x7f0f00e6;

    public static final int first_name = 0x7f0f00e7;

    public static final int from = 0x7f0f00e8;

    public static final int gcm_defaultSenderId = 0x7f0f00e9;

    public static final int get_more_views = 0x7f0f00ea;

    public static final int google_api_key = 0x7f0f00eb;

    public static final int google_app_id = 0x7f0f00ec;

    public static final int google_crash_reporting_api_key = 0x7f0f00ed;

    public static final int google_maps = 0x7f0f00ee;

    public static final int google_storage_bucket = 0x7f0f00ef;

    public static final int guest = 0x7f0f00f0;

    public static final int here_will_be_your_ads = 0x7f0f00f1;

    public static final int history = 0x7f0f00f2;

    public static final int home = 0x7f0f00f3;

    public static final int home_empty_text = 0x7f0f00f4;

    public static final int house_villa_advertisement = 0x7f0f00f5;

    public static final int https_goo_gl_maps = 0x7f0f00f6;

    public static final int in_real_estate = 0x7f0f00f8;

    public static final int in_transport = 0x7f0f00f9;

    public static final int insufficient_funds = 0x7f0f00fb;

    public static final int invalid_phone = 0x7f0f00fc;

    public static final int jimbaran = 0x7f0f00fd;

    public static final int kuta = 0x7f0f00fe;

    public static final int last_name = 0x7f0f00ff;

    public static final int list = 0x7f0f0100;

    public static final int location = 0x7f0f0101;

    public static final int location_required = 0x7f0f0102;

    public static final int log_in = 0x7f0f0103;

    public static final int login = 0x7f0f0104;

    public static final int login_btn_text = 0x7f0f0105;

    public static final int login_desc = 0x7f0f0106;

    public static final int login_sign_up = 0x7f0f0107;

    public static final int login_with_facebook = 0x7f0f0108;

    public static final int login_with_google = 0x7f0f0109;

    public static final int logout = 0x7f0f010a;

    public static final int logout_dialog_text = 0x7f0f010b;

    public static final int lovina = 0x7f0f010c;

    public static final int main = 0x7f0f01ba;

    public static final int main_photo = 0x7f0f010e;

    public static final int map = 0x7f0f010f;

    public static final int market = 0x7f0f0110;

    public static final int market_desc = 0x7f0f0111;

    public static final int maxCharacters = 0x7f0f0112;

    public static final int maximum_10 = 0x7f0f01bb;

    public static final int messages = 0x7f0f0113;

    public static final int minCharacters = 0x7f0f0115;

    public static final int minimum = 0x7f0f0116;

    public static final int minimum_deposit_amount_15_000_rp = 0x7f0f0117;

    public static final int moderation = 0x7f0f0118;

    public static final int month = 0x7f0f0119;

    public static final int monthlt = 0x7f0f011a;

    public static final int my_announcements = 0x7f0f011b;

    public static final int next = 0x7f0f011d;

    public static final int next_step = 0x7f0f011e;

    public static final int no = 0x7f0f011f;

    public static final int nothing_to_show_here = 0x7f0f0121;

    public static final int noti_desc = 0x7f0f0122;

    public static final int number_copied = 0x7f0f0123;

    public static final int nusa = 0x7f0f0124;

    public static final int nusa_p = 0x7f0f0125;

    public static final int object_type = 0x7f0f0126;

    public static final int ok = 0x7f0f0128;

    public static final int other_ads_by_this_user = 0x7f0f012a;

    public static final int parameters = 0x7f0f01bc;

    public static final int pay = 0x7f0f012b;

    public static final int pay_by_card = 0x7f0f012c;

    public static final int pay_from_balance = 0x7f0f012d;

    public static final int pay_required = 0x7f0f012e;

    public static final int pay_terms = 0x7f0f012f;

    public static final int payment = 0x7f0f0130;

    public static final int payment_ad = 0x7f0f0131;

    public static final int payments = 0x7f0f0132;

    public static final int pending = 0x7f0f0133;

    public static final int perenenan = 0x7f0f0134;

    public static final int phone_hint = 0x7f0f0135;

    public static final int phone_number = 0x7f0f01bd;

    public static final int photos = 0x7f0f01be;

    public static final int pick_birthday = 0x7f0f0136;

    public static final int price_for_10_days = 0x7f0f0137;

    public static final int price_rp = 0x7f0f0138;

    public static final int privacy_policy = 0x7f0f0139;

    public static final int profile = 0x7f0f013a;

    public static final int profile_desc = 0x7f0f013b;

    public static final int profile_update_success = 0x7f0f013c;

    public static final int project_id = 0x7f0f013d;

    public static final int promote = 0x7f0f013e;

    public static final int promoteX10 = 0x7f0f013f;

    public static final int promoteX2 = 0x7f0f0140;

    public static final int promoteX5 = 0x7f0f0141;

    public static final int promoteXL = 0x7f0f0142;

    public static final int provide_accurate_information = 0x7f0f0143;

    public static final int publication = 0x7f0f0144;

    public static final int publication_promotion = 0x7f0f0145;

    public static final int publish = 0x7f0f0146;

    public static final int publish_for_10_days = 0x7f0f0147;

    public static final int published = 0x7f0f0148;

    public static final int real_estate = 0x7f0f014b;

    public static final int real_estate_desc = 0x7f0f014c;

    public static final int realties = 0x7f0f014d;

    public static final int rejected = 0x7f0f014e;

    public static final int renew_failed = 0x7f0f014f;

    public static final int renew_failed_desc = 0x7f0f0150;

    public static final int renewal = 0x7f0f0151;

    public static final int rent = 0x7f0f0152;

    public static final int rent_out_quickly = 0x7f0f0153;

    public static final int rental_period = 0x7f0f0154;

    public static final int replenishment = 0x7f0f0155;

    public static final int report = 0x7f0f0156;

    public static final int report_ad_hint = 0x7f0f0157;

    public static final int report_advertisement = 0x7f0f0158;

    public static final int report_has_been_submited = 0x7f0f0159;

    public static final int report_placeholder = 0x7f0f01bf;

    public static final int reset = 0x7f0f015a;

    public static final int sanur = 0x7f0f015b;

    public static final int save = 0x7f0f015c;

    public static final int save_button = 0x7f0f01c0;

    public static final int search = 0x7f0f01c1;

    public static final int select = 0x7f0f01c2;

    public static final int select_amount = 0x7f0f015f;

    public static final int select_location = 0x7f0f0160;

    public static final int select_property = 0x7f0f0161;

    public static final int select_the_object_s_parameters_specify_the_type_and_period_of_lease = 0x7f0f0162;

    public static final int select_the_property = 0x7f0f0163;

    public static final int sell = 0x7f0f0165;

    public static final int seminyak = 0x7f0f0166;

    public static final int send = 0x7f0f0167;

    public static final int send_code_again = 0x7f0f0168;

    public static final int services = 0x7f0f0169;

    public static final int services_desc = 0x7f0f016a;

    public static final int set_as_main = 0x7f0f016b;

    public static final int show_on_map = 0x7f0f016c;

    public static final int sign_in = 0x7f0f016d;

    public static final int sign_in_error = 0x7f0f016e;

    public static final int sort_by_date_new = 0x7f0f0170;

    public static final int sort_by_date_old = 0x7f0f0171;

    public static final int sort_by_price_high = 0x7f0f0172;

    public static final int sort_by_price_low = 0x7f0f0173;

    public static final int sort_result = 0x7f0f0174;

    public static final int specify_information = 0x7f0f0175;

    public static final int start = 0x7f0f0176;

    public static final int sub_to_notification = 0x7f0f01c3;

    public static final int tell_us_the_most_useful = 0x7f0f017b;

    public static final int terms = 0x7f0f017d;

    public static final int text_us = 0x7f0f017e;

    public static final int the_first_photo = 0x7f0f017f;

    public static final int this_advertisement_was_deleted = 0x7f0f0180;

    public static final int this_app_version_does_not_work_anymore = 0x7f0f0181;

    public static final int to = 0x7f0f018e;

    public static final int total = 0x7f0f0191;

    public static final int transport = 0x7f0f0192;

    public static final int transport_desc = 0x7f0f0193;

    public static final int turn_noti = 0x7f0f0194;

    public static final int type_message = 0x7f0f0195;

    public static final int type_saving = 0x7f0f0196;

    public static final int ubud = 0x7f0f0197;

    public static final int umalas = 0x7f0f0198;

    public static final int unread = 0x7f0f0199;

    public static final int update = 0x7f0f019a;

    public static final int upload_photo_apart = 0x7f0f019b;

    public static final int upload_photo_transport = 0x7f0f019c;

    public static final int upload_the_most_beautiful = 0x7f0f019d;

    public static final int username_success = 0x7f0f019e;

    public static final int version = 0x7f0f019f;

    public static final int view_ad = 0x7f0f01a0;

    public static final int vila = 0x7f0f01a1;

    public static final int visa_mastercard_unionpay = 0x7f0f01a2;

    public static final int wait_for_images_to_upload = 0x7f0f01a3;

    public static final int whatsapp_phone = 0x7f0f01a4;

    public static final int where_is_your_property = 0x7f0f01a5;

    public static final int yes = 0x7f0f01a9;

    public static final int you_have_outdated_version_of_the_app = 0x7f0f01aa;

    public static final int your_ad = 0x7f0f01ab;

    public static final int your_ads = 0x7f0f01ac;

    public static final int your_balance = 0x7f0f01ad;

    public static final int your_chats_will_appear_here = 0x7f0f01ae;

    public static final int your_email = 0x7f0f01af;

    public static final int your_message = 0x7f0f01b0;

    public static final int your_name = 0x7f0f01b1;

    public static final int your_phone = 0x7f0f01b2;
  }

  public static final class style {
    private style() {}

    public static final int Theme_BaliHome = 0x7f100124;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f120000;

    public static final int data_extraction_rules = 0x7f120001;
  }
}
