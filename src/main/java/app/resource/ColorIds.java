/*
 * Holds named int values in one final class with no methods, read as ColorIds.name. Most are
 * compile-time constants: readers copy them at compile time, and reading them never makes this
 * class initialize. Three are blank finals set in the static block and read at run time. The
 * values are distinct and rise in the order listed, but nothing in the code checks either
 * property, so a duplicate or a reordering compiles without complaint. No constructor is declared,
 * so the default public one lets callers create instances that carry no state.
 */
package app.resource;

/**
 * Each field with a literal initializer is a compile-time constant. Java copies its value into
 * every class that reads it, so changing a value here only takes effect after those readers are
 * recompiled.
 */
public final class ColorIds {
    /**
     * Because these values are inlined where they are used, any of these fields can serve as a
     * case label in a switch, unlike the three blank finals further down.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_color_highlight_material = 2131099652;
    public static final int abc_primary_text_disable_only_material_dark = 2131099657;
    public static final int abc_primary_text_disable_only_material_light = 2131099658;
    public static final int abc_primary_text_material_dark = 2131099659;
    public static final int abc_primary_text_material_light = 2131099660;
    public static final int abc_search_url_text = 2131099661;
    public static final int abc_search_url_text_normal = 2131099662;
    public static final int abc_search_url_text_pressed = 2131099663;
    public static final int abc_search_url_text_selected = 2131099664;
    public static final int abc_secondary_text_material_dark = 2131099665;
    public static final int abc_secondary_text_material_light = 2131099666;
    public static final int accent_material_dark = 2131099673;
    public static final int accent_material_light = 2131099674;
    public static final int background_floating_material_dark = 2131099681;
    public static final int background_floating_material_light = 2131099682;
    public static final int background_material_dark = 2131099683;
    public static final int background_material_light = 2131099684;
    public static final int bright_foreground_disabled_material_dark = 2131099690;
    public static final int bright_foreground_disabled_material_light = 2131099691;
    public static final int bright_foreground_inverse_material_dark = 2131099692;
    public static final int bright_foreground_inverse_material_light = 2131099693;
    public static final int bright_foreground_material_dark = 2131099694;
    public static final int bright_foreground_material_light = 2131099695;
    public static final int button_material_dark = 2131099702;
    public static final int button_material_light = 2131099703;
    /**
     * These three fields have no initializer and are assigned in the static block. They are
     * therefore not constant expressions. Reads go through the field at run time, which triggers
     * initialization of this class, and they cannot serve as case labels in a switch.
     */
    public static final int def_pointer_color;
    public static final int def_reached_color;
    public static final int def_wheel_color;
    /**
     * From here the plain constants resume. Like those above, reading one of them does not run the
     * static block.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099784;
    public static final int dim_foreground_disabled_material_light = 2131099785;
    public static final int dim_foreground_material_dark = 2131099786;
    public static final int dim_foreground_material_light = 2131099787;
    public static final int foreground_material_dark = 2131099807;
    public static final int foreground_material_light = 2131099808;
    public static final int highlighted_text_material_dark = 2131099813;
    public static final int highlighted_text_material_light = 2131099814;
    public static final int material_blue_grey_800 = 2131099820;
    public static final int material_blue_grey_900 = 2131099821;
    public static final int material_blue_grey_950 = 2131099822;
    public static final int material_deep_teal_200 = 2131099823;
    public static final int material_deep_teal_500 = 2131099824;
    public static final int material_grey_100 = 2131099825;
    public static final int material_grey_300 = 2131099826;
    public static final int material_grey_50 = 2131099827;
    public static final int material_grey_600 = 2131099828;
    public static final int material_grey_800 = 2131099829;
    public static final int material_grey_850 = 2131099830;
    public static final int material_grey_900 = 2131099831;
    public static final int primary_dark_material_dark = 2131099924;
    public static final int primary_dark_material_light = 2131099925;
    public static final int primary_material_dark = 2131099926;
    public static final int primary_material_light = 2131099927;
    public static final int primary_text_default_material_dark = 2131099928;
    public static final int primary_text_default_material_light = 2131099929;
    public static final int primary_text_disabled_material_dark = 2131099930;
    public static final int primary_text_disabled_material_light = 2131099931;
    public static final int ripple_material_dark = 2131099935;
    public static final int ripple_material_light = 2131099936;
    public static final int secondary_text_default_material_dark = 2131099938;
    public static final int secondary_text_default_material_light = 2131099939;
    public static final int secondary_text_disabled_material_dark = 2131099940;
    public static final int secondary_text_disabled_material_light = 2131099941;
    public static final int switch_thumb_disabled_material_dark = 2131099951;
    public static final int switch_thumb_disabled_material_light = 2131099952;
    public static final int switch_thumb_material_dark = 2131099953;
    public static final int switch_thumb_material_light = 2131099954;
    public static final int switch_thumb_normal_material_dark = 2131099955;
    public static final int switch_thumb_normal_material_light = 2131099956;

    static {
        // As blank finals, each of the three must be assigned exactly once here, or compilation
        // fails. Moving a value into its declaration would make it a compile-time constant and
        // change the behaviour described above.
        def_pointer_color = 2131099743;
        def_reached_color = 2131099744;
        def_wheel_color = 2131099745;
    }
}
