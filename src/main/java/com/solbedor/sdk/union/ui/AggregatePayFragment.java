/*
 * A fragment that only inflates the layout named iyd_fragment_login, resolved by name in the host
 * package at runtime, with no state or listeners.
 */
package com.solbedor.sdk.union.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AggregatePayFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                getResources().getIdentifier("iyd_fragment_login","layout", activity.getPackageName()),
                container,false );
    }


}
