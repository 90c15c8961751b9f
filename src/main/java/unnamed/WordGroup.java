/*
 * Holds a named group of Suggestion items; both fields are public and start null.
 */
package unnamed;

import java.util.ArrayList;

public final class WordGroup {
    public String name;
    public ArrayList<Suggestion> items;

}
