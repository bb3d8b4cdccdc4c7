/*
 * Shows the fragment_choice layout as a dialog with its title, vertical list and cancel button all
 * visible. onCreateView gives the list a vertical layout manager but sets no adapter, and
 * clickCancel closes the dialog.
 */
package com.jd.dh.app.widgets.choice;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.yz.R;

import butterknife.ButterKnife;

/**
 * A dialog with a title, a choice list and a cancel button that closes it.
 */
public class ChoiceFragment extends DialogFragment {

    RecyclerView recyclerView;
    TextView title;
    View btnCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choice, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return view;
    }

    /**
     * Closes the dialog through DialogFragment.dismiss.
     */
    void clickCancel() {
        dismiss();
    }
}
