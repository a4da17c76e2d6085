/*
 * Reply shape inside the msg/data envelope: a list of videos, each with a video path, a title and
 * an image path, all read-only.
 */
package com.lorrera.master20.bean;

import java.util.List;

public class AboutWeVideoList extends ParentBean<AboutWeVideoList.DataBean> {

    public static class DataBean {

        /**
         * Stays null unless the parser finds the videoList key, so callers must check it before
         * iterating.
         */
        private List<VideoListBean> videoList;

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public static class VideoListBean {

            private String videoPath;
            private String title;
            private String videoImg;

            public String getVideoPath() {
                return videoPath;
            }

            public String getTitle() {
                return title;
            }

            public String getVideoImg() {
                return videoImg;
            }
        }
    }
}
