/*
 * Stand-in for indexablerv's IndexableEntity (short name me.yokeyword.indexablerv.e; jcenter
 * only): an entity listed by IndexableLayout under the first letter of the pinyin of its index
 * field.
 */
package me.yokeyword.indexablerv;

public interface e {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
