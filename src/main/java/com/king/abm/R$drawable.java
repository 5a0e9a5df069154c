/*
 * Holds drawable resource identifiers as static int fields; they are not final, so code could
 * reassign them at run time.
 */
package com.king.abm;

public abstract class R$drawable {
    public static int ad_choices_icon = 2131230849;
    public static int indicator_active = 2131231107;
    public static int indicator_inactive = 2131231108;
    public static int king_pill_btn_bg = 2131231113;
    public static int player_close_btn = 2131231243;
    public static int player_prompt_dialog_bg = 2131231245;
    public static int selectable_item_background = 2131231250;
}
