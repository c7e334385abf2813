/*
 * Checks the map place screen: a place given in the extras is shown and confirmed back, and
 * without one the screen looks up the location seeded in the disk cache. open writes the cached
 * city, coordinates and address before building the activity, then waits for the first answer. Map
 * taps are fired through the listener that the screen registered on the map. The city picker's
 * result is fed back through the activity shadow.
 */
package com.garnoren.recruitment.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.DiskCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class AddressSelcetActivityTest extends AppTestBase {
    private AddressSelcetActivity activity;

    /**
     * The cache is filled before setup because the screen reads it at start; a change made
     * afterwards only affects later reads, which navigationNeedsACachedLocation relies on.
     */
    private void open(Intent extras) {
        DiskCache cache = DiskCache.getInstance(RuntimeEnvironment.getApplication());
        cache.put("City", "深圳市");
        cache.put("LATITUDE", "22.6093");
        cache.put("LONGITUDE", "114.0291");
        cache.put("ADDRESS", "在民治街道附近");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSelcetActivity.class).putExtras(extras);
        activity = Robolectric.buildActivity(AddressSelcetActivity.class, intent).setup().get();
        waitUntil(AppTestBase::answered);
    }

    private MapView map() {
        return activity.findViewById(R.id.map_view);
    }

    @Test
    public void aGivenPlaceIsShownAndConfirmedBack() {
        open(new Intent().putExtra("title", "宝安国际机场").putExtra("detailAddress", "广东省,深圳市,宝安区,机场道1号")
                .putExtra("lat", "22.6393").putExtra("lng", "113.8107"));
        assertEquals("宝安国际机场", text(activity, R.id.title_tv));
        // The detail address is shown with its commas dropped, but the confirmed result carries
        // the comma-separated form unchanged.
        assertEquals("广东省深圳市宝安区机场道1号", text(activity, R.id.detail_address_tv));
        assertEquals(22.6393, map().getMap().getMapStatus().target.latitude, 1e-9);
        // Exactly one marker is expected, placed at the given longitude.
        assertEquals(1, map().getMap().getOverlays().size());
        assertEquals(113.8107, ((Marker) map().getMap().getOverlays().get(0)).getPosition().longitude, 1e-9);

        click(activity.findViewById(R.id.navagation_tv));
        // With no map app to hand the route to, navigation only shows a toast.
        assertEquals("请安装第三方地图导航", toast());
        click(activity.findViewById(R.id.confirm_tv));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("广东省,深圳市,宝安区,机场道1号", result.getStringExtra("address"));
        assertEquals("22.6393", result.getStringExtra("lat"));
        assertEquals("113.8107", result.getStringExtra("lng"));
        assertEquals("宝安国际机场", result.getStringExtra("title"));
    }

    @Test
    public void withoutAPlaceTheCachedLocationIsLookedUp() {
        open(new Intent());
        // The title keeps its placeholder until the cached coordinates have been looked up.
        waitUntil(() -> !text(activity, R.id.title_tv).equals("选择地址"));
        assertEquals("在民治街道附近", text(activity, R.id.title_tv));
        assertEquals("广东省深圳市龙华区致远中路28号", text(activity, R.id.detail_address_tv));

        poiClick(new MapPoi("深圳北站", new LatLng(22.6093, 114.0291)));
        waitUntil(() -> text(activity, R.id.title_tv).equals("深圳北站"));
        // Picking a point replaces the marker rather than adding a second one.
        assertEquals(1, map().getMap().getOverlays().size());
    }

    /**
     * Reads the listener from the map object's private clickListener field by reflection and calls
     * onMapPoiClick on it, as a tap on a point of interest would. A reflection failure is rethrown
     * unchecked so that the test fails.
     */
    private void poiClick(MapPoi poi) {
        try {
            Field field = map().getMap().getClass().getDeclaredField("clickListener");
            field.setAccessible(true);
            ((com.baidu.mapapi.map.BaiduMap.OnMapClickListener) field.get(map().getMap())).onMapPoiClick(poi);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void keywordsSuggestAtMostTwentyPlacesOfTheCity() {
        // Adds 25 places in the cached city to server.data(), with latitudes from 22.600 to
        // 22.624, so that a keyword matching all of them shows the suggestions are cut at 20.
        for (int i = 0; i < 25; i++) {
            server.data().getJSONArray("places").add(new JSONObject().fluentPut("title", "深圳厂区" + i).fluentPut("address", "广东省深圳市宝安区" + i + "号")
                    .fluentPut("province", "广东省").fluentPut("city", "深圳市").fluentPut("district", "宝安区").fluentPut("town", "福永街道")
                    .fluentPut("street_number", i + "号").fluentPut("lat", 22.6 + i / 1000.0).fluentPut("lng", 113.8));
        }
        open(new Intent());
        RecyclerView list = activity.findViewById(R.id.selece_address_rv);
        ((EditText) activity.findViewById(R.id.address_et)).setText("厂区");
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        ((EditText) activity.findViewById(R.id.address_et)).setText("北站");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        layOut(list, 480, 10000);
        // Picking a suggestion clears the search box and the list, and moves the screen to that
        // place.
        click(list.getChildAt(0));
        assertEquals("", text(activity, R.id.address_et));
        waitUntil(() -> text(activity, R.id.title_tv).equals("广东省深圳市龙华区民治街道"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void anotherCityFromThePickerMovesToItsCentre() {
        open(new Intent());
        click(activity.findViewById(R.id.address_ll));
        // The city row starts AddressActivity for a result.
        Intent picker = nextStartedForResult(activity);
        assertEquals(AddressActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("City", "东莞市"));
        waitUntil(() -> text(activity, R.id.title_tv).equals("东莞市政府"));
        assertEquals("东莞市", text(activity, R.id.address_tv));
        // The returned city, 东莞市, moves the map to latitude 23.0208.
        assertEquals(23.0208, map().getMap().getMapStatus().target.latitude, 1e-9);

        // A city without a centre to find closes the loading dialog and stays where it was.
        click(activity.findViewById(R.id.address_ll));
        shadowOf(activity).receiveResult(nextStartedForResult(activity), Activity.RESULT_OK, new Intent().putExtra("City", "杭州市"));
        waitUntil(AppTestBase::answered);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("东莞市政府", text(activity, R.id.title_tv));
    }

    @Test
    public void navigationNeedsACachedLocation() {
        open(new Intent().putExtra("title", "宝安国际机场").putExtra("detailAddress", "广东省,深圳市").putExtra("lat", "22.6393").putExtra("lng", "113.8107"));
        // ADDRESS is emptied after launch, so the navigation check reads the cache at the moment
        // of the tap.
        DiskCache.getInstance(RuntimeEnvironment.getApplication()).put("ADDRESS", "");
        click(activity.findViewById(R.id.navagation_tv));
        assertEquals("没有获取到当前的定位信息", toast());
    }
}
