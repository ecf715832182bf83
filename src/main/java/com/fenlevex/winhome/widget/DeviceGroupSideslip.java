/*
 * A side-slip filter panel for device groups: it parses the built-in JSON template into four
 * filter sections (type, room, device attribute, add date) and shows them through a
 * DeviceGroupFilterAdapter over attrList. The room section is filled from the network request
 * started in initValue, and the type and attribute sections are filled by setFunctionAndTypeData.
 * attrList holds the same Attr objects as groupEntity, so each fill mutates that shared data in
 * place and then calls notifyDataSetChanged. Selections, reset and commit go out through
 * CloseMenuCallBack and are dropped until setCloseMenuCallBack has been called.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.DeviceGroupFilterAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.data.model.GroupDeviceFunction;
import com.fenlevex.winhome.data.model.GroupDeviceType;
import com.fenlevex.winhome.data.model.GroupEntity;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * desc : 设备分组侧滑菜单
 */

public class DeviceGroupSideslip extends RelativeLayout implements View.OnClickListener {

    private final TextView dgs_tv_reset;
    private final TextView dgs_tv_commit;
    /**
     * Parsed template whose Attr objects are the same ones held in attrList, so room entries added
     * through it also show up in the adapter.
     */
    private GroupEntity groupEntity;
    /**
     * Handed to the adapter by reference while still empty and filled afterwards; indexes 0 to 3
     * follow the template order: type, room, attribute, add date.
     */
    private List<GroupEntity.Attr> attrList = new ArrayList<>();
    private final DeviceGroupFilterAdapter filterAdapter;

    /**
     * Template for the four sections, and an instance field, so it is set before the constructor
     * body parses it. Only the first section has single_check 1 and isoPen true. Type, room and
     * attribute start with empty vals and are filled at runtime. The add-date options are fixed,
     * and each item string has a comma in the same place as the two-name key, e.g. ",7" leaves the
     * first part empty and puts 7 in the second.
     */
    public String GROUP_JSON = "{\n" +
            "\t\"attr\": [{\n" +
            "\t\t\"isoPen\": true,\n" +
            "\t\t\"single_check\": 1,\n" +
            "\t\t\"title\": \"类型\",\n" +
            "\t\t\"key\": \"zigbeeTypeEnumList\",\n" +
            "\t\t\"vals\": []\n" +
            "\t}, {\n" +
            "\t\t\"single_check\": 0,\n" +
            "\t\t\"title\": \"所在房间\",\n" +
            "\t\t\"key\": \"roomIdList\",\n" +
            "\t\t\"vals\": []\n" +
            "\t}, {\n" +
            "\t\t\"single_check\": 0,\n" +
            "\t\t\"title\": \"设备属性\",\n" +
            "\t\t\"key\": \"attrCodeList\",\n" +
            "\t\t\"vals\": []\n" +
            "\t}, {\n" +
            "\t\t\"single_check\": 0,\n" +
            "\t\t\"title\": \"添加日期\",\n" +
            "\t\t\"key\": \"bindDaysMin,bindDaysMax\",\n" +
            "\t\t\"vals\": [{\n" +
            "\t\t\t\"val\": \"1天内\",\n" +
            "\t\t\t\"item\": \",1\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"7天内\",\n" +
            "\t\t\t\"item\": \",7\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"7天以上\",\n" +
            "\t\t\t\"item\": \"7,\"\n" +
            "\t\t}]\n" +
            "\t}]\n" +
            "}";
    private CloseMenuCallBack menuCallBack;
    private Context mContext;
    private int groupTemplateId;

