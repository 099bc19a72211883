package com.selronex.man;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test support: the replacement server, and waiting for replies on the main looper. */
public final class Backend {
    private Backend() {
    }

    /** Users logged in during this test: the server texts a phone one code a minute. */
    private static final Map<String, UserEntity> SESSIONS = new HashMap<>();

    /** Forgets the sessions: the server was set back to its seed data. */
    static void forgetSessions() {
        SESSIONS.clear();
    }

    public static BackendServer server() {
        return BackendServer.start();
    }

    /**
     * Logs the phone's user in as the login screens do (a code the server texts, then user/login.do)
     * and saves it in UserManager; a phone logged in before in this test reuses its session.
     */
    public static UserEntity login(String phone) {
        UserEntity user = SESSIONS.get(phone);
        if (user == null) {
            BackendServer server = server();
            UserEntity[] reply = new UserEntity[1];
            boolean[] sent = new boolean[1];
            ApiHelper.getVerificationCode(phone, new HttpCallback<String>(RuntimeEnvironment.getApplication(), false) {
                @Override
                protected void onSuccess(String data) {
                    sent[0] = true;
                }
            });
            await(() -> sent[0]);
            ApiHelper.login(phone, "", "", server.lastSmsCode(phone), "", "", -1,
                    new HttpCallback<UserEntity>(RuntimeEnvironment.getApplication(), false) {
                        @Override
                        protected void onSuccess(UserEntity data) {
                            reply[0] = data;
                        }
                    });
            await(() -> reply[0] != null);
            user = reply[0];
            SESSIONS.put(phone, user);
        }
        UserManager.getInstance().saveUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds (a reply arrived), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
