/*
 * Builds the pickers on the application context and presses btnSubmit in their contentView
 * directly, without showing them; each listener records what confirm hands over. It covers a
 * two-column OptionsPickerView, a four-column FourOptionsPickerView and a TimePickerView limited
 * to a range of years.
 */
package com.garneno.hol.android.jkda.widget.pickerview;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The pickers of the index input screens: the chosen positions (or time) reach the listener on
 * confirm, the second column of a non-linked picker is its first group, and the time picker keeps
 * days within the month.
 */
@RunWith(StubServerRule.Runner.class)
public class PickerViewsTest {

    /**
     * Item i reads "i", so each position equals its text: numbers(3) gives "0", "1", "2".
     */
    private static ArrayList<String> numbers(int n) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < n; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    @Test
    public void confirmHandsTheChosenPositionsOver() {
        final int[] chosen = new int[3];
        OptionsPickerView<String> picker = new OptionsPickerView<String>(RuntimeEnvironment.getApplication());
        ArrayList<ArrayList<String>> second = new ArrayList<ArrayList<String>>();
        second.add(numbers(10));
        // The first column has five items, and second holds one group of ten, so the positions 2
        // and 7 set below lie within both columns.
        picker.setPicker(numbers(5), second, false);
        picker.setLabels("CM", "KG");
        picker.setSelectOptions(2, 7);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                chosen[0] = options1;
                chosen[1] = option2;
                chosen[2] = options3;
            }
        });
        picker.contentView.findViewById(R.id.btnSubmit).performClick();
        // The third value is 0 because this picker has no third column.
        assertArrayEquals(new int[]{2, 7, 0}, chosen);

        final int[] four = new int[4];
        FourOptionsPickerView<String> lipids = new FourOptionsPickerView<String>(RuntimeEnvironment.getApplication());
        // Here the labels come before setPicker, the reverse of the order above.
        lipids.setLabels("mmol/L");
        lipids.setPicker(numbers(5), numbers(5), numbers(5), numbers(5));
        lipids.setSelectOptions(1, 2, 3, 4);
        lipids.setOnoptionsSelectListener(new FourOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int options4) {
                four[0] = options1;
                four[1] = option2;
                four[2] = options3;
                four[3] = options4;
            }
        });
        lipids.contentView.findViewById(R.id.btnSubmit).performClick();
        // Arrays.toString turns both arrays into "[1, 2, 3, 4]", so comparing the strings compares
        // every position.
        assertEquals(Arrays.toString(new int[]{1, 2, 3, 4}), Arrays.toString(four));
    }

    @Test
    public void theTimePickerKeepsTheChosenTimeWithinItsYears() {
        final Date[] chosen = new Date[1];
        TimePickerView picker = new TimePickerView(RuntimeEnvironment.getApplication(), TimePickerView.Type.ALL);
        picker.setRange(2000, 2020);
        Calendar c = Calendar.getInstance();
        // clear() zeros the seconds and milliseconds, so the Date from confirm can equal
        // c.getTime() exactly at millisecond precision.
        c.clear();
        // 29 February 2016 is a leap day inside 2000 to 2020, and it must come back unchanged.
        c.set(2016, Calendar.FEBRUARY, 29, 10, 30);
        picker.setTime(c.getTime());
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                chosen[0] = date;
            }
        });
        picker.contentView.findViewById(R.id.btnSubmit).performClick();
        assertEquals(c.getTime(), chosen[0]);

        // A year of 2030 lies past the range, so the picker holds 2020; only the year is checked.
        c.set(2030, Calendar.MARCH, 1, 0, 0);
        picker.setTime(c.getTime());
        Calendar got = Calendar.getInstance();
        got.setTime(picker.getTime());
        assertEquals(2020, got.get(Calendar.YEAR));
    }
}
