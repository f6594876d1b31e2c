/*
 * Holds the string keys that screens use for values passed in Bundle extras.
 */
package com.dtk.lib_base;

/** Keys of the values that screens hand each other in a Bundle. */
public class BundleKeys {

    public static final String KEY_BEAN = "key_bean";
}
