package com.github.ybq.parallaxviewpager;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int left_overlay = 2131296391;
        public static final int none = 2131296441;
        public static final int right_overlay = 2131296465;

        private id() {
        }
    }

    public static final class attr {
        public static final int interpolator = 2130968810;
        public static final int left_shadow = 2130968880;
        public static final int mode = 2130968927;
        public static final int outset = 2130968946;
        public static final int right_shadow = 2130968975;
        public static final int shadow_width = 2130968999;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] ParallaxViewPager = new int[] { 2130968810, 2130968880, 2130968927, 2130968946, 2130968975, 2130968999 };
        public static final int ParallaxViewPager_interpolator = 0;
        public static final int ParallaxViewPager_left_shadow = 1;
        public static final int ParallaxViewPager_mode = 2;
        public static final int ParallaxViewPager_outset = 3;
        public static final int ParallaxViewPager_right_shadow = 4;
        public static final int ParallaxViewPager_shadow_width = 5;

        private styleable() {
        }
    }
}
