/*
 * Media list screen. On each resume it rebuilds items from the sorted file names in downloadPath.
 * filter then copies into the adapter only those names that contain the current query, ignoring
 * case. onSearchEvent replaces query from SEARCH events and filters again. items keeps the full
 * list and the adapter only the visible subset. A tap hands the tapped row's full path to
 * PlayerActivity.
 */
package com.solvelix.fdownloader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvelix.fdownloader.R;
import com.solvelix.fdownloader.base.BaseFragment;
import com.solvelix.fdownloader.ui.activity.PlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppEvent;
import unnamed.DatedItem;
import unnamed.EventType;
import unnamed.SearchSuggestions;

/**
 * Lists the downloaded videos by name, filtered by the search text; a tap plays one.
 */
public class FragmentMedia extends BaseFragment {

    /**
     * The folder on external storage that DownloadService saves into.
     */
    public static String downloadPath = Environment.getExternalStorageDirectory().getPath() + "/FDownloader";

    /**
     * Full unfiltered list; filter rereads it for every query, so searching never touches the
     * disk.
     */
    private final List<DatedItem> items = new ArrayList<>();
    private ArrayAdapter<DatedItem> adapter;
    /**
     * Empty matches every name, so all files show until a search arrives.
     */
    private String query = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media;
    }

    @Override
    protected int getSearchMode() {
        return 1;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ListView list = view.findViewById(R.id.list);
        list.setEmptyView(view.findViewById(R.id.empty));
        // Starts with no rows; only filter fills it, and each DatedItem is shown through its
        // toString.
        adapter = new ArrayAdapter<>(view.getContext(), R.layout.row_search, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> {
            Intent intent = new Intent(getActivity(), PlayerActivity.class);
            // Read from the adapter, not from items, because position counts the filtered rows.
            intent.putExtra("path", adapter.getItem(position).getPath());
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every return, so a download finished meanwhile shows.
        items.clear();
        for (String name : SearchSuggestions.getAll()) {
            // Example: the name dog.mp4 becomes downloadPath + "/dog.mp4" on a system whose
            // separator is '/'.
            items.add(new DatedItem(name, downloadPath + File.separatorChar + name, false));
        }
        filter();
    }

    /**
     * Receives the SEARCH events that BaseFragment posts on EventBus.
     */
    public void onSearchEvent(AppEvent event) {
        if (event.type == EventType.SEARCH) {
            query = event.text;
            filter();
        }
    }

    private void filter() {
        adapter.clear();
        for (DatedItem item : items) {
            // Both sides are lowercased: the query CAT keeps Cat.mp4 and cattle.mp4 and drops
            // dog.mp4.
            if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                adapter.add(item);
            }
        }
    }
}
