/*
 * Wraps a list of SceneListBean entries, each describing one scene through ids, schedule values,
 * state codes and flags. SceneListBean is a static nested class that defines int constants
 * matching the sceneType and sceneState fields. Its toString renders all twenty fields in
 * alphabetical order.
 */
package com.fenlevex.winhome.network.response;

import java.util.List;

public class SmartListResponse {

    public List<SceneListBean> sceneList;

    public static class SceneListBean {

        //手动
        public static final int SCENE_TYPE_MANUAL = 1;
        /**
         * Only 1 and 2 are defined, so a sceneType of 0, the int default when unset, matches
         * neither constant.
         */
        public static final int SCENE_TYPE_AUTO = 2;

        //场景状态（0未激活， 1生效， 2草稿）
        public static final int SCENE_STATE_UNAVAILABLE = 0;
        /**
         * These match the states listed on sceneState; an unset sceneState reads 0 and so equals
         * SCENE_STATE_UNAVAILABLE rather than the default named there.
         */
        public static final int SCENE_STATE_AVAILABLE = 1;
        public static final int SCENE_STATE_DRAFY = 2;

        public String createDate;
        public int familyId;
        public String groupNum;
        public boolean mobileNotified;
        public int openState;//开启状态 0 关闭，1开启
        public boolean parallel;
        public boolean qucklink;
        public String repeatDate;
        public int repeatEndTime;
        public int repeatStartTime;
        public int sceneAbility;
        public String sceneIcon;
        public String sceneId;
        public String sceneName;
        public int sceneState;//场景状态  //0未激活， 1生效（默认）  2草稿
        public int sceneType;
        public int systemRecommend;
        public String updateDate;
        public int userId;
        public int sceneLevel;//0一键卡片 非0普通的卡片


        /**
         * Strings are wrapped in single quotes, so a null string prints as 'null', the same as the
         * text "null"; booleans and ints print bare, as in openState=1, parallel=false.
         */
        @Override
        public String toString() {
            return "SceneListBean{" +
                    "createDate='" + createDate + '\'' +
                    ", familyId=" + familyId +
                    ", groupNum='" + groupNum + '\'' +
                    ", mobileNotified=" + mobileNotified +
                    ", openState=" + openState +
                    ", parallel=" + parallel +
                    ", qucklink=" + qucklink +
                    ", repeatDate='" + repeatDate + '\'' +
                    ", repeatEndTime=" + repeatEndTime +
                    ", repeatStartTime=" + repeatStartTime +
                    ", sceneAbility=" + sceneAbility +
                    ", sceneIcon='" + sceneIcon + '\'' +
                    ", sceneId='" + sceneId + '\'' +
                    ", sceneLevel=" + sceneLevel +
                    ", sceneName='" + sceneName + '\'' +
                    ", sceneState=" + sceneState +
                    ", sceneType=" + sceneType +
                    ", systemRecommend=" + systemRecommend +
                    ", updateDate='" + updateDate + '\'' +
                    ", userId=" + userId +
                    '}';
        }
    }
}
