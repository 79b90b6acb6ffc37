package com.dallevex.meaningjokes.util.cache.blockcanary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.dallevex.keke.common.utils.NetworkUtils;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.util.log.LogVersion;
import com.dallevex.meaningjokes.util.cache.CacheSwitch;

import java.io.File;
import java.util.List;

/**
 * Subclass of BlockCanaryContext whose overrides supply version, user, network, storage path and the on/off switch.
 */
public class AppBlockCanaryContext extends BlockCanaryContext {

    private static final String TAG = "AppBlockCanaryContext";

    /**
     * @return version name followed by version code, "dddz" if the package is not found
     */
    @Override
    public String provideQualifier() {
        String qualifier = "dddz";
        try {
            PackageInfo packageInfo = provideContext().getPackageManager().getPackageInfo(provideContext().getPackageName(), 0);
            // No separator: a version name of "1.2" with code 5 gives "1.25".
            qualifier = packageInfo.versionName+packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return qualifier;
    }

    /**
     * @return process id and the logged-in user's id (0 when not logged in)
     */
    @Override
    public String provideUid() {
        // Gives e.g. "1234-0" when not logged in; getUserInfo() is only called after the login
        // check passes.
        return android.os.Process.myPid()+"-" + (LoginHelper.isLoggedInAndAuthed() ? LoginHelper.getUserInfo().getId():0L);
    }

    /**
     * @return network type
     */
    @Override
    public String provideNetworkType() {
        return NetworkUtils.getNetworkType(provideContext());
    }

    @Override
    public int provideMonitorDuration() {
        return 1;
    }

    @Override
    public int provideBlockThreshold() {
        return 2000;
    }

    @Override
    public int provideDumpInterval() {
        return super.provideDumpInterval();
    }

    /**
     * Where you save the block-info files
     *
     * @return String
     */
    @Override
    public String providePath() {
        // Absolute path from the filesystem root. The directory is created here when missing, and
        // each LogVersion value gets its own subdirectory.
        String path = "/dddz/blockcanary/"+ LogVersion.getVersion()+"/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.i(TAG, "providePath: path = " + path);
        return path;
    }

    /**
     * @return whether block monitoring is switched on
     */
    @Override
    public boolean displayNotification() {

        // Reads the preference each time this is called.
        return CacheSwitch.isBlockEnabled();
    }

    @Override
    public boolean zip(File[] src, File dest) {
        return super.zip(src, dest);
    }


    @Override
    public void upload(File file) {
        super.upload(file);
    }

    @Override
    public List<String> concernPackages() {
        return super.concernPackages();
    }

    @Override
    public boolean filterNonConcernStack() {
        return super.filterNonConcernStack();
    }

    @Override
    public List<String> provideWhiteList() {
        // Adds one package name to whatever list the superclass returns, so that list must be
        // mutable.
        List<String> items = super.provideWhiteList();
        items.add("de.robv.android.xposed");
        return items;
    }

    @Override
    public boolean deleteFilesInWhiteList() {
        return super.deleteFilesInWhiteList();
    }


    /**
     * 发生卡顿时提示用户
     * @param context
     * @param blockInfo
     */
    @Override
    public void onBlock(Context context, com.github.moduth.blockcanary.internal.BlockInfo blockInfo) {
        super.onBlock(context, blockInfo);
        // Shown after the superclass handling; the path in this text is literal and is not built
        // from providePath().
        ToastUtils.show("产生 UI 卡顿了，请联系开发人员,log 文件在 /storage/emulated/0/dddz/blockcanary/2018421/");
    }
}
