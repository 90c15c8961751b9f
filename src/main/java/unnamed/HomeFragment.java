/*
 * Hosts a vertical RecyclerView of itemNames backed by ExitPageAdapter, which also gets the value
 * map and heading. newInstance stores the data both in the fields and in the arguments bundle, and
 * onCreateView overwrites the fields from the arguments each time the view is built, so both
 * construction paths end with the same data. After binding, the map becomes
 * AppConstants.sharedValueMap, which replaces whatever map another fragment published there
 * before.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ExitPageResources.LayoutIds;
import unnamed.ExitPageResources.ViewIds;

public final class HomeFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * Built anew in each onCreateView, so a destroyed and recreated view gets a fresh adapter over
     * the current arguments.
     */
    ExitPageAdapter adapter;
    HashMap<String, String> valueMap = new HashMap<>();
    ArrayList<String> itemNames = new ArrayList<>();
    String heading;

    /**
     * Needed when the system recreates the fragment. Without arguments set, the getArguments()
     * calls in onCreateView throw a NullPointerException.
     */
    public HomeFragment() {
    }

    /**
     * newInstance also puts the data in the arguments bundle. A fragment recreated by the system
     * uses the no-arg constructor and reads the data back from it in onCreateView.
     */
    @SuppressLint("ValidFragment")
    private HomeFragment(HashMap<String, String> valueMap, ArrayList<String> itemNames, String heading) {
        this.valueMap = valueMap;
        this.itemNames = itemNames;
        this.heading = heading;
    }

    /**
     * valueMap goes into the bundle as a Serializable, and itemNames as a string ArrayList, so
     * both must hold only strings.
     */
    public final static HomeFragment newInstance(HashMap<String, String> valueMap, ArrayList<String> itemNames, String heading) {
        Bundle bundle = new Bundle();
        HomeFragment homeFragment = new HomeFragment(valueMap, itemNames, heading);
        // The data survives recreation through the bundle.
        bundle.putSerializable("valueMap", valueMap);
        bundle.putStringArrayList("itemNames", itemNames);
        bundle.putString("heading", heading);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments hold the data, so a fragment the system recreates shows it again.
        valueMap = (HashMap<String, String>) getArguments().getSerializable("valueMap");
        itemNames = getArguments().getStringArrayList("itemNames");
        heading = getArguments().getString("heading");
        // Shares its layout and recycler id with GridFragment and ListFragment. Only the adapter
        // class differs.
        View fragmentView = inflater.inflate(LayoutIds.lib_exit_fargment_home, container, false);
        recyclerView = fragmentView.findViewById(ViewIds.recycler_view);
        adapter = new ExitPageAdapter(getActivity(), itemNames, valueMap, heading);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // VERTICAL is already LinearLayoutManager's default, so this line does not change the
        // orientation.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The last fragment to create its view wins, and the map is shared, not copied.
        AppConstants.sharedValueMap = this.valueMap;
        return fragmentView;
    }
}
