/*
 * Activity base that creates its DisposableHolder through createHolder before
 * BaseActivity.onCreate runs, so code inside that super call can already read getHolder(). The
 * holder is released after super.onDestroy.
 */
package com.dallevex.meaningjokes.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dallevex.keke.common.app.base.BaseActivity;
import com.dallevex.keke.common.app.base.DisposableHolder;

public abstract class CBaseActivity<E extends DisposableHolder> extends BaseActivity{
    public CBaseActivity() {

    }

    private E holder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        holder = createHolder();
        super.onCreate(savedInstanceState);
    }

    @io.reactivex.annotations.Nullable
    protected E getHolder() {
        return holder;
    }

    protected abstract E createHolder();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a createHolder that returned null.
        if (holder != null) {
            holder.release();
        }
    }

}
