/*
 * Holds a list of WordGroup entries in a public field that starts null.
 */
package unnamed;

import java.util.ArrayList;

public final class WordGroupList {
    public ArrayList<WordGroup> subCategories;

}
