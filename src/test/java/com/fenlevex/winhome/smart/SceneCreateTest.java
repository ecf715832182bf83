/*
 * Builds and edits scenes the way a user does: each screen is reached by clicking on the one
 * before and picked up with next, while returnResult and resume bring earlier screens back. setUp
 * seeds a ColorTempLight lamp, one scene picture and the room 客厅. The private helpers hold the
 * screen paths that several tests repeat, from sceneTab and manualTrigger to pictureRoomAndSave.
 * Some tests instead build a scene on the shared SmartManagerImpl instance, calling startInitial,
 * then startCreation, before adding triggers, actions, name or period. They then check what the
 * edit screens keep: the valid period, the speech voice and edit mode.
 */
package com.fenlevex.winhome.smart;

import static com.fenlevex.winhome.AppTestSupport.returnResult;
import static com.fenlevex.winhome.AppTestSupport.type;
import static com.fenlevex.winhome.smart.SmartTestSupport.click;
import static com.fenlevex.winhome.smart.SmartTestSupport.clickRow;
import static com.fenlevex.winhome.smart.SmartTestSupport.next;
import static com.fenlevex.winhome.smart.SmartTestSupport.pause;
import static com.fenlevex.winhome.smart.SmartTestSupport.resume;
import static com.fenlevex.winhome.smart.SmartTestSupport.texts;
import static com.fenlevex.winhome.smart.SmartTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cncoderx.wheelview.WheelView;
import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseActionActivity;
import com.fenlevex.winhome.activity.ChooseDeviceActionActivity;
import com.fenlevex.winhome.activity.ChooseLightModeActivity;
import com.fenlevex.winhome.activity.ChooseSmartActivity;
import com.fenlevex.winhome.activity.ChooseTriggerActivity;
import com.fenlevex.winhome.activity.CustomizeDateActivity;
import com.fenlevex.winhome.activity.EditSmartActivity;
import com.fenlevex.winhome.activity.EditSmartBaseInfoActivity;
import com.fenlevex.winhome.activity.EditTimerActivity;
import com.fenlevex.winhome.activity.EnableAutoSmartActivity;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.activity.SceneBGMActivity;
import com.fenlevex.winhome.activity.SceneTextSpeechActivity;
import com.fenlevex.winhome.activity.SetDelayTimeActivity;
import com.fenlevex.winhome.activity.SetValidTimeActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Manual;
import com.fenlevex.winhome.data.model.OperateDevice;
import com.fenlevex.winhome.data.model.RunManualSmart;
import com.fenlevex.winhome.data.model.Timer;
import com.fenlevex.winhome.network.response.ActiveResponse;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 2: creating and editing scenes through the scene screens, from the scene tab's add button
 * to the saved scene in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneCreateTest {

    private ApiStandIn api;
    private int lamp;

    @Before
    public void setUp() {
        api = AppTestSupport.api();
        AppTestSupport.signedIn();
        // The third argument is made unique per run with System.nanoTime; 打开 and 关闭 are the
        // command labels the tests later pick from this lamp's command list.
        lamp = SmartTestSupport.device(api, "客厅灯", "ColorTempLight", "light" + System.nanoTime(), "on", "打开", "off", "关闭");
        // One scene picture, so the settings screen's picture list, which pictureRoomAndSave waits
        // on, has a row to tap.
        JsonObject picture = new JsonObject();
        picture.addProperty("usedTypeEnum", "scene");
        picture.addProperty("picUnique", "sunset");
        picture.addProperty("picUrlAbs", "http://127.0.0.1/files/sunset.png");
        api.seed("picture", picture);
        // The room that pictureRoomAndSave picks from the room popup.
        AppTestSupport.room("客厅");
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        // Robolectric records the last popup window shown; the room and voice choosers are read
        // from it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Scrolls a wheel of the latest bottom sheet to a row and confirms the sheet. */
    private static void pickTime(int hour, int minute) {
        // The latest dialog must be the sheet just opened, so this runs right after the click that
        // opens it; wheel indices map to rows, e.g. (7, 30) shows as 07:30.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((WheelView) sheet.findViewById(R.id.hourWheel)).setCurrentIndex(hour);
        ((WheelView) sheet.findViewById(R.id.minuteWheel)).setCurrentIndex(minute);
        click(sheet.findViewById(R.id.bottomSheetConfirmTv));
    }

    @Test
    public void automationFromTimerToList() {
        // 回家 and 早安 exist first so they can be chosen later as the run and enable actions.
        SmartTestSupport.createScene("回家", new Manual(), SmartTestSupport.turnOn(lamp, "客厅灯"));
        SmartTestSupport.createScene("早安", new Timer(), SmartTestSupport.turnOn(lamp, "客厅灯"));
        MainActivity2 main = sceneTab();
        click(main.findViewById(R.id.ivMore));

        // trigger: a timer on Monday and Wednesday (picked from R.array.date) at 07:30
        ChooseTriggerActivity trigger = next(main, ChooseTriggerActivity.class);
        click(trigger.findViewById(R.id.timerLayout));
        EditTimerActivity timer = next(trigger, EditTimerActivity.class);
        click(timer.findViewById(R.id.customLayout));
        CustomizeDateActivity days = next(timer, CustomizeDateActivity.class);
        // Days are clicked by their names in R.array.date; indices 1 and 3 show as "周一 周三" on the
        // timer screen.
        String[] names = days.getResources().getStringArray(R.array.date);
        clickRow(days.findViewById(R.id.dateRv), names[1]);
        clickRow(days.findViewById(R.id.dateRv), names[3]);
        click(days.findViewById(R.id.confirmTv));
        // The day picker's result is handed back to the timer screen by hand.
        returnResult(days, timer);
        assertEquals("周一 周三", text(timer, R.id.customDateListTv));
        click(timer.findViewById(R.id.startTimeLayout));
        pickTime(7, 30);
        assertEquals("07:30", text(timer, R.id.startTimeTv));
        click(timer.findViewById(R.id.confirmTv));

        // Confirming the timer goes straight to the action chooser; the first action is the lamp's
        // 打开 command.
        ChooseActionActivity action = next(timer, ChooseActionActivity.class);
        clickRow(action.findViewById(R.id.deviceRv), "客厅灯");
        ChooseDeviceActionActivity command = next(action, ChooseDeviceActionActivity.class);
        pause();
        clickRow(command.findViewById(R.id.itemRv), "打开");
        EditSmartActivity edit = next(command, EditSmartActivity.class);

        // then wait 5 s, run the manual scene, disable the automation
        action = moreAction(edit);
        click(action.findViewById(R.id.delayLayout));
        SetDelayTimeActivity delay = next(action, SetDelayTimeActivity.class);
        ((WheelView) delay.findViewById(R.id.minuteWheel)).setCurrentIndex(5);
        // The delay wheel set to index 5 shows as the step [延时5秒] in the list asserted below.
        click(delay.findViewById(R.id.confirmTv));
        edit = next(delay, EditSmartActivity.class);
        action = moreAction(edit);
        click(action.findViewById(R.id.runLayout));
        ChooseSmartActivity choose = next(action, ChooseSmartActivity.class);
        clickRow(choose.findViewById(R.id.activeRv), "回家");
        click(choose.findViewById(R.id.confirmTv));
        edit = next(choose, EditSmartActivity.class);
        action = moreAction(edit);
        // The enable action lists automations; picking 早安 opens a screen offering enable or
        // disable, here disable.
        click(action.findViewById(R.id.enableLayout));
        choose = next(action, ChooseSmartActivity.class);
        clickRow(choose.findViewById(R.id.activeRv), "早安");
        EnableAutoSmartActivity enable = next(choose, EnableAutoSmartActivity.class);
        clickRow(enable.findViewById(R.id.itemRv), enable.getString(R.string.disable));
        edit = next(enable, EditSmartActivity.class);

        click(edit.findViewById(R.id.validTimeLayout));
        SetValidTimeActivity valid = next(edit, SetValidTimeActivity.class);
        // The whole-day switch is clicked before the begin and end sheets, and the period then
        // reads 08:00-22:00.
        click(valid.findViewById(R.id.wholeDaySwitch));
        click(valid.findViewById(R.id.beginTimeLayout));
        pickTime(8, 0);
        click(valid.findViewById(R.id.endTimeLayout));
        pickTime(22, 0);
        click(valid.findViewById(R.id.weekdaysLayout));
        click(valid.findViewById(R.id.confirmTv));
        resume(edit);
        assertEquals("08:00-22:00", text(edit, R.id.periodTv));
        // Kept to compare with the saved scene's detail; 早安 is matched without brackets, as its
        // row's text need not be exactly the name.
        String steps = texts(edit.findViewById(R.id.executeRv));
        assertTrue(steps, steps.contains("[打开]") && steps.contains("[延时5秒]") && steps.contains("[回家]") && steps.contains("早安"));

        click(edit.findViewById(R.id.confirmTv));
        EditSmartBaseInfoActivity info = next(edit, EditSmartBaseInfoActivity.class);
        typeName(info, "工作日早晨");
        assertEquals("工作日早晨", text(info, R.id.nameTv));
        // Name, picture and room are all set before confirming; the wait then holds until the
        // settings screen finishes after the save.
        pictureRoomAndSave(info);
        until(info::isFinishing);

        // back on the scene tab, the automation tab lists it; its detail shows the trigger and the four actions
        pause();
        SmartTestSupport.backTo(main, info);
        EditSmartActivity detail = openAutomation(main, "工作日早晨");
        // The detail fills its steps only after opening, so the wait precedes the exact checks;
        // the trigger line joins days and time as [周一 周三 07:30].
        until(() -> texts(detail.findViewById(R.id.executeRv)).contains("[回家]"));
        assertEquals("工作日早晨", text(detail, R.id.titleTv));
        assertEquals("[周一 周三 07:30]", texts(detail.findViewById(R.id.triggerRv)));
        // The steps read before saving must come back unchanged and in the same order.
        assertEquals(steps, texts(detail.findViewById(R.id.executeRv)));
        assertEquals("08:00-22:00", text(detail, R.id.periodTv));
    }

    @Test
    public void validPeriodKeptWhenItsSheetsAreConfirmedUnchanged() {
        // Built on the manager instead of the screens, so the detail opens a stored period that no
        // screen has set.
        SmartManager m = SmartManagerImpl.getInstance();
        m.startInitial();
        m.startCreation(null);
        m.addTrigger(new Timer());
        OperateDevice on = SmartTestSupport.turnOn(lamp, "客厅灯");
        on.setZigbeeTypeEnum("ColorTempLight");
        m.addExecute(on);
        m.setSmartName("早安");
        // Periods are minutes from midnight: 8 * 60 = 480 is 08:00 and 510 is 08:30; the days
        // string lists 0 to 6.
        m.setValidTime("0,1,2,3,4,5,6", 8 * 60, 8 * 60 + 30);
        // Created through the callback API before the scene tab opens, so the automation list can
        // show it.
        AppTestSupport.<Integer>fetch(cb -> m.createSmart(null, cb));
        MainActivity2 main = sceneTab();
        EditSmartActivity detail = openAutomation(main, "早安");
        until(() -> "08:00-08:30".equals(text(detail, R.id.periodTv)));

        // both time sheets opened and confirmed as they are
        click(detail.findViewById(R.id.validTimeLayout));
        SetValidTimeActivity valid = next(detail, SetValidTimeActivity.class);
        click(valid.findViewById(R.id.beginTimeLayout));
        // Each sheet is confirmed with its wheels untouched; the assertion below requires the
        // period to stay 08:00-08:30.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetConfirmTv));
        click(valid.findViewById(R.id.endTimeLayout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetConfirmTv));
        click(valid.findViewById(R.id.confirmTv));
        resume(detail);
        assertEquals("08:00-08:30", text(detail, R.id.periodTv));
    }

    @Test
    public void validPeriodShownAfterEachChangeInEditMode() {
        OperateDevice on = SmartTestSupport.turnOn(lamp, "客厅灯");
        on.setZigbeeTypeEnum("ColorTempLight");
        SmartTestSupport.createScene("晚安", new Timer(), on);
        MainActivity2 main = sceneTab();
        EditSmartActivity detail = openAutomation(main, "晚安");
        RecyclerView steps = detail.findViewById(R.id.executeRv);
        // The wait gives a first step row, whose optIv below puts the detail in edit mode.
        until(() -> steps.getChildCount() > 0);

        // in edit mode the period is changed twice; each return shows the period just set
        click(steps.getChildAt(0).findViewById(R.id.optIv));
        // Two rounds; {9, 21} must show "09:00-21:00" through the %02d padding, so a screen that
        // kept showing the first period fails the second round.
        for (int[] hours : new int[][] {{8, 22}, {9, 21}}) {
            click(detail.findViewById(R.id.validTimeLayout));
            SetValidTimeActivity valid = next(detail, SetValidTimeActivity.class);
            click(valid.findViewById(R.id.wholeDaySwitch));
            click(valid.findViewById(R.id.beginTimeLayout));
            pickTime(hours[0], 0);
            click(valid.findViewById(R.id.endTimeLayout));
            pickTime(hours[1], 0);
            click(valid.findViewById(R.id.confirmTv));
            resume(detail);
            assertEquals(String.format("%02d:00-%02d:00", hours[0], hours[1]), text(detail, R.id.periodTv));
        }
        click(detail.findViewById(R.id.confirmTv));
    }

    @Test
    public void backInEditModeKeepsNextScenesPeriod() {
        RunManualSmart nap = new RunManualSmart();
        // The run action points at a manual scene by both id and name; the automation's timer
        // repeats on "1,2,3,4,5" at 12 * 60 = 720 minutes, i.e. 12:00.
        nap.setOperateSceneId(SmartTestSupport.createScene("午睡", new Manual(), SmartTestSupport.turnOn(lamp, "客厅灯")));
        nap.setOperateSceneName("午睡");
        Timer noon = new Timer();
        noon.setRepeatDate("1,2,3,4,5");
        noon.setRepeatStartTime(12 * 60);
        SmartTestSupport.createScene("午休", noon, nap);
        MainActivity2 main = sceneTab();
        EditSmartActivity detail = openAutomation(main, "午休");
        RecyclerView steps = detail.findViewById(R.id.executeRv);
        until(() -> steps.getChildCount() > 0);
        click(steps.getChildAt(0).findViewById(R.id.optIv));
        // Back is pressed while the detail is still in edit mode.
        detail.onBackPressed();

        // the next scene made takes its period
        SmartManager m = SmartManagerImpl.getInstance();
        // A new scene starts as in the period test; the period just set, 780 to 840 minutes, must
        // read 13:00-14:00, with nothing left from the edit that was backed out of.
        m.startInitial();
        m.startCreation(null);
        m.setValidTime("1,2,3,4,5", 13 * 60, 14 * 60);
        assertEquals("13:00-14:00", m.getOriginSmart().getValidTimeString());
    }

    @Test
    public void closedDetailStaysOutOfTheNextScenesEditMode() {
        OperateDevice on = SmartTestSupport.turnOn(lamp, "客厅灯");
        on.setZigbeeTypeEnum("ColorTempLight");
        SmartTestSupport.createScene("起床", new Timer(), on);
        SmartTestSupport.createScene("睡觉", new Timer(), on);
        MainActivity2 main = sceneTab();
        EditSmartActivity closed = openAutomation(main, "起床");
        closed.onBackPressed();
        // The closed detail is driven through pause, stop and destroy, so it is fully gone before
        // the next detail opens.
        AppTestSupport.controller(closed).pause().stop().destroy();

        // editing the next scene's detail puts only that screen in edit mode
        EditSmartActivity detail = openAutomation(main, "睡觉");
        RecyclerView steps = detail.findViewById(R.id.executeRv);
        until(() -> steps.getChildCount() > 0);
        click(steps.getChildAt(0).findViewById(R.id.optIv));
        // Only the new detail shows its cancel button; the destroyed one's views still read GONE.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancelTv).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.cancelTv).getVisibility());
    }

    /** From the scene tab's add button through the manual trigger to the action chooser. */
    private static ChooseActionActivity manualTrigger(MainActivity2 main) {
        // ivMore is the scene tab's add button; the trigger chooser opens first, and its manual
        // entry leads directly to the action chooser.
        click(main.findViewById(R.id.ivMore));
        ChooseTriggerActivity trigger = next(main, ChooseTriggerActivity.class);
        pause();
        click(trigger.findViewById(R.id.manualLayout));
        return next(trigger, ChooseActionActivity.class);
    }

    /** Picks a device on the action chooser and one of its commands. */
    private static ChooseDeviceActionActivity pickCommand(ChooseActionActivity action, String device, String command) {
        // Returns the command screen, not what it opens, because the next screen depends on the
        // command: the edit screen, a light mode list, a music screen or a speech screen.
        clickRow(action.findViewById(R.id.deviceRv), device);
        ChooseDeviceActionActivity commands = next(action, ChooseDeviceActionActivity.class);
        pause();
        clickRow(commands.findViewById(R.id.itemRv), command);
        return commands;
    }

    /** The automation tab's row of the named scene, tapped: its detail screen. */
    private static EditSmartActivity openAutomation(MainActivity2 main, String name) {
        // R.id.viewpager is the scene tab's own pager, apart from the main screen's
        // R.id.viewPager; its page 1 holds the automation list fss_rv.
        ViewPager tabs = main.findViewById(R.id.viewpager);
        tabs.setCurrentItem(1);
        clickRow(tabs.getChildAt(1).findViewById(R.id.fss_rv), name);
        return next(main, EditSmartActivity.class);
    }

    /**
     * Launches the main screen and moves its outer pager to page 1 once ConfigService has a
     * positive area id; most tests start here.
     */
    private MainActivity2 sceneTab() {
        MainActivity2 main = SmartTestSupport.launch(MainActivity2.class, null);
        until(() -> ConfigService.getInstance().getAreaId() > 0);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        return main;
    }

    /** Picture and room on the scene settings screen, then its confirm button. */
    private static void pictureRoomAndSave(EditSmartBaseInfoActivity info) {
        RecyclerView pictures = info.findViewById(R.id.defaultPicRv);
        // The picture list fills from the seeded picture, so the wait comes before the first row
        // is tapped.
        until(() -> pictures.getChildCount() > 0);
        click(pictures.getChildAt(0));
        click(info.findViewById(R.id.aer_ll_room));
        // The room chooser is a popup window, waited on until it shows before its dff_rv list is
        // read.
        until(() -> latestPopup() != null && latestPopup().isShowing());
        clickRow(latestPopup().getContentView().findViewById(R.id.dff_rv), "客厅");
        assertEquals("客厅", text(info, R.id.aer_tv_room));
        click(info.findViewById(R.id.confirmTv));
    }

    /** Types the name in the sheet that the name row opens, and confirms it; returns the sheet. */
    private static Dialog typeName(EditSmartBaseInfoActivity info, String name) {
        click(info.findViewById(R.id.nameLayout));
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet, R.id.nameEt, name);
        click(sheet.findViewById(R.id.confirmTv));
        // Returned so that refusesSceneWithoutActionOrName can see the sheet stay open on a blank
        // name.
        return sheet;
    }

    /** The action chooser for one more action of the scene. */
    private static ChooseActionActivity moreAction(EditSmartActivity edit) {
        click(edit.findViewById(R.id.addMoreExecuteLayout));
        return next(edit, ChooseActionActivity.class);
    }

    @Test
    public void manualSceneWithLightMusicAndSpeechThenEdit() {
        // An RGB light with a light-mode command and a speaker with music and speech commands; the
        // seeded lightMode supplies the 阅读 row.
        SmartTestSupport.device(api, "彩灯", "RGB", "rgb" + System.nanoTime(), "lightMode", "灯光模式");
        SmartTestSupport.device(api, "音箱", "Screen", "speaker" + System.nanoTime(), "play_music", "播放音乐", "play_speech", "播放语音");
        JsonObject mode = new JsonObject();
        mode.addProperty("modeCode", "Reading");
        mode.addProperty("modeName", "阅读");
        mode.addProperty("showStationEnum", "colorMode");
        api.seed("lightMode", mode);
        MainActivity2 main = sceneTab();

        // the colour light's reading mode, background music, then a text spoken in the second voice
        ChooseDeviceActionActivity commands = pickCommand(manualTrigger(main), "彩灯", "灯光模式");
        ChooseLightModeActivity modes = next(commands, ChooseLightModeActivity.class);
        clickRow(modes.findViewById(R.id.itemRv), "阅读");
        EditSmartActivity edit = next(modes, EditSmartActivity.class);
        commands = pickCommand(moreAction(edit), "音箱", "播放音乐");
        SceneBGMActivity music = next(commands, SceneBGMActivity.class);
        type(music, R.id.acb_et, "轻音乐");
        click(music.findViewById(R.id.confirmTv));
        edit = next(music, EditSmartActivity.class);
        commands = pickCommand(moreAction(edit), "音箱", "播放语音");
        SceneTextSpeechActivity speech = next(commands, SceneTextSpeechActivity.class);
        click(speech.findViewById(R.id.asts_rl_speech));
        // The voice list is a popup; 温柔女声 then shows on the speech screen.
        clickRow(latestPopup().getContentView().findViewById(R.id.pst_rv), "温柔女声");
        assertEquals("温柔女声", text(speech, R.id.asts_tv_speech_type));
        type(speech, R.id.asts_et_content, "欢迎回家");
        click(speech.findViewById(R.id.confirmTv));
        edit = next(speech, EditSmartActivity.class);
        // A manual scene shows R.string.complete_manually as its only trigger.
        assertEquals("[" + edit.getString(R.string.complete_manually) + "]", texts(edit.findViewById(R.id.triggerRv)));
        String steps = texts(edit.findViewById(R.id.executeRv));
        // Each step shows two texts, its label then its device: reading mode, background music and
        // speech, each followed by the device that runs it.
        assertEquals("[阅读][彩灯][背景音乐][音箱][语音播报][音箱]", steps);

        // saved under the proposed name; the manual tab lists it
        click(edit.findViewById(R.id.confirmTv));
        EditSmartBaseInfoActivity info = next(edit, EditSmartBaseInfoActivity.class);
        // The proposed name joins the first step's label and device, 阅读 + 彩灯; the same rule gives
        // 关闭客厅灯 in the refusal test.
        assertEquals("阅读彩灯", text(info, R.id.nameTv));
        pictureRoomAndSave(info);
        until(info::isFinishing);
        pause();
        SmartTestSupport.backTo(main, info);
        ViewPager tabs = main.findViewById(R.id.viewpager);
        android.view.View row = SmartTestSupport.row(tabs, "阅读彩灯");

        // edit it from its more button: a new name and on the home page
        click(row.findViewById(R.id.iss_iv_more));
        // A stored manual scene opens from its row's more button, and its confirm button then
        // reads R.string.more.
        EditSmartActivity stored = next(main, EditSmartActivity.class);
        until(() -> texts(stored.findViewById(R.id.executeRv)).length() > 0);
        assertEquals(steps, texts(stored.findViewById(R.id.executeRv)));
        assertEquals(stored.getString(R.string.more), text(stored, R.id.confirmTv));
        click(stored.findViewById(R.id.confirmTv));
        EditSmartBaseInfoActivity settings = next(stored, EditSmartBaseInfoActivity.class);
        // The room loads after the settings screen opens, so the rename waits for it.
        until(() -> "客厅".equals(text(settings, R.id.aer_tv_room)));
        typeName(settings, "阅读时光");
        // Switching on addToActiveSwitch puts the scene on the home page, which actives() checks
        // below: exactly one entry, under the new name.
        click(settings.findViewById(R.id.addToActiveSwitch));
        click(settings.findViewById(R.id.confirmTv));
        until(settings::isFinishing);
        // The settings result handed back to the detail closes it.
        returnResult(settings, stored);
        assertTrue(stored.isFinishing());
        pause();
        resume(main);
        SmartTestSupport.row(tabs, "阅读时光");
        java.util.List<ActiveResponse> home = AppTestSupport.actives();
        assertEquals(1, home.size());
        assertEquals("阅读时光", home.get(0).name);
    }

    @Test
    public void speechVoiceKeptWhenEditedWithoutPickingItAgain() {
        OperateDevice speech = SmartTestSupport.turnOn(lamp, "客厅灯");
        // The attribute holds a voice index and the text joined by "|": index 1 shows as 温柔女声, and
        // retyping only the text must keep the index, giving "1|晚安".
        speech.setAttrValue("1|欢迎回家");
        SmartManager m = SmartManagerImpl.getInstance();
        m.startCreation(null);
        m.addTrigger(new Manual());
        m.addExecute(speech);
        // IS_EDIT and IS_SAME_TYPE open the screen on the existing action at execute_index 0,
        // without picking a voice again.
        SceneTextSpeechActivity screen = SmartTestSupport.launch(SceneTextSpeechActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SceneTextSpeechActivity.class)
                        .putExtra("execute", speech).putExtra("execute_index", 0)
                        .putExtra("IS_EDIT", true).putExtra("IS_SAME_TYPE", true));
        assertEquals("温柔女声", text(screen, R.id.asts_tv_speech_type));
        type(screen, R.id.asts_et_content, "晚安");
        click(screen.findViewById(R.id.confirmTv));
        assertEquals("1|晚安", ((OperateDevice) m.getOriginSmart().getExecutes().get(0)).getAttrValue());
    }

    @Test
    public void refusesSceneWithoutActionOrName() {
        MainActivity2 main = sceneTab();
        EditSmartActivity edit = next(pickCommand(manualTrigger(main), "客厅灯", "打开"), EditSmartActivity.class);
        RecyclerView steps = edit.findViewById(R.id.executeRv);

        // the last action cannot be deleted; emptied in edit mode, the scene is refused
        click(steps.getChildAt(0).findViewById(R.id.delIv));
        // Outside edit mode the only action cannot be deleted: a toast explains and the count
        // stays at 1.
        assertEquals(edit.getString(R.string.at_least_one_entity), ShadowToast.getTextOfLatestToast());
        assertEquals(1, steps.getAdapter().getItemCount());
        // In edit mode, entered through optIv, the same action can be deleted, leaving 0.
        click(steps.getChildAt(0).findViewById(R.id.optIv));
        click(steps.getChildAt(0).findViewById(R.id.delIv));
        assertEquals(0, steps.getAdapter().getItemCount());
        // After the second confirm a dialog states the missing action, and no further activity has
        // been started.
        click(edit.findViewById(R.id.confirmTv));
        click(edit.findViewById(R.id.confirmTv));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该场景缺失执行动作，请先设置执行动作"));
        assertEquals(null, shadowOf(edit).getNextStartedActivity());

        // with an action again, an empty name is refused and the typed-over name stays
        edit = next(pickCommand(moreAction(edit), "客厅灯", "关闭"), EditSmartActivity.class);
        // A new action through moreAction makes the scene valid again.
        click(edit.findViewById(R.id.confirmTv));
        EditSmartBaseInfoActivity info = next(edit, EditSmartBaseInfoActivity.class);
        String proposed = text(info, R.id.nameTv);
        assertEquals("关闭客厅灯", proposed);
        // A name of only spaces counts as empty: the toast shows, the sheet stays open and the
        // proposed name is kept.
        Dialog nameDialog = typeName(info, "   ");
        assertEquals(info.getString(R.string.please_enter_correct_room_name), ShadowToast.getTextOfLatestToast());
        assertTrue(nameDialog.isShowing());
        assertEquals(proposed, text(info, R.id.nameTv));
    }
}
