/*
 * Launches UAMain under Robolectric and checks what the game, the uploads and the user would see.
 * Before each test, launch builds a new activity, so onCreate has already started AppsFlyer and
 * GoogleLogin in the static fields. The tests then call those entry points and read the results
 * back from ShadowLog by tag ("Unity" for messages to the game, "AppsFlyer" for uploads, "UAMain"
 * for the plug-in's own log) and from the shown toasts. The sign-in tests add an account in
 * beginSignIn and answer the returned sheet with receiveResult, which goes through
 * UAMain.onActivityResult.
 */
package com.mividor.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.identity.OneTapSheet;
import com.mividor.androidsdk.Google.GoogleLogin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UAMainTest {
    /**
     * OneTapSheet builds the id from this name and the display name "player" from the part before
     * the "@".
     */
    private final Account account = new Account("player@gmail.com", "com.google");
    private UAMain activity;

    @Before
    public void launch() {
        // setup() runs onCreate, so every test starts with its own appsFlyer and googleLogin, and
        // onCreate's init has already been logged.
        activity = Robolectric.buildActivity(UAMain.class).setup().get();
    }

    /**
     * Gives only the message texts, in the order they were logged, or an empty list when nothing
     * was logged under the tag.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * On an empty list the index is -1, so get throws IndexOutOfBoundsException; call this only
     * after something has been logged.
     */
    private static String lastLog(String tag) {
        List<String> logs = logs(tag);
        return logs.get(logs.size() - 1);
    }

    /** Signs in with the device's account and returns the One Tap sheet's intent. */
    private Intent beginSignIn() {
        // Without a Google account, the stub's beginSignIn fails, as
        // signInWithoutAccountSendsError shows.
        shadowOf(AccountManager.get(activity)).addAccount(account);
        GoogleLogin.googleLogin();
        // The sheet must be started with request code 2, the code that its answer carries back to
        // onActivityResult.
        assertEquals(2, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertTrue(GoogleLogin.getIsGoogleLogin());
        // This intent carries the server client id, which OneTapSheet.choose copies into the
        // token's "aud".
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startInitsAppsFlyerOnceAndGoogleLogin() {
        // After a second init, the "Unity" log must still hold exactly one success message, the
        // one from onCreate.
        UAMain.appsFlyer.init(activity, activity);
        assertEquals(List.of("MividorSDK.AppsFlyerInitSuccessOrRequestSuccess()"), logs("Unity"));
        assertEquals("AF打点初始化成功或请求成功", ShadowToast.getTextOfLatestToast());
        // The stub always reports Organic, and the plug-in logs each attribution key as
        // "attribute: key = value".
        assertTrue(logs("UAMain").contains("attribute: af_status = Organic"));
        beginSignIn();
    }

    @Test
    public void revenueAndRefundReachAppsFlyer() {
        UAMain.appsFlyer.jilushouru();
        String purchase = lastLog("AppsFlyer");
        UAMain.appsFlyer.jilufushouru();
        String refund = lastLog("AppsFlyer");
        // The parts are checked one at a time, so the test does not rely on the order in which the
        // map prints.
        for (String part : new String[]{"event af_purchase", "af_revenue=1234.56", "af_currency=USD",
                "af_content_type=Shirt", "af_content_id=1234567"}) {
            assertTrue(purchase, purchase.contains(part));
        }
        for (String part : new String[]{"event cancel_purchase", "af_revenue=-200", "af_currency=USD",
                "af_content_type=shoes", "af_content_id=4875"}) {
            assertTrue(refund, refund.contains(part));
        }
    }

    @Test
    public void reportEventSendsParsedValuesWithAdditionalData() {
        UAMain.appsFlyer.SetAdditionalData("channel", "test");
        // The pairs are split on "|" and then on ":", so "level:5|coin:100" gives {level=5,
        // coin=100}, in input order.
        UAMain.appsFlyer.ReportEvent("level_up", "level:5|coin:100");
        assertTrue(logs("UAMain").contains("输出MAP{level=5, coin=100}"));
        assertEquals("AF打点事件发送成功", lastLog("UAMain"));
        String event = lastLog("AppsFlyer");
        assertTrue(event, event.startsWith("event level_up {level=5, coin=100}"));
        // The stub adds the additional data to every later event line, so this event carries
        // channel=test.
        assertTrue(event, event.contains("channel=test"));

        // When a key repeats, the later value wins: level:5 followed by level:6 gives {level=6}.
        UAMain.appsFlyer.ReportEvent("level_up", "level:5|level:6");
        assertTrue(lastLog("AppsFlyer").startsWith("event level_up {level=6}"));
    }

    @Test
    public void reportEventWithoutPairsSendsNothing() {
        // The count taken first means the check does not depend on anything launch logged.
        int sent = logs("AppsFlyer").size();
        UAMain.appsFlyer.ReportEvent("level_up", "");
        UAMain.appsFlyer.ReportEvent("level_up", "level");
        // One pair without a colon stops the whole event, even when the pair before it is valid.
        UAMain.appsFlyer.ReportEvent("level_up", "level:5|coin");
        assertEquals(sent, logs("AppsFlyer").size());
    }

    @Test
    public void appsFlyerIdIsKeptAndCustomerIdIsReadBack() {
        String uid = UAMain.appsFlyer.GetAppsFlayerUID();
        assertFalse(uid.isEmpty());
        // The stub saves the id in SharedPreferences the first time, so a second call returns the
        // same value.
        assertEquals(uid, UAMain.appsFlyer.GetAppsFlayerUID());

        UAMain.appsFlyer.setCustomerUserId("u-42");
        assertEquals("设置UID为u-42", ShadowToast.getTextOfLatestToast());
        // The "session" line shows that the id also went through setCustomerIdAndLogSession.
        assertEquals("session u-42", lastLog("AppsFlyer"));
        assertEquals("u-42", UAMain.appsFlyer.getCustomerUserId());
    }

    @Test
    public void googleSignInSendsTheChosenAccountToTheGame() throws Exception {
        Intent sheet = beginSignIn();
        shadowOf(activity).receiveResult(sheet, Activity.RESULT_OK, OneTapSheet.choose(sheet, account));
        String message = lastLog("Unity");
        assertTrue(message, message.startsWith("MividorSDK.GoogleLoginInfoReturn({"));
        // The JSON runs from the first "{" up to, but not including, the closing ")".
        JSONObject info = new JSONObject(message.substring(message.indexOf('{'), message.length() - 1));
        assertEquals("player@gmail.com", info.getString("id"));
        assertEquals("player", info.getString("name"));
        assertFalse(info.getString("photo").isEmpty());
        assertFalse(info.getString("token").isEmpty());
        assertEquals(3, shadowOf(activity.getApplication()).getShownToasts().size());
        assertEquals("Token-----received-----", ShadowToast.getTextOfLatestToast());
        // The flag that was set while the sheet was open is cleared once the answer has been
        // handled.
        assertFalse(GoogleLogin.getIsGoogleLogin());
    }

    @Test
    public void closedSheetIsLogged() {
        Intent sheet = beginSignIn();
        // With null data, the stub throws ApiException 16 (CANCELED), and GoogleLogin must log
        // that as the dialog being closed.
        shadowOf(activity).receiveResult(sheet, Activity.RESULT_CANCELED, null);
        assertEquals("One-tap dialog was closed.", lastLog("UAMain"));
    }

    @Test
    public void signInWithoutAccountSendsError() {
        GoogleLogin.googleLogin();
        // No account was added, so the stub's "16: Cannot find a matching credential." reaches the
        // game unchanged.
        assertEquals("MividorSDK.GoogleLoginError(16: Cannot find a matching credential.)", lastLog("Unity"));
    }

    @Test
    public void signOutIsLogged() {
        GoogleLogin.GoogleLoginOut();
        assertEquals("google注销登录", lastLog("UAMain"));
    }
}
