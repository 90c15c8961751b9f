/*
 * Holds a category's display label, as a plain mutable field.
 */
package unnamed;

public final class CategoryItem {
    public String label;

    public CategoryItem(String label) {
        this.label = label;
    }
}
