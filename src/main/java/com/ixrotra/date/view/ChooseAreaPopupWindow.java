/*
 * Builds three linked NumberPicker wheels from res/raw/area.txt, loaded once into an ordered map
 * of province, city and districts. The constructor fills the province wheel and runs onValueChange
 * once to fill the other two. After that, a province change refills city and district, and a city
 * change refills district only. Confirm passes on the three names shown; any other click reports
 * cancel. Both then dismiss.
 */
package com.ixrotra.date.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrotra.date.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Scanner;

/**
 * Province / city / district wheels, linked: a province shows its cities, a city its districts,
 * headed by "不限". The areas come from res/raw/area.txt, one line a city:
 * "province city district district ...". Confirm hands the three shown names on and dismisses.
 */
public class ChooseAreaPopupWindow extends PopupWindow implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private onAreaSelectListener selectListener;
    private NumberPicker np_province, np_city, np_district;
    /**
     * Insertion-ordered, so provinces and cities appear in file order. The districts array of each
     * city begins with "不限".
     */
    private final LinkedHashMap<String, LinkedHashMap<String, String[]>> areas = new LinkedHashMap<>();

    public ChooseAreaPopupWindow(Context context, String title) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_choose_area, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A half-transparent black background; the popup fills the screen, so this dims what lies
        // behind it.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.area), "UTF-8");
        while (scanner.hasNextLine()) {
            // Every line needs at least a province and a city word. Lines that repeat a province
            // add to its map, and a repeated city in the same province replaces the earlier one.
            String[] words = scanner.nextLine().split(" ");
            if (!areas.containsKey(words[0])) {
                areas.put(words[0], new LinkedHashMap<String, String[]>());
            }
            String city = words[1];
            // the city's place becomes the head of its districts
            words[1] = "不限";
            // For example, the line "P C D1 D2" stores city C with ["不限", "D1", "D2"].
            areas.get(words[0]).put(city, Arrays.copyOfRange(words, 1, words.length));
        }
        scanner.close();
        View rootView = getContentView();
        ((TextView) rootView.findViewById(R.id.tv_area_title)).setText(title);
        np_province = (NumberPicker) rootView.findViewById(R.id.np_province);
        np_city = (NumberPicker) rootView.findViewById(R.id.np_city);
        np_district = (NumberPicker) rootView.findViewById(R.id.np_district);
        show(np_province, areas.keySet());
        // Fills the city wheel with the first province's cities and the district wheel with the
        // first city's list.
        onValueChange(np_province, 0, 0);
        np_province.setOnValueChangedListener(this);
        np_city.setOnValueChangedListener(this);
        rootView.findViewById(R.id.tv_area_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.tv_area_cancel).setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    public void setOnoptionsSelectListener(onAreaSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Looked up again on every change, so it always follows the province wheel.
        LinkedHashMap<String, String[]> cities = areas.get(shown(np_province));
        if (picker == np_province) {
            show(np_city, cities.keySet());
        }
        // Runs after the city wheel may have been reset to 0, so the districts match the city now
        // shown.
        show(np_district, Arrays.asList(cities.get(shown(np_city))));
    }

    private static void show(NumberPicker picker, Collection<String> names) {
        // Clearing the old names first keeps the picker from indexing the previous, shorter array
        // while the range grows.
        picker.setDisplayedValues(null);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[names.size()]));
        // Always jumps to the first entry, which for districts is "不限".
        picker.setValue(0);
    }

    private static String shown(NumberPicker picker) {
        // Gives the displayed text at the current value, not the index.
        return picker.getDisplayedValues()[picker.getValue()];
    }

    @Override
    public void onClick(View v) {
        // Any other click, including one on the dimmed background, counts as cancel.
        if (v.getId() == R.id.tv_area_confirm) {
            selectListener.setArea(shown(np_province), shown(np_city), shown(np_district));
        } else {
            selectListener.setCancle();
        }
        dismiss();
    }

    public interface onAreaSelectListener {
        public void setArea(String province, String city, String district);

        public void setCancle();
    }
}
