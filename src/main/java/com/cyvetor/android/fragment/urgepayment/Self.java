/*
 * Fragment that shows the server's text for the proactive rent reminder and lets the user send
 * that reminder. initData creates the presenter, attaches this fragment as its view and requests
 * the info; showData puts the reply's msg into tv_info. Pressing rb_save asks the presenter to
 * send. The common reply is toasted, then the info is requested again. onDestroy detaches from the
 * presenter and unsubscribes.
 */
package com.cyvetor.android.fragment.urgepayment;

import android.view.View;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.SelfInfoRes;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.ICommonView;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.ToastUtil;

/**
 * The second tab of UrgePaymentActivity, beside Auto: the proactive reminder. It shows what the
 * server reports for it (proactivelyPayingRentInfo) and rb_save sends it (proactivelyPayingRent);
 * the report is loaded again after each send.
 */
public class Self extends BaseFragment implements IView<SelfInfoRes>, ICommonView {
    private Presenter presenter;
    private TextView tv_info;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_self;
    }

    @Override
    protected void initView() {
        tv_info = $(R.id.tv_info);
        View rb_save = $(R.id.rb_save);
        rb_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // presenter is created in initData, which BaseFragment runs right after initView,
                // so it already exists by the time the view can be clicked.
                presenter.proactivelyPayingRent();
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new Presenter();
        presenter.attachView(this);
        presenter.proactivelyPayingRentInfo();
    }

    @Override
    public void showData(SelfInfoRes res) {
        // Only msg is displayed; no other field of SelfInfoRes is read here.
        tv_info.setText(res.getMsg());
    }

    @Override
    public void showCommon(Res res) {
        ToastUtil.showToast(getContext(), res.getMsg());
        presenter.proactivelyPayingRentInfo();
    }

    public static Self newInstance() {
        return new Self();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is set only in initData, so this assumes onCreateView has run for this
        // fragment.
        presenter.detachView();
        presenter.unSubscribe();
    }
}
