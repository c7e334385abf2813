/*
 * Stand-in for Fragmentation's SupportFragment (see Fragmentation.java): a support-library
 * fragment that SupportActivity shows and hides.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}