    /**
     * Builds the adapter over the still-empty attrList before initValue runs; the order matters
     * because initValue notifies that adapter.
     */
    public DeviceGroupSideslip(Context context, int groupTemplateId) {
        super(context);
        mContext = context;
        this.groupTemplateId = groupTemplateId;
        View.inflate(getContext(), R.layout.layout_device_group_slidslip, this);
        dgs_rv = (RecyclerView) findViewById(R.id.dgs_rv);
        dgs_tv_reset = (TextView) findViewById(R.id.dgs_tv_reset);
        dgs_tv_commit = (TextView) findViewById(R.id.dgs_tv_commit);

        dgs_tv_reset.setOnClickListener(this);
        dgs_tv_commit.setOnClickListener(this);
        dgs_rv.setLayoutManager(new LinearLayoutManager(mContext));
        filterAdapter = new DeviceGroupFilterAdapter(mContext, attrList);
        // Each selection made in the adapter is passed on with its section key.
        filterAdapter.setAttrCallBack(new DeviceGroupFilterAdapter.SelechDataCallBack() {
            @Override
            public void setupAttr(List<String> select, String key) {
                if (menuCallBack != null){
                    menuCallBack.onSelectList(key,select);
                }
            }
        });
        dgs_rv.setAdapter(filterAdapter);
        initValue();

    }

    /**
     * Copies the parsed sections into attrList and starts the room request for the current family;
     * the room section fills in later, when the request returns.
     */
    private void initValue() {
        GroupEntity groupEntity = new Gson().fromJson(GROUP_JSON, GroupEntity.class);
        this.groupEntity = groupEntity;
        attrList.addAll(groupEntity.getAttr());
        filterAdapter.notifyDataSetChanged();
        /**
         * 获取房间列表
         */
        areaAndRoomList(ConfigService.getInstance().getFamilyId());

    }

