/*
 * Drives the area and room screens under Robolectric for a signed-in family. The tests create
 * areas, rooms, devices and scenes through the app's managers or the test support helpers, then
 * tap through the activities. Each test either starts an activity directly or follows the intent a
 * tap fires, hands results back with returnResult, and waits on the main looper for list counts or
 * text. The static helpers at the bottom read areas, rooms and a device's room back through the
 * same network calls the app uses. Assertions therefore check what the backend holds, not only
 * what a screen shows.
 */
package com.fenlevex.winhome.activity;

import static com.fenlevex.winhome.AppTestSupport.returnResult;
import static com.fenlevex.winhome.activity.HomeTestSupport.click;
import static com.fenlevex.winhome.activity.HomeTestSupport.clickText;
import static com.fenlevex.winhome.activity.HomeTestSupport.device;
import static com.fenlevex.winhome.activity.HomeTestSupport.familySetting;
import static com.fenlevex.winhome.activity.HomeTestSupport.follow;
import static com.fenlevex.winhome.activity.HomeTestSupport.shows;
import static com.fenlevex.winhome.activity.HomeTestSupport.typeName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.SequenceRoomAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.model.DeviceList;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.product.ProductManagerImpl;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Areas and rooms: create, rename, move, order and delete them, and the devices in them. */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {

    @Before
    public void setUp() {
        // Every test starts signed in, because the helpers below read the current family id from
        // ConfigService.
        AppTestSupport.signedIn();
    }

    @After
    public void tearDown() {
        // Runs after every test, once the activities it opened are no longer being driven.
        HomeTestSupport.settle();
    }

    @Test
    public void areaIsCreatedRenamedAndDeleted() {
        FamilySettingActivity setting = familySetting();
        click(setting, R.id.afs_rl_area);
        AreaManagerActivity areas = follow(setting, AreaManagerActivity.class);
        // The area list loads asynchronously, so the test waits for the existing default area row
        // before it taps create.
        HomeTestSupport.waitShows(areas, "默认区域");

        click(areas, R.id.aam_iv_create);
        AreaCreateActivity create = follow(areas, AreaCreateActivity.class);
        // Commit stays disabled while no name is entered, so the empty state is checked before
        // typing.
        assertFalse(create.aac_tv_commit.isEnabled());
        typeName(create, R.id.aac_rl_name, "二楼");
        click(create, R.id.aac_tv_commit);
        // The create screen finishes only after the add call returns; the success toast is read
        // once it has finished.
        AppTestSupport.waitFor(create::isFinishing);
        assertEquals("新建区域成功！", ShadowToast.getTextOfLatestToast());
        // The area list shows 二楼 only after create's result is handed back to it.
        returnResult(create, areas);
        HomeTestSupport.waitShows(areas, "二楼");

        clickText(areas, "二楼");
        AreaSettingActivity area = follow(areas, AreaSettingActivity.class);
        typeName(area, R.id.aas_rl_name, "三楼");
        // The typed name reaches the label asynchronously, so commit waits until the label reads
        // 三楼.
        AppTestSupport.waitFor(() -> "三楼".equals(area.aas_tv_name.getText().toString()));
        // On the area setting screen, commit followed by the dialog's confirm deletes the area,
        // which is why the list later drops back to one row and no longer shows 三楼.
        click(area, R.id.aas_tv_commit);
        HomeTestSupport.clickTextInDialog("确认");
        AppTestSupport.waitFor(area::isFinishing);
        returnResult(area, areas);
        // Only the default area is left after the delete, so the adapter count settles at one.
        AppTestSupport.waitFor(() -> areas.aam_rv.getAdapter().getItemCount() == 1);
        assertFalse(shows(areas, "三楼"));
    }

    @Test
    public void roomIsCreatedRenamedMovedAndDeleted() {
        addArea("车库");
        // The room manager is reached from the home page, which acts on the current area, so the
        // test waits until ConfigService has an area id above zero.
        MainActivity2 main = org.robolectric.Robolectric.buildActivity(MainActivity2.class).setup().get();
        AppTestSupport.waitFor(() -> ConfigService.getInstance().getAreaId() > 0);
        // the home page asks for room management of the current area
        HomeTestSupport.homePage(main).onNavigateTo("{\"type\":6}");
        // follow picks up the RoomManagerActivity intent that the navigation call started from
        // main.
        RoomManagerActivity rooms = follow(main, RoomManagerActivity.class);

        click(rooms, R.id.arm_iv_create);
        RoomCreateActivity create = follow(rooms, RoomCreateActivity.class);
        typeName(create, R.id.arc_rl_name, "书房");
        click(create, R.id.arc_tv_commit);
        AppTestSupport.waitFor(create::isFinishing);
        returnResult(create, rooms);
        HomeTestSupport.waitShows(rooms, "书房");

        clickText(rooms, "书房");
        RoomSettingActivity room = follow(rooms, RoomSettingActivity.class);
        // A room created from the current area's manager lands in the default area.
        assertEquals("默认区域", room.ars_tv_area.getText().toString());
        typeName(room, R.id.ars_rl_name, "阅读室");
        AppTestSupport.waitFor(() -> "阅读室".equals(room.ars_tv_name.getText().toString()));
        click(room, R.id.ars_rl_area);
        // The area picker is a popup: the test waits for 车库 to appear, picks it, then confirms,
        // and the label changes once the move is saved.
        AppTestSupport.waitFor(() -> HomeTestSupport.popupShows("车库"));
        HomeTestSupport.clickTextInPopup("车库");
        HomeTestSupport.clickTextInPopup("确认");
        AppTestSupport.waitFor(() -> "车库".equals(room.ars_tv_area.getText().toString()));
        // The room screen is finished by hand and the test returns to the manager; the room now
        // belongs to 车库, so the current area's list empties.
        room.finish();
        HomeTestSupport.backTo(rooms);
        AppTestSupport.waitFor(() -> rooms.arm_rv.getAdapter().getItemCount() == 0);

        // in its new area the room can be deleted
        Intent garage = new Intent().putExtra("const_param0", areaNamed("车库"));
        // A second manager is opened for the garage, with the Area object passed as const_param0,
        // so that it lists that area's rooms.
        RoomManagerActivity garageRooms = HomeTestSupport.start(RoomManagerActivity.class, garage);
        HomeTestSupport.waitShows(garageRooms, "阅读室");
        clickText(garageRooms, "阅读室");
        RoomSettingActivity moved = follow(garageRooms, RoomSettingActivity.class);
        // Commit on the room setting screen, confirmed in the dialog, deletes the room; the screen
        // ends with RESULT_OK and the garage list becomes empty.
        click(moved, R.id.ars_tv_commit);
        HomeTestSupport.clickTextInDialog("确认");
        AppTestSupport.waitFor(moved::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(moved).getResultCode());
        returnResult(moved, garageRooms);
        AppTestSupport.waitFor(() -> garageRooms.arm_rv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void newRoomFromEditRoomTakesInADevice() {
        // Seeds the picture catalog with one room picture, so EditRoomActivity has exactly one
        // default picture to pick.
        JsonObject picture = new JsonObject();
        picture.addProperty("usedTypeEnum", "room");
        picture.addProperty("picUnique", "living");
        picture.addProperty("picUrlAbs", "http://127.0.0.1/files/living.png");
        ApiStandIn.running().seed("picture", picture);
        // The lamp's id is kept so its room can be read back after the room is created.
        int lamp = device("台灯", "A4C138000101");

        // the room list's add button opens EditRoomActivity with a new room
        EditRoomActivity create = HomeTestSupport.start(EditRoomActivity.class, new Intent().putExtra("current_room", new Room()));
        // Picking a picture is only possible once the seeded catalog has loaded into the list.
        AppTestSupport.waitFor(() -> create.defaultPicRv.getAdapter().getItemCount() == 1);
        HomeTestSupport.clickRow(create.defaultPicRv, 0);
        typeName(create, R.id.nameLayout, "客厅");
        assertEquals("客厅", create.nameTv.getText().toString());
        // Because the family has a device, confirm moves on to RoomManageDeviceActivity and closes
        // the edit screen.
        click(create, R.id.confirmTv);

        // the family has devices, so the new room goes on to take some in
        RoomManageDeviceActivity add = follow(create, RoomManageDeviceActivity.class);
        assertTrue(create.isFinishing());
        HomeTestSupport.waitShows(add, "台灯");
        clickText(add, "台灯");
        click(add, R.id.confirmTv);
        AppTestSupport.waitFor(add::isFinishing);
        // The new room's id is looked up by name; the lamp's goal room must equal it.
        Room room = roomNamed("客厅");
        assertEquals(room.getId().intValue(), deviceRoom(lamp));
    }

    @Test
    public void newRoomFromEditRoomTakesInAScene() {
        // Seeds a second room picture; the wait below uses "> 0" rather than "== 1", so any number
        // of catalog entries is accepted.
        JsonObject picture = new JsonObject();
        picture.addProperty("usedTypeEnum", "room");
        picture.addProperty("picUnique", "dining");
        picture.addProperty("picUrlAbs", "http://127.0.0.1/files/dining.png");
        ApiStandIn.running().seed("picture", picture);
        // Only a scene is created, with no device, and that decides which screen follows confirm.
        HomeTestSupport.scene("做饭");

        // the picture catalog is shared with newRoomFromEditRoomTakesInADevice
        EditRoomActivity create = HomeTestSupport.start(EditRoomActivity.class, new Intent().putExtra("current_room", new Room()));
        AppTestSupport.waitFor(() -> create.defaultPicRv.getAdapter().getItemCount() > 0);
        HomeTestSupport.clickRow(create.defaultPicRv, 0);
        typeName(create, R.id.nameLayout, "餐厅");
        click(create, R.id.confirmTv);

        // no devices but a scene, so the new room goes on to take scenes in
        RoomManageSmartActivity add = follow(create, RoomManageSmartActivity.class);
        assertTrue(create.isFinishing());
        // its back icon closes it
        click(add, R.id.backIv);
        // Tapping back finishes the scene screen directly.
        assertTrue(add.isFinishing());
    }

    @Test
    public void newRoomSavesTheSceneItTakesIn() {
        // The room id is kept for the intent and for reading the room's scenes back.
        int dining = AppTestSupport.room("餐厅");
        HomeTestSupport.scene("做饭");
        // as EditRoomActivity opens it for a new room when the family has scenes but no devices
        Intent intent = new Intent().putExtra("room_id", dining).putExtra("room_device_edit_type", 1);
        // room_device_edit_type 1 opens the scene screen in its mode for a room that was just
        // created.
        RoomManageSmartActivity add = HomeTestSupport.start(RoomManageSmartActivity.class, intent);
        HomeTestSupport.waitShows(add, "做饭");
        clickText(add, "做饭");
        click(add, R.id.confirmTv);
        AppTestSupport.waitFor(add::isFinishing);
        // Reads the room's scenes back through the smart manager with the flag false, and expects
        // the picked scene first.
        List<Smart> inRoom = AppTestSupport.fetch(cb -> SmartManagerImpl.getInstance().getRoomExcludeSmarts(dining, false, cb));
        assertEquals("做饭", inRoom.get(0).getSceneName());
    }

    @Test
    public void roomTappedWhileItsRowGoesAfterDeleteOpensNothing() {
        AppTestSupport.room("书房");
        RoomManagerActivity rooms = HomeTestSupport.start(RoomManagerActivity.class, new Intent().putExtra("const_param0", areaNamed("默认区域")));
        HomeTestSupport.waitShows(rooms, "书房");
        // The count before the delete; the loop below runs until the adapter count differs from
        // it.
        int shown = rooms.arm_rv.getAdapter().getItemCount();
        // The row view is captured before the delete, so it is the row as drawn while the room
        // still existed.
        View row = AppTestSupport.clickable(AppTestSupport.find(rooms.getWindow().getDecorView(), "书房"));
        HomeTestSupport.clickInRow(rooms, "书房", R.id.iam_tv_delete);
        AppTestSupport.clickable(AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认")).performClick();
        // the room is gone from the list; the user taps its row before the list redraws
        long end = System.currentTimeMillis() + 10_000;
        while (rooms.arm_rv.getAdapter().getItemCount() == shown && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).runOneTask();
        // Proves the tap below lands on a row that is still attached although its room is gone.
        assertTrue(row.isAttachedToWindow());
        click(row);
        // A tap on the stale row must start no activity.
        assertNull(shadowOf(rooms).peekNextStartedActivity());
    }

    @Test
    public void roomTakesAScenePutsRoomsInOrder() {
        AppTestSupport.room("卧室");
        AppTestSupport.room("厨房");
        // 厨房 is created after 卧室, and the ordering check below expects it in the last row.
        Room kitchen = roomNamed("厨房");
        HomeTestSupport.scene("做饭");

        EditRoomActivity edit = HomeTestSupport.start(EditRoomActivity.class, new Intent().putExtra("current_room", kitchen));
        click(edit, R.id.smartLayout);
        RoomManageSmartActivity scenes = follow(edit, RoomManageSmartActivity.class);
        click(scenes, R.id.cancelIv);
        HomeTestSupport.waitShows(scenes, "做饭");
        clickText(scenes, "做饭");
        // operateLayout saves the picked scene to the room and closes the scene screen.
        click(scenes, R.id.operateLayout);
        AppTestSupport.waitFor(scenes::isFinishing);
        click(edit, R.id.smartLayout);
        // Reopening the scene screen from the edit screen shows 做饭, so the scene was saved to the
        // kitchen.
        RoomManageSmartActivity inRoom = follow(edit, RoomManageSmartActivity.class);
        HomeTestSupport.waitShows(inRoom, "做饭");

        click(edit, R.id.sequenceLayout);
        SequenceRoomActivity order = follow(edit, SequenceRoomActivity.class);
        HomeTestSupport.waitShows(order, "厨房");
        SequenceRoomAdapter rows = (SequenceRoomAdapter) order.itemRv.getAdapter();
        // With n rows, 厨房 starts at index n-1 and the move puts it at n-2; for example, with three
        // rows it goes from 2 to 1.
        int last = rows.getItemCount() - 1;
        assertEquals("厨房", rows.getRooms().get(last).getName());
        rows.onItemMove(last, last - 1); // 厨房 dragged one row up
        click(order, R.id.confirmTv);
        AppTestSupport.waitFor(order::isFinishing);
        // A fresh SequenceRoomActivity loads the order again, so 厨房 at last-1 shows the confirm
        // saved the new order.
        SequenceRoomActivity again = HomeTestSupport.start(SequenceRoomActivity.class, new Intent());
        assertEquals("厨房", ((SequenceRoomAdapter) again.itemRv.getAdapter()).getRooms().get(last - 1).getName());
    }

    @Test
    public void deviceIsMovedToTheChosenRoom() {
        AppTestSupport.room("卧室");
        int lamp = device("床头灯", "A4C138000102");
        // as the device's detail sheet opens it
        Intent intent = new Intent().putExtra("room_id", 0).putExtra("device_id", String.valueOf(lamp)).putExtra("device_type", "endpoint");
        MoveDeviceRoomActivity move = HomeTestSupport.start(MoveDeviceRoomActivity.class, intent);
        HomeTestSupport.waitShows(move, "卧室");
        clickText(move, "卧室");
        click(move, R.id.confirmTv);
        AppTestSupport.waitFor(move::isFinishing);
        // The move screen finishes with result code 104 and the chosen room's name in room_name;
        // the device's goal room is then read back as proof of the move.
        assertEquals(104, shadowOf(move).getResultCode());
        assertEquals("卧室", shadowOf(move).getResultIntent().getStringExtra("room_name"));
        assertEquals(roomNamed("卧室").getId().intValue(), deviceRoom(lamp));
    }

    @Test
    public void deviceFilterReturnsTheChosenRoom() {
        AppTestSupport.room("阳台");
        // NO_FILTER as the selected room name opens the filter with no room chosen.
        Intent intent = new Intent().putExtra(FilterDeviceListActivity.SELECT_ROOM_NAME, FilterDeviceListActivity.NO_FILTER);
        FilterDeviceListActivity filter = HomeTestSupport.start(FilterDeviceListActivity.class, intent);
        // A room row reads as the area_room_name format filled with room and area, for example 阳台
        // in 默认区域.
        String shown = filter.getString(R.string.area_room_name, "阳台", "默认区域");
        HomeTestSupport.waitShows(filter, shown);
        clickText(filter, shown);
        AppTestSupport.waitFor(filter::isFinishing);
        // The filter returns result code 108, the row's text under ROOM_NAME and the room id under
        // ROOM_ID; a missing id would read as 0 and fail the check.
        assertEquals(108, shadowOf(filter).getResultCode());
        assertEquals(shown, shadowOf(filter).getResultIntent().getStringExtra(FilterDeviceListActivity.ROOM_NAME));
        assertEquals(roomNamed("阳台").getId().intValue(), shadowOf(filter).getResultIntent().getIntExtra(FilterDeviceListActivity.ROOM_ID, 0));
    }

    @Test
    public void newlyBoundDeviceIsPutInTheChosenRoom() {
        AppTestSupport.room("客房");
        AppTestSupport.room("餐厅");
        int plug = device("插座", "A4C138000103");
        // what the binding screens leave behind: the product being bound and the new device's id
        ProductManagerImpl.getInstance().startBindingProduct(new DeviceList());
        // The binding id is the plug's id as a string, and that is the device the select screen
        // moves.
        ConfigService.getInstance().setBindingId(String.valueOf(plug));
        SelectRoomActivity select = HomeTestSupport.start(SelectRoomActivity.class, new Intent());
        HomeTestSupport.waitShows(select, "餐厅");
        clickText(select, "餐厅");
        // Confirm opens MainActivity2 and closes the select screen, after which the plug's goal
        // room is 餐厅.
        click(select, R.id.confirmBtn);
        follow(select, MainActivity2.class);
        assertTrue(select.isFinishing());
        assertEquals(roomNamed("餐厅").getId().intValue(), deviceRoom(plug));
    }

    @Test
    public void emptyAreaAndRoomNamesAreRefused() {
        AreaCreateActivity area = HomeTestSupport.start(AreaCreateActivity.class,
                new Intent().putExtra("const_param0", ConfigService.getInstance().getFamilyId()));
        // A name of only spaces is refused like an empty one: a toast shows and commit stays
        // disabled.
        typeName(area, R.id.aac_rl_name, "  ");
        assertEquals("请正确输入区域名称", ShadowToast.getTextOfLatestToast());
        assertFalse(area.aac_tv_commit.isEnabled());

        // RoomCreateActivity takes the area id as const_param0, where the manager tests pass the
        // whole Area object.
        RoomCreateActivity room = HomeTestSupport.start(RoomCreateActivity.class,
                new Intent().putExtra("const_param0", areaNamed("默认区域").id));
        typeName(room, R.id.arc_rl_name, "");
        assertEquals("请正确输入房间名称", ShadowToast.getTextOfLatestToast());
        assertFalse(room.arc_tv_commit.isEnabled());
        // After the refused empty name, the latest dialog is still showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Adds an area to the current family through MainV2ManagerImpl, without any screen, so that a
     * move target exists.
     */
    static void addArea(String name) {
        JsonObject area = new JsonObject();
        area.addProperty("familyId", ConfigService.getInstance().getFamilyId());
        area.addProperty("name", name);
        AppTestSupport.call(cb -> MainV2ManagerImpl.getInstance().addArea(area, cb));
    }

    /** The current family's area of that name, as the area list gives it. */
    static Area areaNamed(String name) {
        // Lists the current family's areas, passing null for the two leading arguments;
        // findFirst().get() throws NoSuchElementException when no area has that name.
        List<Area> areas = AppTestSupport.fetch(cb -> MainV2ManagerImpl.getInstance().areaList(null, null, ConfigService.getInstance().getFamilyId(), cb));
        return areas.stream().filter(a -> name.equals(a.name)).findFirst().get();
    }

    static int deviceRoom(int deviceId) {
        // A device's room is the goalDeviceRoomId of its endpoint detail, fetched by the id as a
        // string.
        return AppTestSupport.deviceDetail(String.valueOf(deviceId), "endpoint").goalDeviceRoomId;
    }

    /** The current family's room of that name, as the room list gives it. */
    static Room roomNamed(String name) {
        // Lists rooms through the paged call with null for both leading arguments; as above, get()
        // throws if the name is absent.
        ArrayList<Room> rooms = AppTestSupport.fetch(cb -> NetworkManager.getRoomListByPage(null, null, cb));
        return rooms.stream().filter(r -> name.equals(r.getName())).findFirst().get();
    }
}
