/*
 * Sends signed JSON POST requests to the apiUrl held in BaseService and passes replies to a
 * NetCall callback. request first checks connectivity, then serializes the param as the body. It
 * builds a signature from time, token, body and a salt, and adds token, time and signature to the
 * URL as query values. A loading dialog from createLoadingDialog is shown when param.show is set
 * and dismissed on the reply. Success needs HTTP 200 and status 0, after which getData parses the
 * body into param.data before back runs; any other reply calls both error methods.
 */
package cn.brivenix.services.https;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.brivenix.R;
import cn.brivenix.data.param.BaseParam;
import cn.brivenix.services.BaseService;
import cn.brivenix.services.encrpty.Encrpty;
import cn.brivenix.services.https.commons.IHttpAdapter;
import cn.brivenix.services.https.commons.Request;
import cn.brivenix.services.https.commons.Response;

import com.alibaba.fastjson.JSON;

import java.net.URLEncoder;

/**
 * 网络请求统一管理类
 * <p/>
 */
public class NetReq {
    /**
     * Static, so each constructor call replaces the context used by every NetReq and by NetCall's
     * default error toast.
     */
    static Context context;

    public NetReq(Context context) {

        this.context = context;
    }

    public NetReq() {
        // Takes the context stored in BaseService, which must already be set when this constructor
        // runs.
        this.context = BaseService.getInstance().context;
    }

    /**
     * 检查网络
     *
     * @return
     */
    public static boolean isNetworkAvailable() {
        // Uses BaseService's context, not the one given to a constructor.
        Context context = BaseService.getInstance().context;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Only a connected active network counts; a null ConnectivityManager or no active
            // network gives false.
            if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    public static Dialog createLoadingDialog(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Dialog loadingDialog;
        // Without an inflater the result is a plain Dialog with the default look, still not
        // cancelable.
        if (inflater != null) {
            View v = inflater.inflate(R.layout.customprogressdialog, null);
            LinearLayout layout = v.findViewById(R.id.dialog_view);
            ImageView progressImage = v.findViewById(R.id.img);

            Animation progressAnimation = AnimationUtils.loadAnimation(context, R.anim.progress_round);
            progressImage.startAnimation(progressAnimation);

            loadingDialog = new Dialog(context, R.style.CustomProgressDialog);// 创建自定义样式dialog
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);// 不可以用“返回键”取消
            loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
        } else {
            loadingDialog = new Dialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        }
        return loadingDialog;

    }

    /**
     * 网络请求主方法
     *
     * @param param
     * @param callBack
     * @param <T>
     */
    public <T extends BaseParam> void request(final T param, final NetCall callBack) {
        if (!isNetworkAvailable()) {
            Toast.makeText(BaseService.getInstance().context, R.string.tip_net_error, Toast.LENGTH_LONG).show();
        } else {
            Request req = new Request();

            // Seconds since the epoch; the same string goes into both the signature and the time
            // query value.
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String token = BaseService.getInstance().token.equals("") ? "YOUR_DEFAULT_TOKEN" : BaseService.getInstance().token;
            // The JSONField markers keep data and show out, so of BaseParam's own fields only ver
            // and companyId are sent.
            String postData = JSON.toJSONString(param);
            // Example: time 100, token abc and body B give time100tokenabcB followed by the salt.
            // All spaces are stripped, then the result is URL-encoded and passed through
            // Encrpty.encrypt.
            String _sign = String.format("time%stoken%s%s%s",
                    time, token, postData, "YOUR_SIGN_SALT")
                    .replaceAll(" ", "");
            _sign = Encrpty.encrypt(URLEncoder.encode(_sign));

            req.url = String.format("%s?token=%s&time=%s&sign=%s",
                    BaseService.getInstance().apiUrl, token, time, _sign);
            req.body = postData;
            req.method = "POST";

            IHttpAdapter adapter = new HttpAdapter();

            // Shown while the request is out when param.show; dismissed on the reply.
            final Dialog progressDialog = createLoadingDialog(context);
            // The dialog is always created but shown only when show is true; dismissing a dialog
            // that was never shown does nothing.
            if (param.show) {
                progressDialog.show();
            }

            adapter.execute(req, new DataCallBack() {
                @Override
                public void onResponse(Response res) {
                    // A null response, a code other than 200 or a nonzero status all take the
                    // error path.
                    if (res != null && res.code == 200 && res.status == 0) {
                        // getData fills param.data from the body, and back receives that same
                        // param object.
                        callBack.back(callBack.getData(param, res));
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // error(Response) shows a toast with the code, or 9000 when res is null;
                        // error() is an empty hook that subclasses may override.
                        callBack.error(res);
                        callBack.error();
                    }

                }
            });
        }
    }

    /**
     * 网络请求回调接口
     *
     * @param <T>
     */
    public abstract static class NetCall<T extends BaseParam> {
        /**
         * @param data 返回的data对象中的数据
         */
        public abstract void back(T data);

        /**
         * 请求失败，处理错误
         */
        public void error(Response res) {
            Toast.makeText(context, "[" + (res != null ? res.code : "9000") + "]" + context.getString(R.string.tip_net_error_timeout),
                    Toast.LENGTH_LONG).show();
        }

        public void error() {

        }

        /**
         * 泛型T中data 对象里面的数据，默认会从json中获取所有的值，如果不需要，可重写getData方法。
         *
         * @param param
         * @param res
         * @return
         */
        T getData(final T param, Response res) {
            // Needs param.data to be non-null beforehand, because its runtime class selects the
            // parse target; the parsed object then replaces it.
            param.data = JSON.parseObject(res.body, param.data.getClass());
            return param;
        }
    }

}
