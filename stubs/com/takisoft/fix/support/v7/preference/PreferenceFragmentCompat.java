/*
 * Stand-in for Takisoft's preference fix (not served here): it hands on to the served
 * com.takisoft.preferencex:preferencex, whose PreferenceFragmentCompat does that work
 * (onCreatePreferencesFix).
 */
package com.takisoft.fix.support.v7.preference;

public abstract class PreferenceFragmentCompat extends com.takisoft.preferencex.PreferenceFragmentCompat {
}
