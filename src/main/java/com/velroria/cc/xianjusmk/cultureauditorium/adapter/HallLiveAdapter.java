/*
 * Lists control units as rows of the item_hall_live layout, writing each unit's name into
 * tv_hall_name, the same row layout HallListActivity uses for cameras.
 */
package com.velroria.cc.xianjusmk.cultureauditorium.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.velroria.cc.xianjusmk.R;

/** One row per hall (control unit), showing its name. */
public class HallLiveAdapter extends BaseQuickAdapter<ControlUnitInfo, BaseViewHolder> {
    public HallLiveAdapter() {
        super(R.layout.item_hall_live);
    }

    @Override
    protected void convert(BaseViewHolder helper, ControlUnitInfo item) {
        helper.setText(R.id.tv_hall_name, item.getName());
    }
}
