/*
 * Receives a result as a string-keyed map; CustomPopupType puts the tapped row index under
 * "position".
 */
package com.cyvetor.android.view.dialogView;

import java.util.Map;

public interface OnDialogViewCallBack {

    void onResult(Map<String,Object> map);
}
