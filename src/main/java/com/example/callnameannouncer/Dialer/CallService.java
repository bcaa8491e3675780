/*
 * Receives call events from the telecom framework. When a call is added, it records the call in
 * CallTracker, stores its state for CallActivity and opens that screen with the call handle as
 * intent data. When the call is removed, it clears the tracker and stops any speech still playing.
 */
package com.example.callnameannouncer.Dialer;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.telecom.Call;
import android.telecom.InCallService;

import com.announcer.app.call.CallTracker;

public class CallService extends InCallService {
	public static CallService instance;

	@Override
	public void onCallAdded(Call call) {
		super.onCallAdded(call);
		int callState = call.getState();
		new CallTracker().setCall(call);
		instance = this;
		CallActivity.callState = callState;
		Intent intent = new Intent(this, CallActivity.class);
		// NEW_TASK is needed because a service has no activity task to start into.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(call.getDetails().getHandle());
		startActivity(intent);
	}

	@Override
	public void onCallRemoved(Call call) {
		super.onCallRemoved(call);
		new CallTracker().setCall(null);
		instance = null;
		TextToSpeech speech = CallActivity.speech;
		if (speech != null && speech.isSpeaking()) {
			CallActivity.speech.stop();
		}
	}
}
