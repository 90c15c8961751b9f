/*
 * Stand-in for the GIF SDK's AbstractRVItem (the com.tenor.android SDK is not served): one row of a
 * RecyclerView list, with its view type, its id and its index in the page it came from.
 */
package com.tenor.android.core.widget.adapter;

public abstract class AbstractRVItem {
    private final int type;
    private final String id;
    private int relativePosition;

    public AbstractRVItem(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public int getRelativePosition() {
        return relativePosition;
    }

    public AbstractRVItem setRelativePosition(int relativePosition) {
        this.relativePosition = relativePosition;
        return this;
    }
}
