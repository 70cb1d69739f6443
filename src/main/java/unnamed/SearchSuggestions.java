package unnamed;

import com.solvelix.fdownloader.ui.fragment.FragmentMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Search suggestions: the names of the saved videos.
 */
public class SearchSuggestions {

    /**
     * Sorted by name; empty when the downloads folder is missing.
     */
    public static List<String> getAll() {
        List<String> names = new ArrayList<>();
        // list() returns null when the folder is missing or unreadable, hence the check.
        String[] files = new File(FragmentMedia.downloadPath).list();
        if (files != null) {
            names.addAll(Arrays.asList(files));
        }
        // Natural string order puts upper case first: Cat.mp4, cattle.mp4, dog.mp4.
        Collections.sort(names);
        return names;
    }
}
