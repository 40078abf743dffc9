/*
 * Supplies the view of the child follow-up form from fragment_child_vhnd and keeps no state or
 * logic of its own.
 */
package com.dallezo.mcms_mo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallezo.mcms_mo.R;

/**
 * The child follow-up form; ChildHealthDataCollection reads and saves its fields.
 */
public class ChildVHND extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view.
        return inflater.inflate(R.layout.fragment_child_vhnd, container, false);
    }
}
