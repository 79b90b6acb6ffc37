package com.dallevex.keke.common.takephoto.crop;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Background jobs that show a progress dialog while they run; the dialog is dismissed on the
 * handler's thread when the job ends, or when the activity goes away (dismissAll).
 */
class CropJobs {
    private final List<DialogJob> jobs = new ArrayList<>();

    void start(Activity activity, String title, Runnable job, Handler handler) {
        ProgressDialog dialog = ProgressDialog.show(activity, title, null, true, false);
        DialogJob dialogJob = new DialogJob(this, job, dialog, handler);
        jobs.add(dialogJob);
        new Thread(dialogJob).start();
    }

    void removeJob(DialogJob job) {
        jobs.remove(job);
    }

    void dismissAll() {
        for (DialogJob job : jobs) {
            job.dialog.dismiss();
        }
        jobs.clear();
    }

    static class DialogJob implements Runnable {
        final CropJobs owner;
        final Runnable job;
        final Dialog dialog;
        final Handler handler;

        DialogJob(CropJobs owner, Runnable job, Dialog dialog, Handler handler) {
            this.owner = owner;
            this.job = job;
            this.dialog = dialog;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                job.run();
            } finally {
                handler.post(new DismissDialogTask(this));
            }
        }
    }
}
