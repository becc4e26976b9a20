/*
 * Maps layout resource ids and root-view tags to the binding classes of the app's layouts, and
 * small integer ids to binding property names. getLayoutId turns a root view's tag into the layout
 * id that getDataBinder takes together with the view, or views, and a DataBindingComponent. The
 * single-view getDataBinder and getLayoutId cover the same layouts in the same order. The
 * View-array overload knows only the two layouts whose bindings are built by a constructor. The
 * only state is the fixed name table in InnerBrLookup.
 */
package android.databinding;

import com.calravo.purchase.R;

/**
 * Generated-style mapper for data binding 1.3.1 (no annotation processor runs here): each binding
 * layout id to its binding class, each root tag to its layout id, and the BR names.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    /**
     * Switches on the layout id. Each known id hands view and bindingComponent to the static bind
     * of that layout's binding class, except the two custom-item layouts, which are constructed.
     * Any id with no case falls through to null, including the 0 that getLayoutId returns for an
     * unknown tag.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        // Java requires each case label to be a distinct constant expression, so every R.layout
        // field used here must be a final constant and no two of them may share a value.
        switch (layoutId) {
            case R.layout.claw_activity_address_edit:
                // For example, R.layout.claw_activity_address_edit with its root view gives
                // ClawActivityAddressEditBinding.bind(view, bindingComponent), with the component
                // passed on as received.
                return com.prinonix.claw.databinding.ClawActivityAddressEditBinding.bind(view, bindingComponent);
            case R.layout.claw_activity_address_manager:
                return com.prinonix.claw.databinding.ClawActivityAddressManagerBinding.bind(view, bindingComponent);
            case R.layout.claw_activity_order_confirm:
                return com.prinonix.claw.databinding.ClawActivityOrderConfirmBinding.bind(view, bindingComponent);
            case R.layout.claw_activity_setting:
                return com.prinonix.claw.databinding.ClawActivitySettingBinding.bind(view, bindingComponent);
            case R.layout.claw_dialog_image:
                return com.prinonix.claw.databinding.ClawDialogImageBinding.bind(view, bindingComponent);
            case R.layout.claw_flow_item:
                return com.prinonix.claw.databinding.ClawFlowItemBinding.bind(view, bindingComponent);
            case R.layout.claw_include_express_top:
                return com.prinonix.claw.databinding.ClawIncludeExpressTopBinding.bind(view, bindingComponent);
            case R.layout.claw_include_fragment_toolbar:
                return com.prinonix.claw.databinding.ClawIncludeFragmentToolbarBinding.bind(view, bindingComponent);
            case R.layout.claw_include_live_panel_edit:
                return com.prinonix.claw.databinding.ClawIncludeLivePanelEditBinding.bind(view, bindingComponent);
            case R.layout.claw_include_live_panel_input:
                return com.prinonix.claw.databinding.ClawIncludeLivePanelInputBinding.bind(view, bindingComponent);
            case R.layout.claw_item_address:
                return com.prinonix.claw.databinding.ClawItemAddressBinding.bind(view, bindingComponent);
            case R.layout.claw_item_address_edit:
                return com.prinonix.claw.databinding.ClawItemAddressEditBinding.bind(view, bindingComponent);
            case R.layout.claw_item_express_detail:
                return com.prinonix.claw.databinding.ClawItemExpressDetailBinding.bind(view, bindingComponent);
            case R.layout.claw_item_game_record:
                return com.prinonix.claw.databinding.ClawItemGameRecordBinding.bind(view, bindingComponent);
            case R.layout.claw_item_prize:
                return com.prinonix.claw.databinding.ClawItemPrizeBinding.bind(view, bindingComponent);
            case R.layout.claw_item_prize_button:
                return com.prinonix.claw.databinding.ClawItemPrizeButtonBinding.bind(view, bindingComponent);
            case R.layout.claw_item_prize_count:
                return com.prinonix.claw.databinding.ClawItemPrizeCountBinding.bind(view, bindingComponent);
            case R.layout.claw_item_prize_select:
                return com.prinonix.claw.databinding.ClawItemPrizeSelectBinding.bind(view, bindingComponent);
            case R.layout.claw_item_prize_title:
                return com.prinonix.claw.databinding.ClawItemPrizeTitleBinding.bind(view, bindingComponent);
            case R.layout.claw_item_top_doll_detail:
                return com.prinonix.claw.databinding.ClawItemTopDollDetailBinding.bind(view, bindingComponent);
            case R.layout.claw_layout_custom_item:
                // This layout, like layout_custom_item further down, is not bound through a static
                // bind here. Its binding is built by a constructor taking a View array, so the
                // single view is wrapped in a one-element array and the same constructor serves
                // both overloads.
                return new com.prinonix.claw.databinding.ClawLayoutCustomItemBinding(bindingComponent, new android.view.View[]{view});
            case R.layout.claw_layout_share_bottom:
                return com.prinonix.claw.databinding.ClawLayoutShareBottomBinding.bind(view, bindingComponent);
            case R.layout.claw_toolbar_center:
                return com.prinonix.claw.databinding.ClawToolbarCenterBinding.bind(view, bindingComponent);
            case R.layout.claw_view_custom_empty:
                return com.prinonix.claw.databinding.ClawViewCustomEmptyBinding.bind(view, bindingComponent);
            case R.layout.layout_custom_item:
                // Same one-element wrapping as claw_layout_custom_item; a binding over more than
                // one view can only come from the array overload.
                return new com.prinonix.claw.databinding.LayoutCustomItemBinding(bindingComponent, new android.view.View[]{view});
            case R.layout.layout_of_feedback:
                return com.prinonix.claw.databinding.LayoutOfFeedbackBinding.bind(view, bindingComponent);
            case R.layout.select_pay_way_activity_layout:
                return com.prinonix.claw.databinding.SelectPayWayActivityLayoutBinding.bind(view, bindingComponent);
            case R.layout.select_price_activity_layout:
                return com.prinonix.claw.databinding.SelectPriceActivityLayoutBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return com.prinonix.claw.databinding.ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.claw_activity_address_choose:
                return com.prinonix.claw.databinding.ClawActivityAddressChooseBinding.bind(view, bindingComponent);
            case R.layout.claw_activity_game_detail:
                return com.prinonix.claw.databinding.ClawActivityGameDetailBinding.bind(view, bindingComponent);
            case R.layout.claw_activity_game_history:
                return com.prinonix.claw.databinding.ClawActivityGameHistoryBinding.bind(view, bindingComponent);
            case R.layout.claw_activity_live:
                return com.prinonix.claw.databinding.ClawActivityLiveBinding.bind(view, bindingComponent);
            case R.layout.claw_activity_my_prizes:
                return com.prinonix.claw.databinding.ClawActivityMyPrizesBinding.bind(view, bindingComponent);
            case R.layout.claw_dialog_game_result_failed:
                return com.prinonix.claw.databinding.ClawDialogGameResultFailedBinding.bind(view, bindingComponent);
            case R.layout.claw_dialog_game_result_success:
                return com.prinonix.claw.databinding.ClawDialogGameResultSuccessBinding.bind(view, bindingComponent);
            case R.layout.claw_fragment_doll_detail:
                return com.prinonix.claw.databinding.ClawFragmentDollDetailBinding.bind(view, bindingComponent);
            case R.layout.claw_fragment_express_info:
                return com.prinonix.claw.databinding.ClawFragmentExpressInfoBinding.bind(view, bindingComponent);
            case R.layout.claw_fragment_mp_t1:
                return com.prinonix.claw.databinding.ClawFragmentMpT1Binding.bind(view, bindingComponent);
            case R.layout.claw_fragment_record:
                return com.prinonix.claw.databinding.ClawFragmentRecordBinding.bind(view, bindingComponent);
            case R.layout.claw_include_live_bottom:
                return com.prinonix.claw.databinding.ClawIncludeLiveBottomBinding.bind(view, bindingComponent);
            case R.layout.claw_item_doll_icon:
                return com.prinonix.claw.databinding.ClawItemDollIconBinding.bind(view, bindingComponent);
            case R.layout.claw_item_list_record:
                return com.prinonix.claw.databinding.ClawItemListRecordBinding.bind(view, bindingComponent);
            case R.layout.claw_layout_operate_view:
                return com.prinonix.claw.databinding.ClawLayoutOperateViewBinding.bind(view, bindingComponent);
            case R.layout.claw_layout_recyclerview:
                return com.prinonix.claw.databinding.ClawLayoutRecyclerviewBinding.bind(view, bindingComponent);
            case R.layout.claw_layout_recyclerview_claw:
                return com.prinonix.claw.databinding.ClawLayoutRecyclerviewClawBinding.bind(view, bindingComponent);
            case R.layout.claw_main_bottom_bar:
                return com.prinonix.claw.databinding.ClawMainBottomBarBinding.bind(view, bindingComponent);
            case R.layout.claw_view_countdown:
                return com.prinonix.claw.databinding.ClawViewCountdownBinding.bind(view, bindingComponent);
            case R.layout.claw_view_player_card:
                return com.prinonix.claw.databinding.ClawViewPlayerCardBinding.bind(view, bindingComponent);
            case R.layout.claw_view_top_viewer:
                return com.prinonix.claw.databinding.ClawViewTopViewerBinding.bind(view, bindingComponent);
            case R.layout.dialog_user_card:
                return com.prinonix.claw.databinding.DialogUserCardBinding.bind(view, bindingComponent);
            case R.layout.fragment_presonal:
                return com.prinonix.claw.databinding.FragmentPresonalBinding.bind(view, bindingComponent);
        }
        // Null is the result for every id without a case. Every nonzero id that getLayoutId can
        // return has a case above, so a successful tag lookup followed by this call never ends
        // here.
        return null;
    }

    /**
     * Binds a layout from several views. Only claw_layout_custom_item and layout_custom_item are
     * handled, with the array passed to their constructor as given. Every other id returns null,
     * even ids the single-view overload knows.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        switch (layoutId) {
            case R.layout.claw_layout_custom_item:
                return new com.prinonix.claw.databinding.ClawLayoutCustomItemBinding(bindingComponent, views);
            case R.layout.layout_custom_item:
                return new com.prinonix.claw.databinding.LayoutCustomItemBinding(bindingComponent, views);
        }
        // For example, R.layout.activity_main returns null here, although the single-view overload
        // binds it.
        return null;
    }

    /**
     * Turns a root view's tag into a layout id by exact match against strings of the form
     * "layout/<layout name>_0". A null tag, or any tag not listed, gives 0.
     */
    int getLayoutId(String tag) {
        // Java throws NullPointerException when a switch is made on a null String, so null has to
        // return before the switch.
        if (tag == null) {
            return 0;
        }
        // The match is whole-string and case-sensitive. "layout/claw_item_prize_0" gives
        // R.layout.claw_item_prize, while "layout/claw_item_prize_1" or "layout/Claw_item_prize_0"
        // falls through to 0.
        switch (tag) {
            case "layout/claw_activity_address_edit_0":
                return R.layout.claw_activity_address_edit;
            case "layout/claw_activity_address_manager_0":
                return R.layout.claw_activity_address_manager;
            case "layout/claw_activity_order_confirm_0":
                return R.layout.claw_activity_order_confirm;
            case "layout/claw_activity_setting_0":
                return R.layout.claw_activity_setting;
            case "layout/claw_dialog_image_0":
                return R.layout.claw_dialog_image;
            case "layout/claw_flow_item_0":
                return R.layout.claw_flow_item;
            case "layout/claw_include_express_top_0":
                return R.layout.claw_include_express_top;
            case "layout/claw_include_fragment_toolbar_0":
                return R.layout.claw_include_fragment_toolbar;
            case "layout/claw_include_live_panel_edit_0":
                return R.layout.claw_include_live_panel_edit;
            case "layout/claw_include_live_panel_input_0":
                return R.layout.claw_include_live_panel_input;
            case "layout/claw_item_address_0":
                return R.layout.claw_item_address;
            case "layout/claw_item_address_edit_0":
                return R.layout.claw_item_address_edit;
            case "layout/claw_item_express_detail_0":
                return R.layout.claw_item_express_detail;
            case "layout/claw_item_game_record_0":
                return R.layout.claw_item_game_record;
            case "layout/claw_item_prize_0":
                return R.layout.claw_item_prize;
            case "layout/claw_item_prize_button_0":
                return R.layout.claw_item_prize_button;
            case "layout/claw_item_prize_count_0":
                return R.layout.claw_item_prize_count;
            case "layout/claw_item_prize_select_0":
                return R.layout.claw_item_prize_select;
            case "layout/claw_item_prize_title_0":
                return R.layout.claw_item_prize_title;
            case "layout/claw_item_top_doll_detail_0":
                return R.layout.claw_item_top_doll_detail;
            // Both custom-item tags, this one and layout/layout_custom_item_0, lead to layouts
            // that getDataBinder constructs rather than binds and that the View-array overload
            // also accepts.
            case "layout/claw_layout_custom_item_0":
                return R.layout.claw_layout_custom_item;
            case "layout/claw_layout_share_bottom_0":
                return R.layout.claw_layout_share_bottom;
            case "layout/claw_toolbar_center_0":
                return R.layout.claw_toolbar_center;
            case "layout/claw_view_custom_empty_0":
                return R.layout.claw_view_custom_empty;
            case "layout/layout_custom_item_0":
                return R.layout.layout_custom_item;
            case "layout/layout_of_feedback_0":
                return R.layout.layout_of_feedback;
            case "layout/select_pay_way_activity_layout_0":
                return R.layout.select_pay_way_activity_layout;
            case "layout/select_price_activity_layout_0":
                return R.layout.select_price_activity_layout;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/claw_activity_address_choose_0":
                return R.layout.claw_activity_address_choose;
            case "layout/claw_activity_game_detail_0":
                return R.layout.claw_activity_game_detail;
            case "layout/claw_activity_game_history_0":
                return R.layout.claw_activity_game_history;
            case "layout/claw_activity_live_0":
                return R.layout.claw_activity_live;
            case "layout/claw_activity_my_prizes_0":
                return R.layout.claw_activity_my_prizes;
            case "layout/claw_dialog_game_result_failed_0":
                return R.layout.claw_dialog_game_result_failed;
            case "layout/claw_dialog_game_result_success_0":
                return R.layout.claw_dialog_game_result_success;
            case "layout/claw_fragment_doll_detail_0":
                return R.layout.claw_fragment_doll_detail;
            case "layout/claw_fragment_express_info_0":
                return R.layout.claw_fragment_express_info;
            case "layout/claw_fragment_mp_t1_0":
                return R.layout.claw_fragment_mp_t1;
            case "layout/claw_fragment_record_0":
                return R.layout.claw_fragment_record;
            case "layout/claw_include_live_bottom_0":
                return R.layout.claw_include_live_bottom;
            case "layout/claw_item_doll_icon_0":
                return R.layout.claw_item_doll_icon;
            case "layout/claw_item_list_record_0":
                return R.layout.claw_item_list_record;
            case "layout/claw_layout_operate_view_0":
                return R.layout.claw_layout_operate_view;
            case "layout/claw_layout_recyclerview_0":
                return R.layout.claw_layout_recyclerview;
            case "layout/claw_layout_recyclerview_claw_0":
                return R.layout.claw_layout_recyclerview_claw;
            case "layout/claw_main_bottom_bar_0":
                return R.layout.claw_main_bottom_bar;
            case "layout/claw_view_countdown_0":
                return R.layout.claw_view_countdown;
            case "layout/claw_view_player_card_0":
                return R.layout.claw_view_player_card;
            case "layout/claw_view_top_viewer_0":
                return R.layout.claw_view_top_viewer;
            case "layout/dialog_user_card_0":
                return R.layout.dialog_user_card;
            case "layout/fragment_presonal_0":
                return R.layout.fragment_presonal;
        }
        // 0 is not a valid Android resource id, so callers can tell an unknown tag from any real
        // layout.
        return 0;
    }

    /**
     * Uses the id as an index into sKeys; any id below 0, or at or past the table length, gives
     * null. With seven names, 1 gives "address", 6 gives "self", and 7 and -1 give null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * The table sits in a nested class, so it is built on the first read of sKeys, which only
     * convertBrIdToString performs.
     */
    private static class InnerBrLookup {
        /**
         * Array order is the id order: 0 is "_all" and the other six follow alphabetically.
         * Inserting a name therefore shifts the id of every name after it.
         */
        static String[] sKeys = new String[]{"_all", "address", "bean", "content", "item", "result", "self"};
    }
}
