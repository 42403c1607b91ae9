/*
 * Declares one method that returns a heartbeat code for an SDK name, with an enum of four codes
 * whose integer values count up from 0.
 */
package com.google.firebase.s;

public interface f {

    public a_2 a(String sdkName);

    enum a_2 {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        /**
         * COMBINED's code 3 equals SDK's 1 OR GLOBAL's 2, so the integer can be read as two flags.
         */
        COMBINED(3);

        private final int r;

        private a_2(int code) {
            this.r = code;
        }

        public int b() {
            return this.r;
        }
    }

}
