// Stand-in for the helper library's host interface: what the activity gives the helper.
package wj.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.widget.RelativeLayout;

public interface WJUtilsInterface {

    Activity getActivity();

    RelativeLayout getLayout();

    boolean onShowARCameraDialog(Uri uri, String s);

    boolean onBeforeShowARDialogPrompt(String str);

    boolean onARCameraComplete(String str);

    boolean isUnity();

    void unityCallback(int i, String str, int cb);

    void iapSuccess(String str);

    void moregameDialogOpened();

    void moregameAppClicked(String str);

    boolean onBeforeHandleMessage(Message msg);

    String onBeforeHandleRetStringMessage(int i, String s);
}
