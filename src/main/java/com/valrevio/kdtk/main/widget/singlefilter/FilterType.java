/*
 * Filter node holding a description, nested middle children and right-level strings.
 */
package com.valrevio.kdtk.main.widget.singlefilter;

import java.util.List;

public class FilterType {

    public String desc;
    public List<FilterType> middleChild;
    public List<String> rightChild;

}
