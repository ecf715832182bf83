/*
 * Builds a right-side filter panel for light groups. A JSON template of filter attributes is
 * parsed into a GroupEntity and shown in a ListView through a RightSideslipLayAdapter, and the
 * room attribute is filled in later from a network response. The constructor picks the template by
 * groupTemplateId, parses it, builds the list and then requests areas and rooms for the current
 * family. On a non-empty response each room loader appends a "-1" entry and the fetched entries to
 * the second attribute's vals, drops the adapter and calls setUpList, which builds a new adapter
 * over the grown lists. Selections reach the host through CloseMenuCallBack: onSelectList for each
 * adapter selection, setupCloseMean on the confirm button, and reset after the reset button clears
 * all selections.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.RightSideslipLayAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.data.model.GroupEntity;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RightSideslipLay extends RelativeLayout {
    final private static String TAG = RightSideslipLay.class.getSimpleName();
    /**
     * Template used when groupTemplateId is 3. It has the same four attributes as GROUP_JSON in
     * the same order; only the type and attribute item codes differ. The room attribute at index 1
     * starts with an empty vals array because the room loaders fill it. In the date attribute the
     * key names two fields joined by a comma, and each item has two comma-separated parts, one of
     * which can be empty, as in ",7" or "7,".
     */
    public static String GROUP_JSON_DP0X = "{\n" +
            "\t\"attr\": [{\n" +
            "\t\t\"isoPen\": true,\n" +
            "\t\t\"single_check\": 1,\n" +
            "\t\t\"title\": \"类型\",\n" +
            "\t\t\"key\": \"zigbeeTypeEnumList\",\n" +
            "\t\t\"vals\": [{\n" +
            "\t\t\t\"val\": \"单色灯\",\n" +
            "\t\t\t\"item\": \"DimmingLamp3\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"色温灯\",\n" +
            "\t\t\t\"item\": \"CW3\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"彩色灯\",\n" +
            "\t\t\t\"item\": \"RGB3\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"全彩灯\",\n" +
            "\t\t\t\"item\": \"RGBCW3\"\n" +
            "\t\t}]\n" +
            "\t}, {\n" +
            "\t\t\"single_check\": 0,\n" +
            "\t\t\"title\": \"所在房间\",\n" +
            "\t\t\"key\": \"roomIdList\",\n" +
            "\t\t\"vals\": []\n" +
            "\t}, {\n" +
            "\t\t\"single_check\": 0,\n" +
            "\t\t\"title\": \"设备属性\",\n" +
            "\t\t\"key\": \"attrCodeList\",\n" +
            "\t\t\"vals\": [{\n" +
            "\t\t\t\"val\": \"开关\",\n" +
            "\t\t\t\"item\": \"OnOffLight\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"色温\",\n" +
            "\t\t\t\"item\": \"ColorTemp3\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"颜色\",\n" +
            "\t\t\t\"item\": \"ColorBase3\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"亮度\",\n" +
            "\t\t\t\"item\": \"Brightness3\"\n" +
            "\t\t}]\n" +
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
    /**
     * Template used when groupTemplateId is 4. It offers two type values instead of four and keeps
     * the room attribute at index 1, where the room loaders look for it.
     */
    public static String GROUP_JSON_BW = "{\n" +
            "\t\"attr\": [{\n" +
            "\t\t\"isoPen\": true,\n" +
            "\t\t\"single_check\": 1,\n" +
            "\t\t\"title\": \"类型\",\n" +
            "\t\t\"key\": \"zigbeeTypeEnumList\",\n" +
            "\t\t\"vals\": [{\n" +
            "\t\t\t\"val\": \"色温灯\",\n" +
            "\t\t\t\"item\": \"CW_BW\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"全彩灯\",\n" +
            "\t\t\t\"item\": \"RGBCW_BW\"\n" +
            "\t\t}]\n" +
            "\t}, {\n" +
            "\t\t\"single_check\": 0,\n" +
            "\t\t\"title\": \"所在房间\",\n" +
            "\t\t\"key\": \"roomIdList\",\n" +
            "\t\t\"vals\": []\n" +
            "\t}, {\n" +
            "\t\t\"single_check\": 0,\n" +
            "\t\t\"title\": \"设备属性\",\n" +
            "\t\t\"key\": \"attrCodeList\",\n" +
            "\t\t\"vals\": [{\n" +
            "\t\t\t\"val\": \"开关\",\n" +
            "\t\t\t\"item\": \"OnOffLight\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"色温\",\n" +
            "\t\t\t\"item\": \"ColorTemp4\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"颜色\",\n" +
            "\t\t\t\"item\": \"ColorBase4\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"亮度\",\n" +
            "\t\t\t\"item\": \"Brightness4\"\n" +
            "\t\t}]\n" +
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
    /**
     * Default template, used for any groupTemplateId other than 3 or 4. It is an instance field,
     * so inflateView overwrites it for this instance only with one of the static templates, and
     * the static fields keep their values.
     */
    public String GROUP_JSON = "{\n" +
            "\t\"attr\": [{\n" +
            "\t\t\"isoPen\": true,\n" +
            "\t\t\"single_check\": 1,\n" +
            "\t\t\"title\": \"类型\",\n" +
            "\t\t\"key\": \"zigbeeTypeEnumList\",\n" +
            "\t\t\"vals\": [{\n" +
            "\t\t\t\"val\": \"单色灯\",\n" +
            "\t\t\t\"item\": \"DimmingLamp\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"色温灯\",\n" +
            "\t\t\t\"item\": \"CW\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"彩色灯\",\n" +
            "\t\t\t\"item\": \"RGB\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"全彩灯\",\n" +
            "\t\t\t\"item\": \"RGBCW2\"\n" +
            "\t\t}]\n" +
            "\t}, {\n" +
            "\t\t\"single_check\": 0,\n" +
            "\t\t\"title\": \"所在房间\",\n" +
            "\t\t\"key\": \"roomIdList\",\n" +
            "\t\t\"vals\": []\n" +
            "\t}, {\n" +
            "\t\t\"single_check\": 0,\n" +
            "\t\t\"title\": \"设备属性\",\n" +
            "\t\t\"key\": \"attrCodeList\",\n" +
            "\t\t\"vals\": [{\n" +
            "\t\t\t\"val\": \"开关\",\n" +
            "\t\t\t\"item\": \"OnOffLight\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"色温\",\n" +
            "\t\t\t\"item\": \"ColorTemp2\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"颜色\",\n" +
            "\t\t\t\"item\": \"ColorBase2\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"val\": \"亮度\",\n" +
            "\t\t\t\"item\": \"Brightness2\"\n" +
            "\t\t}]\n" +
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
    private ListView selectList;
    private Button resetBrand;
    private Button okBrand;
    /**
     * Parsed from the chosen template in inflateView. Its attribute list is handed to the adapter
     * and is changed in place by the room loaders and the reset button.
     */
    private GroupEntity groupEntity;
    /**
     * Set to null wherever the list must be rebuilt from scratch, so that setUpList creates a new
     * adapter instead of calling replaceAll.
     */
    private RightSideslipLayAdapter slidLayFrameAdapter;
    private List<GroupEntity.Attr.Vals> ValsData;

    private RelativeLayout mRelateLay;
    private Context mCtx;
    /**
     * 3 selects GROUP_JSON_DP0X, 4 selects GROUP_JSON_BW, and any other value keeps the default
     * GROUP_JSON.
     */
    private int groupTemplateId;
    private CloseMenuCallBack menuCallBack;

    public void setCloseMenuCallBack(CloseMenuCallBack menuCallBack) {
        this.menuCallBack = menuCallBack;
    }

    /**
     * Host hooks: setupCloseMean runs on the confirm button, onSelectList runs for each selection
     * change with its attribute key, and reset runs after the panel has cleared its selections.
     */
    public interface CloseMenuCallBack {
        void setupCloseMean();

        void onSelectList(String key, List<String> selectList);

        void reset();
    }

    /**
     * Field initializers, including mOnClickListener and GROUP_JSON, run right after
     * super(context). They are therefore ready when inflateView wires the buttons and reads the
     * template.
     */
    public RightSideslipLay(Context context, int groupTemplateId) {
        super(context);
        this.mCtx = context;
        this.groupTemplateId = groupTemplateId;
        inflateView();
    }

    /**
     * Order matters here. The template must be parsed before setUpList builds the adapter from
     * groupEntity, and areaAndRoomList reads attribute index 1 of that same entity.
     */
    private void inflateView() {
        inflate(getContext(), R.layout.layout_right_sideslip, this);
        selectList = findViewById(R.id.selsectFrameLV);
        resetBrand = findViewById(R.id.fram_reset_but);
        mRelateLay = findViewById(R.id.select_frame_lay);
        okBrand = findViewById(R.id.fram_ok_but);
        resetBrand.setOnClickListener(mOnClickListener);
        okBrand.setOnClickListener(mOnClickListener);
        // Clicks on this container match no case in the listener, so they are taken by the panel
        // and do nothing else.
        mRelateLay.setOnClickListener(mOnClickListener);
        if (this.groupTemplateId == 3) {
            GROUP_JSON = GROUP_JSON_DP0X;
        } else if (this.groupTemplateId == 4) {
            GROUP_JSON = GROUP_JSON_BW;
        }
        // Example: with groupTemplateId 3 the type attribute's items are DimmingLamp3, CW3, RGB3
        // and RGBCW3; with 4 they are CW_BW and RGBCW_BW.
        groupEntity = (new Gson()).fromJson(GROUP_JSON, GroupEntity.class);
        setUpList();
        // In the first list built above the room attribute is still empty. It is filled when this
        // request's onSuccess runs, which rebuilds the list again.
        areaAndRoomList(ConfigService.getInstance().getFamilyId());


    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fram_ok_but:
                    if (menuCallBack != null) {
                        menuCallBack.setupCloseMean();
                    }
                    break;
                // Clears every attribute's selection list. Then, in each tempVals list, it checks
                // only the entry whose item is "-1" (the entry the room loaders add first) and
                // unchecks the rest. Attributes with null tempVals, such as the room attribute
                // before rooms arrive, are skipped. Because tempVals holds the same Vals objects
                // as vals, these flags also change the entries the new adapter reads.
                case R.id.fram_reset_but:
                    // Nulling the adapter makes setUpList below build a fresh adapter instead of
                    // calling replaceAll on the old one.
                    slidLayFrameAdapter = null;
                    List<GroupEntity.Attr> attrList = groupEntity.getAttr();
                    GroupEntity.Attr tempAttr = null;
                    for (int i = 0; i < attrList.size(); i++) {
                        tempAttr = attrList.get(i);
                        if (tempAttr.getSelectVals() != null && tempAttr.getSelectVals().size() > 0) {
                            tempAttr.getSelectVals().clear();
                        }
                        List<GroupEntity.Attr.Vals> valsList = tempAttr.getTempVals();
                        if (valsList == null) {
                            continue;
                        }
                        for (GroupEntity.Attr.Vals vals : valsList) {
                            String items = String.valueOf(-1);
                            if (TextUtils.equals(items, vals.getItem())) {
                                vals.setChick(true);
                            } else {
                                vals.setChick(false);
                            }
                        }
                    }

                    setUpList();
                    if (menuCallBack != null) {
                        menuCallBack.reset();
                    }
                    // Re-enabled after every reset, whatever its previous state.
                    okBrand.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * Like areaAndRoomList but with a flat room list: a "-1" entry checked by default, then one
     * entry per room with the room id as item and no area fields set. A null or empty response
     * leaves the attribute untouched.
     */
    private void getRoomListV2(Integer familyId) {
        // Index 1 is the room attribute in all three templates. Its vals list is captured here and
        // appended to inside the callback.
        GroupEntity.Attr attr = groupEntity.getAttr().get(1);
        List<GroupEntity.Attr.Vals> roomListVals = attr.getVals();
        MainV2ManagerImpl.getInstance().roomList(null, null, familyId, new NetworkManager.ApiCallback<List<Room>>() {
            @Override
            public void onSuccess(List<Room> data) {
                super.onSuccess(data);
                if (data == null || data.size() == 0) {
                    return;
                }
                GroupEntity.Attr.Vals vals;
                vals = new GroupEntity.Attr.Vals();
                vals.setV("全部");
                // "-1" marks the leading entry that the reset button checks again.
                vals.setItem(String.valueOf(-1));
                vals.setChick(true);
                roomListVals.add(vals);
                for (int i = 0; i < data.size(); i++) {
                    Room room = data.get(i);
                    String name = room.roomName;
                    vals = new GroupEntity.Attr.Vals();
                    vals.setV(name);
                    vals.setItem(String.valueOf(room.id));
                    roomListVals.add(vals);
                }
                slidLayFrameAdapter = null;
                setUpList();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);

                // The server's error message is shown as a short toast, and the room attribute is
                // left as it was.
                Toast.makeText(mCtx, message, Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Fills the room attribute with a two-level list. First comes a "-1" entry checked by default.
     * Then each area adds an entry with isArea true, followed by one entry per room in that area
     * with isArea false, and both kinds carry the area id in areaId. Example: area 5 with rooms 11
     * and 12 adds items "5", "11" and "12", all with areaId 5. Entries are appended to whatever
     * vals already holds, and a null or empty response returns before any change.
     */
    private void areaAndRoomList(Integer familyId) {
        GroupEntity.Attr attr = groupEntity.getAttr().get(1);
        List<GroupEntity.Attr.Vals> roomListVals = attr.getVals();
        MainV2ManagerImpl.getInstance().areaAndRoomList(null, null, familyId, true, new NetworkManager.ApiCallback<List<Area>>() {
            @Override
            public void onSuccess(List<Area> res) {
                super.onSuccess(res);
                if (res == null || res.size() == 0) {
                    return;
                }
                GroupEntity.Attr.Vals vals;
                vals = new GroupEntity.Attr.Vals();
                vals.setV("全部房间");
                vals.setItem(String.valueOf(-1));
                vals.setChick(true);
                roomListVals.add(vals);
                for (int i = 0; i < res.size(); i++) {
                    Area area = res.get(i);
                    vals = new GroupEntity.Attr.Vals();
                    vals.setV(area.name);
                    vals.setItem(String.valueOf(area.id));
                    vals.areaId = area.id;
                    vals.isArea = true;
                    roomListVals.add(vals);
                    if (area.roomVoList != null && area.roomVoList.size() > 0) {
                        for (int j = 0; j < area.roomVoList.size(); j++) {
                            Room room = area.roomVoList.get(j);
                            vals = new GroupEntity.Attr.Vals();
                            vals.setV(room.roomName);
                            vals.setItem(String.valueOf(room.id));
                            vals.areaId = area.id;
                            vals.isArea = false;
                            roomListVals.add(vals);
                        }
                    }

                }
                // The adapter is dropped so that setUpList runs setUpBrandList again and copies
                // the grown vals into tempVals; the replaceAll branch of setUpList does not
                // refresh tempVals.
                slidLayFrameAdapter = null;
                setUpList();

            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);

                Toast.makeText(mCtx, message, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<CommonResponse<List<Area>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });

    }

    /**
     * Public variant that asks NetworkManager for page 1 with a page size of Integer.MAX_VALUE. It
     * builds the same flat list as getRoomListV2 from this model's getName and getId, appending to
     * the room attribute and rebuilding the adapter.
     */
    public void getRoomList() {

        GroupEntity.Attr attr = groupEntity.getAttr().get(1);
        List<GroupEntity.Attr.Vals> roomListVals = attr.getVals();
        NetworkManager.getRoomListByPage(1, Integer.MAX_VALUE, new NetworkManager.ApiCallback<ArrayList<com.fenlevex.winhome.data.model.Room>>() {
            @Override
            public void onSuccess(ArrayList<com.fenlevex.winhome.data.model.Room> res) {
                super.onSuccess(res);
                if (res == null || res.size() == 0) {
                    return;
                }
                GroupEntity.Attr.Vals vals;
                vals = new GroupEntity.Attr.Vals();
                vals.setV("全部");
                vals.setItem(String.valueOf(-1));
                vals.setChick(true);
                roomListVals.add(vals);
                for (com.fenlevex.winhome.data.model.Room room : res) {
                    String name = room.getName();
                    vals = new GroupEntity.Attr.Vals();
                    vals.setV(name);
                    vals.setItem(String.valueOf(room.getId()));
                    roomListVals.add(vals);
                }
                slidLayFrameAdapter = null;
                setUpList();

            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);

                Toast.makeText(mCtx, message, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<CommonResponse<ArrayList<com.fenlevex.winhome.data.model.Room>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }


    /**
     * Gives each attribute a tempVals list holding the same Vals objects as its vals, then returns
     * the list it was given. Attributes with null or empty vals get a null tempVals.
     */
    private List<GroupEntity.Attr> setUpBrandList(List<GroupEntity.Attr> sumlist) {
        List<GroupEntity.Attr.Vals> tempvalsList;
        for (GroupEntity.Attr attr : sumlist) {
            tempvalsList = getValsDatas(attr.getVals());
            attr.setTempVals(tempvalsList);
        }
        return sumlist;
    }

    /**
     * Creates the adapter over the attributes on first use or after the adapter was set to null.
     * Otherwise it passes the current attributes to replaceAll, skipping that when the list is
     * null or empty. The callbacks are set again on every call, so whichever adapter is current
     * has them.
     */
    private void setUpList() {

        if (slidLayFrameAdapter == null) {
            slidLayFrameAdapter = new RightSideslipLayAdapter(mCtx, setUpBrandList(groupEntity.getAttr()), selectList);
            selectList.setAdapter(slidLayFrameAdapter);
        } else {
            if (groupEntity.getAttr() != null && groupEntity.getAttr().size() > 0) {
                slidLayFrameAdapter.replaceAll(groupEntity.getAttr());
            }
        }

        // Each selection the adapter reports is forwarded to the host with its attribute key, but
        // only if a host callback is set.
        slidLayFrameAdapter.setAttrCallBack(new RightSideslipLayAdapter.SelechDataCallBack() {
            @Override
            public void setupAttr(List<String> selectList, String key) {
                if (menuCallBack != null) {
                    menuCallBack.onSelectList(key, selectList);
                }

            }

            private void setOkBtnState() {
                boolean ok = true;
                List<GroupEntity.Attr.Vals> vals = null;
                for (GroupEntity.Attr attr : groupEntity.getAttr()) {
                    vals = attr.getSelectVals();
                    if (vals != null && vals.size() > 0) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    okBrand.setEnabled(false);
                } else {
                    okBrand.setEnabled(true);
                }
            }
        });

        slidLayFrameAdapter.setMoreCallBack(new RightSideslipLayAdapter.SelechMoreCallBack() {
            @Override
            public void setupMore(List<GroupEntity.Attr.Vals> selectList, List<GroupEntity.Attr.Vals> selChileLists, int page, String key) {

            }


        });


    }

    /**
     * Returns a new list of the entries whose isChick flag is true, in their original order. An
     * input with nothing checked gives an empty list.
     */
    private List<GroupEntity.Attr.Vals> setSelectItem(List<GroupEntity.Attr.Vals> vals) {
        List<GroupEntity.Attr.Vals> templist = new ArrayList<>();
        for (GroupEntity.Attr.Vals bean : vals) {
            if (bean.isChick()) {
                templist.add(bean);
            }
        }
        return templist;
    }

    /**
     * Copies element references into a new list, not the Vals objects themselves. Edits to an
     * entry therefore show in both lists, while adding or removing entries does not. Returns null
     * rather than an empty list when the input is null or empty, which is why the reset loop
     * checks tempVals for null.
     */
    private List<GroupEntity.Attr.Vals> getValsDatas(List<GroupEntity.Attr.Vals> sumlist) {
        List<GroupEntity.Attr.Vals> tempList = new ArrayList<>();
        if (sumlist != null && sumlist.size() > 0) {
            for (int i = 0; i < sumlist.size(); i++) {
                tempList.add(sumlist.get(i));
            }
            return tempList;
        } else {
            return null;
        }
    }
}
