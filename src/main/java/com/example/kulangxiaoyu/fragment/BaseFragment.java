package com.example.kulangxiaoyu.fragment;

import android.support.v4.app.Fragment;

/**
 * The base of the main screen's page fragments (a support Fragment); each page makes its own
 * view in onCreateView.
 */
public class BaseFragment extends Fragment {
}
