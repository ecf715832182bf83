/*
 * Exercises the P2 screen page and the audio and video code it relies on. Live video runs from a
 * TutkAvServer started in the test, whose uid is the device's p2puid, to the page's decoder. That
 * decoder is a Robolectric codec stub that counts SPS-led frames. Other tests hold ApiStandIn's
 * lock so that a page can be closed before the cloud answers. The rest round-trip a tone through
 * the AAC encoder and decoder, check the NV21 chroma order that HWEncoder receives, and walk the
 * album, friends, leave-message, reserved-note, share and video screens. The screen and page
 * fields are set only by the tests that use them and released in tearDown.
 */
package com.fenlevex.winhome.p2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.TextureView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.aac.codec.AacDecoder;
import com.fenlevex.aac.codec.AacEncoder;
import com.fenlevex.av.AppConfig;
import com.fenlevex.av.stream.BaseAvStream;
import com.fenlevex.av.stream.TutkAvServer;
import com.fenlevex.video.encode.HWEncoder;
import com.fenlevex.video.encode.YuvUtil;
import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountSteps;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.P2AlbumActivity;
import com.fenlevex.winhome.activity.P2FriendActivity;
import com.fenlevex.winhome.activity.P2FullScreenActivity;
import com.fenlevex.winhome.activity.P2LeaveMsgActivity;
import com.fenlevex.winhome.activity.P2ReservedMsgActivity;
import com.fenlevex.winhome.activity.VideoFullScreenActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The P2 smart screen's page: its live video from the screen (a TutkAvServer on this machine, as
 * the screen runs it) through the P2P stand-in to the app's decoder, and its audio codec.
 */
@RunWith(RobolectricTestRunner.class)
public class P2ScreenTest {

    private ApiStandIn api;
    /**
     * The screen's AV server, started on this machine by the tests that need live video and
     * stopped in tearDown.
     */
    private TutkAvServer screen;
    /**
     * The open page's controller. open() sets it and leave() clears it, so tearDown does not
     * destroy a page a second time.
     */
    private ActivityController<EditDeviceActivity> page;

    @Before
    public void setUp() {
        api = AppTestSupport.api();
        AppTestSupport.signedIn();
    }

    @After
    public void tearDown() {
        // A page left open is destroyed before the server is stopped.
        if (page != null) page.pause().stop().destroy();
        if (screen != null) {
            screen.stopServing();
            AppTestSupport.sleep(1500);
            screen.stop();
        }
    }

    /**
     * Reports a P2 device with a random MAC and the given P2P uid. The live-video test passes the
     * uid it started the server with, so the page connects to that server.
     */
    private JsonObject screenDevice(String uid) {
        JsonObject d = new JsonObject();
        d.addProperty("deviceMac", String.format("P2%010X", new Random().nextInt(Integer.MAX_VALUE)));
        d.addProperty("zigbeeTypeEnum", "P2");
        d.addProperty("name", "客厅智慧屏");
        d.addProperty("p2puid", uid);
        return AppTestSupport.report(d);
    }

    private ActivityController<EditDeviceActivity> open(JsonObject device) {
        // Stored in the field so tearDown can close the page. The page counts as ready once its
        // capture button exists.
        page = Robolectric.buildActivity(EditDeviceActivity.class, AppTestSupport.deviceScreen(device)).setup();
        AppTestSupport.waitFor(() -> page.get().findViewById(R.id.ivCapture) != null);
        return page;
    }

