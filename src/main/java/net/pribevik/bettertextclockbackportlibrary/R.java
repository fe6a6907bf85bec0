package net.pribevik.bettertextclockbackportlibrary;

public final class R {
    public static final class attr {
        public static final int forceUse = 2130772189;
        public static final int format12Hour = 2130772186;
        public static final int format24Hour = 2130772187;
        public static final int timeZone = 2130772188;
    }

    public static final class id {
        public static final int format12 = 2131558442;
        public static final int format24 = 2131558443;
        public static final int formatAuto = 2131558444;
    }

    public static final class string {
        public static final int app_name = 2131165240;
    }

    public static final class styleable {
        public static final int TextClock_forceUse = 3;
        public static final int TextClock_format12Hour = 0;
        public static final int TextClock_format24Hour = 1;
        public static final int TextClock_timeZone = 2;


        public static final int[] TextClock = {R.attr.format12Hour, R.attr.format24Hour, R.attr.timeZone, R.attr.forceUse};
    }
}
