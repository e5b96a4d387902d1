package com.galsatix.solitaire1.free;

public final class R {
    private R() {}

    public static final class bool {
        private bool() {}

        public static int ga_autoActivityTracking = 2130968579;
        public static int ga_debug = 2130968580;
        public static int ga_reportUncaughtExceptions = 2130968581;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher = 2131165345;
        public static int ic_leanback = 2131165346;
    }

    public static final class id {
        private id() {}

        public static int surfaceView = 2131296453;
        public static int webView1 = 2131296478;
    }

    public static final class layout {
        private layout() {}

        public static int main = 2131427346;
        public static int webview = 2131427381;
    }

    public static final class string {
        private string() {}

        public static int HelpTitle = 2131689472;
        public static int achievement_careful_steps = 2131689473;
        public static int achievement_im_rich = 2131689474;
        public static int achievement_lightning_reflexes = 2131689475;
        public static int achievement_perfection = 2131689476;
        public static int achievement_three_in_a_row = 2131689477;
        public static int app_id = 2131689533;
        public static int app_name = 2131689534;
        public static int ga_trackingId = 2131689568;
        public static int gamehelper_app_misconfigured = 2131689569;
        public static int gamehelper_license_failed = 2131689570;
        public static int gamehelper_sign_in_failed = 2131689571;
        public static int gamehelper_unknown_error = 2131689572;
        public static int leaderboard_best_scores__1_card = 2131689573;
        public static int leaderboard_best_scores__3_cards = 2131689574;
        public static int leaderboard_best_times__1_card = 2131689575;
        public static int leaderboard_best_times__3_cards = 2131689576;
        public static int leaderboard_number_of_wins__1_card = 2131689577;
        public static int leaderboard_number_of_wins__3_cards = 2131689578;
        public static int leaderboard_vegas_total_score = 2131689579;
        public static int plus_generic_error = 2131689593;
        public static int progress_message = 2131689594;
    }
}
