package com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.bussinesscenter;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.bairuitech.anychat.AnyChatCoreSDK;

/**
 * The state of the current video call with a doctor over AnyChat: who the user is in the video
 * system (selfUserId, selfUserName), the call under way (sessionItem) and the ring that plays
 * while a call waits to be answered.
 */
public class BussinessCenter {

	/** The video screen in front. */
	public static Context mContext;
	public static int selfUserId;
	public static String selfUserName;
	/** The call under way; null when there is none. */
	public static SessionItem sessionItem;

	private static BussinessCenter bussinessCenter;
	private ToneGenerator ring;

	private BussinessCenter() {
	}

	public static synchronized BussinessCenter getBussinessCenter() {
		if (bussinessCenter == null) {
			bussinessCenter = new BussinessCenter();
		}
		return bussinessCenter;
	}

	/**
	 * Sends a call control to the video server: event 1 request, 2 reply (errorCode 0 accepts),
	 * 3 start, 4 hang up.
	 */
	public static void VideoCallControl(int eventType, int userId, int errorCode, int flags, int param, String userStr) {
		new AnyChatCoreSDK().VideoCallControl(eventType, userId, errorCode, flags, param, userStr);
	}

	/**
	 * A doctor calls: the call is noted and rings until it is answered or ends.
	 */
	public void onVideoCallRequest(int userId, int flags, int param, String userStr) {
		sessionItem = new SessionItem(userId, flags, param);
		playSessionMusic();
	}

	/**
	 * The other side answered; anything but errorCode 0 ends the call.
	 */
	public void onVideoCallReply(int userId, int errorCode, int flags, int param, String userStr) {
		stopSessionMusic();
		if (errorCode != 0) {
			sessionItem = null;
		}
	}

	/**
	 * The call is connected.
	 */
	public void onVideoCallStart(int userId, int flags, int param, String userStr) {
		stopSessionMusic();
		if (sessionItem == null) {
			sessionItem = new SessionItem(userId, flags, param);
		}
		sessionItem.started = true;
	}

	private void playSessionMusic() {
		stopSessionMusic();
		try {
			ring = new ToneGenerator(AudioManager.STREAM_RING, ToneGenerator.MAX_VOLUME);
			ring.startTone(ToneGenerator.TONE_SUP_RINGTONE);
		} catch (RuntimeException e) {
			ring = null;
		}
	}

	public void stopSessionMusic() {
		if (ring != null) {
			ring.stopTone();
			ring.release();
			ring = null;
		}
	}

	/**
	 * One video call: the doctor's user id in the video system and the call's flags.
	 */
	public static class SessionItem {
		public final int peerUserId;
		public final int flags;
		public final int param;
		public boolean started;

		public SessionItem(int peerUserId, int flags, int param) {
			this.peerUserId = peerUserId;
			this.flags = flags;
			this.param = param;
		}
	}
}
