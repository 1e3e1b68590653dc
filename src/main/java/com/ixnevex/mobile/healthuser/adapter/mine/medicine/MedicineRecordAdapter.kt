/*
 * RecyclerView adapter for medication records. Each row shows the date range, the drug name, a
 * dosage line and a status label. setData swaps in the backing list and refreshes.
 * onBindViewHolder hands each record to ViewHolder.bind, which compares end_time with the current
 * time in seconds to decide whether the record is over. A record past its end, or with status 0 or
 * 3, is drawn in the grey style, and the rest in the dark and accent style. Records with doctor_id
 * 0 only ever show an ended label, while the others show the getState label colored by status. A
 * tap on a row passes the record to the listener's cliclRecord.
 */
package com.ixnevex.mobile.healthuser.adapter.mine.medicine

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.mine.MedicineRecord
import com.ixnevex.mobile.healthuser.inf.ItemListener
import com.ixnevex.mobile.healthuser.utils.StringUtil
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The context is kept so bind can load the dosage background drawables, and the listener receives
 * row taps.
 */
class MedicineRecordAdapter(context: Context, listener: ItemListener.Record) : RecyclerView.Adapter<MedicineRecordAdapter.ViewHolder>() {

    var mDatas = ArrayList<MedicineRecord>()
    /**
     * The pattern renders dates in the default time zone of the device.
     */
    private val dateFormat2 = SimpleDateFormat("yyyy-MM-dd")
    internal var mListener: ItemListener.Record? = null
    private var mContext: Context? = null

    init {
        this.mListener = listener
        this.mContext = context
    }

    fun setData(list: List<MedicineRecord>) {
        // The caller must pass an ArrayList, or the cast throws ClassCastException. The list is
        // stored as given, not copied, and the whole list is redrawn.
        mDatas = list as ArrayList<MedicineRecord>
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_medicine_record, parent, false)
        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDatas[position])
    }

    /**
     * A record counts as ended once the current time passes end_time plus 86400 seconds, whatever
     * its status. For example, end_time 1,000,000 ends after now reaches 1,086,400. Otherwise
     * status 0 to 3 picks the label, and any other status gives "".
     */
    private fun getState(item: MedicineRecord): String {
        if(item.end_time+24*60*60<System.currentTimeMillis()/1000)
        {
            return "已结束"
        }
            when (item.status) {
            0 -> return "已结束"
            1 -> return "新增"
            2 -> return "已调整"
            3 -> return "已停药"
        }
        return ""
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private lateinit var mItem: MedicineRecord
        private val tv_record_time: TextView
        private val tv_record_state: TextView
        private val view_line: View
        private val tv_record_medicine_name: TextView
        private val tv_record_eat_way: TextView
        private val llMedicineRecordItem: LinearLayout

        init {
            tv_record_time = itemView.findViewById<TextView>(R.id.tv_record_time)
            tv_record_state = itemView.findViewById<TextView>(R.id.tv_record_state)
            view_line = itemView.findViewById<View>(R.id.view_line)
            tv_record_medicine_name = itemView.findViewById<TextView>(R.id.tv_record_medicine_name)
            tv_record_eat_way = itemView.findViewById<TextView>(R.id.tv_record_eat_way)
            llMedicineRecordItem = itemView.findViewById<LinearLayout>(R.id.llMedicineRecordItem)

        }

        fun bind(item: MedicineRecord) {
//            status	integer
//            提醒状态 停药 已修改 新增 无
//            start_time	integer
//            开始时间
//            end_time	integer
//            停药时间

            this.mItem = item

            // start_time and end_time are in seconds and are multiplied by 1000 for Date. Both
            // dates use yyyy-MM-dd and are joined by "-".
            tv_record_time.text = dateFormat2.format(Date(mItem.start_time * 1000)) + "-" + dateFormat2.format(Date(mItem.end_time * 1000))

            tv_record_medicine_name.text = mItem.drug_name
            // The text is made of the dosage, the unit from StringUtil.getUint(dosage_type), the
            // per-dose wording and the daily frequency count.
            tv_record_eat_way.text = "${mItem.drug_dosage.toString()}${StringUtil.getUint(mItem.dosage_type)}每次,每日${mItem.take_frequency.toString()}次"

            // This uses the same one-day grace period as getState, plus status 0 or 3, so stopped
            // or finished records are shown grey.
            if (item.status == 0 || item.status == 3 || item.end_time + 24 * 60 * 60 < System.currentTimeMillis() / 1000) {
                tv_record_time.setTextColor(Color.parseColor("#8A8A8A"))
                view_line.setBackgroundColor(Color.parseColor("#8A8A8A"))
                tv_record_medicine_name.setTextColor(Color.parseColor("#8A8A8A"))
                tv_record_eat_way.setTextColor(Color.parseColor("#8A8A8A"))
                tv_record_eat_way.background = mContext!!.getDrawable(R.drawable.medicine_eat_shape_gray)
            } else {
                tv_record_time.setTextColor(Color.parseColor("#1C1F24"))
                view_line.setBackgroundColor(Color.parseColor("#00C8AB"))
                tv_record_medicine_name.setTextColor(Color.parseColor("#1C1F24"))
                tv_record_eat_way.setTextColor(Color.parseColor("#1C1F24"))
                tv_record_eat_way.background = mContext!!.getDrawable(R.drawable.medicine_eat_shape)
            }

            // These records ignore status: a label appears only after the one-day grace period,
            // and before that it is cleared.
            if (mItem.doctor_id == 0) {//个人添加的
                if (item.end_time + 24 * 60 * 60 < System.currentTimeMillis() / 1000) {
                    tv_record_state.text = "已结束"
                    tv_record_state.setTextColor(Color.parseColor("#8A8A8A"))
                } else {
                    tv_record_state.text = ""
                }
            } else {//提交到医生的药单  需要显示提醒状态
                // The label text decides the color. An ended record is grey, status 1 gets the
                // accent color, status 2 gets orange, and any other status is grey.
                tv_record_state.text = getState(mItem)
                if (getState(mItem) == "已结束")
                    tv_record_state.setTextColor(Color.parseColor("#8A8A8A"))
                else {
                    if (mItem.status == 1) {
                        tv_record_state.setTextColor(Color.parseColor("#00C8AB"))
                    } else if (mItem.status == 2) {
                        tv_record_state.setTextColor(Color.parseColor("#F29C14"))
                    } else {
                        tv_record_state.setTextColor(Color.parseColor("#8A8A8A"))
                    }
                }


            }


            // The bound item is captured here, so each tap reports the record this row currently
            // shows.
            llMedicineRecordItem.setOnClickListener {
                mListener!!.cliclRecord(item)
            }

        }


    }


}
