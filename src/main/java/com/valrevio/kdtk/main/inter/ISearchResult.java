/*
 * Declares one method that receives a keyword string; implementers decide how to refresh.
 */
package com.valrevio.kdtk.main.inter;

public interface ISearchResult {

    void setKeyWordAndRefresh(String keyword);

}
