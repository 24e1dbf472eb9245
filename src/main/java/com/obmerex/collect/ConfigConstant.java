/*
 * Holds a global debug flag, which debug() switches on.
 */
package com.obmerex.collect;

public class ConfigConstant {
    public static boolean DEBUG = false;

    public static void debug(){
        DEBUG = true;
    }
}
