/*
 * Robolectric tests for the place search screen: text typed into et_search lists matches in
 * rv_map_poi, picking a row returns result code 2 to the caller, and ForRentMapActivity recentres
 * its map label only for that code. The main looper is idled after every text change so search
 * results are applied before the checks.
 */
package com.valmedex.shanghai.newversion.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.valmedex.shanghai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapPoiActivityTest {

    @Test
    public void searchPickCentresForRentMap() {
        ForRentMapActivity map = Robolectric.buildActivity(ForRentMapActivity.class).setup().get();
        map.findViewById(R.id.et_search).performClick();
        Intent req = shadowOf(map).getNextStartedActivity();
        assertEquals(MapPoiActivity.class.getName(), req.getComponent().getClassName());
        MapPoiActivity poi = Robolectric.buildActivity(MapPoiActivity.class, req).setup().get();
        ((EditText) poi.findViewById(R.id.et_search)).setText("二七");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = poi.findViewById(R.id.rv_map_poi);
        // Measured and laid out by hand so view holders exist for the positions clicked below.
        rv.measure(480, 800);
        rv.layout(0, 0, 480, 800);
        assertEquals(5, rv.getAdapter().getItemCount());
        TextView title = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        assertEquals("二七纪念塔", title.getText().toString());
        // Row 4 has no location, so picking it toasts and keeps the screen open, while row 0
        // returns code 2 and finishes.
        rv.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("搜索位置不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(poi.isFinishing());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(2, shadowOf(poi).getResultCode());
        assertTrue(poi.isFinishing());

        TextView mv = map.findViewById(R.id.mv_map);
        // A cancelled result leaves the label as 地图; only the code-2 result intent moves the
        // centre to the picked coordinates.
        shadowOf(map).receiveResult(req, Activity.RESULT_CANCELED, null);
        assertEquals("地图", mv.getText().toString());
        shadowOf(map).receiveResult(req, 2, shadowOf(poi).getResultIntent());
        assertEquals("地图中心: 34.7536, 113.665", mv.getText().toString());
    }

    @Test
    public void emptyUnknownAndSingleMatch() {
        // Built with no intent extras, which the screen accepts.
        MapPoiActivity poi = Robolectric.buildActivity(MapPoiActivity.class).setup().get();
        EditText et = poi.findViewById(R.id.et_search);
        et.setText("火星");
        shadowOf(Looper.getMainLooper()).idle();
        // An unknown term toasts 搜索条件无效, a term with one match yields one row, and clearing the
        // field toasts 请输入搜索条件 and empties the list.
        assertEquals("搜索条件无效", ShadowToast.getTextOfLatestToast());
        et.setText("郑州东站");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = poi.findViewById(R.id.rv_map_poi);
        assertEquals(1, rv.getChildCount());
        et.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rv.getChildCount());
    }
}
