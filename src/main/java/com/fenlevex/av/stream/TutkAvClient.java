/*
 * Adapts BaseAvStream to the TUTK IOTC/AV client SDK. The constructor initializes the SDK and
 * fills in the base class's command codes. connectDevice opens an IOTC session and an AV client
 * channel when none is live, then probes the device with an IO control exchange. The read and
 * write methods use that channel and turn SDK error codes into small negative status codes.
 * videoAvIndex holds the IOTC session id and recvAvIndex the AV channel index; sendAvIndex is only
 * ever set from recvAvIndex, in getSendStatus, and sending needs the two to match.
 */
package com.fenlevex.av.stream;

import android.util.Log;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_AVClientStartInConfig;
import com.tutk.IOTC.St_AVClientStartOutConfig;
import com.tutk.IOTC.St_IOTCConnectInput;
import com.tutk.IOTC.St_SInfoEx;
import com.fenlevex.av.AppConfig;
import com.fenlevex.av.util.Logger;

public class TutkAvClient extends BaseAvStream {
	private St_SInfoEx sessionInfo = new St_SInfoEx();
	/**
	 * One-element out parameter that avRecvIOCtrl fills with the type of the received IO control
	 * message.
	 */
	private int[] ioType = new int[1];
	private static int ioCtrlBufferSize = 1388;
	private byte[] ioCtrlBuffer = new byte[ioCtrlBufferSize];
	private final static int avInitTimeoutSec = 5;
	private final static int avFrameInfoSize = 16;
	private final static int avAudioInfoSize = 16;
	private byte[] audioFrameInfo = new byte[avAudioInfoSize];
	private byte[] videoFrameInfo = new byte[avFrameInfoSize];
	/**
	 * One-element out parameters filled by avRecvFrameData2; readVideoFrame returns
	 * videoFrameSize[0] as the frame length.
	 */
	int videoFrameSize[] = new int[1];
	int videoExpectedFrameSize[] = new int[1];
	int videoFrameInfoSize[] = new int[1];
	private int connectStatus;

	protected TutkAvClient() {
		videoStartCmd = AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START;
		videoStopCmd = AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP;
		audioStartCmd = AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTART;
		audioStopCmd = AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTOP;
		talkStartCmd = AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTART;
		talkStopCmd = AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTOP;
		sendStartCmd = 850;
		sendStopCmd = 851;
		playbackCmd = 4097;
		recvStopCmd = 852;
		// The IOTC layer is set up before the AV layer that runs over its sessions, and closeAudio
		// tears them down in reverse order.
		IOTCAPIs.IOTC_Initialize2(0);
		AVAPIs.avInitialize(avInitTimeoutSec);
		IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(60);
	}

