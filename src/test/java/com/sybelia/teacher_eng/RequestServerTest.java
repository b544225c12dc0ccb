/*
 * Tests that RequestServer's static helpers hand every outcome to the caller's Callback on the
 * main looper: a parsed list on success, and a ResultBean when the server refuses, the data cannot
 * be parsed, or the server cannot be reached. The recorder callback writes into the shared outcome
 * array, and each test polls that array with waitFor before asserting.
 */
package com.sybelia.teacher_eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Looper;

import com.sybelia.teacher_eng.api.ConnectToServer;
import com.sybelia.teacher_eng.api.RequestServer;
import com.sybelia.teacher_eng.javabean.NotifyClassBean;
import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.utils.Constant;

import java.net.URL;
import java.util.ArrayList;

import localserver.LocalServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RequestServerTest extends AppTestBase {
    /**
     * Slot 0 holds "success" or "fail", slot 1 the callback's argument and slot 2 the looper it
     * ran on; a null slot 0 means no callback has run yet, which is what waitFor polls for.
     */
    private final Object[] outcome = new Object[3];

    /** Records which callback ran, with what, and on which looper. */
    private RequestServer.Callback recorder() {
        return new RequestServer.Callback() {
            @Override
            public void onSuccess(Object object) {
                outcome[0] = "success";
                outcome[1] = object;
                // The current looper is recorded so the tests can assert that results are
                // delivered on the main thread rather than the network thread.
                outcome[2] = Looper.myLooper();
            }

            @Override
            public void onFail(Object object) {
                outcome[0] = "fail";
                outcome[1] = object;
                outcome[2] = Looper.myLooper();
            }
        };
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void goodReplyReachesItsParserAndOnSuccessOnTheMainThread() {
        login("teacher1");
        RequestServer.getNotifyClassData(context(), Constant.getNotifyClassInterf, null, recorder(), false, true, false);
        waitFor(() -> outcome[0] != null);
        assertEquals("success", outcome[0]);
        assertSame(Looper.getMainLooper(), outcome[2]);
        ArrayList<NotifyClassBean> classes = (ArrayList<NotifyClassBean>) outcome[1];
        assertEquals(3, classes.size());
        assertEquals("三年级一班", classes.get(0).getName());
        // The count is compared as text because the local server sends the "count" key as a
        // string.
        assertEquals("3", classes.get(0).getCount());
    }

    @Test
    public void refusedReplyAndUnparsableDataReachOnFailWithAResultBean() {
        // No login has happened yet, so the server answers with a fail reply whose error text is
        // the login prompt.
        RequestServer.getNotifyClassData(context(), Constant.getNotifyClassInterf, null, recorder(), false, true, false);
        waitFor(() -> outcome[0] != null);
        assertEquals("fail", outcome[0]);
        assertSame(Looper.getMainLooper(), outcome[2]);
        assertEquals("请先登录", ((ResultBean) outcome[1]).getError());

        login("teacher1");
        // Clearing slot 0 makes waitFor wait for the second callback instead of returning at once
        // on the first result.
        outcome[0] = null;
        // The menu's data holds no chapters, so the catalog parser can't read it.
        RequestServer.getCatalogData(context(), Constant.getMenuInterf, null, recorder(), false, true, false);
        waitFor(() -> outcome[0] != null);
        assertEquals("fail", outcome[0]);
        assertEquals("数据解析失败", ((ResultBean) outcome[1]).getMessage());
    }

    @Test
    public void unreachableServerReachesOnFailWithAResultBean() throws Exception {
        // With the server stopped, the request fails to connect, so no server error is set and the
        // ResultBean's error stays null.
        server.stop();
        try {
            RequestServer.getNotifyData(context(), Constant.getNotifyListInterf, null, recorder(), false, true, false);
            waitFor(() -> outcome[0] != null);
            assertEquals("fail", outcome[0]);
            assertEquals("网络连接失败", ((ResultBean) outcome[1]).getMessage());
            assertNull(((ResultBean) outcome[1]).getError());
        } finally {
            // Restarting on the port taken from BASE_URL in finally keeps the server available to
            // later tests even if an assertion fails.
            LocalServer.start(new URL(ConnectToServer.BASE_URL).getPort());
        }
    }
}
