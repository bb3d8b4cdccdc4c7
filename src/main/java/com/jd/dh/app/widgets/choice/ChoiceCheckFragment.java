/*
 * Shows a vertical list of choices inside a plain Fragment, reusing the fragment_choice layout
 * with its title and cancel button hidden. The page creates the list in onCreateView; the caller
 * then fills it with setItemsAndListener, and each tap goes straight to the listener.
 */
package com.jd.dh.app.widgets.choice;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.yz.R;

import java.util.List;

import butterknife.ButterKnife;

/**
 * A page listing choices; a tap reports the choice to the listener.
 */
public class ChoiceCheckFragment extends Fragment {

    RecyclerView recyclerView;
    TextView title;
    View btnCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choice, container, false);
        ButterKnife.bind(this, view);
        // The shared layout's title and cancel button are hidden here, while ChoiceFragment keeps
        // them visible.
        title.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return view;
    }

    /**
     * Call only after onCreateView, since it uses the recycler view set up there; each call builds
     * a new adapter that replaces the earlier items and listener.
     */
    public void setItemsAndListener(List<Choice> items, OnListFragmentInteractionListener listener) {
        recyclerView.setAdapter(new ChoiceAdapter(items, listener));
    }
}
