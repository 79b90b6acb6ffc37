/*
 * TimerTask scheduled by CPlayerController.startProgressTimer. On each tick it posts a
 * ProgressUpdater through ThreadHelper instead of calling the controller directly, and it holds
 * the controller weakly, so it stops posting once the controller is collected.
 */
package com.dallevex.keke.mediaplayer;

import com.dallevex.keke.common.utils.ThreadHelper;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class ProgressTask extends TimerTask {

    private WeakReference<CPlayerController> controllerRef;

    public ProgressTask(CPlayerController controller) {
        controllerRef = new WeakReference<CPlayerController>(controller);
    }

    @Override
    public void run() {
        if (null != controllerRef) {
            CPlayerController controller = controllerRef.get();
            if (null != controller) {
                ThreadHelper.post(new ProgressUpdater(this, controller));
            }
        }
    }
}
