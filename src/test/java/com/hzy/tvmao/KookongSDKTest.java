package com.hzy.tvmao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.ir.encode.IrDevice;
import com.hzy.tvmao.utils.StringUtil;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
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
 * The infrared code library answered from the code database shipped in assets irdb/, where the
 * add-remote flow (InfraredRemoteTest) does not reach: remote code data in both forms, set-top
 * boxes by area and operator, and the air conditioner state codes.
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
    public void setTopBoxesByAreaAndOperator() throws Exception {
        SDKSwitcher sdk = new SDKSwitcher();
        AtomicReference<String> failure = new AtomicReference<>();
        AtomicReference<Integer> area = new AtomicReference<>();
        sdk.getAreaId("北京", "北京市", "朝阳", into(area, failure));
        assertEquals(Integer.valueOf(110105), await(area, failure));

        AtomicReference<SpList> sps = new AtomicReference<>();
        sdk.getOperater(110105, into(sps, failure));
        List<String> operators = new ArrayList<>();
        for (SpList.Sp sp : await(sps, failure).spList) {
            operators.add(sp.spName + "/" + sp.spId);
        }
        assertEquals(Arrays.asList("中国电信/1", "中国移动/2"), operators);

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
}
