/*
 * Holds process-wide mutable static state plus fixed pools of display strings: categories, tags,
 * sizes, ratings, download counts and versions. The three title and JSON strings start empty.
 * sharedValueMap is overwritten by the fragments' onCreateView, so it points at the map of
 * whichever fragment most recently created its view. Every field is public and non-final, so any
 * caller can replace or edit these arrays.
 */
package unnamed;

import java.util.HashMap;

public final class AppConstants {
    public static String headerTitle = "";
    public static String sectionAppsJson = "";
    public static String sectionTitle = "";
    /**
     * GridFragment, HomeFragment and ListFragment each assign their own map here by reference, not
     * by merging. The last view created wins, and code still holding an earlier map keeps seeing
     * that older map.
     */
    public static HashMap<String, String> sharedValueMap = new HashMap<>();
    public static String[] categories = new String[]{"Casual",
            "Arcade",
            "Puzzle",
            "3D Game",
            "Strategy"};
    public static String[] tags = new String[]{
            "#action",
            "#card",
            "#time killer",
            "#gold",
            "#free"};
    public static String[] sizes = new String[]{
            "7.5M",
            "12.5M",
            "6.2M",
            "10M",
            "14M",
            "11.8M",
            "20M",
            "16M",
            "9.6M"};

    /**
     * Twelve rating strings, not sorted, so code must not rely on their order for ranking.
     */
    public static String[] ratings = new String[]{
            "4.0",
            "4.1",
            "4.3",
            "4.4",
            "4.5",
            "4.6",
            "4.7",
            "4.8",
            "4.9",
            "5.0",
            "3.9",
            "3.8"};

    /**
     * Nineteen download counts, held as bare digit strings with no separators. They must be parsed
     * before any numeric comparison.
     */
    public static String[] downloadCounts = new String[]{
            "15052",
            "26203",
            "456546",
            "452132",
            "45654",
            "1623",
            "100",
            "4566",
            "45667",
            "9845",
            "4425",
            "456456",
            "878",
            "545",
            "48899",
            "5696",
            "10",
            "8986",
            "656556"
    };

    /**
     * "Ver.3.8" and "Ver.3.9" each appear twice, so a uniform pick from this array returns them
     * twice as often as the other entries.
     */
    public static String[] versions = new String[]{
            "Ver.4.0",
            "Ver.4.1",
            "Ver.4.3",
            "Ver.4.4",
            "Ver.4.5",
            "Ver.4.6",
            "Ver.4.7",
            "Ver.4.8",
            "Ver.4.9",
            "Ver.5.0",
            "Ver.3.9",
            "Ver.3.8",
            "Ver.1.0",
            "Ver.1.1",
            "Ver.1.3",
            "Ver.1.4",
            "Ver.1.5",
            "Ver.1.6",
            "Ver.1.7",
            "Ver.1.8",
            "Ver.1.9",
            "Ver.2.0",
            "Ver.2.1",
            "Ver.2.3",
            "Ver.2.4",
            "Ver.2.5",
            "Ver.2.6",
            "Ver.2.7",
            "Ver.2.8",
            "Ver.2.9",
            "Ver.3.0",
            "Ver.3.1",
            "Ver.3.3",
            "Ver.3.4",
            "Ver.3.5",
            "Ver.3.6",
            "Ver.3.7",
            "Ver.3.8",
            "Ver.3.9"
    };
}
