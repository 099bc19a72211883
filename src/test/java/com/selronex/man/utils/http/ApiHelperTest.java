/*
 * Tests ApiHelper calls straight against the test BackendServer, without screens: the SMS code
 * request, phone login, a token-authenticated user call, failure paths and a file download with
 * progress. Each call gets a Result, which records what reached each callback hook. Tests await
 * its finished flag, then inspect data or failure.
 */
package com.selronex.man.utils.http;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selronex.man.Backend;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.wiki.policy.download.DownloadListener;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() {
        server = Backend.server();
        context = RuntimeEnvironment.getApplication();
    }

    /** Result of one call: what reached each hook of the callback. */
    static class Result<T> extends HttpCallback<T> {
        T data;
        String failure;
        boolean finished;

        Result(Context context) {
            super(context, false);
        }

        @Override
        protected void onSuccess(T data) {
            this.data = data;
        }

        @Override
        protected void onFailure(String msg) {
            super.onFailure(msg);
            failure = msg;
        }

        @Override
        protected void onFinish() {
            finished = true;
        }
    }

    /** The server texts a code once a minute per phone: each test uses its own phone. */
    private String requestCode(String phone) {
        // Fails the test if the request itself failed, then reads the issued code from the
        // server's SMS record rather than from the reply.
        Result<String> sent = new Result<>(context);
        ApiHelper.getVerificationCode(phone, sent);
        await(() -> sent.finished);
        assertNull(sent.failure);
        return server.lastSmsCode(phone);
    }

    private Result<UserEntity> login(String phone, String code) {
        Result<UserEntity> login = new Result<>(context);
        // Only phone and code are filled; the other arguments are empty strings and -1.
        ApiHelper.login(phone, "", "", code, "", "", -1, login);
        await(() -> login.finished);
        return login;
    }

    @Test
    public void phoneLoginWithIssuedCodeThenTokenCall() {
        Result<UserEntity> login = login("13900000001", requestCode("13900000001"));
        assertNotNull(login.data);
        assertNotNull(login.data.getToken());
        // Saving the user stores its token, so the next ApiHelper call sends it.
        UserManager.getInstance().saveUser(login.data);

        // user/detail.do answers only a request that carries the saved token.
        Result<UserEntity> detail = new Result<>(context);
        ApiHelper.getCurrentUser(detail);
        await(() -> detail.finished);
        assertNull(detail.failure);
        assertEquals("13900000001", detail.data.getPhone());
    }

    @Test
    public void wrongCodeReachesFailureWithServerMessage() {
        String code = requestCode("13900000002");
        // Picks a six-digit code that differs from the issued one whatever it was, so the login is
        // sure to be wrong.
        String wrong = code.equals("000000") ? "111111" : "000000";
        Result<UserEntity> login = login("13900000002", wrong);
        assertNull(login.data);
        assertNotNull(login.failure);
        // The server's message reaches onFailure and is also the latest toast, shown by the base
        // callback.
        assertEquals(login.failure, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tokenCallWithoutLoginFails() {
        // No user is saved in this test, so the call goes without a token and must end in failure
        // with no data.
        Result<UserEntity> detail = new Result<>(context);
        ApiHelper.getCurrentUser(detail);
        await(() -> detail.finished);
        assertNull(detail.data);
        assertNotNull(detail.failure);
    }

    @Test
    public void downloadReportsProgressAndWritesTheFile() {
        String url = BackendServer.BASE + "/files/policy/p31.pdf";
        File target = new File(context.getCacheDir(), "p31.pdf");
        // A CopyOnWriteArrayList collects progress because the listener may be called off the test
        // thread; the one-element array lets the callback set the done flag.
        List<Integer> progress = new CopyOnWriteArrayList<>();
        boolean[] done = new boolean[1];
        ApiHelper.downloadWithProgress(url, target, new DownloadListener() {
            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        // Complete means the written file has the server file's exact length and progress reached
        // 100.
        assertEquals(server.file(url).length, target.length());
        assertTrue(progress.contains(100));
    }
}
