/*
 * Shows the models from DeviceListManager for the user to pick before scanning. initView copies
 * the local catalogue into allDevices and shownDevices, builds the grid over shownDevices and the
 * saved-models row over myDevices, and hooks up the search field. filter rebuilds shownDevices in
 * place from allDevices, and a tap in either list runs choose. The ButterKnife fields are valid
 * only between onCreateView and onDestroyView.
 */
package com.dorlebex.hitfitpro.bindingdevice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.alert.icon.DeviceIconHelper;
import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.common.base.BaseFragment;
import com.dorlebex.hitfitpro.common.widget.HorizontalListView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * First step of binding: the watch models of the catalogue in a grid, a search field that filters
 * them by name, and the models the user bound before in a row above. Picking one sets the BLE mode
 * of its family and hands it to BindiningDeviceNewActivity.selectDevice, which starts the scan.
 */
public class DeviceSelectFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by unbind in onDestroyView, so they
     * must not be touched outside that span.
     */
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.device_list)
    GridView deviceList;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_my_device)
    NormalTextView tvMyDevice;
    @BindView(R.id.my_device_list)
    HorizontalListView myDeviceList;
    @BindView(R.id.layout_my_device)
    RelativeLayout layoutMyDevice;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;

    private Unbinder unbinder;
    /** The whole catalogue; shownDevices is the part that matches the search text. */
    private List<DeviceInfo2> allDevices = new ArrayList<>();
    private List<DeviceInfo2> shownDevices = new ArrayList<>();
    /**
     * Saved models for the row above the grid; empty when getMyDevices returns null or an empty
     * list.
     */
    private List<DeviceInfo2> myDevices = new ArrayList<>();
    /**
     * Kept so filter can notify the grid after changing shownDevices.
     */
    private ModelAdapter gridAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Both lists are cleared first, since initView runs again each time the view is recreated
        // while the lists live on in the fragment.
        allDevices.clear();
        allDevices.addAll(DeviceListManager.getInstance().getLocalDeviceList());
        shownDevices.clear();
        shownDevices.addAll(allDevices);
        // The adapter keeps this very list, so filter changing its contents and calling
        // notifyDataSetChanged is enough to refresh the grid.
        gridAdapter = new ModelAdapter(shownDevices);
        deviceList.setAdapter(gridAdapter);
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered list, which is what the grid shows at that moment.
                choose(shownDevices.get(position));
            }
        });

        // getMyDevices gives null when the stored list can't be read: then there is no row either.
        List<DeviceInfo2> saved = DeviceListManager.getInstance().getMyDevices();
        myDevices.clear();
        if (saved != null) {
            myDevices.addAll(saved);
        }
        // Hides the whole row and its heading when there are no saved models.
        layoutMyDevice.setVisibility(myDevices.isEmpty() ? View.GONE : View.VISIBLE);
        myDeviceList.setAdapter(new ModelAdapter(myDevices));
        myDeviceList.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                choose(myDevices.get(position));
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, so the grid narrows as each character arrives; the search
                // icon below runs the same filter again on the current text.
                filter(s.toString());
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter(editSearch.getText().toString());
            }
        });
    }

    /** Keeps the models whose name contains the text, ignoring case; blank text shows them all. */
    private void filter(String text) {
        // Example: " Fit " becomes "fit", and a model named "HitFit Pro" is kept because "hitfit
        // pro" contains it; Locale.ROOT makes the lowercasing the same whatever the device
        // language.
        String key = text.trim().toLowerCase(Locale.ROOT);
        shownDevices.clear();
        for (DeviceInfo2 info : allDevices) {
            // A model with a null name passes only when the key is blank.
            if (FormatUtil.isBlank(key) || (info.getName() != null && info.getName().toLowerCase(Locale.ROOT).contains(key))) {
                shownDevices.add(info);
            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    private void choose(DeviceInfo2 info) {
        // The BLE mode of the model's family is set before the activity is told, so the scan it
        // starts runs in that mode.
        BleManager.getInstance().setDeviceMode(info.getType());
        // Under any other host activity only the mode changes and no scan is started here.
        if (getActivity() instanceof BindiningDeviceNewActivity) {
            ((BindiningDeviceNewActivity) getActivity()).selectDevice(info);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is nulled after use, so a later call skips unbind, which throws when repeated.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** One model: its picture (the catalogue's URL, else the built-in one of its prototype) and name. */
    private class ModelAdapter extends BaseAdapter {
        /**
         * Shares the caller's list, so changes to it show after notifyDataSetChanged.
         */
        private final List<DeviceInfo2> items;

        ModelAdapter(List<DeviceInfo2> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they shift when filtering changes the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and a row is inflated only when none is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_select, parent, false);
            }
            DeviceInfo2 info = items.get(position);
            ImageView icon = (ImageView) convertView.findViewById(R.id.iv_device_icon);
            TextView name = (TextView) convertView.findViewById(R.id.tv_device_name);
            name.setText(info.getName());
            int placeholder = DeviceIconHelper.getDeviceIconRes(DeviceType.valueOf(info.getPrototype()));
            // A blank URL uses the built-in image directly; otherwise Glide shows that image while
            // loading and again if the load fails.
            if (FormatUtil.isBlank(info.getIconUrl())) {
                icon.setImageResource(placeholder);
            } else {
                Glide.with(convertView.getContext()).load(info.getIconUrl())
                        .apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(icon);
            }
            return convertView;
        }
    }
}
