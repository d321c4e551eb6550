/*
 * Launch screen that, on creation, points the shared BaseService at the application context, sends
 * one request carrying an empty BaseVo through NetReq and toasts the msg of the reply that comes
 * back.
 */
package cn.brivenix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.brivenix.data.param.BaseParam;
import cn.brivenix.data.vo.BaseVo;
import cn.brivenix.services.BaseService;
import cn.brivenix.services.https.NetReq;

/**
 * 启动页
 * <p/>
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the application context rather than this Activity, so the process-wide singleton
        // keeps no reference to the screen.
        BaseService.getInstance().context = getApplicationContext();
        BaseParam<BaseVo> param = new BaseParam<>();
        param.data = new BaseVo();
        new NetReq(this).request(param, new NetReq.NetCall<BaseParam<BaseVo>>() {
            @Override
            public void back(BaseParam<BaseVo> data) {
                Toast.makeText(MainActivity.this, data.data.msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
