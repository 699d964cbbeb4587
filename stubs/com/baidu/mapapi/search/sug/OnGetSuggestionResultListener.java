/*
 * 替身 (stand-in) for the map vendor's place-suggestion search: the result callback.
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
