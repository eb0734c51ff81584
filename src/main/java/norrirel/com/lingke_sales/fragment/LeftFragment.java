package norrirel.com.lingke_sales.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.View.FullyLinearLayoutManager;
import norrirel.com.lingke_sales.activity.Main1Activity;
import norrirel.com.lingke_sales.activity.ResultsActivity;
import norrirel.com.lingke_sales.adapter.LeftItemAdapter;
import norrirel.com.lingke_sales.utils.GlideCircleTransform;
import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import model.SystemMessageBean;
import model.UserInfo;
import model.UserLevelInfo;

import okhttp3.Call;

//
//菜单页面
//
public class LeftFragment extends Fragment {

    View view;
    ImageView iv_head;
    RecyclerView rv_left;
    FullyLinearLayoutManager layoutManager;
    public LeftItemAdapter leftItemAdapter;
    TextView tv_name, tv_post, tv_certification, tv_sale_level, tv_dealers;
    String SalesID;
    Intent intent;
    Context ctxt;
    UserInfo mySelfInfo;
    UserLevelInfo userLevelInfo;
    private LinearLayout ll_certification;
    int QR_CODE = 10;
    SystemMessageBean systemMessageBean;
    List<SystemMessageBean.ApiParamObjBean> list = new ArrayList<>();
    int num;

    @Override
    public void onStart() {
        super.onStart();
        getNiticeNum();
    }

