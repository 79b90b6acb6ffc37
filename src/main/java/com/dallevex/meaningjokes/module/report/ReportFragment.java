/*
 * Shows a report form for a ReportInfo passed in the arguments: a checkable list of reasons chosen
 * by report type, a free-text box and a submit button. Tapping a reason goes through
 * ReasonClickListener, which toggles it and calls updateSubmitButton; submitting builds the
 * content from checked reasons plus typed text and hands it to ReportPresenter. The presenter's
 * subscriber then calls onReportSucceeded or onReportFailed, which clear the loading state and
 * either close the screen or show an error toast.
 */
package com.dallevex.meaningjokes.module.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.ui.recyclerview.DividerItemDecoration;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.ToolbarLayoutFragment;

import java.util.List;

public class ReportFragment extends ToolbarLayoutFragment implements ReportView {

    private ReportInfo info;
    private String title;
    private Button submitButton;
    private EditText contentEdit;
    TextView countText;
    private RecyclerView reasonList;

    /**
     * Shared with ReasonClickListener, which flips items in this list by row position and then
     * refreshes adapter.
     */
    List<ReportReason> reasons;
    ReasonAdapter adapter;

    /**
     * The ReportInfo travels as a Serializable under the key reportInfo and is read back in
     * readArguments.
     */
    public static ReportFragment newInstance(ReportInfo reportInfo) {
        Bundle args = new Bundle();
        args.putSerializable("reportInfo", reportInfo);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DisposableHolder createPresenter() {
        return createReportPresenter();
    }

    /**
     * Separate hook so a subclass can supply its own ReportPresenter; createPresenter just returns
     * it.
     */
    protected ReportPresenter createReportPresenter() {
        return new ReportPresenter(this);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Reads getArguments() rather than the passed bundle; with no arguments or no ReportInfo,
        // title and reasons stay null.
        if (getArguments() != null) {
            info = (ReportInfo) getArguments().getSerializable("reportInfo");
        }
        if (info != null) {
            // Video reports use the common reasons, comment reports use the spread reasons, and
            // every other type, TYPE_USER included, uses the common reasons with the user title.
            if (info.getType() == ReportType.TYPE_VIDEO) {
                title = getString(R.string.report_video);
                reasons = ReportReason.commonReasons();
            } else if (info.getType() == ReportType.TYPE_COMMENT) {
                reasons = ReportReason.spreadReasons();
                title = getString(R.string.report_comment);
            } else {
                reasons = ReportReason.commonReasons();
                title = getString(R.string.report_user);
            }

        }
    }

    @Override
    protected void initViews() {
        submitButton = findView(R.id.report_btn);
        contentEdit = findView(R.id.report_ed);
        countText = findView(R.id.report_count);
        reasonList = findView(R.id.report_rv);

        // 初始化reason数据并设置给adapter
        adapter = new ReasonAdapter(_mActivity, R.layout.item_report, reasons);
        reasonList.setLayoutManager(new LinearLayoutManager(_mActivity));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(_mActivity, android.support
                .v7.widget.LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDividerHeight(1);

        reasonList.addItemDecoration(dividerItemDecoration);
        // Row clicks go to ReasonClickListener, which needs this fragment to reach reasons,
        // adapter and updateSubmitButton.
        adapter.setOnItemClickListener(new ReasonClickListener(this));
        reasonList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public String getTitle() {
        // Falls back to the video title when no title was set, as happens when no ReportInfo was
        // passed.
        return !TextUtils.isEmpty(title) ? title : getString(R.string.report_video);
    }

    @Override
    public void onReportSucceeded() {
        dismissActivityLoading();
        ToastUtils.showText(getString(R.string.report_success));

        // Only success closes this screen; on failure it stays open with its input so the user can
        // submit again.
        pop();
    }

    @Override
    public void onReportFailed() {
        dismissActivityLoading();
        ToastUtils.showText(getString(R.string.report_fail));
    }

    /**
     * The loading shown here is cleared by onReportSucceeded or onReportFailed when the request
     * finishes.
     */
    final void submit() {
        showActivityLoading();

        // Checked reason texts are joined with no separator and the typed text follows. Example:
        // with the first and third reasons checked and "spam" typed, the content is the first
        // text, then the third, then "spam", all in one string.
        info.setContent(buildReportContent() + contentEdit.getText());

        ((ReportPresenter) getPresenter()).submitReport(info);
    }

    /**
     * Ends enabled as soon as a checked reason is found; when none is checked the last pass leaves
     * it disabled, and an empty list changes nothing.
     */
    final void updateSubmitButton() {
        for (ReportReason r : reasons) {
            if (r.isChecked()) {
                submitButton.setEnabled(true);
                return;
            }
            submitButton.setEnabled(false);
        }
    }

    /**
     * Walks the list in order, so reason texts appear in the same order as the rows.
     */
    private String buildReportContent() {
        StringBuilder builder = new StringBuilder();
        for (ReportReason r : reasons) {
            if (r.isChecked()) {
                builder.append(r.getText());
            }
        }
        return builder.toString();
    }
}
