/*
 * Scroll listener for lists backed by OperationLogAdapter; it reports three events to subclasses.
 * These are reaching the last item, nearing the bottom while scrolling down, and nearing the top
 * while scrolling up. onScrollStateChanged records whether a scroll is under way, and onScrolled
 * reads positions and tests each condition. The early-load events compare the adapter's edge item
 * id with the one last reported, so the same edge item does not fire twice in a row.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenlevex.winhome.adapter.OperationLogAdapter;
import com.fenlevex.winhome.data.model.OperationLog;

public abstract class onLoadMoreListener extends RecyclerView.OnScrollListener{
    private boolean isScrolled = false;//是否在滑动
    /**
     * Set true on the first drag or settle; since nothing else writes it, it then stays true for
     * this listener's lifetime.
     */
    private boolean isAllScreen=false;//是否能滑动，
    private int lastItem;
    private int firstItem;
    private int countItem;
    private RecyclerView.LayoutManager layoutManager;

    int count=0;
    long lastId=-1;
    long firstId=-1;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if(newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING){
            isScrolled = true;//在拖动或者手动滑动的时候为真
            isAllScreen=true;
        }else{
            isScrolled = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Positions are refreshed only for LinearLayoutManager and its subclasses, such as
        // GridLayoutManager; with any other manager the previous values are reused.
        if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
            layoutManager = recyclerView.getLayoutManager();
            countItem = layoutManager.getItemCount();
            lastItem = ((LinearLayoutManager)layoutManager).findLastCompletelyVisibleItemPosition();//最到底部
            firstItem=((LinearLayoutManager)layoutManager).findFirstCompletelyVisibleItemPosition();//滑动到顶部
        }

        //这个是上拉刷新
        if(isScrolled && countItem != lastItem && lastItem == countItem-1){
            onLoading(countItem,lastItem);
        }

        //向下滑动时提前加载底部数据
        if(isScrolled && countItem != lastItem && lastItem ==countItem-10 && count==0&&dy>0){
            OperationLog lastItem2 = ((OperationLogAdapter) recyclerView.getAdapter()).getLastItem();
            OperationLog itemData = lastItem2;
            if(itemData.id!=lastId){
                onPreBottomLoading(countItem,lastItem);
                lastId=itemData.id;
            }

        }
        //向上滑动时提前加载顶部数据
        if(isScrolled && firstItem ==10&&dy<0){
            {

                // The top preload fires when position 10 is the first fully visible item while
                // moving up, checked against firstId in the same way.
                OperationLog firstItem2 = ((OperationLogAdapter) recyclerView.getAdapter()).getFirstItem();
                OperationLog itemData = firstItem2;
                if(itemData.id!=firstId){
                    onPreTopLoading(countItem,firstItem);
                    firstId=itemData.id;
                }

            }

        }
    }

    public boolean isAllScreen() {
        return isAllScreen;
    }



    protected abstract void onLoading(int countItem, int lastItem);
    protected abstract void onPreBottomLoading(int countItem, int lastItem);
    protected abstract void onPreTopLoading(int countItem, int firstItem);
}
