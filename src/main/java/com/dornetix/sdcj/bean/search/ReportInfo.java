/*
 * Serializable bean for one report entry, decoded by Gson in SearchResult.getReportInfoList. The
 * underscore field names match the JSON keys, which lets Gson fill them by reflection without
 * annotations.
 */
package com.dornetix.sdcj.bean.search;

import com.dornetix.sdcj.bean.news.ADCell;

import java.io.Serializable;
import java.util.List;

public class ReportInfo implements Serializable {
    private String cell_type;
    /**
     * List of ADCell entries. It stays null when the key is absent, since Gson does not set
     * missing fields.
     */
    private List<ADCell> cell_data;
    private String title;
    private String doc_url;
    private String data;

    public String getCell_type() {
        return cell_type;
    }

    public void setCell_type(String cell_type) {
        this.cell_type = cell_type;
    }

    public List<ADCell> getCell_data() {
        return cell_data;
    }

    public void setCell_data(List<ADCell> cell_data) {
        this.cell_data = cell_data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDoc_url() {
        return doc_url;
    }

    public void setDoc_url(String doc_url) {
        this.doc_url = doc_url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
