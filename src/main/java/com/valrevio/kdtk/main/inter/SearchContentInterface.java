/*
 * Declares one method receiving a keyword string, the same shape as ISearchResult's single method.
 */
package com.valrevio.kdtk.main.inter;

public interface SearchContentInterface {

    void setKeyWordAndRefresh(String keyword);

}
