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

/**
 * Same setup as HomeFragment, but the rows come from ExitPageIndexAdapter.
 */
public final class ListFragment extends Fragment {
    RecyclerView recyclerView;
    String heading = "";
    ExitPageIndexAdapter adapter;
    HashMap<String, String> valueMap = new HashMap<>();
    ArrayList<String> itemNames = new ArrayList<>();

    public ListFragment() {
    }

    /**
     * Data arrives only through this constructor. After system recreation the no-arg constructor
     * leaves the default empty map, list and heading.
     */
    @SuppressLint("ValidFragment")
    private ListFragment(HashMap<String, String> valueMap, ArrayList<String> itemNames, String heading) {
        this.valueMap = valueMap;
        this.itemNames = itemNames;
        this.heading = heading;
    }

    public static final ListFragment newInstance(HashMap<String, String> valueMap, ArrayList<String> itemNames, String heading) {
        Bundle bundle = new Bundle();
        ListFragment listFragment = new ListFragment(valueMap, itemNames, heading);
        // The arguments bundle carries none of the data.
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(LayoutIds.lib_exit_fargment_home, container, false);
        recyclerView = fragmentView.findViewById(ViewIds.recycler_view);
        adapter = new ExitPageIndexAdapter(getActivity(), itemNames, valueMap, heading);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        // Overwrites the global shared map; the last fragment to create its view decides the
        // value.
        AppConstants.sharedValueMap = this.valueMap;
        return fragmentView;
    }
}
