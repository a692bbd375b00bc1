/*
 * Builds a menu of clickable layouts, each of which opens its own activity. initView reads the
 * Openmeeting flag from preferences and binds 21 LinearLayouts from the root view. setListener
 * then registers this fragment as the click listener of each one, and onClick dispatches on the
 * view id. Every registered view has a matching case; only the meeting entry is gated, opening
 * MeetingActvity when the stored flag equals "1" and otherwise showing a no-permission toast.
 */
package com.example.dell.zfqy.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Activity.ApplyActivity;
import com.example.dell.zfqy.Activity.AuditedActvity;
import com.example.dell.zfqy.Activity.BusinessTravelActivity;
import com.example.dell.zfqy.Activity.ContractActvity;
import com.example.dell.zfqy.Activity.GoOutActivity;
import com.example.dell.zfqy.Activity.IReceivedActvity;
import com.example.dell.zfqy.Activity.JournalActivity;
import com.example.dell.zfqy.Activity.LeaveActvity;
import com.example.dell.zfqy.Activity.MOvertimeActivity;
import com.example.dell.zfqy.Activity.MeetingActvity;
import com.example.dell.zfqy.Activity.MyAchievementsActivity;
import com.example.dell.zfqy.Activity.MySendActvity;
import com.example.dell.zfqy.Activity.MyToDeAuditedActvity;
import com.example.dell.zfqy.Activity.OfficialSealActivity;
import com.example.dell.zfqy.Activity.PurchaseActivity;
import com.example.dell.zfqy.Activity.ReimbursementActvity;
import com.example.dell.zfqy.Activity.ReserveFundActivity;
import com.example.dell.zfqy.Activity.StudentPhoneListActivity;
import com.example.dell.zfqy.Activity.SupplierActvity;
import com.example.dell.zfqy.Activity.TestSituationPunchActivity;
import com.example.dell.zfqy.Activity.ToDeOnDutyActvity;
import com.example.dell.zfqy.Base.BaseFragment;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;