	/**
	 * Needs at least four bytes; masking with 0xFF stops sign extension, so {0x01, 0x02, 0x00,
	 * 0x00} gives 0x0201 = 513.
	 */
	public static int readLittleEndianInt(byte[] b) {
		int n = (b[0] & 0xFF) | ((b[1] & 0xFF) << 8) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 24);
		return n;
	}

	/**
	 * Takes a fresh session id and connects by uid with a fixed 15 s timeout. On failure it closes
	 * the session, sets videoAvIndex to -1 and returns the nonzero status; otherwise it starts AV
	 * channel 0 with a 20 s timeout and returns its index.
	 */
	private int startSession(String uid, int timeout) {
		videoAvIndex = IOTCAPIs.IOTC_Get_SessionID();
		St_IOTCConnectInput st_IOTCConnectInput = new St_IOTCConnectInput();
		st_IOTCConnectInput.authenticationType = 0;
		st_IOTCConnectInput.authKey = AppConfig.authKey;
		st_IOTCConnectInput.timeout = 15;
		connectStatus = IOTCAPIs.IOTC_Connect_ByUIDEx(uid, videoAvIndex, st_IOTCConnectInput);
		if (connectStatus != 0) {
			IOTCAPIs.IOTC_Session_Close(videoAvIndex);
			videoAvIndex = -1;
			return connectStatus;
		}
		St_AVClientStartInConfig st_AVClientStartInConfig = new St_AVClientStartInConfig();
		St_AVClientStartOutConfig st_AVClientStartOutConfig = new St_AVClientStartOutConfig();
		st_AVClientStartInConfig.iotc_session_id = videoAvIndex;
		st_AVClientStartInConfig.iotc_channel_id = 0;
		st_AVClientStartInConfig.timeout_sec = 20;
		st_AVClientStartInConfig.account_or_identity = AppConfig.avAccount;
		st_AVClientStartInConfig.password_or_token = AppConfig.avPassword;
		st_AVClientStartInConfig.resend = 1;
		st_AVClientStartInConfig.security_mode = 0;
		st_AVClientStartInConfig.auth_type = 0;
		recvAvIndex = AVAPIs.avClientStartEx(st_AVClientStartInConfig, st_AVClientStartOutConfig);
		Log.e("test", "avIndex " + recvAvIndex);
		return recvAvIndex;
	}

	@Override
	protected int getAudioFrameCount() {
		return 1;
	}

	@Override
	protected int connectDevice(String uid, String identity, int timeout) {
		Log.e("test", "mConnectStatus " + connectStatus);
		// Reconnects only when the stored state shows no live connection, and returns 0 if that
		// attempt yields a negative result.
		if ((connectStatus != 0 || recvAvIndex < 0 || videoAvIndex < 0) && startSession(uid, timeout) < 0) {
			return 0;
		}
		int ret = IOTCAPIs.IOTC_Session_Check_Ex(videoAvIndex, sessionInfo);
		Log.e("test", "ret " + ret);
		if (ret != 0) {
			return 0;
		}

		// probe the device with an IO control request (816) and expect reply type 817
		ret = AVAPIs.avSendIOCtrl(recvAvIndex, 816, new byte[2], 2);
		Log.e("test", "avSendIOCtrl ret " + ret);
		ret = AVAPIs.avRecvIOCtrl(recvAvIndex, ioType, ioCtrlBuffer, ioCtrlBufferSize, timeout);
		Log.e("test", "avRecvIOCtrl ret2 " + ret + " ioType[0] " + ioType[0]);
		// Returns 2 only when a reply of type 817 arrives within the timeout; every failure
		// returns 0.
		if (ret <= 0 || ioType[0] != 817) {
			return 0;
		}
		return 2;
	}

	@Override
	protected boolean writeCommand(int writeIOTYPE, byte[] data, boolean noContinue) {
		// The conditions short-circuit, so nothing is sent without a connection or with null data.
		return connectStatus == 0 && recvAvIndex >= 0 && data != null
				&& AVAPIs.avSendIOCtrl(recvAvIndex, writeIOTYPE, data, data.length) >= 0;
	}

	@Override
	protected int readVideoFrame(int channel, byte[] buf) {
		int[] outFrmIdx = new int[1];
		int ret = AVAPIs.avRecvFrameData2(recvAvIndex, buf, videoBufferSize, videoFrameSize, videoExpectedFrameSize, videoFrameInfo,
				avFrameInfoSize, videoFrameInfoSize, outFrmIdx);
		// map SDK error codes to stream status codes
		if (ret == -20012) {
			ret = -2;
		} else if (ret == -20015 || ret == -20016 || ret == -20010) {
			ret = -1;
		} else if (ret == -20014 || ret == -20013) {
			ret = -3;
		} else {
			if (ret <= 0) {
				return ret;
			}
			ret = videoFrameSize[0]; // return data size
			if (ret <= 0) {
				ret = -3;
			}
		}
		return ret;
	}

	@Override
	protected int readAudioFrame(int channel, byte[] buf) {
		int[] outFrmIdx = new int[1];
		int ret = AVAPIs.avRecvAudioData(recvAvIndex, buf, audioBufferSize, audioFrameInfo,
				avAudioInfoSize, outFrmIdx);
		// map SDK error codes to stream status codes
		if (ret == -20012) {
			ret = -2;
		} else if (ret == -20015 || ret == -20016 || ret == -20010) {
			ret = -1;
		} else if (ret == -20014) {
			ret = -3;
		}
		return ret;

	}

	@Override
	protected int recvFrame(int avIndex, int[] ioType, byte[] data, int timeOut) {
		int res = AVAPIs.avRecvIOCtrl(avIndex, ioType, data, data.length, timeOut);
		if (res < 0) {
			// -20011 becomes -3 and any other negative code -1; non-negative results are returned
			// unchanged.
			if (res == -20011) {
				res = -3;
			} else {
				Logger.e("", "recvIoCtrlData(), rc=[" + res + "],avIndex=[" + avIndex + "]");
				res = -1;
			}
		} else {
			Logger.e("", "recvIoCtrlData(), rc=[" + res + "],avIndex=[" + avIndex + "]");
		}
		return res;

	}

	@Override
	protected int openChannel(String identity, int timeoutMs) {
		// The channel is opened in connectDevice, so this only reports success.
		return 0;
	}

	@Override
	protected void closeChannel() {
		// The AV client is stopped before its underlying session is closed.
		if (recvAvIndex > -1) {
			AVAPIs.avClientStop(recvAvIndex);
			recvAvIndex = -1;
			sendAvIndex = -1;
		}
		if (videoAvIndex > -1) {
			IOTCAPIs.IOTC_Session_Close(videoAvIndex);
			videoAvIndex = -1;
		}
	}

	@Override
	protected void closeAudio() {
		if (recvAvIndex > -1) {
			AVAPIs.avClientStop(recvAvIndex);
			recvAvIndex = -1;
			sendAvIndex = -1;
		}
		if (videoAvIndex > -1) {
			IOTCAPIs.IOTC_Session_Close(videoAvIndex);
			videoAvIndex = -1;
		}

		// Unlike closeChannel, this also deinitializes both SDK layers set up in the constructor.
		AVAPIs.avDeInitialize();
		IOTCAPIs.IOTC_DeInitialize();
	}

	@Override
	protected int getSendStatus() {
		// Talk shares the receiving channel. When recvAvIndex is negative, each branch below
		// returns a negative value.
		sendAvIndex = recvAvIndex;
		if (sendAvIndex > -1) {
			return sendAvIndex;
		}
		if (videoAvIndex < 0) {
			return -1;
		}
		return sendAvIndex;
	}

	@Override
	protected void closeTalk() {
		// Only disables sending; the shared AV channel stays open for receiving.
		if (sendAvIndex > -1) {
			sendAvIndex = -1;
		}
	}

	@Override
	protected void sendFrame(byte[] buf, int len) {
		// The timestamp is the current millisecond time truncated to int.
		if (sendAvIndex >= 0 && sendAvIndex == recvAvIndex) {
			byte[] frameInfo = AVIOCTRLDEFs.SFrameInfo.parseContent((short) 1,
					(byte) 31, (byte) 0, (byte) 0, (int) System.currentTimeMillis());
			AVAPIs.avSendAudioData(sendAvIndex, buf, len, frameInfo, frameInfo.length);
		}
	}

	@Override
	protected void sendKeyFrame(byte[] buf, int len) {
		if (sendAvIndex >= 0 && sendAvIndex == recvAvIndex) {
			// Frame info is sent as twelve zero bytes.
			byte[] frameInfo = new byte[12];
			int res = AVAPIs.avSendFrameData(sendAvIndex, buf, len, frameInfo, frameInfo.length);
			// Codes -20016, -20015 and -14 are not logged; the result is not returned to the
			// caller.
			if (res != -20016 && res != -20015
					&& res != -14) {
				if (res < 0) {
					Logger.e("", "videoSendData(), XXXXXXXXXX");
				}
			}
		}
	}
}
