/*
 * Home screen response: under data.info, a banner list, one ad and a news object.
 */
package com.zentetec.wharf.bean;

import java.util.List;

public class HomeBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private InfoBean info;
        public InfoBean getInfo() { return info; }

        public static class InfoBean {
            /**
             * Banners and the ad share the same image and link shape, but each has its own type.
             */
            private List<BannerBean> banner;
            private AdBean ad;
            private List<NewsBean> news;
            public List<BannerBean> getBanner() { return banner; }
            public AdBean getAd() { return ad; }
            public List<NewsBean> getNews() { return news; }

            public static class BannerBean {
                private String image;
                private String link;
                public String getImage() { return image; }
                public String getLink() { return link; }
            }

            public static class AdBean {
                private String image;
                private String link;
                public String getImage() { return image; }
                public String getLink() { return link; }
            }

            public static class NewsBean {
                /**
                 * News entries are plain strings, not objects.
                 */
                private List<String> list;
                public List<String> getList() { return list; }
            }
        }
    }
}
