package com.hzy.tvmao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.interf.ISingleMatchResult;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.ir.encode.IrDevice;
import com.hzy.tvmao.utils.StringUtil;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RcTestRemoteKeyV3;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.hzy.tvmao.offline.SDKSwitcher;
import com.seldeno.app.data.StbList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * The infrared code library answered from the code database shipped in assets irdb/: brands,
 * candidate remotes, key-by-key matching, remote code data, and the air conditioner state codes.
 */
@RunWith(RobolectricTestRunner.class)
public class KookongSDKTest {

    private static <T> T await(AtomicReference<T> ref, AtomicReference<String> failure) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (ref.get() == null && failure.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(null, failure.get());
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    private static <T> IRequestResult<T> into(final AtomicReference<T> ref, final AtomicReference<String> failure) {
        return new IRequestResult<T>() {
            @Override
            public void onSuccess(String msg, T result) {
                ref.set(result);
            }

            @Override
            public void onFail(Integer errCode, String msg) {
                failure.set(errCode + " " + msg);
            }
        };
    }

    private static IrData irData(String rid, int type, boolean zip) throws Exception {
        AtomicReference<IrDataList> list = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        KookongSDK.getIRDataById(rid, type, zip, false, into(list, failure));
        List<IrData> datas = await(list, failure).getIrDataList();
        assertEquals(1, datas.size());
        return datas.get(0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tvBrandsRemotesAndKeyByKeyMatch() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        AtomicReference<BrandList> brands = new AtomicReference<>();
        KookongSDK.getBrandListFromNet(2, into(brands, failure));
        List<String> names = new ArrayList<>();
        for (BrandList.Brand b : await(brands, failure).brandList) {
            names.add(b.cname + "/" + b.brandId + "/" + b.pinyin);
        }
        assertEquals(Arrays.asList("海信/1/hai xin", "创维/2/chuang wei", "小米/3/xiao mi"), names);
        assertEquals(3, brands.get().hotCount);

        AtomicReference<RemoteList> remotes = new AtomicReference<>();
        KookongSDK.getAllRemoteIds(2, 1, 0, 0, into(remotes, failure));
        assertEquals(Arrays.asList(1001, 1002), await(remotes, failure).rids);

        final List<Object> steps = new ArrayList<>();
        ISingleMatchResult result = new ISingleMatchResult() {
            @Override
            public void onNotMatchIR() {
                steps.add("none");
            }

            @Override
            public void onNextGroupKey(List<RcTestRemoteKeyV3> list) {
                steps.add(list);
            }

            @Override
            public void onMatchedIR(String selectRid) {
                steps.add(selectRid);
            }

            @Override
            public void onError() {
                steps.add("error");
            }
        };
        KKSingleMatchManager match = new KKSingleMatchManager(true);
        match.getMatchKey(2, "1001,1002", true, result);
        List<RcTestRemoteKeyV3> group = awaitStep(steps);
        // Both remotes send the same power code, so one key stands for both.
        assertEquals(1, group.size());
        assertEquals("电源", group.get(0).displayName);
        assertEquals("1001,1002", group.get(0).remoteIds);
        // NEC frame: 9000/4500 header, then address 04 fb and command 08 f7, least significant bit first.
        assertTrue(group.get(0).pulseData.startsWith("9000,4500,560,560,560,560,560,1690,"));

        match.keyIsWorking(group.get(0), result);
        group = awaitStep(steps);
        // Volume + tells the two apart.
        assertEquals(2, group.size());
        assertEquals("音量+", group.get(0).displayName);
        // The user answers that the key of remote 1002 works, for as long as keys are offered.
        Object step = group;
        int answers = 0;
        while (step instanceof List) {
            RcTestRemoteKeyV3 working = null;
            for (RcTestRemoteKeyV3 key : (List<RcTestRemoteKeyV3>) step) {
                if (Arrays.asList(key.remoteIds.split(",")).contains("1002")) {
                    working = key;
                }
            }
            assertNotNull(working);
            match.keyIsWorking(working, result);
            step = awaitStep(steps);
            assertTrue(++answers < 5);
        }
        assertEquals("1002", step);
    }

    @SuppressWarnings("unchecked")
    private static <T> T awaitStep(List<Object> steps) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (steps.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertFalse("no match step", steps.isEmpty());
        return (T) steps.remove(0);
    }

    @Test
    public void keyRemoteCodesExpandWithTheRemoteParameters() throws Exception {
        IrData data = irData("1002", 2, true);
        assertEquals(1002, data.rid);
        assertEquals(38000, data.fre);
        assertEquals(1, data.type);
        assertEquals("012328119402300230069A0230010204FB", data.exts.get(99999));
        KKNonACManager manager = new KKNonACManager(data);
        assertArrayEquals(new byte[]{0x08, (byte) 0xf7}, manager.getKeyIr(1));

        IrData timed = irData("1002", 2, false);
        IrData.IrKey power = timed.keys.get(0);
        assertEquals("power", power.fkey);
        assertEquals("电源", power.fname);
        synchronized (IrDevice.class) {
            IrDevice.createRemote(0, StringUtil.hex2Bytes(data.exts.get(99999)));
            int[] expected = IrDevice.getTimePattern(new byte[]{0x08, (byte) 0xf7});
            assertEquals(2 + 32 * 2 + 1, expected.length);
            assertEquals(power.pulse, Arrays.toString(expected).replace("[", "").replace("]", "").replace(" ", ""));
        }
    }

    @Test
    public void setTopBoxesByOperatorAndArea() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        AtomicReference<StbList> stbs = new AtomicReference<>();
        KookongSDK.getIPTV(1, into(stbs, failure));
        List<String> names = new ArrayList<>();
        for (StbList.Stb stb : await(stbs, failure).stbList) {
            names.add(stb.bname + "/" + stb.bid + "/" + stb.remotes.size());
        }
        assertEquals(Arrays.asList("华为/10/2", "中兴/11/1"), names);

        AtomicReference<RemoteList> remotes = new AtomicReference<>();
        KookongSDK.getAllRemoteIds(1, 10, 1, 110105, into(remotes, failure));
        assertEquals(Arrays.asList(2001, 2011, 2002), await(remotes, failure).rids);
    }

    @Test
    public void airConditionerStateCodes() throws Exception {
        IrData data = irData("5001", 5, true);
        assertEquals(2, data.type);
        KKACZipManagerV2 ac = new KKACZipManagerV2();
        data.keys = null;
        ac.initIRData(data);
        ac.setACStateV2FromString("");
        assertFalse(ac.stateIsEmpty());
        assertEquals(1, ac.getPowerState());
        ac.changePowerState();
        assertEquals(0, ac.getPowerState());
        assertEquals(0, ac.getCurModelType());
        assertEquals(26, ac.getCurTemp());
        assertTrue(ac.setTargetWindSpeed(2));
        ac.increaseTmp();
        assertArrayEquals(new byte[]{(byte) 0x80, 27, 2, (byte) (0x80 + 27 + 2)}, ac.getACKeyIr());
        assertEquals(ACStateV2.UDWindDirectType.UDDIRECT_FULL, ac.getCurUDDirectType());

        ac.changeACTargetModel(3);
        assertFalse(ac.isTempCanControl());
        assertFalse(ac.setTargetTemp(20));
        assertTrue(ac.getAcStateV2().getACCurModel().isContainsTargetWS(3));
        assertFalse(ac.getAcStateV2().getACCurModel().isContainsTargetWS(0));

        String saved = ac.getACStateV2InString();
        KKACZipManagerV2 again = new KKACZipManagerV2();
        again.initIRData(data);
        again.setACStateV2FromString(saved);
        assertEquals(3, again.getCurModelType());
        assertEquals(0, again.getPowerState());
        again.changeACTargetModel(0);
        assertEquals(27, again.getCurTemp());

        assertFalse(ac.isContainsTargetModel(7));
        KKACZipManagerV2 haier = new KKACZipManagerV2();
        haier.initIRData(irData("5021", 5, true));
        assertEquals(ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX, haier.getCurUDDirectType());
        assertFalse(haier.isContainsTargetModel(1));
    }
    @Test
    public void areaAndOperators() throws Exception {
        SDKSwitcher sdk = new SDKSwitcher();
        AtomicReference<String> failure = new AtomicReference<>();
        AtomicReference<Integer> area = new AtomicReference<>();
        sdk.getAreaId("北京", "北京市", "朝阳", into(area, failure));
        assertEquals(Integer.valueOf(110105), await(area, failure));

        AtomicReference<SpList> sps = new AtomicReference<>();
        sdk.getOperater(110105, into(sps, failure));
        List<String> names = new ArrayList<>();
        for (SpList.Sp sp : await(sps, failure).spList) {
            names.add(sp.spName + "/" + sp.spId);
        }
        assertEquals(Arrays.asList("中国电信/1", "中国移动/2"), names);
    }
}
