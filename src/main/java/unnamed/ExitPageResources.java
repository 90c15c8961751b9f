/*
 * Gathers the exit page's layout, view and drawable resource ids into three nested holders, one
 * per resource kind. Each constant reads its value from the app's generated R class, so the
 * holders add no ids of their own. A resource renamed in XML needs its matching right-hand side
 * changed here, while callers keep using the left-hand name. Nothing here holds state or needs an
 * order of calls.
 */
package unnamed;

import com.drarivel.gujaratitypingkeyboard.R;

/** The exit page's resource ids: the app's R ids under the names the exit page code uses. */
public final class ExitPageResources {
    /**
     * Private so the holder is never instantiated; only its static nested classes are used.
     */
    private ExitPageResources() {
    }

    /**
     * Layout ids for inflating the exit page's screens and list items. Each field name matches its
     * R.layout name one to one, so LayoutIds.lib_exit_item_grid equals
     * R.layout.lib_exit_item_grid.
     */
    public static final class LayoutIds {
        public static final int lib_exit_fargment_home = R.layout.lib_exit_fargment_home;
        public static final int lib_exit_item_extra_space = R.layout.lib_exit_item_extra_space;
        public static final int lib_exit_item_grid = R.layout.lib_exit_item_grid;
        public static final int lib_exit_item_list = R.layout.lib_exit_item_list;
        public static final int lib_exit_item_search_extra = R.layout.lib_exit_item_search_extra;
        public static final int lib_exit_layout_comon_grid = R.layout.lib_exit_layout_comon_grid;
        public static final int lib_exit_layout_comon_list = R.layout.lib_exit_layout_comon_list;
        public static final int lib_exit_layout_special_card = R.layout.lib_exit_layout_special_card;
        public static final int lib_exit_new_item_layout = R.layout.lib_exit_new_item_layout;
        public static final int lib_exit_recomonded_item_layout = R.layout.lib_exit_recomonded_item_layout;
        public static final int lib_exit_suggest_item = R.layout.lib_exit_suggest_item;
        public static final int lib_exit_top_space_layout = R.layout.lib_exit_top_space_layout;
    }

    /**
     * View ids looked up inside those layouts. As with the layouts, each field has the same name
     * and value as the R.id field it copies; for example, ViewIds.app_icon equals R.id.app_icon.
     */
    public static final class ViewIds {
        public static final int app1 = R.id.app1;
        public static final int app2 = R.id.app2;
        public static final int app3 = R.id.app3;
        public static final int app_download = R.id.app_download;
        public static final int app_download_num = R.id.app_download_num;
        public static final int app_icon = R.id.app_icon;
        public static final int app_name = R.id.app_name;
        public static final int app_rank = R.id.app_rank;
        public static final int app_rating = R.id.app_rating;
        public static final int app_size = R.id.app_size;
        public static final int app_update_time = R.id.app_update_time;
        public static final int app_version = R.id.app_version;
        public static final int gv = R.id.gv;
        public static final int header_title = R.id.header_title;
        public static final int header_view = R.id.header_view;
        public static final int label_new_hot = R.id.label_new_hot;
        public static final int loadingView = R.id.loadingView;
        public static final int lv = R.id.lv;
        public static final int recycler_view = R.id.recycler_view;
        public static final int suggestion_icon = R.id.suggestion_icon;
        public static final int suggestion_text = R.id.suggestion_text;
        public static final int title = R.id.title;
    }

    /**
     * Drawable ids used by the exit page, again copied by name from R.drawable. Adding one here
     * needs the drawable resource to exist first, or this class won't compile.
     */
    public static final class DrawableIds {
        public static final int lib_exit_app_default_icon = R.drawable.lib_exit_app_default_icon;
        public static final int lib_exit_first = R.drawable.lib_exit_first;
        public static final int lib_exit_second = R.drawable.lib_exit_second;
        public static final int lib_exit_third = R.drawable.lib_exit_third;
        public static final int lib_exit_home_special_item_bg_blue = R.drawable.lib_exit_home_special_item_bg_blue;
        public static final int lib_exit_home_special_item_bg_red = R.drawable.lib_exit_home_special_item_bg_red;
        public static final int lib_exit_home_special_item_bg_violet = R.drawable.lib_exit_home_special_item_bg_violet;
        public static final int lib_exit_tab_1_selected = R.drawable.lib_exit_tab_1_selected;
        public static final int lib_exit_tab_2_selected = R.drawable.lib_exit_tab_2_selected;
        public static final int lib_exit_tab_3_selected = R.drawable.lib_exit_tab_3_selected;
        public static final int lib_exit_tab_4_selected = R.drawable.lib_exit_tab_4_selected;
    }
}
