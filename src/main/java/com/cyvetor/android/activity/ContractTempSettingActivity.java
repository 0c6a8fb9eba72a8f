/*
 * Manages contract templates in a three-column grid whose last cell is a local add tile. The
 * template list is fetched through Presenter. getTempList takes the tile out, appends the
 * templates and puts the tile back at the end. Tapping the tile opens a web page for a new
 * template unless the limit is reached, and tapping a template opens its preview. In delete mode
 * the adapter's delete callback asks for confirmation before Presenter deletes the template. The
 * delete response reaches showCommon, which clears and reloads the whole list.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.TempListAdapter;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.TempListRes;
import com.cyvetor.android.bean.TemplateBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.ICommonView;
import com.cyvetor.android.mvp.v.ITempListView;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.utils.dialog.CommonDialog;
import com.cyvetor.android.widget.TempGridDecoration;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ContractTempSettingActivity extends com.cyvetor.android.mvp.BaseActivity implements ITempListView, ICommonView {

    private TitleView title_view;

    private RecyclerView recyclerView;
    private List<TemplateBean> list;
    private TempListAdapter adapter;
    /**
     * Local add tile marked with type "2"; the item click listener treats any entry of that type
     * as the tile rather than a real template.
     */
    TemplateBean dataBean = new TemplateBean();
    private ImageView img_del;
    private Presenter presenter;
    private CommonDialog delDialog;
    private CommonDialog numDialog;
    // template to delete when the reused delete dialog is confirmed
    private String delTemplateId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contractsettting;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        dataBean.setType("2");
        title_view = $(R.id.title_view);
        title_view.setTitle("电子合同设置");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);
        img_del = $(R.id.img_del);
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button flips the adapter's delete mode, swaps its own icon to match and
                // redraws every cell for the new mode.
                if (adapter.isDel) {
                    adapter.setDel(false);
                    img_del.setImageResource(R.drawable.delete_tem);
                } else {
                    adapter.setDel(true);
                    img_del.setImageResource(R.drawable.cancel_tem);
                }
                adapter.notifyDataSetChanged();

            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = $(R.id.recyclerView);
        // Three columns, with spacing given in dp and converted to pixels for the decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new TempGridDecoration(ScreenDetailUtil.dp2px(getContext(), 22.5f), ScreenDetailUtil.dp2px(getContext(), 11.0f)));
        list = new ArrayList<>();
        // The tile is in the list before any response, so the grid has a cell for adding a
        // template even before the first load.
        list.add(dataBean);
        adapter = new TempListAdapter(R.layout.item_temp, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (list.get(position).getType().equals("2")) {
                    // size counts the add tile too: with 16 templates size is 17 and the limit
                    // dialog appears, while 15 templates (size 16) still allow one more.
                    if (list.size() > 16) {
                        showNumDialog();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(ConstantKey.INTENT_KEY_TYPE, "19");
                        bundle.putString(ConstantKey.INTENT_KEY_TITLE, "新增合同模板");
                        // A new template has no room or template id yet, so both are sent empty.
                        bundle.putString("roomId", "");
                        bundle.putString("templateId", "");
                        bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.contract.example/fdym/auth/H5/elecontract/updatesignfilehtml");
                        IntentUtil.gotoActivity(getContext(), WebActivity.class, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "21");
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE, "查看合同模板");
                    // Any cell other than the tile opens the preview for its own templateId.
                    bundle.putString("templateId", list.get(position).getTemplateId());
                    bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.contract.example/fdym/auth/H5/elecontract/previewtemplatehtml");
                    IntentUtil.gotoActivity(getContext(), WebActivity.class, bundle);
                }
            }
        });

        adapter.setIdelListener(new TempListAdapter.IdelListener() {
            @Override
            public void del(int position) {
                // The id is looked up at tap time from the shared list, so it belongs to the row
                // the adapter reports.
                showDelDialog(list.get(position).getTemplateId());
            }
        });
    }


    @Override
    protected void initData() {
        presenter = new Presenter();
        presenter.attachView(this);
        templatelist();
    }

    public void templatelist() {
        presenter.templatelist();
    }

    @Override
    public void getTempList(TempListRes res) {
        // remove matches the tile by equals; after showCommon has cleared the list the tile is
        // already gone and this removes nothing.
        list.remove(dataBean);
        list.addAll(res.getData());
        adapter.notifyDataSetChanged();
        list.add(dataBean);
    }

    public void deletetemplate(String templateIds) {
        presenter.deletetemplate(templateIds);
    }

    @Override
    public void showCommon(Res res) {
        // Clearing keeps the reloaded templates from being appended after the old ones, since
        // getTempList only adds.
        list.clear();
        adapter.notifyDataSetChanged();
        templatelist();
    }


    private void showDelDialog(String id) {
        delTemplateId = id;
        // The dialog is built on first use and then only shown again, keeping the listeners it was
        // created with.
        if (delDialog == null) {
            delDialog = new CommonDialog(getContext());
            delDialog.setContent("确定删除该合同模板？").setRight_content("确定").setRightListenter(new CommonDialog.IRightListenter() {
                @Override
                public void rightClick() {
                    delDialog.dimiss();
                    // Dismisses first and then deletes; the server's answer comes back through
                    // showCommon, which reloads the grid.
                    deletetemplate(delTemplateId);
                }
            }).setLeft_content("取消").setLeftListenter(new CommonDialog.ILeftListenter() {
                @Override
                public void leftClick() {
                    delDialog.dimiss();
                }
            }).create().show();
        } else {
            delDialog.show();
        }

    }

    private void showNumDialog() {
        // Built once like the delete dialog, then reused on later taps.
        if (numDialog == null) {
            numDialog = new CommonDialog(getContext());
            numDialog.setContent("已达到模板上限，请删除多余模板后再试").setRight_content("确定").setRightListenter(new CommonDialog.IRightListenter() {
                @Override
                public void rightClick() {
                    numDialog.dimiss();
                    // Confirming the limit dialog switches the grid into delete mode through the
                    // same button handler, so icon and adapter stay in step; if delete mode is
                    // already on, it is left on.
                    if (!adapter.isDel) {
                        img_del.performClick();
                    }
                }
            }).create().show();
        } else {
            numDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unSubscribe();
    }
}
