/*
 * Plain holder of configuration flags: AppConfig wraps one nested Tab holding two booleans, news
 * and media. Until set, tab_visible is null and both flags are false, so getTab_visible() can
 * return null.
 */
package com.dornetix.sdcj.bean;

public class AppConfig {
    private Tab tab_visible;

    public Tab getTab_visible() {
        return tab_visible;
    }

    public void setTab_visible(Tab tab_visible) {
        this.tab_visible = tab_visible;
    }

    public static class Tab {
        private boolean news;
        private boolean media;

        public boolean isNews() {
            return news;
        }

        public void setNews(boolean news) {
            this.news = news;
        }

        public boolean isMedia() {
            return media;
        }

        public void setMedia(boolean media) {
            this.media = media;
        }
    }
}
