/*
 * Shows the tracking record of one express order, built for display as a bottom dialog. The order
 * travels in the fragment arguments under the presenter's key. setViewData asks the presenter for
 * the record, which returns through updateInfo to fill the header and hand the step list to
 * MAdapter. MHolder binds each step, marking the first row and hiding the divider after the last.
 * Phone numbers in the header and in each step become tappable through matchTel and TelClickSpan.
 */
package com.prinonix.claw.express;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.prinonix.claw.R;
import com.prinonix.claw.base.dialog.CommonDialogHelper;
import com.prinonix.claw.base.mvp.BaseBindMvpFragment;
import com.prinonix.claw.databinding.ClawFragmentExpressInfoBinding;
import com.prinonix.claw.databinding.ClawItemExpressDetailBinding;
import com.prinonix.lib.sdk.bean.WwExpress;
import com.prinonix.lib.sdk.bean.WwExpressItem;
import com.prinonix.lib.sdk.bean.prize.WwExpressOrder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClawExpressInfoFragment extends BaseBindMvpFragment<ClawExpressInfoPresenter, ClawFragmentExpressInfoBinding> implements ClawExpressInfoContact.IExpressInfoView {

    /**
     * Creates the fragment for the order and shows it at the bottom of the screen with the dimmed
     * white style, returning the same instance to the caller.
     */
    public static ClawExpressInfoFragment showDialog(FragmentManager fragmentManager, WwExpressOrder order) {
        ClawExpressInfoFragment fragment = newInstance(order);
        CommonDialogHelper.showDialog(fragmentManager, fragment, R.style.ClawBottomViewWhiteWithDim, Gravity.BOTTOM);
        return fragment;
    }

    public static ClawExpressInfoFragment newInstance(WwExpressOrder order) {
        final Bundle args = new Bundle();
        // KEY_ORDER_ID is the key the presenter's initData reads the order back from, so both
        // sides must use this constant.
        args.putSerializable(ClawExpressInfoPresenter.KEY_ORDER_ID, order);
        final ClawExpressInfoFragment fragment = new ClawExpressInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.claw_fragment_express_info;
    }

    private MAdapter mAdapter;

    @Override
    protected void initView(View rootView) {
        // Nested scrolling is off so the list does not pass scroll deltas to a scrolling parent;
        // setHasFixedSize tells RecyclerView that data changes never resize the list itself.
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        mBinding.recyclerView.setHasFixedSize(true);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new MAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // The request is asynchronous, and its result arrives later through updateInfo.
        presenter.requestExpressInfo();
        mBinding.toolbar.title.setText(R.string.claw_express_title);
        mBinding.toolbar.closeBtn.setOnClickListener(v -> CommonDialogHelper.dismiss(ClawExpressInfoFragment.this));
    }


    @Override
    public void updateInfo(WwExpress info) {
        // the presenter reports request errors with a null result
        if (info == null) {
            return;
        }

        mBinding.expressInfoHead.expressCompany.setText(info.getCompany());
        mBinding.expressInfoHead.expressNumber.setText(info.getNumber());
        mBinding.expressInfoHead.expressStatus.setText(getStatus(info.getDeliverystatus()));
        mBinding.expressInfoHead.expressTel.setText(matchTel(info.getTel()));
        // LinkMovementMethod is needed for the ClickableSpan from matchTel to receive taps;
        // without it the number is only colored.
        mBinding.expressInfoHead.expressTel.setMovementMethod(LinkMovementMethod.getInstance());
        String countFormat = getString(R.string.claw_express_count);
        mBinding.expressInfoHead.expressCount.setText(String.format(countFormat, info.getWawaNum()));
        // When the response carries no doll, an empty URL goes to Glide instead of dereferencing
        // null.
        String picUrl = info.getWawa() == null ? "" : info.getWawa().getPicUrl();
        Glide.with(getContext()).load(picUrl).into(mBinding.expressInfoHead.expressDollIcon);

        // setNewData replaces earlier steps rather than appending to them.
        mAdapter.setNewData(info.getList());
    }

    /**
     * Codes 1 to 4 each have their own string; every other value, including 0 and negatives, falls
     * back to claw_express_status_0.
     */
    private String getStatus(int statusCode) {
        String status;
        switch (statusCode) {
            case 1:
                status = getString(R.string.claw_express_status_1);
                break;
            case 2:
                status = getString(R.string.claw_express_status_2);
                break;
            case 3:
                status = getString(R.string.claw_express_status_3);
                break;
            case 4:
                status = getString(R.string.claw_express_status_4);
                break;
            default:
                status = getString(R.string.claw_express_status_0);
                break;
        }
        return status;
    }

    /**
     * Makes at most one number tappable: the pattern has a single capturing group, so groupCount()
     * is 1 and the loop runs once with group(0), the whole first match. For "Call 400-12345678
     * now", the three-then-eight-digit alternative matches and the span covers indexes 5 to 17.
     * Empty or null input yields an empty SpannableString.
     */
    private SpannableString matchTel(String content) {

        if (TextUtils.isEmpty(content)) {
            return new SpannableString("");
        }

        final SpannableString spannableString = new SpannableString(content);
        final Pattern pattern = Pattern.compile("(\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11})");//符合规则的电话
        final Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            for (int i = 0; i < matcher.groupCount(); i++) {
                String subString = matcher.group(i);
                int start = content.indexOf(subString);
                spannableString.setSpan(new TelClickSpan(subString), start, start + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Tapping opens the dialer via ACTION_DIAL with the number filled in, which does not place the
     * call itself; the text is drawn in claw_express_tel_color.
     */
    class TelClickSpan extends ClickableSpan {

        String tel;

        TelClickSpan(String tel) {
            this.tel = tel;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // 去除超链接的下划线
            ds.setColor(getResources().getColor(R.color.claw_express_tel_color));
        }

        @Override
        public void onClick(View widget) { // 重写父类点击事件
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            startActivity(intent);
        }
    }

    /**
     * Starts with an empty list until updateInfo supplies the steps; each row is bound through
     * MHolder.setData.
     */
    class MAdapter extends BaseQuickAdapter<WwExpressItem, MAdapter.MHolder> {
        public MAdapter() {
            super(R.layout.claw_item_express_detail, new ArrayList<>());
        }

        @Override
        protected void convert(MHolder helper, WwExpressItem item) {
            helper.setData(item);
        }


        class MHolder extends BaseViewHolder {

            ClawItemExpressDetailBinding binding;

            public MHolder(View view) {
                super(view);
                binding = ClawItemExpressDetailBinding.bind(view);
            }

            public void setData(WwExpressItem item) {

                final int topLength;

                binding.setItem(item);

                // Position comes from getData().indexOf(item), the first element equal to item.
                // Both branches set every value because holders are recycled: a holder reused from
                // row 0 would otherwise keep its selected state and node margin.
                if (getData().indexOf(item) == 0) {
                    topLength = getResources().getDimensionPixelSize(R.dimen.claw_express_time_line_node_margin);
                    binding.info.setSelected(true);
                    binding.date.setSelected(true);
                    binding.timeLineNode.setSelected(true);
                } else {
                    topLength = getResources().getDimensionPixelSize(R.dimen.claw_nothing);
                    binding.info.setSelected(false);
                    binding.date.setSelected(false);
                    binding.timeLineNode.setSelected(false);
                }

                // With a single step, that row is both first and last, so it is selected and has
                // no divider.
                if (getData().indexOf(item) == getData().size() - 1) {
                    binding.dividerLine.setVisibility(View.GONE);
                } else {
                    binding.dividerLine.setVisibility(View.VISIBLE);
                }

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.timeLine.getLayoutParams();
                params.topMargin = topLength;

                // Pending bindings are flushed now so any value the layout binds from item is
                // applied before the spanned text below is set on info.
                binding.executePendingBindings();

                // Relies on getStatus() being non-null; its text goes through matchTel so numbers
                // inside each step are tappable too.
                binding.info.setText(matchTel(item.getStatus().toString()));
                binding.info.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
}