public class TabFragment2 extends BaseFragment implements View.OnClickListener {
    /**
     * One field per menu entry; each is bound in initView and must also get this listener in
     * setListener, otherwise its case in onClick is never reached.
     */
    private LinearLayout fq,dsp,qj,jb,rz,bx,sq,zr,yz,cc,ysp,cg,dk,gys,mymeet,yq,achievements,chat,contract,goOut,wsd;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Copied once from preferences in initView; an empty string when the key is absent, which
     * onClick treats as no permission.
     */
    private String Openmeeting;
    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment2;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View mRootView) {
        // onClick compares against this field instead of rereading preferences, so a changed flag
        // is seen only after initView runs again.
        perferncesUtils = new SharedPreferencesUtil(mActivity);
       Openmeeting=perferncesUtils.getValue("Openmeeting","");
        fq=mRootView.findViewById(R.id.fq);
        dsp=mRootView.findViewById(R.id.dsp);
        qj = mRootView.findViewById(R.id.qj);
        jb =  mRootView.findViewById(R.id.jb);
        cc =  mRootView.findViewById(R.id.cc);
        rz = mRootView.findViewById(R.id.rz);
        cg = mRootView.findViewById(R.id.cg);
        bx = mRootView.findViewById(R.id.bx);
        yq = mRootView.findViewById(R.id.yq);
        dk = mRootView.findViewById(R.id.dk);
        yz = mRootView.findViewById(R.id.yz);
        sq = mRootView.findViewById(R.id.sq);
        zr = mRootView.findViewById(R.id.zr);
        ysp = mRootView.findViewById(R.id.ysp);
        // The field is gys but the view id is gyss, and onClick matches on the id, so each case
        // must be keyed to the layout id rather than the field name.
        gys = mRootView.findViewById(R.id.gyss);
        chat=mRootView.findViewById(R.id.chat);
        mymeet = mRootView.findViewById(R.id.mymeet);
        goOut=mRootView.findViewById(R.id.go_out);
        contract = mRootView.findViewById(R.id.contract);
        achievements=mRootView.findViewById(R.id.achievements);
        wsd=mRootView.findViewById(R.id.wsd);
    }



    @Override
    protected void getLoadData() {

    }
    @Override
    protected void setListener() {
        fq.setOnClickListener(this);
        qj.setOnClickListener(this);
        jb.setOnClickListener(this);
        cc.setOnClickListener(this);
        rz.setOnClickListener(this);
        cg.setOnClickListener(this);
        bx.setOnClickListener(this);
        yq.setOnClickListener(this);
        sq.setOnClickListener(this);
        dk.setOnClickListener(this);
        zr.setOnClickListener(this);
        ysp.setOnClickListener(this);
        gys.setOnClickListener(this);
        mymeet.setOnClickListener(this);
        goOut.setOnClickListener(this);
        dsp.setOnClickListener(this);
        chat.setOnClickListener(this);
        contract.setOnClickListener(this);
        achievements.setOnClickListener(this);
        wsd.setOnClickListener(this);
        yz.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // intent is assigned only inside a case; for an unmatched id, or the meeting entry without
        // permission, it stays null and nothing is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.fq://我的发起
                // None of these screens receives extras; each starts from a bare intent with this
                // fragment's activity as context.
                intent=new Intent(mActivity, MySendActvity.class);
                startActivity(intent);
                break;
            case R.id.dsp://待审批
                intent=new Intent(mActivity, MyToDeAuditedActvity.class);
                startActivity(intent);
                break;
            case R.id.qj://请假
                intent=new Intent(mActivity, LeaveActvity.class);
                startActivity(intent);
                break;
            case R.id.jb://加班
                intent=new Intent(mActivity, MOvertimeActivity.class);
                startActivity(intent);
                break;
            case R.id.rz://日志
                intent=new Intent(mActivity, JournalActivity.class);
                startActivity(intent);
                break;
            case R.id.bx://报销
                intent=new Intent(mActivity, ReimbursementActvity.class);
                startActivity(intent);
                break;
            case R.id.sq://申请
                intent=new Intent(mActivity, ApplyActivity.class);
                startActivity(intent);
                break;
            case R.id.zr://值班
                intent=new Intent(mActivity, ToDeOnDutyActvity.class);
                startActivity(intent);
                break;
            case R.id.yz://用章
                intent=new Intent(mActivity, OfficialSealActivity.class);
                startActivity(intent);
                break;
            case R.id.cc://差旅
                intent=new Intent(mActivity, BusinessTravelActivity.class);
                startActivity(intent);
                break;
            case R.id.ysp://已审批
                intent=new Intent(mActivity, AuditedActvity.class);
                startActivity(intent);
                break;
            case R.id.cg://采购
                intent=new Intent(mActivity, PurchaseActivity.class);
                startActivity(intent);
                break;
            case R.id.dk://打卡
                intent=new Intent(mActivity, TestSituationPunchActivity.class);
                startActivity(intent);
                break;
            case R.id.yq://预占款
                intent=new Intent(mActivity, ReserveFundActivity.class);
                startActivity(intent);
                break;
            case R.id.gyss://供货商
                intent=new Intent(mActivity, SupplierActvity.class);
                startActivity(intent);
                break;
            case R.id.contract://合同
                intent=new Intent(mActivity, ContractActvity.class);
                startActivity(intent);
                break;
            // This entry, like achievements and wsd below, has no label comment but follows the
            // same pattern of opening its activity directly.
            case R.id.go_out:
                intent=new Intent(mActivity, GoOutActivity.class);
                startActivity(intent);
                break;
            case R.id.chat://通讯录
                intent=new Intent(mActivity, StudentPhoneListActivity.class);
                startActivity(intent);
                break;
            case R.id.mymeet://会议
                // TextUtils.equals gives false for an empty or null flag, so users without the
                // stored value see the toast instead of the meeting screen.
                if (TextUtils.equals(Openmeeting,"1")){
                    intent=new Intent(mActivity, MeetingActvity.class);
                    startActivity(intent);}
                else{
                    Toast.makeText(mActivity, "您没有发布会议的权限!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.achievements:
                intent=new Intent(mActivity, MyAchievementsActivity.class);
                startActivity(intent);
                break;
            case R.id.wsd:
                intent=new Intent(mActivity, IReceivedActvity.class);
                startActivity(intent);
                break;

        }
    }
}
