/* Stand-in for IndexableRecyclerView 1.3 (me.yokeyword.indexablerv), not served: IndexableEntity,
 * implemented by the items an IndexableAdapter shows. */
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /** The text the item is indexed (grouped and sorted) by. */
    String getFieldIndexBy();

    /** Receives the index text back, trimmed. */
    void setFieldIndexBy(String indexField);

    /** Receives the pinyin of the index text. */
    void setFieldPinyinIndexBy(String pinyin);
}
