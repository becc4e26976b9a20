/*
 * Shows a bottom dialog of three single-choice lists kept in step: picking a province refills the
 * city and county lists, and picking a city refills the counties, with each list starting on its
 * first entry. Confirm maps the checked positions back to the area objects and passes on their
 * names. The lists are fields set in show, so the fill methods work only after show has run.
 */
package com.prinonix.claw.widget.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prinonix.claw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with three linked columns (province, city, county) from the area data; confirm
 * hands the chosen names to the listener. A city without counties gives an empty county.
 */
public class AddressPicker {
    private final Activity activity;
    private final ArrayList<Province> provinces;
    private OnAddressPickListener onAddressPickListener;
    private ListView provinceList, cityList, countyList;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity, R.style.ClawBottomViewWhite);
        View root = activity.getLayoutInflater().inflate(R.layout.claw_dialog_address_picker, null);
        provinceList = root.findViewById(R.id.picker_province);
        cityList = root.findViewById(R.id.picker_city);
        countyList = root.findViewById(R.id.picker_county);
        // The province list must be filled before fillCities, which reads its checked row to
        // choose the cities.
        fill(provinceList, names(provinces));
        fillCities();
        provinceList.setOnItemClickListener((parent, view, position, id) -> fillCities());
        cityList.setOnItemClickListener((parent, view, position, id) -> fillCounties());
        root.findViewById(R.id.picker_cancel).setOnClickListener(v -> dialog.dismiss());
        // Dismisses first, then reports; with no listener set, the choice is dropped.
        root.findViewById(R.id.picker_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (onAddressPickListener != null) {
                Province province = selected(provinceList, provinces);
                City city = province == null ? null : selected(cityList, province.getCities());
                County county = city == null ? null : selected(countyList, city.getCounties());
                // A missing province or city is passed as null, but a missing county as an empty
                // string.
                onAddressPickListener.onAddressPicked(province == null ? null : province.getAreaName(),
                        city == null ? null : city.getAreaName(), county == null ? "" : county.getAreaName());
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void fillCities() {
        Province province = selected(provinceList, provinces);
        fill(cityList, names(province == null ? null : province.getCities()));
        fillCounties();
    }

    private void fillCounties() {
        Province province = selected(provinceList, provinces);
        City city = province == null ? null : selected(cityList, province.getCities());
        fill(countyList, names(city == null ? null : city.getCounties()));
    }

    /**
     * Each fill replaces the adapter and checks the first row, so a non-empty list always has a
     * choice. An empty list has none, and selected then returns null.
     */
    private void fill(ListView list, List<String> names) {
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (!names.isEmpty()) {
            list.setItemChecked(0, true);
        }
    }

    private static <T> T selected(ListView list, List<T> items) {
        int position = list.getCheckedItemPosition();
        // The checked position indexes the same list the names came from. A position of -1, a null
        // list or a position past the end gives null.
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    /**
     * A null list gives an empty list of names, so the column shows nothing instead of failing.
     */
    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        if (areas != null) {
            for (Area area : areas) {
                names.add(area.getAreaName());
            }
        }
        return names;
    }

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    /**
     * One entry of the area data (R.raw.city): {"areaId":"110000","areaName":"北京市",...}.
     */
    public static class Area {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }

    public static class Province extends Area {
        /**
         * May be null; names and selected treat that as no cities.
         */
        private ArrayList<City> cities;

        public ArrayList<City> getCities() {
            return cities;
        }
    }

    public static class City extends Area {
        /**
         * May be null; the county then comes out as an empty string.
         */
        private ArrayList<County> counties;

        public ArrayList<County> getCounties() {
            return counties;
        }
    }

    public static class County extends Area {
    }
}
