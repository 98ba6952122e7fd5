/*
 * Holds 268 named int constants and nothing else: no methods, no instance state and no reads or
 * writes at run time, so there is no call order to keep and no shared state beyond the numbers
 * themselves. Values run from 2131230735 up to 2131231849 in thirteen unbroken runs of consecutive
 * numbers, separated by gaps. Names sort in ascending character order from top to bottom, and the
 * values ascend in the same order, so a field's place by name and by number agree. Whatever a
 * number means comes from code outside this class; the only tie to callers is the value each one
 * compiled against.
 */
package ar.edu.ixterio.semmobile;

/**
 * Every field is a public static final int set from a literal, so each one is a compile-time
 * constant that javac copies into any class reading it. Changing a number here reaches other
 * classes only when they are compiled again; a class built earlier keeps the old number with no
 * error. The class is final, so no subclass can add or hide fields. It declares no constructor, so
 * Java supplies a public no-argument one, though an instance carries no state.
 */
public final class Drawables
{
    /**
     * Each value is written out, not counted, so moving, sorting or deleting a declaration leaves
     * every other number as it is. A new entry needs a value not already used in this class. The
     * list now holds no duplicates, and each value is larger than the one above it. Because these
     * are constants they can serve as switch case labels, and two fields sharing a number would
     * make a switch that lists both fail to compile. As a worked number, 2131230735 is 0x7F08000F
     * and the last value, 2131231849, is 0x7F080469. Every field shares the upper sixteen bits
     * 0x7F08, so only the low sixteen bits vary, and all values stay well below Integer.MAX_VALUE,
     * 2147483647.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230735;
    /**
     * Each field is a constant variable, so a reference such as
     * Drawables.abc_action_bar_item_background_material compiles to its literal and does not cause
     * this class to be initialized. No reader can see a field's default 0, because constant fields
     * are set before any other step of class initialization runs.
     */
    public static final int abc_action_bar_item_background_material = 2131230736;
    /**
     * Any two of these values added together overflow int: 2131230735 + 2131230736 is 4262461471,
     * which wraps to -32505825. Code that sums these numbers or takes a midpoint as (low + high) /
     * 2 over them needs long arithmetic or low + (high - low) / 2.
     */
    public static final int abc_btn_borderless_material = 2131230737;
    /**
     * Boxed into Integer, every value here lies outside the range -128 to 127 that Integer.valueOf
     * must cache. Two boxed copies of the same field are therefore equal by equals but are not
     * guaranteed to be the same object under ==.
     */
    public static final int abc_btn_check_material = 2131230738;
    public static final int abc_btn_check_material_anim = 2131230739;
    /**
     * Names and values both ascend, so a new name that sorts between two neighbours in an unbroken
     * run has no free number. Between abc_btn_check_material_anim (2131230739) and this entry
     * (2131230740) nothing fits, so keeping both orders means renumbering later fields, and every
     * class that inlined an old number must then be recompiled.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230740;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230741;
    public static final int abc_btn_colored_material = 2131230742;
    public static final int abc_btn_default_mtrl_shape = 2131230743;
    public static final int abc_btn_radio_material = 2131230744;
    public static final int abc_btn_radio_material_anim = 2131230745;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230746;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230747;
    /**
     * The low sixteen bits give each field's offset from 0x7F080000, which is 2131230720. For this
     * entry that is 2131230748 - 2131230720 = 28, or 0x1C. Offsets in this class run from 15 to
     * 1129.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230748;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230749;
    public static final int abc_cab_background_internal_bg = 2131230750;
    public static final int abc_cab_background_top_material = 2131230751;
    /**
     * Listing these fields through Class.getDeclaredFields returns them in no guaranteed order, so
     * code that needs them sorted by name or by value must sort the result itself rather than rely
     * on the order written here.
     */
    public static final int abc_cab_background_top_mtrl_alpha = 2131230752;
    public static final int abc_control_background_material = 2131230753;
    public static final int abc_dialog_material_background = 2131230754;
    public static final int abc_edit_text_material = 2131230755;
    public static final int abc_ic_ab_back_material = 2131230756;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230757;
    public static final int abc_ic_clear_material = 2131230758;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230759;
    public static final int abc_ic_go_search_api_material = 2131230760;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230761;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230762;
    public static final int abc_ic_menu_overflow_material = 2131230763;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230764;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230765;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230766;
    public static final int abc_ic_search_api_material = 2131230767;
    public static final int abc_ic_star_black_16dp = 2131230768;
    public static final int abc_ic_star_black_36dp = 2131230769;
    public static final int abc_ic_star_black_48dp = 2131230770;
    public static final int abc_ic_star_half_black_16dp = 2131230771;
    public static final int abc_ic_star_half_black_36dp = 2131230772;
    public static final int abc_ic_star_half_black_48dp = 2131230773;
    public static final int abc_ic_voice_search_api_material = 2131230774;
    public static final int abc_item_background_holo_dark = 2131230775;
    public static final int abc_item_background_holo_light = 2131230776;
    public static final int abc_list_divider_material = 2131230777;
    public static final int abc_list_divider_mtrl_alpha = 2131230778;
    public static final int abc_list_focused_holo = 2131230779;
    public static final int abc_list_longpressed_holo = 2131230780;
    public static final int abc_list_pressed_holo_dark = 2131230781;
    public static final int abc_list_pressed_holo_light = 2131230782;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230783;
    public static final int abc_list_selector_background_transition_holo_light = 2131230784;
    public static final int abc_list_selector_disabled_holo_dark = 2131230785;
    public static final int abc_list_selector_disabled_holo_light = 2131230786;
    public static final int abc_list_selector_holo_dark = 2131230787;
    public static final int abc_list_selector_holo_light = 2131230788;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230789;
    public static final int abc_popup_background_mtrl_mult = 2131230790;
    public static final int abc_ratingbar_indicator_material = 2131230791;
    public static final int abc_ratingbar_material = 2131230792;
    public static final int abc_ratingbar_small_material = 2131230793;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230794;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230795;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230796;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230797;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230798;
    public static final int abc_seekbar_thumb_material = 2131230799;
    public static final int abc_seekbar_tick_mark_material = 2131230800;
    public static final int abc_seekbar_track_material = 2131230801;
    public static final int abc_spinner_mtrl_am_alpha = 2131230802;
    public static final int abc_spinner_textfield_background_material = 2131230803;
    public static final int abc_switch_thumb_material = 2131230804;
    public static final int abc_switch_track_mtrl_alpha = 2131230805;
    public static final int abc_tab_indicator_material = 2131230806;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230807;
    public static final int abc_text_cursor_material = 2131230808;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230809;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230810;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230811;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230812;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230813;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230814;
    /**
     * Underscore comes before lowercase letters in character order, which is why the
     * abc_text_select_handle_ names precede this one. A new name keeps the name order matching the
     * value order only if it is placed by that character order.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230815;
    public static final int abc_textfield_default_mtrl_alpha = 2131230816;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230817;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230818;
    public static final int abc_textfield_search_material = 2131230819;
    /**
     * Closes the first unbroken run: 2131230820 - 2131230735 + 1 = 86 fields, every name beginning
     * with abc_, with no number repeated or skipped inside it.
     */
    public static final int abc_vector_test = 2131230820;
    /**
     * The sequence jumps here from 2131230820 to 2131230823, so 2131230821 and 2131230822 have no
     * field in this class. Code that walks a numeric range of these values would meet numbers with
     * no name here.
     */
    public static final int andes_border = 2131230823;
    public static final int andes_circle = 2131230824;
    public static final int andes_color_cursor = 2131230825;
    public static final int andes_control_y_accion_buscar_16 = 2131230826;
    public static final int andes_control_y_accion_buscar_20 = 2131230827;
    public static final int andes_control_y_accion_buscar_24 = 2131230828;
    public static final int andes_envio_envio_24 = 2131230829;
    public static final int andes_indeterminate = 2131230830;
    public static final int andes_navegacion_ajustes = 2131230831;
    public static final int andes_navegacion_buscar_24 = 2131230832;
    public static final int andes_navegacion_carrito_idle_24 = 2131230833;
    public static final int andes_navegacion_categorias_24 = 2131230834;
    public static final int andes_navegacion_compras_24 = 2131230835;
    public static final int andes_navegacion_favoritos_24 = 2131230836;
    public static final int andes_navegacion_historial_24 = 2131230837;
    public static final int andes_navegacion_inicio_24 = 2131230838;
    public static final int andes_navegacion_inmuebles_24 = 2131230839;
    public static final int andes_navegacion_mercado_puntos_24 = 2131230840;
    public static final int andes_navegacion_notificaciones_24 = 2131230841;
    public static final int andes_navegacion_ofertas_24 = 2131230842;
    public static final int andes_navegacion_portal_de_ayuda_24 = 2131230843;
    public static final int andes_navegacion_supermercado_24 = 2131230844;
    public static final int andes_navegacion_tiendas_oficiales_24 = 2131230845;
    public static final int andes_navegacion_vehiculos_24 = 2131230846;
    public static final int andes_navegacion_ventas_24 = 2131230847;
    public static final int andes_otros_almanaque_20 = 2131230848;
    public static final int andes_otros_almanaque_24 = 2131230849;
    public static final int andes_pagar_y_cobrar_billetera_24 = 2131230850;
    public static final int andes_pagar_y_cobrar_efectivo_20 = 2131230851;
    public static final int andes_pagar_y_cobrar_efectivo_24 = 2131230852;
    public static final int andes_pagar_y_cobrar_facturacion_20 = 2131230853;
    public static final int andes_pagar_y_cobrar_facturacion_24 = 2131230854;
    public static final int andes_pagar_y_cobrar_link_de_pago_24 = 2131230855;
    public static final int andes_pagar_y_cobrar_qr_24 = 2131230856;
    public static final int andes_pagar_y_cobrar_tarjeta_de_credito_20 = 2131230857;
    public static final int andes_pagar_y_cobrar_tarjeta_de_credito_24 = 2131230858;
    public static final int andes_rectangle_rounded = 2131230859;
    public static final int andes_selected = 2131230860;
    public static final int andes_selector = 2131230861;
    /**
     * In the arrow group each direction takes sizes 16, 20, 24 and 32 in that order, four numbers
     * apiece. So andes_ui_arrow_left_16 equals andes_ui_arrow_down_16 plus 4 (2131230862 + 4 =
     * 2131230866). Nothing enforces this spacing; it holds only while the list keeps its present
     * entries.
     */
    public static final int andes_ui_arrow_down_16 = 2131230862;
    public static final int andes_ui_arrow_down_20 = 2131230863;
    public static final int andes_ui_arrow_down_24 = 2131230864;
    public static final int andes_ui_arrow_down_32 = 2131230865;
    public static final int andes_ui_arrow_left_16 = 2131230866;
    public static final int andes_ui_arrow_left_20 = 2131230867;
    public static final int andes_ui_arrow_left_24 = 2131230868;
    public static final int andes_ui_arrow_left_32 = 2131230869;
    public static final int andes_ui_arrow_right_16 = 2131230870;
    public static final int andes_ui_arrow_right_20 = 2131230871;
    public static final int andes_ui_arrow_right_24 = 2131230872;
    public static final int andes_ui_arrow_right_32 = 2131230873;
    public static final int andes_ui_arrow_up_16 = 2131230874;
    public static final int andes_ui_arrow_up_20 = 2131230875;
    public static final int andes_ui_arrow_up_24 = 2131230876;
    public static final int andes_ui_arrow_up_32 = 2131230877;
    /**
     * The chevron group adds size 12, so each direction takes five numbers:
     * andes_ui_chevron_left_12 is andes_ui_chevron_down_12 plus 5 (2131230878 + 5 = 2131230883).
     * An offset counted in one group does not carry over to another.
     */
    public static final int andes_ui_chevron_down_12 = 2131230878;
    public static final int andes_ui_chevron_down_16 = 2131230879;
    public static final int andes_ui_chevron_down_20 = 2131230880;
    public static final int andes_ui_chevron_down_24 = 2131230881;
    public static final int andes_ui_chevron_down_32 = 2131230882;
    public static final int andes_ui_chevron_left_12 = 2131230883;
    public static final int andes_ui_chevron_left_16 = 2131230884;
    public static final int andes_ui_chevron_left_20 = 2131230885;
    public static final int andes_ui_chevron_left_24 = 2131230886;
    public static final int andes_ui_chevron_left_32 = 2131230887;
    public static final int andes_ui_chevron_right_12 = 2131230888;
    public static final int andes_ui_chevron_right_16 = 2131230889;
    public static final int andes_ui_chevron_right_20 = 2131230890;
    public static final int andes_ui_chevron_right_24 = 2131230891;
    public static final int andes_ui_chevron_right_32 = 2131230892;
    public static final int andes_ui_chevron_up_12 = 2131230893;
    public static final int andes_ui_chevron_up_16 = 2131230894;
    public static final int andes_ui_chevron_up_20 = 2131230895;
    public static final int andes_ui_chevron_up_24 = 2131230896;
    public static final int andes_ui_chevron_up_32 = 2131230897;
    public static final int andes_ui_close_12 = 2131230898;
    public static final int andes_ui_close_16 = 2131230899;
    public static final int andes_ui_close_20 = 2131230900;
    public static final int andes_ui_close_24 = 2131230901;
    public static final int andes_ui_close_32 = 2131230902;
    public static final int andes_ui_drawer_16 = 2131230903;
    public static final int andes_ui_drawer_20 = 2131230904;
    public static final int andes_ui_drawer_24 = 2131230905;
    /**
     * The fallback sizes run 16, 20, 24, 32 and 48, with no 12, unlike the chevron and close
     * groups above. A size suffix does not fix how many entries a group has.
     */
    public static final int andes_ui_fallback_16 = 2131230906;
    public static final int andes_ui_fallback_20 = 2131230907;
    public static final int andes_ui_fallback_24 = 2131230908;
    public static final int andes_ui_fallback_32 = 2131230909;
    public static final int andes_ui_fallback_48 = 2131230910;
    public static final int andes_ui_feedback_error_16 = 2131230911;
    public static final int andes_ui_feedback_error_24 = 2131230912;
    public static final int andes_ui_feedback_info_16 = 2131230913;
    public static final int andes_ui_feedback_info_24 = 2131230914;
    public static final int andes_ui_feedback_success_16 = 2131230915;
    public static final int andes_ui_feedback_success_24 = 2131230916;
    public static final int andes_ui_feedback_warning_16 = 2131230917;
    public static final int andes_ui_feedback_warning_24 = 2131230918;
    public static final int andes_ui_helper_16 = 2131230919;
    public static final int andes_ui_helper_20 = 2131230920;
    public static final int andes_ui_helper_24 = 2131230921;
    public static final int andes_ui_info_16 = 2131230922;
    public static final int andes_ui_info_20 = 2131230923;
    public static final int andes_ui_info_24 = 2131230924;
    /**
     * Mail is given only in size 24, and andes_ui_question_20 further down is the only size for
     * question. A caller that picks a field by base and size cannot assume every size exists for
     * every base.
     */
    public static final int andes_ui_mail_24 = 2131230925;
    public static final int andes_ui_menu_overflow_16 = 2131230926;
    public static final int andes_ui_menu_overflow_20 = 2131230927;
    public static final int andes_ui_menu_overflow_24 = 2131230928;
    public static final int andes_ui_menu_vertical_16 = 2131230929;
    public static final int andes_ui_menu_vertical_20 = 2131230930;
    public static final int andes_ui_menu_vertical_24 = 2131230931;
    /**
     * Digits sort before letters, so andes_ui_menu_vertical_24 comes before this entry even though
     * its size is larger.
     */
    public static final int andes_ui_menu_vertical_half_16 = 2131230932;
    public static final int andes_ui_menu_vertical_half_20 = 2131230933;
    public static final int andes_ui_menu_vertical_half_24 = 2131230934;
    public static final int andes_ui_placeholder_imagen_16 = 2131230935;
    public static final int andes_ui_placeholder_imagen_20 = 2131230936;
    public static final int andes_ui_placeholder_imagen_24 = 2131230937;
    public static final int andes_ui_placeholder_imagen_32 = 2131230938;
    public static final int andes_ui_placeholder_imagen_48 = 2131230939;
    public static final int andes_ui_question_20 = 2131230940;
    public static final int andes_ui_refresh_16 = 2131230941;
    public static final int andes_ui_refresh_20 = 2131230942;
    public static final int andes_ui_refresh_24 = 2131230943;
    public static final int andes_ui_restar_16 = 2131230944;
    public static final int andes_ui_restar_20 = 2131230945;
    public static final int andes_ui_restar_24 = 2131230946;
    public static final int andes_ui_sumar_16 = 2131230947;
    public static final int andes_ui_sumar_20 = 2131230948;
    public static final int andes_ui_sumar_24 = 2131230949;
    public static final int andes_ui_to_agree_16 = 2131230950;
    public static final int andes_ui_to_agree_20 = 2131230951;
    public static final int andes_ui_to_agree_24 = 2131230952;
    public static final int andes_ui_to_agree_32 = 2131230953;
    /**
     * Ends the second run: 2131230954 - 2131230823 + 1 = 132 fields, all beginning with andes_ and
     * consecutive throughout.
     */
    public static final int andes_ui_to_agree_48 = 2131230954;
    /**
     * After 2131230954 the next value is 2131230967, so the twelve numbers from 2131230955 to
     * 2131230966 have no field in this class.
     */
    public static final int avd_hide_password = 2131230967;
    /**
     * avd_hide_password and avd_show_password form a run of two, 2131230967 and 2131230968,
     * between gaps of twelve and twenty-two unused numbers.
     */
    public static final int avd_show_password = 2131230968;
    /**
     * After 2131230968 the next value is 2131230991, so the twenty-two numbers from 2131230969 to
     * 2131230990 have no field in this class.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230991;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230992;
    public static final int btn_checkbox_unchecked_mtrl = 2131230993;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230994;
    public static final int btn_radio_off_mtrl = 2131230995;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230996;
    public static final int btn_radio_on_mtrl = 2131230997;
    /**
     * Ends a run of eight btn_ fields, 2131230991 to 2131230998.
     */
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230998;
    /**
     * The previous value is 2131230998, so 2131230999 through 2131231010, twelve numbers, are not
     * used here.
     */
    public static final int button_switch = 2131231011;
    /**
     * button_switch and this entry hold 2131231011 and 2131231012. The last two fields,
     * track_switch and track_switch_low_res, repeat the same name pattern with 2131231848 and
     * 2131231849, so a shared suffix does not tie values together.
     */
    public static final int button_switch_low_res = 2131231012;
    /**
     * button_switch_low_res holds 2131231012, and this entry starts at 2131231017, so four
     * numbers, 2131231013 to 2131231016, are skipped.
     */
    public static final int card_drawer_account_money_logo = 2131231017;
    public static final int card_drawer_account_money_pattern = 2131231018;
    public static final int card_drawer_account_money_sign = 2131231019;
    public static final int card_drawer_arrow = 2131231020;
    public static final int card_drawer_background = 2131231021;
    public static final int card_drawer_cvv_band = 2131231022;
    public static final int card_drawer_gradient = 2131231023;
    public static final int card_drawer_hybrid_logo = 2131231024;
    public static final int card_drawer_hybrid_overlay = 2131231025;
    public static final int card_drawer_overlay = 2131231026;
    /**
     * Ends a run of eleven card_drawer_ fields, 2131231017 to 2131231027. The list stays in
     * character order even where it looks out of step, as when card_drawer_arrow follows
     * card_drawer_account_money_sign.
     */
    public static final int card_drawer_red_circle = 2131231027;
    /**
     * From 2131231027 the list jumps to 2131231064, leaving thirty-six numbers with no field in
     * this class.
     */
    public static final int design_bottom_navigation_item_background = 2131231064;
    public static final int design_fab_background = 2131231065;
    public static final int design_ic_visibility = 2131231066;
    public static final int design_ic_visibility_off = 2131231067;
    public static final int design_password_eye = 2131231068;
    /**
     * Ends a run of six, 2131231064 to 2131231069. design_ic_visibility_off directly follows
     * design_ic_visibility because a name sorts before any longer name that starts with it; the
     * same rule puts abc_btn_check_material before abc_btn_check_material_anim.
     */
    public static final int design_snackbar_background = 2131231069;
    /**
     * From 2131231069 the list jumps to 2131231160, leaving ninety numbers with no field in this
     * class.
     */
    public static final int ic_mtrl_chip_checked_black = 2131231160;
    public static final int ic_mtrl_chip_checked_circle = 2131231161;
    /**
     * Ends a run of three, 2131231160 to 2131231162, the last value before the widest gap.
     */
    public static final int ic_mtrl_chip_close_circle = 2131231162;
    /**
     * The widest gap in the class: 2131231162 is followed by 2131231531, so 368 numbers in between
     * have no field here.
     */
    public static final int mtrl_tabs_default_indicator = 2131231531;
    /**
     * Only 2131231532 is skipped between mtrl_tabs_default_indicator and navigation_empty_icon.
     */
    public static final int navigation_empty_icon = 2131231533;
    /**
     * 2131231534 and 2131231535 are skipped before this entry.
     */
    public static final int notification_action_background = 2131231536;
    public static final int notification_bg = 2131231537;
    public static final int notification_bg_low = 2131231538;
    public static final int notification_bg_low_normal = 2131231539;
    public static final int notification_bg_low_pressed = 2131231540;
    public static final int notification_bg_normal = 2131231541;
    public static final int notification_bg_normal_pressed = 2131231542;
    public static final int notification_icon_background = 2131231543;
    public static final int notification_template_icon_bg = 2131231544;
    public static final int notification_template_icon_low_bg = 2131231545;
    public static final int notification_tile_bg = 2131231546;
    /**
     * Ends a run of twelve, 2131231536 to 2131231547. This entry continues the run although its
     * prefix differs, since notify sorts right after every notification_ name.
     */
    public static final int notify_panel_notification_icon_bg = 2131231547;
    /**
     * From 2131231547 the list jumps to 2131231845, leaving 297 numbers with no field in this
     * class.
     */
    public static final int tooltip_frame_dark = 2131231845;
    /**
     * tooltip_frame_dark and this entry take 2131231845 and 2131231846 as a run of two, the first
     * values after the gap of 297.
     */
    public static final int tooltip_frame_light = 2131231846;
    /**
     * Only 2131231847 is skipped between tooltip_frame_light and track_switch. 2131231849 on the
     * next line is the largest value in the class.
     */
    public static final int track_switch = 2131231848;
    /**
     * The span from 2131230735 to 2131231849 covers 1115 numbers, of which 268 carry a name and
     * 847 are unused. A new field placed after this one keeps the ascending order only with a
     * value above 2131231849.
     */
    public static final int track_switch_low_res = 2131231849;
}
