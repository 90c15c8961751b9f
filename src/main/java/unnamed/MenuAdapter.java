/*
 * List adapter that shows a menu's items as rows. It uses either only the non-action items or all
 * visible ones, and it leaves out the item that is currently expanded. updateExpandedPosition
 * locates that item. getCount then drops one row for it, and getMenuItem shifts later positions
 * past it, so the list shows no gap. getView inflates or reuses a row, turns on a group divider
 * where the group differs from the row above, and binds the item to the row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {
    public MenuBuilder menu;
    /**
     * Index of the expanded item among the non-action items, or -1 when there is none; it is
     * recomputed in the constructor and on every notifyDataSetChanged.
     */
    private int expandedPosition = -1;
    boolean forceShowIcon;
    private final int itemLayoutRes;
    private final LayoutInflater inflater;
    private final boolean nonActionOnly;


    @Override
    public final Object getItem(int position) {
        return this.getMenuItem(position);
    }

    public MenuAdapter(MenuBuilder menu, LayoutInflater inflater, boolean nonActionOnly, int itemLayoutRes) {
        this.nonActionOnly = nonActionOnly;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayoutRes = itemLayoutRes;
        this.updateExpandedPosition();
    }

    @Override
    public final int getCount() {
        ArrayList<MenuItemImpl> items = this.nonActionOnly ? this.menu.getNonActionItems() : this.menu.getVisibleItems();
        // Example: five items with one of them expanded give four rows.
        return this.expandedPosition < 0 ? items.size() : items.size() - 1;
    }

    public final MenuItemImpl getMenuItem(int position) {
        ArrayList<MenuItemImpl> items = this.nonActionOnly ?
                this.menu.getNonActionItems() :
                this.menu.getVisibleItems();
        // the expanded item is hidden from the list, so skip over it
        if (this.expandedPosition >= 0 && position >= this.expandedPosition) {
            // Example: with the expanded item at 2, positions 0 and 1 map directly, while position
            // 2 maps to item 3 and position 3 to item 4.
            ++position;
        }
        return items.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutRes, parent, false);
        }
        int groupId = getMenuItem(position).getGroupId();
        // At position 0 the previous position is -1 and the item's own group is used, so the first
        // row gets no divider.
        int previousPosition = position - 1;
        int previousGroupId = previousPosition >= 0 ? getMenuItem(previousPosition).getGroupId() : groupId;
        ((ListMenuItemView) convertView).setGroupDividerEnabled(menu.isGroupDividerEnabled() && groupId != previousGroupId);
        MenuView.ItemView itemView = (MenuView.ItemView) convertView;
        if (forceShowIcon) {
            ((ListMenuItemView) convertView).setForceShowIcon(true);
        }
        itemView.initialize(getMenuItem(position), 0);
        return convertView;
    }

    private void updateExpandedPosition() {
        MenuItemImpl expandedItem = menu.getExpandedItem();
        if (expandedItem != null) {
            ArrayList<MenuItemImpl> items = menu.getNonActionItems();
            for (int i = 0, count = items.size(); i < count; ++i) {
                if (items.get(i) == expandedItem) {
                    expandedPosition = i;
                    return;
                }
            }
        }

        // Reached when the menu has no expanded item or when that item is not among the non-action
        // items.
        expandedPosition = -1;
    }

    @Override
    public final void notifyDataSetChanged() {
        // The hidden index must be current before observers are told, because they then call
        // getCount and getView, which both depend on it.
        this.updateExpandedPosition();
        super.notifyDataSetChanged();
    }

    @Override
    public final long getItemId(int position) {
        // The id is simply the position, so ids shift whenever rows change.
        return position;
    }
}
