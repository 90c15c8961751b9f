/*
 * Shows itemNames in a vertical RecyclerView driven by ExitPageAdapter2, which also gets the value
 * map and heading. Create it through newInstance: the data goes into the fields and into the
 * arguments bundle, and onCreateView reloads the fields from the arguments every time the view is
 * built. The map is then published to AppConstants.sharedValueMap, so the fragment whose view was
 * built most recently owns that shared reference.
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

public final class GridFragment extends Fragment {
    RecyclerView recyclerView;
    ExitPageAdapter2 adapter;
    HashMap<String, String> valueMap = new HashMap<>();
    ArrayList<String> itemNames = new ArrayList<>();
    String heading;

    /**
     * Used when the system recreates the fragment. If it is used directly without setArguments,
     * getArguments() is null and onCreateView throws a NullPointerException.
     */
    public GridFragment() {
    }

    /**
     * newInstance also puts the data in the arguments, which a fragment recreated through the
     * no-arg constructor reads back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    private GridFragment(HashMap<String, String> valueMap, ArrayList<String> itemNames, String heading) {
        this.valueMap = valueMap;
        this.itemNames = itemNames;
        this.heading = heading;
    }

    /**
     * valueMap must be a serializable HashMap because it goes into the bundle with
     * putSerializable. A null heading is stored as null and read back as null.
     */
    public static final GridFragment newInstance(HashMap<String, String> valueMap, ArrayList<String> itemNames, String heading) {

        Bundle bundle = new Bundle();
        GridFragment gridFragment = new GridFragment(valueMap, itemNames, heading);
        // The arguments bundle carries the data through recreation.
        bundle.putSerializable("valueMap", valueMap);
        bundle.putStringArrayList("itemNames", itemNames);
        bundle.putString("heading", heading);
        gridFragment.setArguments(bundle);
        return gridFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments hold the data, so a fragment the system recreates shows it again.
        valueMap = (HashMap<String, String>) getArguments().getSerializable("valueMap");
        itemNames = getArguments().getStringArrayList("itemNames");
        heading = getArguments().getString("heading");
        // All three list fragments inflate this same layout id and look up the same recycler_view
        // id.
        View fragmentView = inflater.inflate(LayoutIds.lib_exit_fargment_home, container, false);
        recyclerView = fragmentView.findViewById(ViewIds.recycler_view);
        // getActivity() is passed as the adapter's context, and it is non-null while the view is
        // being created.
        adapter = new ExitPageAdapter2(getActivity(), itemNames, valueMap, heading);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // This assigns the reference, so later edits made through AppConstants.sharedValueMap also
        // change this fragment's map.
        AppConstants.sharedValueMap = this.valueMap;
        return fragmentView;
    }
}
