package com.privozo.sdks;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the game's activity and the AdSdkManager that the game's C# side calls, and sends every
 * result to Unity as a JSON message.
 */
public class SdkManager
{
    /**
     * Replaced on every MainActivity.onCreate, so each new activity gets a fresh manager.
     */
    public static SdkManager sdkManager;
    public static DGameTools dGameTools;

    /** The game object on the C# side whose OnSdkMessage and OnSdkMessageByFail receive the messages. */
    static final String UnityObject = "SdkManager";

    public Activity activity;
    public AdSdkManager adSdkManager;

    public void onUnitySendMessage(int type, int code, String msg) {
        // A null msg drops the key. For example, type 3 and code 16 with a null msg gives
        // {"type":3,"code":16}.
        send("OnSdkMessage", "type", type, "code", code, "msg", msg);
    }

    public void onUnitySendMessageByFail(int type, int code, int errCode, String errMsg) {
        send("OnSdkMessageByFail", "type", type, "code", code, "errCode", errCode, "errMsg", errMsg);
    }

    /** names and values alternate; a null value is left out of the message. */
    private void send(String method, Object... namesAndValues) {
        JSONObject message = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                // An odd count throws ArrayIndexOutOfBoundsException on the last name, and a name
                // that is not a String throws ClassCastException.
                message.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // put throws JSONException for a null name or a NaN or infinite number. It is rethrown
            // unchecked, so callers need not catch it.
            throw new IllegalArgumentException(e);
        }
        // Unity calls the named method on the UnityObject game object, with the JSON text as its
        // only argument.
        UnityPlayer.UnitySendMessage(UnityObject, method, message.toString());
    }
}
