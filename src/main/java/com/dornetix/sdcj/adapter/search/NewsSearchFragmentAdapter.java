/*
 * Feeds a view pager with one result page per search type returned by a search. setNewsSearch must
 * run before the pager asks for pages. It stores the keywords, the type list and one merged result
 * list that every page receives, with citation boss entries at its front. getItem picks the
 * fragment class from the numeric type and flags whether that page is the type the result was
 * loaded for. getItemPosition makes every page rebuild after a data change.
 */
package com.dornetix.sdcj.adapter.search;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dornetix.sdcj.bean.search.SearchResult;
import com.dornetix.sdcj.bean.search.SearchResultCell;
import com.dornetix.sdcj.bean.search.SearchType;
import com.dornetix.sdcj.bean.twitter.BossInfo;
import com.dornetix.sdcj.ui.search.SearchResultFlashNewsFragment;
import com.dornetix.sdcj.ui.search.SearchResultFragment;
import com.dornetix.sdcj.ui.search.SearchResultVideoFragment;

import java.util.List;

public class NewsSearchFragmentAdapter extends FragmentStatePagerAdapter {
    private List<SearchType> mSearchTypeList = null;
    private SearchType mCurrentSearchType = null;
    private List<SearchResultCell> mResultCellList = null;
    private String mKeywords = null;

    public NewsSearchFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setNewsSearch(String keywords, SearchResult searchResult) {
        // A null result clears the keywords and types, so getCount drops to zero pages.
        if(searchResult == null) {
            mKeywords = null;
            mSearchTypeList = null;
            mCurrentSearchType = null;
        }else {
            mKeywords = keywords;
            mSearchTypeList = searchResult.getType_list();
            mCurrentSearchType = searchResult.getCurrentType();
            // The list returned for the current type is extended in place, with the video cells
            // appended after the ordinary cells.
            mResultCellList = searchResult.getCellList(mCurrentSearchType);
            mResultCellList.addAll(searchResult.getVideoCellList(mCurrentSearchType));
            List<BossInfo> bossInfoList = searchResult.getCitation_infos();
            if(bossInfoList != null) {
                // Inserting at index i keeps the bosses in their own order ahead of the other
                // cells; for example, bosses A and B over cells X and Y give A, B, X, Y.
                for(int i = 0; i < bossInfoList.size(); i++) {
                    mResultCellList.add(i, new SearchResultCell(bossInfoList.get(i)));
                }
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        SearchType searchType = mSearchTypeList.get(position);
        if(searchType == null) {
            return "";
        }

        // this title is split over two lines
        return "\u52a8\u6001\u62a5\u9053".equals(searchType.getType_name()) ? "\u52a8\u6001\n\u62a5\u9053"
                : (searchType.getType_name() == null ? "" : searchType.getType_name());
    }

    @Override
    public Fragment getItem(int position) {
        SearchType searchType = mSearchTypeList.get(position);
        // A null search type is treated as type 0, which falls through to the general
        // SearchResultFragment.
        int type = searchType == null ? 0 : searchType.getType();
        boolean isCurrentType = false;
        // With no current type, every page is flagged as not current.
        if(mCurrentSearchType != null) {
            isCurrentType = (type == mCurrentSearchType.getType());
        }

        Fragment fragment;
        // Types 2 and 5 use the flash-news page, type 4 uses the video page and any other type
        // uses the general page. All of them receive the same merged list and keywords.
        if(2 == type || 5 == type) {
            fragment = SearchResultFlashNewsFragment.newInstance(mResultCellList, type, isCurrentType, mKeywords);

        }else if(4 == type) {
            fragment = SearchResultVideoFragment.newInstance(mResultCellList, type, isCurrentType, mKeywords);
        }else {
            fragment = SearchResultFragment.newInstance(mResultCellList, type, isCurrentType, mKeywords);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Before any result is set, or after it is cleared, the pager shows no pages.
        return mSearchTypeList == null ? 0 : mSearchTypeList.size();
    }

    // recreate all pages whenever the data set changes
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Returns the stored list itself, or null when no result is held.
     */
    public List<SearchType> getSearchTypeList() {
        return mSearchTypeList;
    }
}
