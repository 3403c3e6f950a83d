/*
 * Inflates fragment_my and fills the app name and version texts once, in onCreateView.
 */
package com.sm.calendar.my.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calendarnews.R;

/**
 * The 我的 page: the app's name and version.
 */
public class MyFragment extends Fragment {

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ((TextView) view.findViewById(R.id.my_app_name)).setText(R.string.app_name);
        try {
            // Reads versionName from this app's own PackageInfo; getActivity is usable here
            // because onCreateView runs while the fragment is attached.
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            ((TextView) view.findViewById(R.id.my_version)).setText("版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException only the stack trace is printed, and the version text keeps
            // its layout value.
            e.printStackTrace();
        }
        return view;
    }
}
