/* Stand-in for IndexableRecyclerView 1.3 (me.yokeyword.indexablerv), not served: EntityWrapper, one
 * row of the indexed list (a group title or an item). */
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    public static final int TYPE_TITLE = Integer.MAX_VALUE;
    public static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final String index;
    private final String pinyin;
    private final T data;
    private final int originalPosition;
    private final int itemType;

    EntityWrapper(String index, String pinyin, T data, int originalPosition, int itemType) {
        this.index = index;
        this.pinyin = pinyin;
        this.data = data;
        this.originalPosition = originalPosition;
        this.itemType = itemType;
    }

    /** The group letter ("A".."Z" or "#"). */
    public String getIndex() {
        return index;
    }

    public String getPinyin() {
        return pinyin;
    }

    /** The item, null for a title row. */
    public T getData() {
        return data;
    }

    /** Position in the list given to setDatas, -1 for a title row. */
    public int getOriginalPosition() {
        return originalPosition;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isTitle() {
        return itemType == TYPE_TITLE;
    }
}