    /** An H.264 key frame as the screen's encoder puts it out: SPS first. */
    private static byte[] h264(int n) {
        // Each frame is 600 + n bytes, so every queued frame differs in length and content from
        // the ones before it.
        byte[] f = new byte[600 + n];
        // The bytes are an Annex B start code (0, 0, 0, 1) followed by 0x67, the NAL header of a
        // sequence parameter set. The decoder stub looks for 0x67 at offset 4.
        byte[] head = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1e};
        System.arraycopy(head, 0, f, 0, head.length);
        // The filler bytes vary with position and n; only the header is checked.
        for (int i = head.length; i < f.length; i++) f[i] = (byte) (i * 7 + n);
        return f;
    }

    @Test
    public void liveVideoFromTheScreenReachesTheDecoder() {
        AtomicInteger decoded = new AtomicInteger();
        // Video decoder stub: it counts inputs whose fifth byte is 0x67, meaning they begin with a
        // start code and an SPS, and copies input to output. Its 65536-byte buffers hold frames of
        // about 600 bytes.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> {
            if (in.remaining() > 4 && in.get(in.position() + 4) == 0x67) decoded.incrementAndGet();
            out.put(in);
        }));
        // A pass-through AAC decoder is registered as well, so mp4a-latm has a decoder if the page
        // opens one.
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));

        // A new uid each run, shared by the server and the reported device.
        String uid = "UID-P2-" + Integer.toHexString(new Random().nextInt());
        screen = new TutkAvServer();
        // The server is given a callback that drops whatever the app sends back.
        BaseAvStream.StreamCallback sink = new BaseAvStream.StreamCallback() {
            @Override
            public void onFrame(byte[] data, int length, boolean video) {
            }

            @Override
            public void onControlData(int com, byte[] data) {
            }

            @Override
            public void onClosed() {
            }
        };
        // start returns whether the server came up with this uid.
        assertTrue(screen.start((state, result, extra) -> { }, sink, uid));
        screen.startServing();

        EditDeviceActivity activity = open(screenDevice(uid)).get();
        TextureView video = activity.findViewById(R.id.textureview);
        // The video view stays hidden until the first frame arrives.
        assertEquals(View.GONE, video.getVisibility());
        activity.findViewById(R.id.ivCapture).performClick();

        // the app asks the cloud to open monitoring, connects to the screen and asks for video
        AppTestSupport.waitFor(() -> screen.hasVideoClient());
        // Queues a key frame every 50 ms, for up to 6 s, until the page shows the video view. n
        // keeps counting across both loops, so no two frames are alike.
        long end = System.currentTimeMillis() + 6000;
        int n = 0;
        while (video.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            byte[] f = h264(n++);
            screen.queueFrame(f, f.length, true);
            AppTestSupport.waitFor(() -> true);
            AppTestSupport.sleep(50);
        }
        assertEquals("the first frame shows the video", View.VISIBLE, video.getVisibility());

        // the system hands the shown view its surface; from then on frames go to the decoder
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        end = System.currentTimeMillis() + 6000;
        // Keeps feeding frames for at most 6 s, until the stub has counted one SPS-led input.
        while (decoded.get() == 0 && System.currentTimeMillis() < end) {
            byte[] f = h264(n++);
            screen.queueFrame(f, f.length, true);
            AppTestSupport.sleep(50);
        }
        assertTrue("frames reach the decoder", decoded.get() > 0);
        // Opening the video goes through the cloud, so an av_monitor_open command must be among
        // the commands the api received.
        assertTrue(api.commands().stream().anyMatch(c -> "av_monitor_open".equals(c.get("cmdKey").getAsString())));

        // the controls open 3 s after the surface came; full screen gives the whole page to the video, and back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View page = activity.findViewById(R.id.fep_ll_root);
        View frame = activity.findViewById(R.id.flVp);
        // The frame's height before full screen, compared again after going back.
        int height = frame.getHeight();
        assertTrue(activity.findViewById(R.id.ivFull).isEnabled());
        AppTestSupport.tap(activity, R.id.ivFull);
        // In full screen the video frame grows to the root's height and the toolbar is gone.
        AppTestSupport.waitFor(() -> frame.getHeight() == page.getHeight());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbarLayout).getVisibility());
        assertTrue(video.isShown() && video.getHeight() > 0);
        AppTestSupport.tap(activity, R.id.btnBack);
        // Back restores the frame's earlier height and shows the toolbar and the full-screen
        // button again.
        AppTestSupport.waitFor(() -> frame.getHeight() == height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbarLayout).getVisibility());
        assertTrue(video.isShown() && activity.findViewById(R.id.ivFull).isShown());
    }

    /** Runs the steps while the cloud is busy, so that what they ask for is answered after them. */
    private void whileTheCloudIsBusy(Runnable steps) throws ReflectiveOperationException {
        // Reads ApiStandIn's private api field by reflection; the object in it is the monitor held
        // while the steps run.
        java.lang.reflect.Field cloud = ApiStandIn.class.getDeclaredField("api");
        cloud.setAccessible(true);
        // Any ApiStandIn code that synchronizes on that object waits until the steps have
        // returned. The page's requests are therefore answered only after the steps, including
        // leave(), are done.
        synchronized (cloud.get(api)) {
            steps.run();
        }
    }

    /** Closes the page, then lets its late answers come in. */
    private void leave() {
        // Destroys the page and clears the field, so the answers still due arrive for a destroyed
        // page.
        page.pause().stop().destroy();
        page = null;
    }

    @Test
    public void leavingBeforeTheCloudOpensMonitoringStartsNoStream() throws Exception {
        String uid = "UID-P2-" + Integer.toHexString(new Random().nextInt());
        screen = new TutkAvServer();
        // No stream callback is given, since no client is expected to connect.
        assertTrue(screen.start((state, result, extra) -> { }, null, uid));
        screen.startServing();
        EditDeviceActivity activity = open(screenDevice(uid)).get();
        whileTheCloudIsBusy(() -> {
            activity.findViewById(R.id.ivCapture).performClick();
            leave();
        });
        // Gives the late answers 3 s of real time to arrive before the screen is checked.
        long end = System.currentTimeMillis() + 3000;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        // The cloud did receive the open request, yet the screen has no video client. So the
        // answer that came after leave() opened no stream.
        assertTrue(api.commands().stream().anyMatch(c -> "av_monitor_open".equals(c.get("cmdKey").getAsString())));
        assertFalse("no stream for a closed page", screen.hasVideoClient());
    }

    @Test
    public void leavingBeforeTheCountsAndTheSwitchAreAnsweredKeepsTheAppUp() throws Exception {
        JsonObject device = screenDevice("UID-P2-back");
        JsonObject note = new JsonObject();
        // The note refers to the device by its numeric id, not by its dataId.
        note.addProperty("deviceId", device.get("id").getAsInt());
        note.addProperty("content", "快递放门口");
        api.seed("reserved", note);
        EditDeviceActivity activity = open(device).get();
        TextView shown = activity.findViewById(R.id.tvReservedMsg);
        // The page shows the seeded note once its query is answered.
        AppTestSupport.waitFor(() -> "快递放门口".contentEquals(shown.getText()));
        whileTheCloudIsBusy(() -> {
            // back from the album, which asks for the counts again, and the note switched on
            activity.findViewById(R.id.rlAlbum).performClick();
            // Delivers a cancelled result for the album intent that the page started, as the
            // system does when the user comes back.
            shadowOf(activity).receiveResult(AppTestSupport.started(activity, P2AlbumActivity.class), Activity.RESULT_CANCELED, null);
            activity.findViewById(R.id.addToActiveSwitch).performClick();
            leave();
        });
        // There is no assertion: the test passes if none of the late answers raises an error while
        // the page is gone.
        long end = System.currentTimeMillis() + 1500;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void aacEncoderAndDecoderRoundTripAudio() {
        // an ADTS-framed pass-through codec pair: the encoder's output is framed by the app, the decoder reads past the header
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> {
            // Skips the 7-byte ADTS header (the form without CRC), so the stub passes on the bytes
            // the encoder stub put out unchanged.
            in.position(in.position() + 7);
            out.put(in);
        }));
        // a 440 Hz tone from the microphone
        short[] tone = new short[4096];
        // 4096 samples of a 440 Hz sine at 44.1 kHz with amplitude 8000, inside the 16-bit range
        // of ±32767.
        for (int i = 0; i < tone.length; i++) tone[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
        byte[] pcm = new byte[tone.length * 2];
        // Each sample is stored low byte first, the little-endian layout of 16-bit PCM.
        for (int i = 0; i < tone.length; i++) {
            pcm[2 * i] = (byte) tone[i];
            pcm[2 * i + 1] = (byte) (tone[i] >> 8);
        }
        AtomicInteger read = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Serves the tone in a loop. read counts the bytes handed out so far, so each call
                // carries on where the last stopped and wraps at the end of pcm. Every request is
                // filled completely.
                for (int i = 0; i < sizeInBytes; i++) audioData[offsetInBytes + i] = pcm[(read.get() + i) % pcm.length];
                read.addAndGet(sizeInBytes);
                return sizeInBytes;
            }
        });

        // A copy-on-write list, because the encoder's callback can add frames while this thread
        // polls the size.
        java.util.List<byte[]> frames = new java.util.concurrent.CopyOnWriteArrayList<>();
        AacEncoder encoder = new AacEncoder();
        // Each frame is copied to its reported length, since the callback's array can be longer or
        // reused.
        encoder.startEncoding((data, length) -> frames.add(Arrays.copyOf(data, length)));
        long end = System.currentTimeMillis() + 5000;
        while (frames.size() < 3 && System.currentTimeMillis() < end) AppTestSupport.sleep(20);
        encoder.stopEncoding();
        assertTrue("the encoder put out frames", frames.size() >= 3);
        for (byte[] adts : frames) {
            // Each frame starts with the 12-bit ADTS sync word 0xFFF; the mask drops the low four
            // bits of the second byte.
            assertEquals("ADTS sync word", 0xFFF0, ((adts[0] & 0xFF) << 8 | adts[1] & 0xF0));
        }

        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Collects everything written to any AudioTrack. It is removed in finally so that later
        // tests do not feed it.
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.write(data, 0, data.length);
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            AacDecoder decoder = AacDecoder.getInstance();
            assertTrue(decoder.startDecoder());
            // Only the first three frames are decoded. With pass-through stubs, the played bytes
            // are the tone's bytes in the order they were recorded.
            for (byte[] adts : frames.subList(0, 3)) decoder.decodeFrame(adts, 0, adts.length);
            decoder.release();
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
        byte[] out = played.toByteArray();
        assertTrue("the decoder played audio", out.length > 0);
        byte[] recorded = new byte[out.length];
        // The expected bytes repeat pcm from its first byte, the order in which the microphone
        // source handed them out.
        for (int i = 0; i < out.length; i++) recorded[i] = pcm[i % pcm.length];
        assertArrayEquals("what is played is what was recorded", recorded, out);
    }

    /** A camera frame of one colour, its Y, U and V planes as the camera hands them over. */
    private static Image cameraFrame(int w, int h, int y, int u, int v) {
        // A minimal YUV_420_888 frame: a full-size Y plane and half-width, half-height U and V
        // planes, each with pixel stride 1, so the chroma is planar rather than interleaved.
        return new Image() {
            {
                // Image keeps this protected validity flag; setting it lets the frame be read.
                mIsImageValid = true;
            }

            public int getFormat() { return ImageFormat.YUV_420_888; }
            public int getWidth() { return w; }
            public int getHeight() { return h; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            // The planes are built anew on each call, each filled with a single value.
            public Plane[] getPlanes() { return new Plane[] {plane(w, h, y), plane(w / 2, h / 2, u), plane(w / 2, h / 2, v)}; }
            public void close() { }
        };
    }

    private static Image.Plane plane(int w, int h, int value) {
        // The row stride equals the width and the pixel stride is 1, so each buffer is tightly
        // packed.
        byte[] bytes = new byte[w * h];
        Arrays.fill(bytes, (byte) value);
        return new Image.Plane() {
            public int getRowStride() { return w; }
            public int getPixelStride() { return 1; }
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
        };
    }

    @Test
    public void theScreensCameraFrameKeepsItsColoursWhenTurnedAsNv21() {
        // an encoder that puts out what it is handed
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(460800, 460800, (in, out) -> out.put(in)));
        java.util.List<byte[]> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        // AppConfig.PLATFORM is static, so it is saved here and restored in finally for the tests
        // that run later.
        String platform = AppConfig.PLATFORM;
        AppConfig.PLATFORM = "P2";
        // Each buffer that the encoder emits is collected as handed over.
        HWEncoder encoder = new HWEncoder((data, length, type) -> sent.add(data));
        try {
            long end = System.currentTimeMillis() + 5000;
            while (sent.isEmpty() && System.currentTimeMillis() < end) {
                // Feeds the same one-colour frame every 50 ms, for up to 5 s, until the encoder
                // emits something.
                encoder.queueImage(cameraFrame(640, 480, 100, 50, 200), YuvUtil.FORMAT_NV21);
                AppTestSupport.sleep(50);
            }
        } finally {
            encoder.stop();
            AppConfig.PLATFORM = platform;
        }
        assertFalse("the encoder was fed", sent.isEmpty());
        byte[] frame = sent.get(0);
        // One NV21 frame: 307200 Y bytes followed by 153600 interleaved chroma bytes.
        assertEquals(640 * 480 * 3 / 2, frame.length);
        // NV21 puts V before U in each chroma pair. The frame was made with U = 50 and V = 200, so
        // every even offset after the Y plane must read 200 and every odd one 50. Y is not
        // checked.
        for (int k = 640 * 480; k < frame.length; k += 2) {
            assertEquals("V at " + k, 200, frame[k] & 0xFF);
            assertEquals("U at " + k, 50, frame[k + 1] & 0xFF);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void longResidenceNameOpensForEditing() {
        // The device's screenVo carries a residence name of 15 characters.
        JsonObject d = AppTestSupport.device(String.format("P2%010X", new Random().nextInt(Integer.MAX_VALUE)), 1, "P2", "客厅智慧屏");
        JsonObject vo = new JsonObject();
        vo.addProperty("houseName", "阳光花园三期十二栋一单元八零二");
        d.add("screenVo", vo);
        EditDeviceActivity activity = open(AppTestSupport.report(d)).get();
        AppTestSupport.tap(activity, R.id.lotavSetting);
        AppTestSupport.tap(activity, R.id.itemResidenceName);
        // The edit dialog opens with the name cut to its first 12 characters, dropping the last
        // three (八零二).
        assertEquals("阳光花园三期十二栋一单元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.nameEt)).getText().toString());
    }

    @Test
    public void albumFriendsLeaveMessagesAndReservedNote() {
        JsonObject device = screenDevice("UID-P2-pages");
        // The photo and leave-message records below refer to the device by this numeric id.
        int deviceId = device.get("id").getAsInt();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 2; i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("deviceId", deviceId);
            photo.addProperty("photoPath", "http://127.0.0.1:9/files/shot" + i + ".png");
            photo.addProperty("thumbnailPath", "http://127.0.0.1:9/files/shot" + i + "_s.png");
            photo.addProperty("createTimeMs", now - i * 1000);
            api.seed("photo", photo);
        }
        JsonObject friend = new JsonObject();
        friend.addProperty("ownerId", ConfigService.getInstance().getUserId());
        friend.addProperty("nickName", "外婆");
        friend.addProperty("createTimeMs", now);
        api.seed("friend", friend);
        JsonObject message = new JsonObject();
        message.addProperty("deviceId", deviceId);
        message.addProperty("publishTimeMs", now);
        message.addProperty("publishNickName", "妈妈");
        message.addProperty("attachmentTypeEnum", "video");
        message.addProperty("attachmentPath", "http://127.0.0.1:9/files/leave.mp4");
        message.addProperty("ifReadDetailEnum", "no");
        api.seed("leaveMsg", message);

        EditDeviceActivity activity = open(device).get();
        View screenPage = activity.getWindow().getDecorView();
        // The counts are compared with the app's own string resources formatted for 2 photos and 1
        // friend. The leave-message row must also be showing.
        AppTestSupport.waitFor(() -> screenPage.findViewById(R.id.fep_tv_photo_count) != null
                && activity.getString(R.string.piece, 2).equals(text(screenPage, R.id.fep_tv_photo_count))
                && activity.getString(R.string.piece_friend, 1).equals(text(screenPage, R.id.fep_tv_friend_count))
                && screenPage.findViewById(R.id.llMsg).getVisibility() == View.VISIBLE);

        // Each sub-screen is opened from the same page, and follow picks up the screen the click
        // started.
        activity.findViewById(R.id.rlAlbum).performClick();
        P2AlbumActivity album = AppTestSupport.follow(activity, P2AlbumActivity.class);
        RecyclerView photos = album.findViewById(R.id.aa_rv);
        AppTestSupport.waitFor(() -> photos.getAdapter().getItemCount() == 3); // a day's header and its two photos

        activity.findViewById(R.id.rlFriend).performClick();
        P2FriendActivity friends = AppTestSupport.follow(activity, P2FriendActivity.class);
        RecyclerView list = friends.findViewById(R.id.apf_rv);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.llMsg).performClick();
        P2LeaveMsgActivity leave = AppTestSupport.follow(activity, P2LeaveMsgActivity.class);
        RecyclerView messages = leave.findViewById(R.id.rcvLeaveMsg);
        AppTestSupport.waitFor(() -> messages.getChildCount() == 1);
        assertEquals("妈妈", text(messages.getChildAt(0), R.id.tvNickName));
        messages.getChildAt(0).findViewById(R.id.rlPlay).performClick();
        P2FullScreenActivity full = AppTestSupport.follow(leave, P2FullScreenActivity.class);
        assertEquals(View.VISIBLE, full.findViewById(R.id.vp).getVisibility());

        activity.findViewById(R.id.rlReservedMsg).performClick();
        P2ReservedMsgActivity reserved = AppTestSupport.follow(activity, P2ReservedMsgActivity.class);
        AppTestSupport.type(reserved, R.id.etInput, "快递放门口");
        reserved.findViewById(R.id.tvOk).performClick();
        AppTestSupport.waitFor(reserved::isFinishing);
        // The note is sent as a reserved_info command with the text in cmdValue1.
        assertTrue(api.commands().stream().anyMatch(c -> "reserved_info".equals(c.get("cmdKey").getAsString())
                && "快递放门口".equals(c.get("cmdValue1").getAsString())));
        TextView note = activity.findViewById(R.id.tvReservedMsg);
        // Back on the page, the note it shows updates to the new text.
        AppTestSupport.waitFor(() -> "快递放门口".contentEquals(note.getText()));
    }

    @Test
    public void selectedPhotoGoesToWeChatAsAContentUri() {
        JsonObject device = screenDevice("UID-P2-share");
        // Uploads a three-byte PNG for the device through the app's own network client, which
        // gives the album one photo.
        AppTestSupport.<Object>call(cb -> NetworkManager.photoUploadByDevice(device.get("dataId").getAsString(), null,
                MultipartBody.Part.createFormData("file", "shot.png", RequestBody.create(MediaType.parse("image/png"), new byte[] {1, 2, 3})), cb));
        // Marks the WeChat package as installed, so the share has a target.
        AccountSteps.installApp("com.tencent.mm");
        // the phone's media store takes the saved photo in as its first image (its bytes are kept
        // here: under this JDK Robolectric cannot close the store's own file)
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        // Registers an in-memory output stream for the media store's first image, so the app's
        // save writes into it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(image, new ByteArrayOutputStream());
        P2AlbumActivity album = AppTestSupport.start(P2AlbumActivity.class, new Intent(RuntimeEnvironment.getApplication(), P2AlbumActivity.class)
                .putExtra("const_param0", device.get("dataId").getAsString()).putExtra("const_param1", "endpoint"));
        RecyclerView list = album.findViewById(R.id.aa_rv);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2); // a day's header and the photo
        AppTestSupport.tap(album, R.id.tv_right); // 选择
        // Position 1 is the photo; position 0 is the day header.
        AppTestSupport.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iac_iv));
        AppTestSupport.tap(album, R.id.apa_iv_share);

        // the system carries the share to WeChat in a parcel, and WeChat reads the list back from it
        Parcel parcel = Parcel.obtain();
        // Writes the intent that the album started into the parcel, then reads it back from
        // position 0 as a new Intent.
        AppTestSupport.started(album).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ArrayList<Uri> uris = Intent.CREATOR.createFromParcel(parcel).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // a file:// address that leaves the app is refused from Android 7 on
        assertEquals(Collections.singletonList(image), uris);
    }

    @Test
    public void videoPlaysFullScreen() {
        // Starts the full-screen player directly, with a source address and a title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFullScreenActivity.class)
                .putExtra(VideoFullScreenActivity.DATA_SOURCE, "http://127.0.0.1:9/files/leave.mp4")
                .putExtra(VideoFullScreenActivity.VIDEO_TITLE, "留言");
        VideoFullScreenActivity activity = Robolectric.buildActivity(VideoFullScreenActivity.class, intent).setup().get();
        cn.jzvd.JzvdStd player = activity.findViewById(R.id.videoPlayer);
        // The player shows the title passed in VIDEO_TITLE.
        assertEquals("留言", player.titleTextView.getText().toString());
    }
}
