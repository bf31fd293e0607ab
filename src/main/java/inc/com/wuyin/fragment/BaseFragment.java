/*
 * Base fragment with helpers for progress, hint, success and error dialogs and toasts, all built
 * on SweetAlertDialog. The progress and success helpers store their dialog in one shared field.
 * hideSimpleProgress therefore cancels whichever of the two was shown last.
 */
package inc.com.wuyin.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import inc.com.wuyin.dailog_library.SweetAlertDialog;

public class BaseFragment extends Fragment {
    /**
     * Holds the last dialog from showSimpleProgress or showSimpleSuccessDialog. A second call
     * replaces the reference without closing the earlier dialog.
     */
    private SweetAlertDialog pDialog;
    /**
     * 设置一个ProgressDialog
     */
    public void showSimpleProgress(){
        pDialog = new SweetAlertDialog(getActivity(), 5);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("请稍候......");
        pDialog.setCancelable(false);
        pDialog.show();
    }
    /**
     * 取消ProgressDialog
     */
    public void hideSimpleProgress(){
        // The null check lets hideSimpleProgress be called before any dialog has been shown.
        if(pDialog!=null){
            pDialog.cancel();
        }
    }
    /**
     * SweetAlertDialog成功提示框
     */
    protected void showSimpleSuccessDialog(String message) {
        pDialog=new SweetAlertDialog(getActivity(), 2);
        pDialog.setTitleText(message);
        pDialog.show();
    }
    /**
     * SweetAlertDialog提示框
     */
    protected void showSimpleHintDialog(String message) {
        // The hint dialog is kept in a local variable, not in pDialog, so hideSimpleProgress
        // cannot close it; the user dismisses it by touch or back.
        SweetAlertDialog sd=new SweetAlertDialog(getActivity());
        sd.setCancelable(true);
        sd.setTitleText(message);
        sd.setCanceledOnTouchOutside(true);
        sd.show();
    }
    /**
     * SweetAlertDialog错误提示框
     */
    protected void showSimpleErrorDialog(String message) {
        new SweetAlertDialog(getActivity(), 1)
                .setTitleText(message)
                .show();
    }
    /**
     * Toast提示框
     */
    public void showToast(String msg){
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
