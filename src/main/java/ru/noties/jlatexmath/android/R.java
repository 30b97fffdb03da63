package ru.noties.jlatexmath.android;

public final class R {

    private R() {}

    public static final class attr {

        public static int jlmv_alignHorizontal = 0x7f040359;

        public static int jlmv_alignVertical = 0x7f04035a;

        public static int jlmv_background = 0x7f04035b;

        public static int jlmv_latex = 0x7f04035c;

        public static int jlmv_textColor = 0x7f04035d;

        public static int jlmv_textSize = 0x7f04035e;


        private attr() {}
    }

    public static final class id {

        public static int center = 0x7f0a016f;

        public static int end = 0x7f0a0465;

        public static int start = 0x7f0a0a8d;


        private id() {}
    }

    public static final class styleable {

        public static int JLatexMathView_jlmv_alignHorizontal;

        public static int JLatexMathView_jlmv_alignVertical = 1;

        public static int JLatexMathView_jlmv_background = 2;

        public static int JLatexMathView_jlmv_latex = 3;

        public static int JLatexMathView_jlmv_textColor = 4;

        public static int JLatexMathView_jlmv_textSize = 5;

        public static int[] JLatexMathView = {
                0x7f040359, 0x7f04035a, 0x7f04035b, 0x7f04035c, 0x7f04035d, 0x7f04035e
        };


        private styleable() {}
    }
}
