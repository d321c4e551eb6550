/*
 * Robolectric tests run NetReq against a local BackendStub. A full launch through MainActivity
 * checks the signed query, the sent body and the toasted reply. The helper request() sends
 * directly, so failure toasts, the back and error callbacks, offline refusal and the loading
 * dialog can be checked.
 */
package cn.brivenix.services.https;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;

import cn.brivenix.R;
import cn.brivenix.data.param.BaseParam;
import cn.brivenix.data.vo.BaseVo;
import cn.brivenix.services.BaseService;
import cn.brivenix.stubs.BackendStub;
import cn.brivenix.stubs.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetReqTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** Whether back and error ran. */
    private final boolean[] ran = new boolean[2];

    private void request() {
        BaseService.getInstance().context = activity;
        BaseParam<BaseVo> param = new BaseParam<>();
        param.data = new BaseVo();
        new NetReq(activity).request(param, new NetReq.NetCall<BaseParam<BaseVo>>() {
            public void back(BaseParam<BaseVo> data) {
                ran[0] = true;
            }

            public void error() {
                ran[1] = true;
            }
        });
    }

    @Test
    public void startSendsSignedRequestAndToastsReply() throws Exception {
        // Port 0 lets the system choose a free port; url carries the port actually bound.
        BackendStub backend = new BackendStub(0);
        Launcher.launch(backend.url);
        assertEquals("签名正确", ShadowToast.getTextOfLatestToast());
        // MainActivity sends an empty BaseVo, yet this fixed JSON is the body the backend
        // receives.
        assertEquals("{\"companyId\":162,\"ver\":1000}", backend.body);
        assertEquals("YOUR_DEFAULT_TOKEN", backend.query.get("token"));
        // The time query is in Unix seconds; the longs are compared as doubles with a 60-second
        // tolerance.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(backend.query.get("time")), 60);
        // A loading dialog must have been created, or this line fails on null, and it must be
        // closed once the reply arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sessionTokenIsSigned() throws Exception {
        BackendStub backend = new BackendStub(0);
        BaseService.getInstance().token = "t0k3n";
        Launcher.launch(backend.url);
        // Restored before the asserts so a failing assert cannot leave this token in the shared
        // singleton for later tests; launch has already waited for the reply, so the sent value is
        // fixed.
        BaseService.getInstance().token = "";
        assertEquals("t0k3n", backend.query.get("token"));
        assertEquals("签名正确", ShadowToast.getTextOfLatestToast());
    }

    private void assertFailure(String apiUrl, String code) throws Exception {
        // Cleared so that awaitToast waits for this call's toast instead of returning at once on
        // an earlier one.
        ShadowToast.reset();
        ran[0] = ran[1] = false;
        BaseService.getInstance().apiUrl = apiUrl;
        request();
        // Polls up to 1000 times at 20 ms, about 20 seconds, idling the main looper so the posted
        // callback can run.
        Launcher.awaitToast();
        assertEquals(code + activity.getString(R.string.tip_net_error_timeout), ShadowToast.getTextOfLatestToast());
        assertFalse(ran[0]);
        assertTrue(ran[1]);
    }

    @Test
    public void failuresAreReported() throws Exception {
        BackendStub gone = new BackendStub(0);
        gone.server.stop(0);
        // A stopped server refuses the connection, so HttpAdapter hands back a null Response,
        // which is reported as 9000.
        assertFailure(gone.url, "[9000]");
        // The server only handles paths under /appservice, so the JDK server answers 404.
        assertFailure(new BackendStub(0).url.replace("appservice", "other"), "[404]");
        // A different salt makes the server reject the sign. It still answers HTTP 200 with status
        // 1, so a nonzero status after a 200 also counts as an error.
        assertFailure(new BackendStub(0, "OTHER_SALT").url, "[200]");
    }

    @Test
    public void offlineRequestIsRefused() {
        // With no active network, the request is refused before sending: no dialog is created and
        // neither callback runs.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        request();
        assertEquals(activity.getString(R.string.tip_net_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(ran[0] || ran[1]);
    }

    @Test
    public void loadingDialogSpinsAndCannotBeCancelled() {
        Dialog dialog = NetReq.createLoadingDialog(activity);
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertNotNull(dialog.findViewById(R.id.img).getAnimation());
    }
}