    public void getNiticeNum() {
        SalesID = SPUtils.getString(UIUtils.getContext(), "UserID", "");
        OkHttpUtils
                .get()
                .url("http://lgt.customer.example//api/commonapi?API=Jason_GetUnReadCount")
                .addParams("UserId", SalesID)
                .addParams("ProjectCode", "GQCQ")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UIUtils.showToastSafe("网络请求失败，请重试!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        systemMessageBean = JSONObject.parseObject(response, SystemMessageBean.class);
                        list = systemMessageBean.getApiParamObj();
                        num = 0;
                        if (list.size()!=0) {
                            if (list.get(0).getCnt() > 0) {
                                num = list.get(0).getCnt();
                            }
                        }
                        leftItemAdapter = new LeftItemAdapter(UIUtils.getContext(), num);
                        rv_left.setAdapter(leftItemAdapter);
                        leftItemAdapter.setOnItemClickListener(new LeftItemAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                switch (position) {
                                    case 0:
                                        Main1Activity.instance.HideNav(5);
                                        break;
                                    case 1:
                                        Main1Activity.instance.HideNav(6);
                                        break;
                                    case 2:
                                        Main1Activity.instance.HideNav(7);
                                        break;
                                    case 4:
                                        Main1Activity.instance.HideNav(4);
                                        break;
                                    case 5:
                                        Main1Activity.instance.HideNav(5);
                                        break;
                                    case 6:
                                        Main1Activity.instance.HideNav(6);
                                        break;
                                    case 7:
                                        intent = new Intent(UIUtils.getContext(), ResultsActivity.class);
                                        intent.putExtra("extra_string", "http://erp.company.example:8008//cp/n/ERP--mywork?SaleID=" + SalesID);
                                        startActivity(intent);
                                        Main1Activity.instance.HideNav(7);
                                        break;
                                    case 8:
                                        Main1Activity.instance.HideNav(8);
                                        break;
                                }
                            }

                            @Override
                            public void onLongClick(int position) {

                            }
                        });

                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_left, container, false);
        rv_left = (RecyclerView) view.findViewById(R.id.rv_left);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_post = (TextView) view.findViewById(R.id.tv_post);
        ll_certification = (LinearLayout) view.findViewById(R.id.ll_certification);
        tv_certification = (TextView) view.findViewById(R.id.tv_certification);
        tv_sale_level = (TextView) view.findViewById(R.id.tv_sale_level);
        tv_dealers = (TextView) view.findViewById(R.id.tv_dealers);
        SalesID = SPUtils.getString(UIUtils.getContext(), "UserID", "");
        layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_left.setLayoutManager(layoutManager);
        getBaseInfo();
        return view;

    }

    public void getBaseInfo() {
        OkHttpUtils
                .get()
                .url("http://lgt.customer.example/api/commonapi?API=Jason_GetLoginUserInfoById")
                .addParams("UserId", SalesID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UIUtils.showToastSafe("网络请求失败，请重试!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mySelfInfo = JSONObject.parseObject(response, UserInfo.class);
                        if (mySelfInfo.getApiParamObj().size() != 0) {
                            String name = mySelfInfo.getApiParamObj().get(0).getName();
                            if (name != null) {
                                tv_name.setText(name);
                            } else {
                                tv_name.setText("暂无信息");
                            }

                            if (mySelfInfo.getApiParamObj().get(0).getPositionNameCN() != null) {
                                tv_post.setText(mySelfInfo.getApiParamObj().get(0).getPositionNameCN());
                            } else {
                                tv_post.setText("暂无信息");
                            }
                            if (mySelfInfo.getApiParamObj().get(0).getCompanyNameCN() != null) {
                                tv_dealers.setText(mySelfInfo.getApiParamObj().get(0).getCompanyNameCN());
                            } else {
                                tv_dealers.setText("暂无信息");
                            }
                            if (mySelfInfo.getApiParamObj().get(0).getAvatar() != null) {
                                Glide.with(UIUtils.getContext())
                                        .load(mySelfInfo.getApiParamObj().get(0).getAvatar())
                                        .transform(new GlideCircleTransform(UIUtils.getContext()))
                                        .placeholder(R.drawable.morentouxiang)
                                        .error(UIUtils.getDrawable(R.drawable.morentouxiang))
                                        .into(iv_head);
                            }
                        }
                    }


                });
        OkHttpUtils
                .get()
                .url("http://lgt.customer.example/api/commonapi?API=Jason_GetUserCertInfo")
                .addParams("UserId", SalesID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UIUtils.showToastSafe("网络请求失败，请重试!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        userLevelInfo = JSONObject.parseObject(response, UserLevelInfo.class);
                        if (userLevelInfo.getApiParamObj().size() != 0) {
                            if (userLevelInfo.getApiParamObj().get(0).getCertName() != null) {
                                ll_certification.setVisibility(View.VISIBLE);
                                tv_certification.setText(userLevelInfo.getApiParamObj().get(0).getCertName());

                            }
                            if (userLevelInfo.getApiParamObj().size() >= 2) {
                                if (userLevelInfo.getApiParamObj().get(1).getCertName() != null) {
                                    ll_certification.setVisibility(View.VISIBLE);
                                    tv_sale_level.setText(userLevelInfo.getApiParamObj().get(1).getCertName());

                                }
                            }
                        }
                    }

                });
    }

    public void reflashHead(final ImageView iv) {
        SalesID = SPUtils.getString(UIUtils.getContext(), "UserID", "");
        OkHttpUtils
                .get()
                .url("http://lgt.customer.example/api/commonapi?API=Jason_GetLoginUserInfoById")
                .addParams("UserId", SalesID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UIUtils.showToastSafe("网络请求失败，请重试!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mySelfInfo = JSONObject.parseObject(response, UserInfo.class);
                        if (mySelfInfo.getApiParamObj().size() != 0) {
                            if (mySelfInfo.getApiParamObj().get(0).getAvatar() != null) {
                                Glide.with(UIUtils.getContext())
                                        .load(mySelfInfo.getApiParamObj().get(0).getAvatar())
                                        .transform(new GlideCircleTransform(UIUtils.getContext()))
                                        .placeholder(R.drawable.morentouxiang)
                                        .error(UIUtils.getDrawable(R.drawable.morentouxiang))
                                        .into(iv);
                            }
                        }
                    }

                });

    }
}
