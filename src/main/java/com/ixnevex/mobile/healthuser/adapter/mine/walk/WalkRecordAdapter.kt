/*
 * Shows walk records in a RecyclerView, one row per record with its time, step count and distance,
 * and passes a tapped record to the ItemListener.Walk given at construction. setData swaps the
 * whole list and redraws every row. onBindViewHolder hands each record to its ViewHolder, which
 * fills the views and sets the row's click handler.
 */
package com.ixnevex.mobile.healthuser.adapter.mine.walk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.mine.WalkRecord
import com.ixnevex.mobile.healthuser.inf.ItemListener

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * 计步的adapter
 */
class WalkRecordAdapter(listener : ItemListener.Walk) :
    RecyclerView.Adapter<WalkRecordAdapter.ViewHolder>() {

    /**
     * One formatter is shared by all rows. It uses the device's default locale and time zone, so
     * the same record shows different clock times in different zones.
     */
    private val dateFormat2 = SimpleDateFormat("yyyy-MM-dd HH:mm")
    var mDatas: ArrayList<WalkRecord> = arrayListOf()
    private var mListener : ItemListener.Walk? = listener

    fun setData(list: List<WalkRecord>) {
        // The list is stored as the same object, not copied, so later changes by the caller show
        // up here. The cast needs an ArrayList at runtime.
        this.mDatas = list as ArrayList<WalkRecord>
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_walk_record, parent, false)
        )

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDatas[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var mItem: WalkRecord
        private val tv_record_time: TextView = itemView.findViewById(R.id.tv_record_time)
        private val tv_record_step_num: TextView = itemView.findViewById(R.id.tv_record_step_num)
        private val tv_record_distance: TextView = itemView.findViewById(R.id.tv_record_distance)
        private val llWalkRecordItem: LinearLayout = itemView.findViewById(R.id.llWalkRecordItem)

        fun bind(item: WalkRecord) {
            this.mItem = item
            // create_time is in seconds
            tv_record_time.text = dateFormat2.format(Date(mItem.create_time * 1000L))
            tv_record_step_num.text = mItem.step_number.toString()
            tv_record_distance.text = mItem.step_distance.toString()
            // The listener is replaced on every bind, so a recycled row always reports the record
            // it currently shows.
            llWalkRecordItem.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    mListener!!.cliclRecord(item)
                }
            })
        }
    }

}
