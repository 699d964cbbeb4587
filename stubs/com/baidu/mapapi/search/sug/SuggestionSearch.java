/*
 * 替身 (stand-in) for the map vendor's place-suggestion search, a server that can't be had here.
 * It searches the places listed in places.tsv beside this file (city, district, name,
 * latitude, longitude; a place may have no point) for names that hold the keyword in the
 * option's city, and answers on the main thread.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener mListener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        mListener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult(search(option.mKeyword.trim(), option.mCity));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    private static List<SuggestionResult.SuggestionInfo> search(String keyword, String city) {
        if (keyword.isEmpty()) {
            return null;
        }
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                SuggestionSearch.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] cols = line.split("\t", -1);
                if (cols.length < 5 || !cols[0].contains(city) || !cols[2].contains(keyword)) {
                    continue;
                }
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.city = cols[0];
                info.district = cols[1];
                info.key = cols[2];
                if (!cols[3].isEmpty()) {
                    info.pt = new LatLng(Double.parseDouble(cols[3]), Double.parseDouble(cols[4]));
                }
                found.add(info);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return found.isEmpty() ? null : found;
    }
}
