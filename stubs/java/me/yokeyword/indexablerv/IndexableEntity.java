/*
 * Stand-in for indexablerv's IndexableEntity (jcenter only): an entity listed by IndexableLayout
 * under the first letter of the pinyin of its index field.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
