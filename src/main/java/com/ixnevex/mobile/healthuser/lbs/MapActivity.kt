/*
 * Lets the user pick a place on an AMap map and hands it back to the caller through setResult.
 * Finished camera moves and device location fixes both go through geoLocation, which stores the
 * coordinates and starts an asynchronous reverse geocode; onRegeocodeSearched then fills the
 * address fields and the location label. Typing in the search box starts a keyword POI search, and
 * non-empty results swap the current-location panel for a result list. Tapping a POI returns that
 * POI's data, while the save button or the location label return the stored fields. The MapView is
 * handed the activity's lifecycle calls.
 */
package com.ixnevex.mobile.healthuser.lbs

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.adapter.mine.SearchPoiAdapter
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.inf.ItemListener
import com.ixnevex.mobile.healthuser.utils.initTitle
import org.jetbrains.anko.find

class MapActivity : BaseActivity(), AMap.OnCameraChangeListener, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, ItemListener.Poi {
    /**
     * mLat and mLng change as soon as geoLocation runs, but the address fields change only after a
     * successful reverse geocode, so a result sent in between pairs the new coordinates with the
     * previous address, or with null.
     */
    private var mLng: Double = 0.0
    private var mLat: Double = 0.0
    private var mAddress: String? = null
    private var mProvince: String? = null
    private var mCity: String? = null
    private var mDistrict: String? = null
    /**
     * Assigned in onCreateProxy before the map listeners are registered, because geoLocation uses
     * it from those listener callbacks.
     */
    private lateinit var mGeocodeSearch: GeocodeSearch
    private var mStreet: String? = null
    private var mNeighborhood: String? = null
    private lateinit var  poiAdapter:SearchPoiAdapter
    override fun getLayoutResId() = R.layout.activity_map

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)


        val tb = findViewById<Toolbar>(R.id.tb)
        tb.initTitle("选择位置") { finish() }

        // The MapView gets onCreate with the saved state before its map is used; the later
        // lifecycle overrides pass on the remaining calls.
        find<MapView>(R.id.map_view).onCreate(savedInstanceState)


        val mGeocodeSearch = GeocodeSearch(this)
        mGeocodeSearch.setOnGeocodeSearchListener(this)
        this.mGeocodeSearch = mGeocodeSearch

        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.interval(2000)
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        val map = find<MapView>(R.id.map_view).map
        map.myLocationStyle = myLocationStyle
        // With my-location enabled and the listener set below, each location fix reaches
        // onMyLocationChange and starts a reverse geocode.
        map.isMyLocationEnabled = true
        map.animateCamera(CameraUpdateFactory.zoomTo(14f))
        map.setOnMyLocationChangeListener(this)
        map.setOnCameraChangeListener(this)

        // The save button and the location label below build identical result intents from the
        // stored fields, so either one returns the last stored position.
        find<TextView>(R.id.save).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("lat", mLat)
                putExtra("lng", mLng)
                putExtra("address", mAddress)
                putExtra("province", mProvince)
                putExtra("city", mCity)
                putExtra("district", mDistrict)
                putExtra("street", mStreet)
                putExtra("neighborhood", mNeighborhood)
            })
            finish()
        }

        find<EditText>(R.id.et_key).addTextChangedListener( object : TextWatcher  {
            override fun beforeTextChanged(s: CharSequence?, start:Int, count:Int, after:Int) {
            }
            override fun afterTextChanged(s: Editable?) {

            }
            // This runs on every text change, so each keystroke starts its own asynchronous search
            // for page 0 with up to 10 items. All of these searches report to onPoiSearched, and
            // the response that arrives last decides what the list shows.
            override fun onTextChanged(s:CharSequence?, start:Int, before:Int, count:Int) {
                Log.i("Seachal:","变化:$s;$start;$before;$count")
                val query = PoiSearch.Query(s.toString(), "",null)//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
                query.pageSize=10// 设置每页最多返回多少条poiitem
                query.pageNum=0//设置查第一页
                val poiSearch = PoiSearch(this@MapActivity, query)
                poiSearch.setOnPoiSearchListener(this@MapActivity)
                poiSearch.searchPOIAsyn()

            }
        })

        find<TextView>(R.id.location_tv).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("lat", mLat)
                putExtra("lng", mLng)
                putExtra("address", mAddress)
                putExtra("province", mProvince)
                putExtra("city", mCity)
                putExtra("district", mDistrict)
                putExtra("street", mStreet)
                putExtra("neighborhood", mNeighborhood)
            })
            finish()
        }


        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        // The list's visibility is switched against the currentLocation panel by onPoiSearched;
        // the divider comes from a drawable resource.
        find<RecyclerView>(R.id.poiList).run {
            layoutManager = manager
             poiAdapter = SearchPoiAdapter(this@MapActivity , this@MapActivity)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = poiAdapter
            val dividerItemDecoration = DividerItemDecoration(this@MapActivity, DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.bg_divider_gray1))
            addItemDecoration(dividerItemDecoration)
        }
    }

    /**
     * Coordinates are stored before the request is sent, then a reverse geocode is requested
     * within a 100 radius of the point; its answer arrives in onRegeocodeSearched.
     */
    private fun geoLocation( latitude:Double,  longitude:Double) {
        mLat = latitude
        mLng = longitude
        val latLonPoint = LatLonPoint(latitude, longitude)
        val query = RegeocodeQuery(latLonPoint, 100f, GeocodeSearch.AMAP)
        mGeocodeSearch.getFromLocationAsyn(query)
    }

    override fun onResume() {
        // MapView is resumed, paused and destroyed before the matching super call, while its state
        // is saved after super.onSaveInstanceState.
        find<MapView>(R.id.map_view).onResume()
        super.onResume()
    }

    override fun onPause() {
        find<MapView>(R.id.map_view)?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        find<MapView>(R.id.map_view)?.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        find<MapView>(R.id.map_view)?.onSaveInstanceState(outState)
    }

    override fun onCameraChange(cameraPosition: CameraPosition) {

    }

    /**
     * Only a finished camera move uses the map center's target for a reverse geocode;
     * onCameraChange ignores moves while they are in progress, so a drag updates the address once,
     * when it ends.
     */
    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        cameraPosition?.target?.let { geoLocation(it.latitude, it.longitude) }
    }


    /**
     * Location fixes also call geoLocation, so a fix that arrives after a drag replaces the
     * dragged coordinates with the device position.
     */
    override fun onMyLocationChange(location: Location?) {
        location?.run {
            geoLocation(this.latitude, this.longitude)
        }
    }


    override fun onRegeocodeSearched(result: RegeocodeResult?, rcode: Int) {
        // Fields are overwritten only when rcode is 1000 and the result is non-null; in every
        // other case they keep their previous values and only the label changes to a failure
        // message.
        if (rcode == 1000 && result != null) {
            mAddress = result.regeocodeAddress.formatAddress
            mProvince = result.regeocodeAddress?.province
            mCity = result.regeocodeAddress?.city
            mDistrict = result.regeocodeAddress?.district
            // mStreet is filled from the township value, and it is returned under the "street"
            // key.
            mStreet = result.regeocodeAddress?.township
            mNeighborhood = result.regeocodeAddress.neighborhood
            find<TextView>(R.id.location_tv).text = mAddress
        } else {
            find<TextView>(R.id.location_tv).text = "获取位置失败,重新拖拽试试"
        }
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rcode: Int) {
    }

    /**
     * Coordinates come from the entrance point when present, else from the POI. Street and neighborhood are
     * never set here. A null item still returns RESULT_OK with no extras.
     */
    override  fun clickPoi(poiItem: PoiItem?) {
        setResult(Activity.RESULT_OK, Intent().apply {
            if (poiItem != null) {
                (poiItem.enter ?: poiItem.latLonPoint)?.let {
                    putExtra("lat", it.latitude)
                    putExtra("lng", it.longitude)
                }
                putExtra("address", poiItem.title)
                putExtra("province", poiItem.provinceName)
                putExtra("city", poiItem.cityName)
                putExtra("district", poiItem.adName)
            }
        })
        finish()
    }

    /**
     * This callback only logs the item; the search flow here uses onPoiSearched instead.
     */
    override fun onPoiItemSearched(poiItem: PoiItem?, rcode: Int) {
        Log.i("XXXonPoiItemSearched",gson.toJson(poiItem))
    }

    override fun onPoiSearched(result: PoiResult?, rcode: Int) {
        Log.i("XXXonPoiSearched",gson.toJson(result))
        // A non-empty POI list replaces the adapter data and hides the current-location panel. A
        // null result, null pois or an empty list shows the panel again and hides the list, but
        // leaves the adapter's old data in place.
        if(result!=null&& result.pois!=null&&result.pois.size>0){
            poiAdapter.setData(result.pois)
            find<RecyclerView>(R.id.poiList).visibility = View.VISIBLE
            find<LinearLayout>(R.id.currentLocation).visibility = View.GONE

        }else{
            find<RecyclerView>(R.id.poiList).visibility = View.GONE
            find<LinearLayout>(R.id.currentLocation).visibility = View.VISIBLE

        }
    }
}
