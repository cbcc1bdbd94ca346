/*
 * Holds one search response whose result_list stays raw JSON until a caller asks for it in a given
 * shape. getCurrentType picks the marked entry of type_list. getCellList or getVideoCellList then
 * turn its type code into adapter cells by calling the matching getter, which decodes result_list
 * with one shared Gson on first use and caches the list. The same raw element backs every cached
 * list, so only the getter matching the current type code is expected to yield useful data.
 */
package com.dornetix.sdcj.bean.search;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.bean.news.HybridNews;
import com.dornetix.sdcj.bean.twitter.BossInfo;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchResult {
    /**
     * Kept undecoded because its element type depends on the current search type.
     */
    @Expose
    private JsonElement result_list;
    @Expose
    private List<SearchType> type_list;
    @Expose
    private List<BossInfo> citation_infos;
    /**
     * Caches filled on first access by the getters below. Null means the list is not yet decoded
     * or decoding failed.
     */
    private List<Twitter> twitterList;
    private List<Essence> essenceList;
    private List<HybridNews> newsList;
    private List<VideoInfo> videoList;
    private List<ReportInfo> reportList;
    private static Gson mGson = new Gson();

    public SearchResult() {
    }

    /**
     * Returns the first non-null entry whose isIs_current is true; for example, B from [A false, B
     * true, C true]. Returns null when type_list is null, empty or has no marked entry.
     */
    public SearchType getCurrentType() {
        SearchType curType = null;
        if (type_list != null && !type_list.isEmpty()) {
            for (SearchType item : type_list) {
                if (item != null && item.isIs_current()) {
                    curType = item;
                    break;
                }
            }
        } else {
            return null;
        }
        return curType;
    }

    public JsonElement getResult_list() {
        return result_list;
    }

    public void setResult_list(JsonElement result_list) {
        this.result_list = result_list;
    }

    /**
     * Maps the type code to a list: 1 gives Twitter, 2 and 5 give Essence, 3 gives HybridNews and
     * 6 gives ReportInfo. Any other code, 4 included, gives an empty list, and so does a null
     * type. Each cell takes the type code as its view type, and null entries are skipped.
     */
    public List<SearchResultCell> getCellList(SearchType currentSearchType) {
        List<SearchResultCell> cellList = new ArrayList<>();
        if (currentSearchType != null) {
            switch (currentSearchType.getType()) {
                case 1: {
                    List<Twitter> twitterList = getTwitterList();
                    if (null != twitterList && !twitterList.isEmpty()) {
                        for (Twitter item : twitterList) {
                            if (item != null) {
                                SearchResultCell cell = new SearchResultCell();
                                // Adding the cell before filling it is harmless, as the list holds
                                // the same object.
                                cellList.add(cell);
                                cell.setViewType(currentSearchType.getType());
                                cell.setTwitter(item);
                            }
                        }
                    }
                }
                break;
                // Both codes decode as Essence but keep their own code as the cell's view type, so
                // the two stay distinguishable.
                case 2:
                case 5: {
                    List<Essence> essenceList = getEssenceList();
                    if (null != essenceList && !essenceList.isEmpty()) {
                        for (Essence item : essenceList) {
                            if (item != null) {
                                SearchResultCell cell = new SearchResultCell();
                                cellList.add(cell);
                                cell.setViewType(currentSearchType.getType());
                                cell.setEssence(item);
                            }
                        }
                    }
                }
                break;
                case 3: {
                    List<HybridNews> newsList = getNewsList();
                    if (null != newsList && !newsList.isEmpty()) {
                        for (HybridNews item : newsList) {
                            if (item != null) {
                                SearchResultCell cell = new SearchResultCell();
                                cellList.add(cell);
                                cell.setViewType(currentSearchType.getType());
                                cell.setNews(item);
                            }
                        }
                    }
                }
                break;
                case 6: {
                    List<ReportInfo> reportInfoList = getReportInfoList();
                    if (null != reportInfoList && !reportInfoList.isEmpty()) {
                        for (ReportInfo item : reportInfoList) {
                            if (item != null) {
                                SearchResultCell cell = new SearchResultCell();
                                cellList.add(cell);
                                cell.setViewType(currentSearchType.getType());
                                cell.setReportInfo(item);
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
        return cellList;
    }

    /**
     * Video counterpart of getCellList: only code 4 yields cells, each holding a VideoInfo with
     * view type 4. Every other code, or a null type, gives an empty list.
     */
    public List<SearchResultCell> getVideoCellList(SearchType currentSearchType) {
        List<SearchResultCell> cellList = new ArrayList<>();
        if (currentSearchType != null) {
            switch (currentSearchType.getType()) {
                case 4: {
                    List<VideoInfo> videoList = getVideoList();
                    if (null != videoList && !videoList.isEmpty()) {
                        for (VideoInfo item : videoList) {
                            if (item != null) {
                                SearchResultCell cell = new SearchResultCell();
                                cellList.add(cell);
                                cell.setViewType(currentSearchType.getType());
                                cell.setVideoInfo(item);
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
        return cellList;
    }

    public List<SearchType> getType_list() {
        return type_list;
    }

    public void setType_list(List<SearchType> type_list) {
        this.type_list = type_list;
    }

    /**
     * Decodes result_list as a list of Twitter on the first call and caches it. If Gson throws,
     * the error is logged and the cache stays null, so the next call tries again. Replacing
     * result_list later does not clear a list already cached.
     */
    public List<Twitter> getTwitterList() {
        if (null == twitterList) {
            Type type = new TypeToken<List<Twitter>>() {
            }.getType();
            try {
                twitterList = mGson.fromJson(result_list, type);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return twitterList;
    }

    /**
     * A list set here is returned as is, and result_list is then not decoded.
     */
    public void setTwitterList(List<Twitter> twitterList) {
        this.twitterList = twitterList;
    }

    /**
     * Same lazy decoding as getTwitterList, with Essence as the element type.
     */
    public List<Essence> getEssenceList() {
        if (null == essenceList) {
            Type type = new TypeToken<List<Essence>>() {
            }.getType();
            try {
                essenceList = mGson.fromJson(result_list, type);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return essenceList;
    }

    public void setEssenceList(List<Essence> essenceList) {
        this.essenceList = essenceList;
    }

    /**
     * Same lazy decoding, as a list of HybridNews.
     */
    public List<HybridNews> getNewsList() {
        if (null == newsList) {
            Type type = new TypeToken<List<HybridNews>>() {
            }.getType();
            try {
                newsList = mGson.fromJson(result_list, type);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return newsList;
    }

    public void setNewsList(List<HybridNews> newsList) {
        this.newsList = newsList;
    }

    /**
     * Same lazy decoding, as a list of VideoInfo.
     */
    public List<VideoInfo> getVideoList() {
        if (null == videoList) {
            Type type = new TypeToken<List<VideoInfo>>() {
            }.getType();
            try {
                videoList = mGson.fromJson(result_list, type);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return videoList;
    }

    /**
     * Same lazy decoding, as a list of ReportInfo. There is no setter, so this is the only way the
     * list gets filled.
     */
    public List<ReportInfo> getReportInfoList() {
        if (null == reportList) {
            Type type = new TypeToken<List<ReportInfo>>() {
            }.getType();
            try {
                reportList = mGson.fromJson(result_list, type);
            } catch (Exception e) {
                Logger.e("leo", "e:" + e);
            }
        }
        return reportList;
    }

    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }

    /**
     * Returned as received; no cell is built from it here.
     */
    public List<BossInfo> getCitation_infos() {
        return citation_infos;
    }

    public void setCitation_infos(List<BossInfo> citation_infos) {
        this.citation_infos = citation_infos;
    }
}
