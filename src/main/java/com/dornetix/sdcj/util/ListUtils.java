/*
 * Converts server list models into display lists. Twitter models become TwitterCell entries chosen
 * by cell type, while news and search results are reduced to the VideoInfo they carry. Each
 * conversion builds and returns a new list, never null, keeps the input order, and skips null
 * elements. Only filterNullItem changes a list in place, and the topic-figure branch calls it on
 * the list the model returns.
 */
package com.dornetix.sdcj.util;

import com.dornetix.sdcj.bean.media.VideoInfo;
import com.dornetix.sdcj.bean.news.NewsCell;
import com.dornetix.sdcj.bean.search.SearchResultCell;
import com.dornetix.sdcj.bean.twitter.FollowedBoss;
import com.dornetix.sdcj.bean.twitter.TopicFigure;
import com.dornetix.sdcj.bean.twitter.Twitter;
import com.dornetix.sdcj.bean.twitter.TwitterCell;
import com.dornetix.sdcj.bean.twitter.TwitterModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListUtils {

    /**
     * Removes null elements in place through the iterator and returns the same list, so the
     * argument must support Iterator.remove; a fixed-size list from Arrays.asList, for example,
     * throws UnsupportedOperationException when a null is found. A null or empty list is returned
     * untouched.
     */
    public static List filterNullItem(List list) {
        if (list != null && !list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (item == null) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    public static List<TwitterCell> convertToTwitterCellList(List<TwitterModel> twitterModelList) {
        List<TwitterCell> cellList = new ArrayList<>();
        //convert the twitter model list to twitter cell list
        if (twitterModelList != null && !twitterModelList.isEmpty()) {
            for (TwitterModel model : twitterModelList) {
                if (model != null) {
                    // Unknown cell types fall to default and add nothing, so such a model is
                    // dropped from the result.
                    switch (model.getCell_type()) {

                        // Types 1 and 3 share this branch: the model's twitter builds its own
                        // cell, and a null twitter adds nothing.
                        case 1:
                        case 3:
                            Twitter twitter = model.getTwitter();
                            if (twitter != null) {
                                cellList.add(twitter.convertToTwitterCell());
                            }
                            break;
                        case TwitterCell.VIEW_TYPE_TOPIC_FIGURE_CONTENT:
                            // delete all null items.
                            List<List<TopicFigure>> topicFigureList = filterNullItem(model.getTopicFigureList());
                            if (topicFigureList != null && !topicFigureList.isEmpty()) {
                                //add title topic
                                cellList.add(new TopicFigure().convertToTwitterCellHead());
                                //add content topic
                                TwitterCell cell = new TwitterCell();
                                cell.setCell_type(TwitterCell.VIEW_TYPE_TOPIC_FIGURE_CONTENT);
                                cell.setTopicFigure(topicFigureList);
                                cellList.add(cell);
                            }
                            break;
                        case TwitterCell.VIEW_TYPE_FOLLOWED_BOSS:
                            // Unlike the topic branch, nulls are not filtered here; only a null or
                            // empty outer list is skipped.
                            List<List<FollowedBoss>> followedBossList = model.getFollowedBossList();
                            if (followedBossList != null && !followedBossList.isEmpty()) {
                                TwitterCell cell = new TwitterCell();
                                cell.setCell_type(TwitterCell.VIEW_TYPE_FOLLOWED_BOSS);
                                cell.setFollowedBossList(followedBossList);
                                cellList.add(cell);
                            }
                            break;
                        case TwitterCell.VIEW_TYPE_24_HOUR_HOT:
                            // This branch and the ones after it add their cell even when the
                            // model's data is null, so a cell of these types may reach the list
                            // with null data.
                            TwitterCell hotSpotCell = new TwitterCell();
                            hotSpotCell.setCell_type(TwitterCell.VIEW_TYPE_24_HOUR_HOT);
                            hotSpotCell.setDailyHotTwitterList(model.getDailyHotTwitterList());
                            cellList.add(hotSpotCell);
                            break;
                        case TwitterCell.VIEW_TYPE_EMBEDDED_VIDEO:
                            TwitterCell embeddedVideoCell = new TwitterCell();
                            embeddedVideoCell.setCell_type(TwitterCell.VIEW_TYPE_EMBEDDED_VIDEO);
                            embeddedVideoCell.setEmbeddedVideo(model.getEmbeddedVideo());
                            cellList.add(embeddedVideoCell);
                            break;
                        case TwitterCell.VIEW_TYPE_24_HOUR_RANK:
                            TwitterCell rankingCell = new TwitterCell();
                            rankingCell.setCell_type(TwitterCell.VIEW_TYPE_24_HOUR_RANK);

                            rankingCell.setDailyRankingTwitterList(model.getDailyRankingTwitterList());
                            cellList.add(rankingCell);

                            break;

                        case TwitterCell.VIEW_TYPE_AD:
                            //广告
                            TwitterCell adTwitterCell = new TwitterCell();
                            adTwitterCell.setCell_type(TwitterCell.VIEW_TYPE_AD);
                            adTwitterCell.setAdCellList(model.getAdCellList());
                            cellList.add(adTwitterCell);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return cellList;
    }

    public static List<VideoInfo> convertToVideoList(List<NewsCell> newsCells) {
        // Collects each non-null VideoInfo; news cells without one are skipped, so the result can
        // be shorter than the input and its indexes need not line up with newsCells.
        List<VideoInfo> videoInfoList = new ArrayList<>();
        if (newsCells != null && !newsCells.isEmpty()) {
            for (NewsCell newsCell : newsCells) {
                if (newsCell != null) {
                    VideoInfo videoInfo = newsCell.getVideoInfo();
                    if (videoInfo != null) {
                        videoInfoList.add(videoInfo);
                    }
                }
            }
        }
        return videoInfoList;
    }

    public static List<VideoInfo> convertFromSearchResultToVideo(List<SearchResultCell> resultCells) {
        // Same filtering as convertToVideoList, applied to search results instead of news cells.
        List<VideoInfo> videoInfoList = new ArrayList<>();
        if (resultCells != null && !resultCells.isEmpty()) {
            for (SearchResultCell resultCell : resultCells) {
                if (resultCell != null) {
                    VideoInfo videoInfo = resultCell.getVideoInfo();
                    if (videoInfo != null) {
                        videoInfoList.add(videoInfo);
                    }
                }
            }
        }
        return videoInfoList;
    }
}
