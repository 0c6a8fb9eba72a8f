package com.cyvetor.android.mvp.v;

import com.cyvetor.android.bean.ContractInfoRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.VerificationidentityRes;
import com.cyvetor.android.mvp.IBaseView;

/**
 * Contract status and identity-verification results (ContractProcessUtil).
 */
public interface IContractStatusInfoView extends IBaseView {
    void showData(ContractInfoRes res);

    void showData1(VerificationidentityRes res);

    void onStauts(Res res);
}
