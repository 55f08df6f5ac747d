/*
 * Loads a control unit's camera list off the UI thread and turns a tap into a live-view launch.
 * The query runs on a plain thread, using the session ID of the login stored in TempData, and
 * posts its result back to the UI thread. A tap also writes the server address into Config's
 * shared static field before LiveActivity starts, with the camera's name as its title extra.
 */
package com.velroria.cc.xianjusmk.cultureauditorium.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.intcreator.commmon.android.util.ToastUtils;
import com.velroria.cc.xianjusmk.R;
import com.velroria.cc.xianjusmk.cultureauditorium.data.Config;
import com.velroria.cc.xianjusmk.cultureauditorium.data.TempData;

import java.util.ArrayList;
import java.util.List;

/**
 * The cameras of one hall (extras id, hallName, serAddress; name and password come along). A tapped
 * camera is kept in TempData and opens LiveActivity.
 */
public class HallListActivity extends AppCompatActivity {
    /**
     * Reuses the hall row layout, so each camera row shows only the camera's name in tv_hall_name.
     */
    private final BaseQuickAdapter<CameraInfo, BaseViewHolder> adapter = new BaseQuickAdapter<CameraInfo, BaseViewHolder>(R.layout.item_hall_live) {
        @Override
        protected void convert(BaseViewHolder helper, CameraInfo item) {
            helper.setText(R.id.tv_hall_name, item.getName());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_live);
        Intent intent = getIntent();
        String unitId = intent.getStringExtra("id");
        String servAddr = intent.getStringExtra("serAddress");
        ((TextView) findViewById(R.id.tv_hall_title)).setText(intent.getStringExtra("hallName"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.rv_region_show);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Rows exist only for items the adapter holds, so position always indexes the list last
        // given to setNewData.
        adapter.setOnItemClickListener((a, view, position) -> {
            CameraInfo camera = adapter.getData().get(position);
            TempData.getInstance().setCameraInfo(camera);
            // Config keeps the address in a static field, so this throwaway instance still sets
            // the value that every Config reads.
            new Config().setServerAddr(servAddr);
            startActivity(new Intent(this, LiveActivity.class).putExtra("title", camera.getName()));
        });
        new Thread(() -> {
            List<CameraInfo> cameras = new ArrayList<>();
            // With no stored login the && short-circuits, no query is sent and ok is false, which
            // leads to the failure toast.
            boolean ok = TempData.getInstance().getLoginData() != null && VMSNetSDK.getInstance().queryCameraList(servAddr,
                    TempData.getInstance().getLoginData().getSessionID(), unitId, 1000, 1, cameras);
            // The adapter is changed only on the UI thread, so the result is posted back instead
            // of applied here.
            runOnUiThread(() -> {
                if (ok) adapter.setNewData(cameras);
                else ToastUtils.showLong("获取监控点失败");
            });
        }).start();
    }
}
