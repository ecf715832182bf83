/*
 * Edits the list of commonly used devices and scenes (actives) and offers device and scene
 * candidates that can be added to it. Each resume reloads actives from the server. Only after that
 * load succeeds are the device and scene lists requested; each is filtered against a snapshot of
 * actives on a two-thread pool, and the result is posted back through MyHandler, which replaces
 * the candidate lists. Adapter callbacks move items between the common list and the candidate
 * lists. When the common list already holds 8 items, a dialog evicts the item at index 7 to make
 * room. The right title-bar action uploads the current order and closes the screen; the left one
 * closes without uploading.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.EditCommonAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Active;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.helper.DragRecyclerViewHelper;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.ActiveResponse;
import com.fenlevex.winhome.network.response.EditCommonResponse;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.widget.CustomItemDecoration;
import com.fenlevex.winhome.widget.TitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EditCommonActivity extends BaseActivity {
    /**
     * Created in initData and shut down in onDestroy. Callbacks check isShutdown before
     * submitting, because execute on a shut-down pool throws RejectedExecutionException.
     */
    private ExecutorService executorService;

    @BindView(R.id.aec_title_bar)
    TitleBar aec_title_bar;

    @BindView(R.id.aec_rv_common)
    RecyclerView aec_rv_common;
    @BindView(R.id.aec_rv_device)
    RecyclerView aec_rv_device;
    @BindView(R.id.aec_rv_scene)
    RecyclerView aec_rv_scene;

    @BindView(R.id.aec_fl_common)
    ViewGroup aec_fl_common;
    @BindView(R.id.aec_fl_device)
    ViewGroup aec_fl_device;
    @BindView(R.id.aec_fl_scene)
    ViewGroup aec_fl_scene;

    @BindView(R.id.aec_tv_device_title)
    TextView aec_tv_device_title;
    @BindView(R.id.aec_tv_scene_title)
    TextView aec_tv_scene_title;

    private EditCommonAdapter editCommonAdapter;
    private EditCommonAdapter moreDeviceAdapter;
    private EditCommonAdapter moreSceneAdapter;
    /**
     * The activity mutates these three lists directly and then calls notify on the adapter built
     * over each one, so every change must be followed by the matching notify call.
     */
    private List<Active> actives = new ArrayList<>();
    private List<Active> moreDeviceList = new ArrayList<>();
    private List<Active> moreSceneList = new ArrayList<>();

    private Unbinder unbinder;

    private MyHandler mHandler;
    /**
     * Message codes that MyHandler uses to tell which candidate list a posted result replaces.
     */
    private static final int CHECK_MORE_DEVICE = 1001;
    private static final int CHECK_MORE_SCENE = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_common);
        unbinder = ButterKnife.bind(this);

        initView();
        // Creates the pool and handler. onResume runs after onCreate, so both exist before any
        // request started in doOperate can call back.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the screen replaces the current contents of all
        // three lists with server data.
        doOperate();
    }

    private void doOperate(){
        getActives();
    }


    private void initData(){
        executorService = Executors.newFixedThreadPool(2);
        mHandler = new MyHandler(this);
    }

    private void initView() {
        initTitleBar();

        closeDefaultAnimator(aec_rv_common);
        closeDefaultAnimator(aec_rv_device);
        closeDefaultAnimator(aec_rv_scene);

        editCommonAdapter = new EditCommonAdapter(this, actives, true);
        editCommonAdapter.setOnCommonDeleteListener(new EditCommonAdapter.OnCommonListener() {
            @Override
            public void onCommonSwitchStatus(boolean isEdit) {

            }

            @Override
            public void onCommonAdd(Active active, int position) {

            }

            @Override
            public void onCommonDelete(Active active, int position) {
                // A deleted common item goes back to the head of the device or scene candidate
                // list, according to its type.
                commonDeleteAfterAdd(active);

                if(actives!=null&&aec_fl_common!=null&&actives.size()<=1){
                    aec_fl_common.setVisibility(View.GONE);
                }
            }
        });
        // This layout manager catches and logs any exception thrown during child layout instead of
        // letting it propagate. Vertical scrolling is turned off for this list.
        aec_rv_common.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e("bug", "crash in RecyclerView");

                }
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        aec_rv_common.setAdapter(editCommonAdapter);
        aec_rv_common.addItemDecoration(new CustomItemDecoration(this, DimenUtil.dp2px(this, 20f)));


        // Long-press dragging reorders the common list and swiping is disabled. The resulting
        // order of actives is what infoMostUsedUpdateBath uploads.
        DragRecyclerViewHelper.DragRecyclerViewCallback callback = new DragRecyclerViewHelper.DragRecyclerViewCallback(editCommonAdapter);
        callback.setCanLongClick(true);
        callback.setCanSwipe(false);
        DragRecyclerViewHelper helper = new DragRecyclerViewHelper(callback);
        helper.attachToRecyclerView(aec_rv_common);

        /**
         * 常用（设备）
         */
        moreDeviceAdapter = new EditCommonAdapter(this, moreDeviceList, false);
        moreDeviceAdapter.setOnCommonDeleteListener(new EditCommonAdapter.OnCommonListener() {
            @Override
            public void onCommonSwitchStatus(boolean isEdit) {
                // isOmit is set to the opposite of the edit state, and the whole candidate list is
                // redrawn.
                moreDeviceAdapter.isOmit = !isEdit;
                moreDeviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCommonAdd(Active active, int position) {
                // With 8 or more common items, the user must confirm an eviction first. Otherwise
                // the candidate moves directly from its position to index 0 of actives.
                if(actives.size()>=8){//提示消息
                    showHintDialog(active, position, true);
                }else{//直接移动
                    moreDeviceList.remove(position);
                    moreDeviceAdapter.notifyItemRemoved(position);
                    actives.add(0, active);
                    editCommonAdapter.notifyItemInserted(0);

                    // Hides the device section once its last candidate has moved out.
                    setLayoutGone(moreDeviceList, aec_fl_device, aec_tv_device_title);

                    // A size of exactly 1 means the common list was empty before this add, so its
                    // hidden section is shown again.
                    if(actives!=null&&aec_fl_common!=null&&actives.size()==1){
                        aec_fl_common.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onCommonDelete(Active active, int position) {

            }
        });
        aec_rv_device.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e("bug", "crash in RecyclerView");

                }
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        aec_rv_device.setAdapter(moreDeviceAdapter);
        aec_rv_device.addItemDecoration(new CustomItemDecoration(this, DimenUtil.dp2px(this, 20f)));

        /**
         * 常用（情景）
         */
        moreSceneAdapter = new EditCommonAdapter(this, moreSceneList, false);
        moreSceneAdapter.setOnCommonDeleteListener(new EditCommonAdapter.OnCommonListener() {
            @Override
            public void onCommonSwitchStatus(boolean isEdit) {
                moreSceneAdapter.isOmit = !isEdit;
                moreSceneAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCommonAdd(Active active, int position) {
                // Same rule as for devices, but the scene candidate list is the source.
                if(actives.size()>=8){//提示消息
                    showHintDialog(active, position, false);
                }else{//直接移动
                    moreSceneList.remove(position);
                    moreSceneAdapter.notifyItemRemoved(position);
                    actives.add(0, active);
                    editCommonAdapter.notifyItemInserted(0);

                    setLayoutGone(moreSceneList, aec_fl_scene, aec_tv_scene_title);

                    if(actives!=null&&aec_fl_common!=null&&actives.size()==1){
                        aec_fl_common.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onCommonDelete(Active active, int position) {

            }
        });
        aec_rv_scene.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e("bug", "crash in RecyclerView");

                }
            }

            @Override
            public boolean canScrollVertically() {
                // Unlike the other two lists, the scene list keeps vertical scrolling enabled.
                return true;
            }
        });
        aec_rv_scene.setAdapter(moreSceneAdapter);
        aec_rv_scene.addItemDecoration(new CustomItemDecoration(this, DimenUtil.dp2px(this, 20f)));
    }

    /**
     * Restores non-zero animation durations: 120 ms for add and remove, 250 ms for change and
     * move. It also re-enables change animations.
     */
    public void openDefaultAnimator(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(120);
        recyclerView.getItemAnimator().setChangeDuration(250);
        recyclerView.getItemAnimator().setMoveDuration(250);
        recyclerView.getItemAnimator().setRemoveDuration(120);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
    }

    @Override
    public void closeDefaultAnimator(RecyclerView recyclerView){
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Type 0 is treated as a device and every other type as a scene. The item is inserted at index
     * 0 and its section is shown if it was hidden.
     */
    private void commonDeleteAfterAdd(Active active){
        if(active.getType() == 0){
            moreDeviceList.add(0, active);
            moreDeviceAdapter.notifyDataSetChanged();

            setLayoutVisible(moreDeviceList, aec_fl_device, aec_tv_device_title);
        }else{
            moreSceneList.add(0, active);
            moreSceneAdapter.notifyItemInserted(0);

            setLayoutVisible(moreSceneList, aec_fl_scene, aec_tv_scene_title);
        }
    }

    private CommonDialog dialog;
    /**
     * The dialog reports a limit of 8 common items. On confirm it removes the chosen candidate and
     * then adds the new item at the head of actives. Cancel changes nothing.
     */
    private void showHintDialog(Active active, int position, boolean isMoreDevice){
        dialog = new CommonDialog(this);
        dialog.setCancelAndConfirmStr("取消", "确定");
        dialog.init("温馨提示","最多添加8个常用操作，继续添加将移除最后一个设备/情景", "", new CommonDialog.OnDialogClickListener() {
            @Override
            public void confirmClicked() {
                if(isMoreDevice){
                    // The candidate is removed before commonDeleteAfterAdd inserts into a list at
                    // index 0. If the evicted item went into the same list first, position would
                    // point one item too far.
                    moreDeviceList.remove(position);
                    moreDeviceAdapter.notifyItemRemoved(position);

                    setLayoutGone(moreDeviceList, aec_fl_device, aec_tv_device_title);
                }else{
                    moreSceneList.remove(position);
                    moreSceneAdapter.notifyItemRemoved(position);

                    setLayoutGone(moreSceneList, aec_fl_scene, aec_tv_scene_title);
                }

                // Index 7 is the eighth, last item when actives holds 8. For example, with [A..H],
                // adding X sends H back to its candidate list, and actives becomes [X, A..G].
                commonDeleteAfterAdd(actives.get(7));
                actives.remove(7);
                editCommonAdapter.notifyItemRemoved(7);

                actives.add(0, active);
                editCommonAdapter.notifyItemInserted(0);
            }

            @Override
            public void cancelClicked() {

            }
        });
        dialog.show();
    }

    /**
     * Only hides, and only when the list is empty. A non-empty list leaves visibility as it is.
     */
    private void setLayoutGone(List<Active> list, ViewGroup viewGroup, TextView textView){
        if(list!=null && viewGroup!=null && textView!=null && list.size()<=0){
            viewGroup.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Only shows, and only when the list is non-empty and the section is currently GONE.
     */
    private void setLayoutVisible(List<Active> list, ViewGroup viewGroup, TextView textView){
        if(list!=null && viewGroup!=null && textView!=null && list.size()>0 && viewGroup.getVisibility()==View.GONE){
            viewGroup.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        aec_title_bar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                // Closing with the left action sends nothing, so reordering and moves made on this
                // screen are not uploaded.
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {
                infoMostUsedUpdateBath();
            }
        });
        aec_title_bar.init(-1, "取消", "", "", "", -1, "完成");
        aec_title_bar.setLeftTextStyle(R.color.blue, R.dimen.sp_15);
        aec_title_bar.setRightTextStyle(R.color.blue, R.dimen.sp_15);
        aec_title_bar.setBackgroundColor(getResources().getColor(R.color.white_main));
    }

    /**
     * 常用（设备/情景）
     */
    private void getActives() {
        // A room id of 0 is passed to the request as null instead of 0.
        int roomId = ConfigService.getInstance().getCurrentRoomId();
        NetworkManager.getActives(ConfigService.getInstance().getFamilyId(),
                roomId == 0 ? null : roomId,
                new NetworkManager.ApiCallback<ArrayList<ActiveResponse>>() {

                    @Override
                    public void onSuccess(ArrayList<ActiveResponse> httpResult) {

                        // Cleared first so the response replaces the list. A null or empty
                        // response leaves actives empty, and the common section is hidden below.
                        actives.clear();
                        if (httpResult != null && httpResult.size() > 0)
                            for (int i = 0; i < httpResult.size(); i++) {
                                ActiveResponse activeResponse = httpResult.get(i);
                                // Type 0 builds a Device and every other type builds a Smart. The
                                // upload and the filters below tell the two apart by these
                                // classes.
                                if (activeResponse.type == 0) {
                                    Device device = new Device(activeResponse);
                                    actives.add(device);
                                } else {
                                    Smart smart = new Smart(activeResponse);
                                    actives.add(smart);
                                }
                            }

                        editCommonAdapter.notifyDataSetChanged();

                        if (actives != null && aec_fl_common != null) {
                            aec_fl_common.setVisibility(actives.size() <= 0 ? View.GONE : View.VISIBLE);
                        }

                        // Both candidate requests start only here, after actives is filled,
                        // because their filtering reads it. They run independently, and each posts
                        // its own message.
                        usedEndpointOrderByTimeList();
                        appOperateSceneOrderByUpdateList();
                    }

                });
    }

    private void usedEndpointOrderByTimeList() {
        NetworkManager.usedEndpointOrderByTimeList(new NetworkManager.ApiCallback<List<EditCommonResponse>>() {
            @Override
            public void onSuccess(final List<EditCommonResponse> httpResult) {
                super.onSuccess(httpResult);

                if (executorService.isShutdown()) {
                    return;
                }
                // The worker gets a fixed copy instead of actives, which the UI keeps changing
                // while the worker runs.
                final List<Active> activeSnapshot = new ArrayList<>(actives);

                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<Active> deviceList = new ArrayList<>();
                        if (httpResult != null && httpResult.size() > 0) {
                            for (int i = 0; i < httpResult.size(); i++) {
                                EditCommonResponse deviceResponse = httpResult.get(i);

                                Device device = new Device(deviceResponse);
                                // Each entry becomes a Device with type 0, which later routes it
                                // back to the device list if it is deleted from the common list.
                                device.setType(0);
                                deviceList.add(device);
                            }
                        }

                        // drop entries that are already in the common list
                        if(httpResult != null && httpResult.size()>0)
                            for(int i=0; i<activeSnapshot.size(); i++){
                                Active active = activeSnapshot.get(i);

                                Iterator<Active> iterator = deviceList.iterator();
                                while(iterator.hasNext()){
                                    Device device = (Device) iterator.next();
                                    if(active instanceof Device){
                                        if(((Device)active).getDeviceId().equals(device.getDataId())){
                                            iterator.remove();
                                        }
                                    }else if(active instanceof Smart){
                                        if(((Smart)active).dataId.equals(device.getDataId())){
                                            iterator.remove();
                                        }
                                    }
                                }
                            }

                        // The handler was created on the main thread in onCreate, so the list
                        // replacement and adapter updates run there and not on the pool thread.
                        mHandler.obtainMessage(CHECK_MORE_DEVICE, deviceList).sendToTarget();
                    }
                });

            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
            }
        });
    }

    /**
     * Unlike setLayoutGone and setLayoutVisible, this sets both directions. It shows the title and
     * section when the list is non-empty and hides them otherwise.
     */
    private void setLayoutVisibility(List<Active> list, ViewGroup viewGroup, TextView textView){
        if(list==null||viewGroup==null||textView==null){
            return;
        }

        textView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        viewGroup.setVisibility(list.size()>0 ? View.VISIBLE : View.GONE);
    }

    private void appOperateSceneOrderByUpdateList() {
        NetworkManager.appOperateSceneOrderByUpdateList(new NetworkManager.ApiCallback<List<EditCommonResponse>>() {
            @Override
            public void onSuccess(final List<EditCommonResponse> httpResult) {
                super.onSuccess(httpResult);
                if (executorService.isShutdown()) {
                    return;
                }
                final List<Active> activeSnapshot = new ArrayList<>(actives);

                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<Active> sceneList = new ArrayList<>();
                        if (httpResult != null && httpResult.size() > 0) {
                            for (int i = 0; i < httpResult.size(); i++) {
                                EditCommonResponse sceneResponse = httpResult.get(i);

                                Device scene = new Device(sceneResponse);
                                // Scenes are also built as Device objects, but with type 1, so
                                // commonDeleteAfterAdd routes them to the scene list.
                                scene.setType(1);
                                sceneList.add(scene);
                            }
                        }

                        // drop entries that are already in the common list
                        if(httpResult != null && httpResult.size()>0)
                            for(int i=0; i<activeSnapshot.size(); i++){
                                Active active = activeSnapshot.get(i);

                                Iterator<Active> iterator = sceneList.iterator();
                                while(iterator.hasNext()){
                                    Device device = (Device) iterator.next();
                                    if(active instanceof Device){
                                        if(((Device)active).getDeviceId().equals(device.getDataId())){
                                            iterator.remove();
                                        }
                                    }else if(active instanceof Smart){
                                        // Same matching rule as the device filter. Only candidates
                                        // whose dataId matches an item already in the common
                                        // snapshot are removed.
                                        if(((Smart)active).dataId.equals(device.getDataId())){
                                            iterator.remove();
                                        }
                                    }
                                }
                            }

                        mHandler.obtainMessage(CHECK_MORE_SCENE, sceneList).sendToTarget();
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(unbinder!=null)
            unbinder.unbind();
        // shutdownNow interrupts running filter tasks, and the removeMessages calls drop results
        // already queued. Together they keep late results from touching views that have been
        // unbound.
        if(executorService!=null)
            executorService.shutdownNow();
        if(mHandler!=null){
            mHandler.removeMessages(CHECK_MORE_DEVICE);
            mHandler.removeMessages(CHECK_MORE_SCENE);
        }
    }

    private void infoMostUsedUpdateBath() {
        JsonArray jsonArray = new JsonArray();
        // Items are serialized in their current order of actives. A Device sends its deviceId as
        // dataId, and a Smart sends its dataId. An item of any other class is added as an empty
        // object.
        for(int i=0; i<actives.size(); i++){
            Active active = actives.get(i);
            JsonObject jsonObject = new JsonObject();
            if(active instanceof Device){
                Device device = (Device) active;
                jsonObject.addProperty("dataId", device.getDeviceId());
                jsonObject.addProperty("dataTypeEnum", device.getDataTypeEnum());
            }else if(active instanceof Smart){
                Smart smart = (Smart) active;
                jsonObject.addProperty("dataId", smart.dataId);
                jsonObject.addProperty("dataTypeEnum", smart.dataTypeEnum);
            }

            jsonArray.add(jsonObject);
        }

        NetworkManager.infoMostUsedUpdateBath(jsonArray, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object httpResult) {
                super.onSuccess(httpResult);

                // The screen closes only after the upload succeeds. On error a toast is shown and
                // the screen stays open.
                finish();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
            }
        });
    }

    /**
     * Holds the activity through a weak reference, so a queued message does not keep a destroyed
     * activity alive. Messages that arrive after the activity is collected are ignored.
     */
    private static class MyHandler extends Handler{
        private WeakReference<EditCommonActivity> activityReference;

        public MyHandler(EditCommonActivity activity) {
            activityReference = new WeakReference<EditCommonActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            EditCommonActivity editCommonActivity = activityReference.get();
            if(editCommonActivity!=null){
                switch(msg.what){
                    case CHECK_MORE_DEVICE:
                        // Replaces the whole device candidate list with the filtered result, then
                        // redraws it and updates the section's visibility.
                        editCommonActivity.moreDeviceList.clear();
                        editCommonActivity.moreDeviceList.addAll((List<Active>) msg.obj);
                        editCommonActivity.moreDeviceAdapter.notifyDataSetChanged();

                        editCommonActivity.setLayoutVisibility(editCommonActivity.moreDeviceList,
                                editCommonActivity.aec_fl_device,
                                editCommonActivity.aec_tv_device_title);
                        break;
                    case CHECK_MORE_SCENE:
                        // Same replacement for scenes. Here visibility is updated before the
                        // adapter is notified.
                        editCommonActivity.moreSceneList.clear();
                        editCommonActivity.moreSceneList.addAll((List<Active>) msg.obj);
                        editCommonActivity.setLayoutVisibility(editCommonActivity.moreSceneList,
                                editCommonActivity.aec_fl_scene,
                                editCommonActivity.aec_tv_scene_title);
                        editCommonActivity.moreSceneAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }
}
