/*
 * Base fragment that puts a PrizesTabAdapter into a vertical RecyclerView and leaves filling the
 * list to subclasses, which reach the adapter through getAdapter and choose the mode through
 * getType.
 */
package com.prinonix.claw.wawamanager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.base.BindableFragment;
import com.prinonix.claw.databinding.ClawLayoutRecyclerviewClawBinding;

public class PrizesTabFragmentClaw extends BindableFragment<ClawLayoutRecyclerviewClawBinding> {

    /**
     * Mode values passed to the adapter's setType. TYPE_T2 is 1, which selects the shipping-status
     * style there.
     */
    public final static int TYPE_T2 = 1;
    public final static int TYPE_T3 = 2;

    private PrizesTabAdapter adapter;

    @Override
    protected int requestLayoutId() {
        return R.layout.claw_layout_recyclerview_claw;
    }

    @Override
    protected void initView(View container) {
        super.initView(container);
        // The adapter exists only after initView runs, so getAdapter returns null before that.
        adapter = new PrizesTabAdapter();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        mBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedBundle) {

    }

    @Override
    protected void setViewData(Bundle savedBundle) {

    }

    public PrizesTabAdapter getAdapter() {
        return adapter;
    }

    /**
     * Subclasses override this to pick which mode they send to the adapter.
     */
    public int getType() {
        return TYPE_T2;
    }
}
