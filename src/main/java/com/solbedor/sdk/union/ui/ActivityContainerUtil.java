/*
 * Decides whether a key code counts as a close or confirm key: Enter, gamepad A, Back, TV input
 * and D-pad center give true, and any other key gives false.
 */
package com.solbedor.sdk.union.ui;

import android.view.KeyEvent;

public class ActivityContainerUtil {
    public static boolean closeOperate(int keyCode){
        if (keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_BUTTON_A
                || keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_TV_INPUT
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER )
            return true;

        else {
            return false;
        }

    }
}
