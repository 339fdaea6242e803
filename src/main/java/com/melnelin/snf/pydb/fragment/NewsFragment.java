package com.melnelin.snf.pydb.fragment;

import androidx.fragment.app.Fragment;

/**
 * Placeholder at index 0 of HomeActivity's tab list; its tab (rl_main_log) is hidden, so it is
 * never shown.
 */
public class NewsFragment extends Fragment {
}
