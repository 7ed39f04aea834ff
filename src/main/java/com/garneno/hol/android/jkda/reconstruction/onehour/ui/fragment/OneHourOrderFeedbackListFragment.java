package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons a user can give for cancelling a 1-hour order; one of them can be chosen.
 */
public class OneHourOrderFeedbackListFragment extends Fragment {
    private final List<String> feedbacks = new ArrayList<>();
    private ListView listView;
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(inflater.getContext(),
                android.R.layout.simple_list_item_single_choice, feedbacks);
        listView.setAdapter(adapter);
        return listView;
    }

    public void setFeedbacks(List<String> list) {
        feedbacks.clear();
        if (list != null) {
            feedbacks.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (listView != null) {
            listView.clearChoices();
        }
    }

    /**
     * Index of the chosen reason, or -1 when none is chosen.
     */
    public int getSelectedIndex() {
        return listView == null ? ListView.INVALID_POSITION : listView.getCheckedItemPosition();
    }

    /**
     * Chooses the reason at index, as a tap on it does.
     */
    public void setSelectedIndex(int index) {
        if (listView != null) {
            listView.setItemChecked(index, true);
        }
    }
}
