/*
 * Shows a device's endpoints in a RecyclerView, where each row either names the scene bound to
 * that endpoint or offers an add slot with the device name. Taps on the add slot and long presses
 * on a bound scene go to OnShowTipListener. show() is asked first and can veto them; otherwise
 * gotoChooseSmartActivity receives the endpoint's dataId and bindSceneId. A tap on a bound scene
 * runs it through a Smart built from the parsed scene id and shows that row's progress bar for two
 * seconds. The isProcessing flag is shared by all rows, so during those two seconds scene taps in
 * every row are ignored.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.SelectBindSmartActivity;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.network.response.DeviceResponse;

import java.util.List;

public class SceneBoardEndpointAdapter extends RecyclerView.Adapter<SceneBoardEndpointAdapter.ViewHolder> {
    private Context context;
    private List<DeviceResponse.EndpointListBean> endpoints;
    /**
     * Set by operateSmart and cleared by its delayed runnable; because it belongs to the adapter,
     * one running scene blocks scene taps on every row, not just its own.
     */
    private boolean isProcessing = false;

    /**
     * Keeps the caller's list reference and rebinds every row; the holder listeners read this
     * field at click time, so they see the new list at once.
     */
    public void refreshData(List<DeviceResponse.EndpointListBean> endpoints) {
        this.endpoints = endpoints;
        notifyDataSetChanged();
    }

    public SceneBoardEndpointAdapter(Context context, List<DeviceResponse.EndpointListBean> endpoints) {
        this.context = context;
        this.endpoints = endpoints;
    }

    @Override
    public SceneBoardEndpointAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_board, parent, false);
        return new SceneBoardEndpointAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SceneBoardEndpointAdapter.ViewHolder holder, int position) {
        // Entries may be null; such a row keeps its space, since the views are INVISIBLE rather
        // than GONE, but shows nothing.
        DeviceResponse.EndpointListBean endpoint = endpoints.get(position);

        RelativeLayout addLayout = holder.addLayout;
        RelativeLayout sceneLayout = holder.sceneLayout;
        TextView smartNameTv = holder.smartNameTv;
        if (null == endpoint) {
            addLayout.setVisibility(View.INVISIBLE);
            sceneLayout.setVisibility(View.INVISIBLE);
            smartNameTv.setVisibility(View.INVISIBLE);
            return;
        } else {
            smartNameTv.setVisibility(View.VISIBLE);
            // Example: bindSceneId "12" with bindSceneIfDelete false shows the scene layout titled
            // with bindSceneName; "-1", or "12" flagged as deleted, shows the add layout titled
            // with deviceName.
            if(!"-1".equals(endpoint.bindSceneId)&&!endpoint.bindSceneIfDelete){//-1为尚未绑定情景,被删除即是没有绑定情景
            //已绑定
                addLayout.setVisibility(View.INVISIBLE);
                sceneLayout.setVisibility(View.VISIBLE);
                smartNameTv.setText(endpoint.bindSceneName);
            }else{
            //未绑定
                addLayout.setVisibility(View.VISIBLE);
                sceneLayout.setVisibility(View.INVISIBLE);
                smartNameTv.setText(endpoint.deviceName);
            }

        }

    }


    /**
     * Starts SelectBindSmartActivity from the adapter's context, passing the endpoint id under the
     * extra key "endpoint_id".
     */
    private void gotoChooseSmartActivity(String endpointId){
        Intent intent = new Intent(context, SelectBindSmartActivity.class);
        intent.putExtra("endpoint_id",endpointId);
        context.startActivity(intent);
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before data arrives.
        return endpoints == null ? 0 : endpoints.size();
    }

    /**
     * Inner (non-static) class, so its listeners read the adapter's current endpoints,
     * isProcessing and onShowTipListener when a click happens.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout addLayout;
        RelativeLayout sceneLayout;
        TextView smartNameTv;
        ProgressBar operatePb;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first: the view fields stay null until ButterKnife fills them, and
            // the listeners below are attached to those fields.
            ButterKnife.bind(this, itemView);
            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while the row is being removed or awaiting
                    // a layout pass; indexing endpoints with it would fail.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // When show() returns true the action stops here; the same gate guards the
                    // long press and the scene tap.
                    if(onShowTipListener!=null&&onShowTipListener.show()){
                        return;
                    }
                    if(onShowTipListener!=null){
                        // The true flag tells the listener the request came from the add slot; the
                        // long press below sends false.
                        onShowTipListener.gotoChooseSmartActivity(endpoints.get(getAdapterPosition()).dataId,endpoints.get(getAdapterPosition()).bindSceneId,true);
                    }

                }
            });
            sceneLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    if(onShowTipListener!=null&&onShowTipListener.show()){
                        return false;
                    }
                    if(onShowTipListener!=null){
                        onShowTipListener.gotoChooseSmartActivity(endpoints.get(getAdapterPosition()).dataId,endpoints.get(getAdapterPosition()).bindSceneId,false);
                    }
                    // Consumes the long press even when no listener is set; the earlier exits
                    // return false and leave it unconsumed.
                    return true;
                }
            });
            sceneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other two handlers, show() is asked before the position check,
                    // and the scene still runs when no listener is set.
                    if(onShowTipListener!=null&&onShowTipListener.show()){
                        return;
                    }
                    if (!isProcessing && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        operateSmart();
                    }

                }
            });

        }

        /**
         * Integer.parseInt throws NumberFormatException if bindSceneId is not a decimal integer.
         * The progress bar and flag are set after operate() is called. The reset is a fixed 2000
         * ms timer on a Handler bound to the calling thread's Looper, not a reaction to the
         * operation finishing.
         */
        private void operateSmart() {
            Smart smart = new Smart();
            smart.setTriggerTypeEnum("appOperate");
            smart.setSceneId(Integer.parseInt(endpoints.get(getAdapterPosition()).bindSceneId));
            smart.operate();
            operatePb.setVisibility(View.VISIBLE);
            isProcessing = true;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clears this holder's progress bar and the shared flag, even if the holder
                    // has since been rebound to another endpoint.
                    operatePb.setVisibility(View.GONE);
                    isProcessing = false;
                }
            }, 2000);
        }

    }

    /**
     * Without this callback, the add slot and the long press do nothing, while scene taps still
     * run.
     */
    public interface OnShowTipListener{
        boolean show();
        /**
         * Receives the endpoint's dataId, its bindSceneId as stored (possibly "-1"), and whether
         * the add slot (true) or a long press (false) sent it.
         */
        void gotoChooseSmartActivity(String endpointId,String smartId,boolean isFromAddLayout);
    }

    private OnShowTipListener onShowTipListener;

    public void setOnShowTipListener(OnShowTipListener onShowTipListener) {
        this.onShowTipListener = onShowTipListener;
    }

}
