/*
 * Represents one row of the sectioned column list: a main header, a theme sub-header, or a column
 * item, built by three constructors on the adapter library's SectionEntity. Both header kinds pass
 * isHeader true with an empty header string. They are told apart only by whether mainHeader is
 * non-null. Column rows carry their NewsColumn as the section's item.
 */
package com.dornetix.sdcj.bean.news;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.entity.SectionEntity;

public class NewsColumnSectionEntity extends SectionEntity<NewsColumn> {

    /**
     * 主要是 我的订阅 和 可添加栏目 区域使用
     */
    private MainHeader mainHeader;

    /**
     * 二级Header，是某个栏目主题 名
     */
    private String columnThemeName;

    /**
     * 某个栏目主题 名 的栏目主题id
     */
    private String columnThemeId;


    /**
     * Main header row; columnThemeName and columnThemeId stay null.
     */
    public NewsColumnSectionEntity(@NonNull MainHeader mainHeader) {
        super(true, "");
        this.mainHeader = mainHeader;
    }

    /**
     * Theme sub-header row; mainHeader stays null, which is what separates it from a main header.
     */
    public NewsColumnSectionEntity(@NonNull String columnThemeName, String columnThemeId) {
        super(true, "");
        this.columnThemeName = columnThemeName;
        this.columnThemeId = columnThemeId;
    }

    public NewsColumnSectionEntity(NewsColumn newsColumn) {
        super(newsColumn);
    }

    public MainHeader getMainHeader() {
        return mainHeader;
    }

    public void setMainHeader(MainHeader mainHeader) {
        this.mainHeader = mainHeader;
    }

    public String getColumnThemeName() {
        return columnThemeName;
    }

    public void setColumnThemeName(String columnThemeName) {
        this.columnThemeName = columnThemeName;
    }

    public String getColumnThemeId() {
        return columnThemeId;
    }

    public void setColumnThemeId(String columnThemeId) {
        this.columnThemeId = columnThemeId;
    }

    /**
     * Title and hint text for a main header; the hint may be an empty string.
     */
    public static class MainHeader{
        private String headerName;
        private String headerHint;

        public MainHeader() {
        }

        public MainHeader(String headerName, String headerHint) {
            this.headerName = headerName;
            this.headerHint = headerHint;
        }

        public String getHeaderName() {
            return headerName;
        }

        public void setHeaderName(String headerName) {
            this.headerName = headerName;
        }

        public String getHeaderHint() {
            return headerHint;
        }

        public void setHeaderHint(String headerHint) {
            this.headerHint = headerHint;
        }
    }
}
