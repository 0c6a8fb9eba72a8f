/*
 * Edits a set of PromptSetting choices. The wx header has two single-choice lists under it, and
 * the dx header has no options. The current choice lives in paramMap: key "0" for the chosen entry
 * of the first list, "2" for the second list and "1" for the dx header. The wx header is
 * highlighted when key "0" or "2" is present. initData queries the stored settings with action
 * "0", and showData loads a non-empty reply into paramMap, the adapters and the headers. The save
 * button turns paramMap's values into JSON and sends them with action "1".
 */
package com.cyvetor.android.fragment.urgepayment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.UrgeAdapter;
import com.cyvetor.android.bean.PromptSetting;
import com.cyvetor.android.bean.PromtSetFromat;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Auto extends BaseFragment implements IView<PromtSetFromat> {
    private Presenter presenter;

    /**
     * Holds at most one entry per key, so each list has at most one choice and dx is either
     * present or absent. Its values are exactly what the save button sends.
     */
    private HashMap<String, PromptSetting> paramMap = new HashMap<>();//参数

    private TextView tv_wx, tv_dx;
    private ImageView img_wx, img_dx;
    private RelativeLayout rl_wx;
    private FrameLayout fr_dx;

    private RadioButton rb_save;
    private RecyclerView rv_one;
    private RecyclerView rv_two;
    private List<PromptSetting> twoList;
    /**
     * Each adapter marks as selected the row whose config value equals its selConfigValue; an
     * empty string means nothing is selected.
     */
    private UrgeAdapter twoAdapter;
    private List<PromptSetting> oneList;
    private UrgeAdapter oneAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_auto;
    }

    @Override
    protected void initView() {
        tv_wx = $(R.id.tv_wx);
        img_wx = $(R.id.img_wx);
        rl_wx = $(R.id.rl_wx);
        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning wx off clears both lists and removes keys "0" and "2". Turning it on
                // selects only the first entry of oneList and leaves twoList as it was.
                if (img_wx.isSelected()) {//全部取消
                    // A header is highlighted by building a NinePatchDrawable from the bitmap's
                    // own nine-patch chunk, with empty padding, and changing the text color. The
                    // same block recurs for every highlight change below.
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.titles_up);
                    NinePatchDrawable npd = new NinePatchDrawable(getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null);
                    tv_wx.setBackground(npd);
                    tv_wx.setTextColor(ContextCompat.getColor(getContext(), R.color.black9));
                    img_wx.setSelected(false);
                    if (oneList.size() > 0) {
                        oneAdapter.setSelConfigValue("");
                        oneAdapter.notifyDataSetChanged();
                        paramMap.remove("0");
                        twoAdapter.setSelConfigValue("");
                        twoAdapter.notifyDataSetChanged();
                        paramMap.remove("2");
                    }
                } else {//选中第一项
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.titles_on);
                    NinePatchDrawable npd = new NinePatchDrawable(getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null);
                    tv_wx.setBackground(npd);
                    tv_wx.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    img_wx.setSelected(true);
                    if (oneList.size() > 0) {
                        oneAdapter.setSelConfigValue(oneList.get(0).getConfigValue());
                        oneAdapter.notifyDataSetChanged();
                        paramMap.put("0", oneList.get(0));
                    }
                }
            }
        });
        tv_dx = $(R.id.tv_dx);
        img_dx = $(R.id.img_dx);
        fr_dx = $(R.id.fr_dx);
        fr_dx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dx has no list, so switching it on puts a fixed PromptSetting under key "1" and
                // switching it off removes that key.
                if (img_dx.isSelected()) {//取消
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.titles_up);
                    NinePatchDrawable npd = new NinePatchDrawable(getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null);
                    tv_dx.setBackground(npd);
                    tv_dx.setTextColor(ContextCompat.getColor(getContext(), R.color.black9));
                    img_dx.setSelected(false);
                    paramMap.remove("1");
                } else {//选中
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.titles_on);
                    NinePatchDrawable npd = new NinePatchDrawable(getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null);
                    tv_dx.setBackground(npd);
                    tv_dx.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    img_dx.setSelected(true);
                    paramMap.put("1", new PromptSetting("0", "1"));
                }
            }
        });

        // Each RecyclerView gets its own LinearLayoutManager, because one manager cannot be
        // attached to two RecyclerViews; layoutManager1 serves rv_two.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_one = $(R.id.rv_one);
        rv_one.setLayoutManager(layoutManager);
        oneList = new ArrayList<>();
        // Three fixed entries, each with "0" as the second constructor argument; twoList uses "2",
        // matching the paramMap key of each list.
        oneList.add(new PromptSetting("0", "0"));
        oneList.add(new PromptSetting("1", "0"));
        oneList.add(new PromptSetting("2", "0"));
        oneAdapter = new UrgeAdapter(R.layout.item_urge, oneList);
        rv_one.setAdapter(oneAdapter);
        oneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the entry whose config value is already selected clears the choice;
                // clicking any other entry replaces it.
                if (oneAdapter.getSelConfigValue().equals(oneList.get(position).getConfigValue())) {
                    oneAdapter.setSelConfigValue("");
                    oneAdapter.notifyDataSetChanged();
                    if (paramMap.containsKey("0")) paramMap.remove("0");
                    // After key "0" is cleared, the wx header stays lit only if the other list
                    // still holds a choice. For example, with both lists chosen, deselecting in
                    // list one leaves "2" in place and the header stays selected; with only list
                    // one chosen, the header turns off.
                    if (paramMap.containsKey("2")) {
                        if (!img_wx.isSelected()) {
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.titles_on);
                            NinePatchDrawable npd = new NinePatchDrawable(getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null);
                            tv_wx.setBackground(npd);
                            tv_wx.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            img_wx.setSelected(true);
                        }
                    } else {
                        if (img_wx.isSelected()) {
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.titles_up);
                            NinePatchDrawable npd = new NinePatchDrawable(getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null);
                            tv_wx.setBackground(npd);
                            tv_wx.setTextColor(ContextCompat.getColor(getContext(), R.color.black9));
                            img_wx.setSelected(false);
                        }
                    }

                } else {
                    oneAdapter.setSelConfigValue(oneList.get(position).getConfigValue());
                    oneAdapter.notifyDataSetChanged();
                    paramMap.put("0", oneList.get(position));
                    // Any new choice turns wx on; the check skips rebuilding the background when
                    // it is already on.
                    if (!img_wx.isSelected()) {
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.titles_on);
                        NinePatchDrawable npd = new NinePatchDrawable(getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null);
                        tv_wx.setBackground(npd);
                        tv_wx.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        img_wx.setSelected(true);
                    }
                }
            }
        });

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_two = $(R.id.rv_two);
        rv_two.setLayoutManager(layoutManager1);
        twoList = new ArrayList<>();
        twoList.add(new PromptSetting("0", "2"));
        twoList.add(new PromptSetting("1", "2"));
        twoList.add(new PromptSetting("2", "2"));
        twoAdapter = new UrgeAdapter(R.layout.item_urge, twoList);
        rv_two.setAdapter(twoAdapter);
        twoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same toggle as list one, with the roles of keys "2" and "0" swapped.
                if (twoAdapter.getSelConfigValue().equals(twoList.get(position).getConfigValue())) {
                    twoAdapter.setSelConfigValue("");
                    twoAdapter.notifyDataSetChanged();
                    if (paramMap.containsKey("2")) paramMap.remove("2");
                    // wx stays highlighted only while list one still holds a choice under "0".
                    if (paramMap.containsKey("0")) {
                        if (!img_wx.isSelected()) {
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.titles_on);
                            NinePatchDrawable npd = new NinePatchDrawable(getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null);
                            tv_wx.setBackground(npd);
                            tv_wx.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            img_wx.setSelected(true);
                        }
                    } else {
                        if (img_wx.isSelected()) {
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.titles_up);
                            NinePatchDrawable npd = new NinePatchDrawable(getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null);
                            tv_wx.setBackground(npd);
                            tv_wx.setTextColor(ContextCompat.getColor(getContext(), R.color.black9));
                            img_wx.setSelected(false);
                        }
                    }
                } else {
                    twoAdapter.setSelConfigValue(twoList.get(position).getConfigValue());
                    twoAdapter.notifyDataSetChanged();
                    paramMap.put("2", twoList.get(position));
                    // A choice in list two also counts as wx being on.
                    if (!img_wx.isSelected()) {
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.titles_on);
                        NinePatchDrawable npd = new NinePatchDrawable(getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null);
                        tv_wx.setBackground(npd);
                        tv_wx.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        img_wx.setSelected(true);
                    }
                }
            }
        });

        rb_save = $(R.id.rb_save);
        rb_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HashMap iteration order is unspecified, so the entries may be sent in any order.
                // There are at most three entries, and an empty map sends an empty list.
                List<PromptSetting> list = new ArrayList<>();
                for (Map.Entry<String, PromptSetting> entry : paramMap.entrySet()) {
                    PromptSetting promptSetting = entry.getValue();
                    list.add(promptSetting);
                }
                // Action "1" stores the list; initData uses "0" to query.
                promptsetting("1", list);//保存
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new Presenter();
        presenter.attachView(this);
        // Queries with an empty list, which Gson writes as "[]"; the stored choices come back
        // through showData.
        promptsetting("0", new ArrayList<PromptSetting>());//查询
    }

    private void promptsetting(String actionType, List<PromptSetting> list) {
        // The presenter receives only the action type and this JSON array string, not the
        // PromptSetting objects.
        Gson gson = new Gson();
        String promptSettingListJson = gson.toJson(list);
        presenter.promptsetting(actionType, promptSettingListJson);
    }

    @Override
    public void showData(PromtSetFromat res) {
        // An empty reply map leaves the current choices and highlighting untouched. A non-empty
        // one replaces paramMap completely, so keys absent from the reply are left out of the next
        // save. Headers that are already lit are not switched off here.
        if (res.getMap().size() > 0) {//有值
            paramMap.clear();
            paramMap.putAll(res.getMap());
            if (res.getMap().containsKey("0")) {
                // The list adapter is driven by the stored entry's config value, so whichever row
                // in the list carries that value shows as selected.
                oneAdapter.setSelConfigValue(res.getMap().get("0").getConfigValue());
                oneAdapter.notifyDataSetChanged();
                if (!img_wx.isSelected()) {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.titles_on);
                    NinePatchDrawable npd = new NinePatchDrawable(getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null);
                    tv_wx.setBackground(npd);
                    tv_wx.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    img_wx.setSelected(true);
                }
            }
            // A choice for list two also lights wx, so wx ends up on if either "0" or "2" came
            // back.
            if (res.getMap().containsKey("2")) {
                twoAdapter.setSelConfigValue(res.getMap().get("2").getConfigValue());
                twoAdapter.notifyDataSetChanged();
                if (!img_wx.isSelected()) {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.titles_on);
                    NinePatchDrawable npd = new NinePatchDrawable(getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null);
                    tv_wx.setBackground(npd);
                    tv_wx.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    img_wx.setSelected(true);
                }
            }
            // Key "1" only switches the dx header on; there is no list to update.
            if (res.getMap().containsKey("1")) {
                if (!img_dx.isSelected()) {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.titles_on);
                    NinePatchDrawable npd = new NinePatchDrawable(getResources(), bmp, bmp.getNinePatchChunk(), new Rect(), null);
                    tv_dx.setBackground(npd);
                    tv_dx.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    img_dx.setSelected(true);
                }
            }
        }
    }

    /**
     * Needs no arguments, unlike the ownerinfo fragments, because nothing is read from
     * getArguments.
     */
    public static Auto newInstance() {
        Auto fragment = new Auto();
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter attached in initData, which both the query and the save go
        // through.
        presenter.detachView();
        presenter.unSubscribe();
    }
}
