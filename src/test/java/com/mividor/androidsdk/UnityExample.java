package com.mividor.androidsdk;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.identity.OneTapSheet;
import com.mividor.androidsdk.Google.GoogleLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity game: calls the plug-in as its C# code would and prints the log, where the
 * Unity stand-in writes what the game receives. Run it with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void play() {
        ShadowLog.stream = System.out;
        UAMain activity = Robolectric.buildActivity(UAMain.class).setup().get();
        UAMain.appsFlyer.ReportEvent("level_up", "level:5|coin:100");
        UAMain.appsFlyer.setCustomerUserId("u-42");
        System.out.println("getCustomerUserId: " + UAMain.appsFlyer.getCustomerUserId());

        Account account = new Account("player@gmail.com", "com.google");
        shadowOf(AccountManager.get(activity)).addAccount(account);
        GoogleLogin.googleLogin();
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(sheet, Activity.RESULT_OK, OneTapSheet.choose(sheet, account));
    }
}
