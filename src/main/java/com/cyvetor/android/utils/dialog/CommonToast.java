/*
 * Shows a caller-supplied view as a long-duration toast, centered on screen and offset by 12 and
 * 20 pixels on the x and y axes.
 */
package com.cyvetor.android.utils.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class CommonToast  {

    public static void ToastMessage(Context context, View view){
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

}
