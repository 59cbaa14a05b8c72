/*
 * Shows one list of floor plans, with a subtitle, as a page of the floor plans screen. newInstance
 * packs the title and floor plans into the fragment arguments. onCreateView reads them back to set
 * the subtitle and build a FloorplanAdapter, which renders each row through
 * FloorplanSummaryXmlFragmentTool and keeps one FloorplanDetailsDTO per floor plan. Tapping a row
 * reads that DTO back from the row view and, when the floor plan has a layout URL, asks the
 * hosting FloorplansActivity to show its details.
 */
package com.galdavo.mobile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdavo.mobile.listing.FloorplanView;
import com.galdavo.mobile.ui.xmlFragment.FloorplanSummaryXmlFragmentTool;
import com.galdavo.mobile.ui.xmlFragment.FloorplanSummaryXmlFragmentTool.FloorplanDetailsDTO;
import com.galdavo.mobile.util.StringTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloorplanDetailsFragment extends ListFragment
{
    private static final String ARG_KEY_TITLE = "title";
    private static final String ARG_KEY_FLOORPLANS = "floorplans";
    
    private FloorplanAdapter floorplanAdapter;
    
    /**
     * Arguments go through a Bundle so the framework can restore them when it recreates the
     * fragment; putParcelableArrayList needs the floor plans to be Parcelable.
     */
    public static FloorplanDetailsFragment newInstance(String title, ArrayList<FloorplanView> floorplans)
    {
        FloorplanDetailsFragment floorplanDetailsFragment = new FloorplanDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY_TITLE, title);
        args.putParcelableArrayList(ARG_KEY_FLOORPLANS, floorplans);
        floorplanDetailsFragment.setArguments(args);
        return floorplanDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(
            R.layout.floorplan_details_fragment, container, false);
        
        // "default" appears only when no title argument was set, as with a fragment not built
        // through newInstance.
        String subtitle = getArguments().getString(ARG_KEY_TITLE, "default");
        TextView subtitleTextView = 
            (TextView) rootView.findViewById(R.id.floorplan_details_fragment_subtitle);
        subtitleTextView.setText(subtitle);
        
        ArrayList<FloorplanView> floorplans =
            getArguments().getParcelableArrayList(ARG_KEY_FLOORPLANS);
        floorplanAdapter = new FloorplanAdapter(getActivity(), floorplans);
        // The adapter has no inflater of its own, so setInflater must run before the list asks for
        // any row.
        floorplanAdapter.setInflater(inflater);
        setListAdapter(floorplanAdapter);
    
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = getListView();
        
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on every row view carrying, as its tag, the FloorplanDetailsDTO
                // it was built or refilled with.
                FloorplanDetailsDTO dto = (FloorplanDetailsDTO) view.getTag();
                FloorplanView floorplan = dto.floorplan;
                // Rows without a layout URL do nothing on tap, and the cast below needs the host
                // activity to be a FloorplansActivity.
                if (!StringTool.isEmpty(floorplan.getLayoutUrl())) {
                    ((FloorplansActivity) getActivity()).showFloorplanDetails(floorplan);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    public class FloorplanAdapter extends ArrayAdapter<FloorplanView> {
        private LayoutInflater inflater;
        /**
         * Each floor plan's DTO is created once and reused every time its row is redrawn; lookups
         * depend on FloorplanView's equals and hashCode.
         */
        private Map<FloorplanView, FloorplanDetailsDTO> dtoByFloorplan = new HashMap<FloorplanView, FloorplanDetailsDTO>();

        public FloorplanAdapter(Context context, List<FloorplanView> objects) {
            // Resource id 0 is passed because getView builds its rows itself and never uses
            // ArrayAdapter's default layout.
            super(context, 0, objects);
        }

        public void setInflater(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FloorplanView floorplan = getItem(position);
            FloorplanDetailsDTO dto = dtoByFloorplan.get(floorplan);
            
            if (dto == null) {
                dto = new FloorplanDetailsDTO();
                dto.floorplan = floorplan;
                dtoByFloorplan.put(floorplan, dto);
            }
            
            // A null convertView means no recycled row is available, so a new summary view is
            // inflated; otherwise the recycled row is refilled with this position's DTO.
            if (convertView == null) {
                convertView = FloorplanSummaryXmlFragmentTool.buildFloorplanSummaryView(inflater, dto);
            } else {
                FloorplanSummaryXmlFragmentTool.populateFloorplanSummaryView(convertView, dto);
            }
            
            return convertView;
        }
    }
}
