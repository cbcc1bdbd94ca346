/*
 * Pairs one person's profile, a BossInfo, with the list of feed items shown for that person; each
 * TwitterModel in the list parses its own cell_data only when one of its getters is called.
 */
package com.dornetix.sdcj.bean.twitter;

import java.util.List;

public class BossPersonalTwitter {

    /**
     * The Celebrity information.
     */
    private BossInfo citation_infos;

    /**
     * The Msg content of celebrity.
     */
    private List<TwitterModel> citation_news_list;

    public BossInfo getCitation_infos() {
        return citation_infos;
    }

    public void setCitation_infos(BossInfo citation_infos) {
        this.citation_infos = citation_infos;
    }

    public List<TwitterModel> getCitation_news_list() {
        return citation_news_list;
    }

    public void setCitation_news_list(List<TwitterModel> citation_news_list) {
        this.citation_news_list = citation_news_list;
    }

}
