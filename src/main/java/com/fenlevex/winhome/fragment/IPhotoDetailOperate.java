/*
 * Callbacks for a photo detail screen: refreshing friends, removing deleted photos, scrolling,
 * paging and hiding or showing the fragment.
 */
package com.fenlevex.winhome.fragment;

import java.util.ArrayList;

/**
 * 照片详情界面操作接口
 */

public interface IPhotoDetailOperate {

    void finishToRefreshFriends(boolean isDelete);

    void refreshDeletePhoto(ArrayList<Integer> idList);

    void hideAndLocationScrollTo(Integer scrollToPosition);

    void loadMore();


    void hideFragemnt();
    void showFragemnt();
}
