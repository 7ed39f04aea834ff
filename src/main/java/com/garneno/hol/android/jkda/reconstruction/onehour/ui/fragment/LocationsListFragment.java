/*
 * Shows a list of places with one of them marked as chosen, and sends a tapped place back as the
 * result of the hosting activity. setList replaces the places and the mark.
 * setChosenPositionWithNotify moves the mark and scrolls to it. The adapter draws each row and
 * colours the chosen one. Rows are matched to the chosen item by name and LatLng through indexOf,
 * not by reference, so a chosen item built elsewhere still marks its equal row.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.bean.LocationItem;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The places around the map centre. The chosen place is marked; tapping a place returns it to the
 * screen that asked for a location (extra OneHourNewAddressFragment.CONST_LOCATIONITEM) and
 * closes the map.
 */
public class LocationsListFragment extends Fragment {
    /**
     * The adapter reads this list directly, so setList refills the same list in place rather than
     * replacing it.
     */
    private final List<LocationItem> locations = new ArrayList<>();
    /**
     * Compared by value through indexOf, so it need not be one of the listed objects; null marks
     * no row.
     */
    private LocationItem chosen;
    private ListView listView;
    private final LocationsAdapter adapter = new LocationsAdapter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // listView stays null until this runs, which is why setChosenPositionWithNotify checks it
        // before scrolling.
        listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(locations.get(position));
            }
        });
        return listView;
    }

    /**
     * Shows the places found; center is marked as chosen.
     */
    public void setList(List<LocationItem> list, LocationItem center) {
        locations.clear();
        if (list != null) {
            // The given items are added to this fragment's own list, so later changes to the
            // caller's list do not reach the adapter.
            locations.addAll(list);
        }
        chosen = center;
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the place with the same name and position as item, scrolling to it.
     */
    public void setChosenPositionWithNotify(LocationItem item) {
        chosen = item;
        adapter.notifyDataSetChanged();
        // The index is looked up after the mark changes; -1 (null item or no match) skips the
        // scroll.
        int position = indexOf(item);
        if (listView != null && position >= 0) {
            listView.setSelection(position);
        }
    }

    private int indexOf(LocationItem item) {
        if (item == null) {
            return -1;
        }
        for (int i = 0; i < locations.size(); i++) {
            LocationItem l = locations.get(i);
            boolean sameName = StringUtils.getText(l.getName()).equals(StringUtils.getText(item.getName()));
            // Both checks must hold. Two rows with the same name but different LatLng are
            // different places. A row with a null LatLng matches only an item whose LatLng is also
            // null, and the null test keeps equals from being called on null.
            boolean samePlace = l.getLatLng() == null ? item.getLatLng() == null : l.getLatLng().equals(item.getLatLng());
            if (sameName && samePlace) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the place to the asking screen and closes the map.
     */
    public void choose(LocationItem item) {
        Activity activity = getActivity();
        // Nothing is returned once the fragment is detached, or for a null item.
        if (activity == null || item == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(OneHourNewAddressFragment.CONST_LOCATIONITEM, item);
        // The starting screen receives RESULT_OK with the place under CONST_LOCATIONITEM once
        // finish has run.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    private class LocationsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return locations.size();
        }

        @Override
        public LocationItem getItem(int position) {
            return locations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            LocationItem item = getItem(position);
            TextView name = (TextView) convertView.findViewById(android.R.id.text1);
            TextView detail = (TextView) convertView.findViewById(android.R.id.text2);
            name.setText(StringUtils.getText(item.getName()));
            detail.setText(StringUtils.getText(item.getDetail()));
            // indexOf runs for each drawn row, so only the first matching row is marked. If rows 2
            // and 5 both equal chosen, indexOf returns 2 and row 5 keeps the plain colour.
            boolean isChosen = position == indexOf(chosen);
            name.setTextColor(isChosen ? Color.parseColor("#22bba7") : Color.parseColor("#333333"));
            return convertView;
        }
    }
}