    private RecyclerView dgs_rv;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tells the host to reset first, then resets locally: every section's selection is
            // cleared, and only entries whose item is "-1" are checked again. That is the
            // all-rooms entry added in areaAndRoomList, so every type, attribute, date and
            // single-room option ends up unchecked.
            case R.id.dgs_tv_reset:
                if (menuCallBack != null){
                    menuCallBack.reset();
                }
                for (int i = 0; i < attrList.size(); i++) {
                    GroupEntity.Attr attr = attrList.get(i);
                    // selectVals and tempVals may be null (nothing here sets tempVals), but getVals()
                    // is iterated without a check and must not return null.
                    if (attr.getSelectVals() != null && attr.getSelectVals().size() > 0) {
                        attr.getSelectVals().clear();
                    }
                    for (GroupEntity.Attr.Vals valsBean : attr.getTempVals() != null ? attr.getTempVals() : Collections.<GroupEntity.Attr.Vals>emptyList()) {
                        if (TextUtils.equals(String.valueOf(-1), valsBean.getItem())) {
                            valsBean.setChick(true);
                        } else {
                            valsBean.setChick(false);
                        }
                    }
                    for (GroupEntity.Attr.Vals valsBean : attr.getVals()) {
                        if (TextUtils.equals(String.valueOf(-1), valsBean.getItem())) {
                            valsBean.setChick(true);
                        } else {
                            valsBean.setChick(false);
                        }
                    }
                }
                filterAdapter.notifyDataSetChanged();
                break;
            // Commit only asks the host to close, since selections were already sent one at a time
            // through onSelectList.
            case R.id.dgs_tv_commit:
                if (menuCallBack != null){
                    menuCallBack.setupCloseMean();
                }
                break;

        }
    }

    /**
     * 获取区域及房间列表，填充到房间筛选项
     */
    private void areaAndRoomList(Integer familyId) {
        // Index 1 is the room section, and attrList holds the same Attr object, so adding here
        // changes what the adapter shows.
        List<GroupEntity.Attr.Vals> roomValsList = groupEntity.getAttr().get(1).getVals();
        MainV2ManagerImpl.getInstance().areaAndRoomList(null, null, familyId,
                true, new NetworkManager.ApiCallback<List<Area>>() {
                    @Override
                    public void onSuccess(List<Area> data) {
                        super.onSuccess(data);
                        // A null or empty result leaves the section unchanged and skips the
                        // refresh.
                        if (data != null && data.size() != 0) {
                            /**
                             * 默认选择全部房间
                             */
                            GroupEntity.Attr.Vals valsBean = new GroupEntity.Attr.Vals();
                            valsBean.setV("全部房间");
                            valsBean.setItem(String.valueOf(-1));
                            valsBean.setChick(true);
                            roomValsList.add(valsBean);
                            for (int i = 0; i < data.size(); i++) {
                                Area areaDatasBean = data.get(i);
                                GroupEntity.Attr.Vals headBean = new GroupEntity.Attr.Vals();
                                headBean.setV(areaDatasBean.name);
                                headBean.setItem(String.valueOf(areaDatasBean.id));
                                headBean.areaId = areaDatasBean.id;
                                headBean.isArea = true;
                                roomValsList.add(headBean);
                                if (areaDatasBean.roomVoList != null && areaDatasBean.roomVoList.size() > 0) {
                                    for (int j = 0; j < areaDatasBean.roomVoList.size(); j++) {
                                        Room roomVOSBean = areaDatasBean.roomVoList.get(j);
                                        GroupEntity.Attr.Vals childrenBean = new GroupEntity.Attr.Vals();
                                        childrenBean.setV(roomVOSBean.roomName);
                                        childrenBean.setItem(String.valueOf(roomVOSBean.id));
                                        childrenBean.areaId = areaDatasBean.id;
                                        childrenBean.isArea = false;
                                        roomValsList.add(childrenBean);
                                    }
                                }
                            }
                            filterAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        // Server-side errors show the returned message as a toast, while transport
                        // failures below only reach the base callback.
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onFailure(Call<CommonResponse<List<Area>>> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                });
    }

    /**
     * @param functionList  设备属性列表
     * @param deviceTypeLit 设备类型列表
     */
    public void setFunctionAndTypeData(List<GroupDeviceFunction> functionList, List<GroupDeviceType> deviceTypeLit) {
        // Replaces the type section (index 0) with deviceTypeLit and the attribute section (index
        // 2) with functionList. Both lists must be non-null. Old entries are cleared first, so a
        // repeated call doesn't duplicate options. Type items carry the type id as a string, and
        // attribute items carry the function code.
        if (attrList != null){
            List<GroupEntity.Attr.Vals> roomValsList = attrList.get(0).getVals();
            roomValsList.clear();
            for (int i = 0; i < deviceTypeLit.size(); i++) {
                GroupDeviceType functionBean = deviceTypeLit.get(i);
                GroupEntity.Attr.Vals functionValsBean = new GroupEntity.Attr.Vals();
                functionValsBean.setV(functionBean.name);
                functionValsBean.setItem(String.valueOf(functionBean.id));
                roomValsList.add(functionValsBean);
            }
            List<GroupEntity.Attr.Vals> valsBeanList = attrList.get(2).getVals();
            valsBeanList.clear();
            for (int j = 0; j < functionList.size(); j++) {
                GroupDeviceFunction functionBean = functionList.get(j);
                GroupEntity.Attr.Vals valsBean = new GroupEntity.Attr.Vals();
                valsBean.setV(functionBean.funcionName);
                valsBean.setItem(functionBean.functionCode);
                valsBeanList.add(valsBean);
            }
        }
        filterAdapter.notifyDataSetChanged();
    }

    public void setCloseMenuCallBack(CloseMenuCallBack menuCallBack) {
        this.menuCallBack = menuCallBack;
    }

    /**
     * Host-side hooks: setupCloseMean fires on commit, reset fires on the reset button before the
     * local reset, and onSelectList fires on each adapter selection with the section key.
     */
    public interface CloseMenuCallBack{
        void setupCloseMean();
        void reset();
        void onSelectList(String key, List<String> needDatas);
    }
}
