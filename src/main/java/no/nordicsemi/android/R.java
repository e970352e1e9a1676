package no.nordicsemi.android;

public final class R {

    /**
     * Generated resource IDs; values must match the compiled resource table.
     */
    public static final class dimen
    {

        public static final int activity_horizontal_margin = 2131361792;
        public static final int activity_vertical_margin = 2131361793;
    }

    /**
     * Generated drawable IDs; change only by regenerating from the resources.
     */
    public static final class drawable
    {

        public static final int ic_action_notify_cancel = 2130838024;
        public static final int ic_launcher = 2130838030;
        public static final int ic_stat_notify_dfu = 2130838056;
    }

    /**
     * Generated view ID constants; values come from the resource build.
     */
    public static final class id
    {

        public static final int action_settings = 2131494049;
    }

    /**
     * Generated layout ID; it must stay in step with the resources.
     */
    public static final class layout
    {

        public static final int activity_main = 2130903064;
    }

    /**
     * Generated menu resource ID; regenerate instead of editing by hand.
     */
    public static final class menu
    {

        public static final int main = 2131427332;
    }

    /**
     * Generated string IDs used for DFU progress text and app labels.
     */
    public static final class string
    {

        public static final int action_settings = 2131230862;
        public static final int app_name = 2131230860;
        /**
         * Not every dfu_status entry has a _msg partner: initializing, aborting and uploading_part
         * have none, and uploading pairs with uploading_components_msg.
         */
        public static final int dfu_action_abort = 2131230864;
        public static final int dfu_status_aborted = 2131230874;
        public static final int dfu_status_aborted_msg = 2131230883;
        public static final int dfu_status_aborting = 2131230875;
        public static final int dfu_status_completed = 2131230873;
        public static final int dfu_status_completed_msg = 2131230882;
        public static final int dfu_status_connecting = 2131230866;
        public static final int dfu_status_connecting_msg = 2131230877;
        public static final int dfu_status_disconnecting = 2131230872;
        public static final int dfu_status_disconnecting_msg = 2131230884;
        public static final int dfu_status_error = 2131230876;
        public static final int dfu_status_error_msg = 2131230885;
        public static final int dfu_status_initializing = 2131230865;
        public static final int dfu_status_starting = 2131230867;
        public static final int dfu_status_starting_msg = 2131230878;
        public static final int dfu_status_switching_to_dfu = 2131230868;
        public static final int dfu_status_switching_to_dfu_msg = 2131230879;
        public static final int dfu_status_uploading = 2131230869;
        public static final int dfu_status_uploading_components_msg = 2131230880;
        public static final int dfu_status_uploading_part = 2131230870;
        public static final int dfu_status_validating = 2131230871;
        public static final int dfu_status_validating_msg = 2131230881;
        public static final int dfu_unknown_name = 2131230863;
        public static final int hello_world = 2131230861;
    }

    /**
     * Generated style IDs; values must match the compiled theme resources.
     */
    public static final class style
    {

        public static final int AppBaseTheme = 2131296258;
        public static final int AppTheme = 2131296256;
    }
}
