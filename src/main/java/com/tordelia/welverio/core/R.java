package com.tordelia.welverio.core;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int welveRio_autoplay = 2130968982;
        public static int welveRio_backgroundColor = 2130968983;
        public static int welveRio_loop = 2130968984;
        public static int welveRio_marker = 2130968985;
        public static int welveRio_playMode = 2130968986;
        public static int welveRio_speed = 2130968987;
        public static int welveRio_src = 2130968988;
        public static int welveRio_useFrameInterpolation = 2130968989;
    }

    public static final class id {
        private id() {}

        public static int normal = 2131362506;
        public static int reverse = 2131362603;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] WelveRioAnimation = {
                2130968982,
                2130968983,
                2130968984,
                2130968985,
                2130968986,
                2130968987,
                2130968988,
                2130968989
        };
        public static int WelveRioAnimation_welveRio_autoplay = 0;
        public static int WelveRioAnimation_welveRio_backgroundColor = 1;
        public static int WelveRioAnimation_welveRio_loop = 2;
        public static int WelveRioAnimation_welveRio_marker = 3;
        public static int WelveRioAnimation_welveRio_playMode = 4;
        public static int WelveRioAnimation_welveRio_speed = 5;
        public static int WelveRioAnimation_welveRio_src = 6;
        public static int WelveRioAnimation_welveRio_useFrameInterpolation = 7;
    }
}
