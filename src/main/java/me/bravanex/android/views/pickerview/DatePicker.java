/*
 * A bottom-anchored dialog with three wheels for year, month and day, limited to a range between a
 * start and end date. The Builder checks that the current date lies in that range, inflates and
 * styles the layout through initView, then fills the wheels through initTime. Later scrolls reach
 * onChanged, which rebuilds the month list when the year moves onto or off an edge year and
 * rebuilds the day list when month length or edge bounds change. Every entry is a formatted label,
 * and mValueMap turns labels back into numbers when reading the selection.
 */
package me.bravanex.android.views.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.bravanex.android.views.R;
import me.bravanex.android.views.wheelview.OnWheelChangedListener;
import me.bravanex.android.views.wheelview.Wheel3DView;
import me.bravanex.android.views.wheelview.WheelView;

public class DatePicker extends Dialog implements View.OnClickListener, OnWheelChangedListener {
    /**
     * Year, month and day labels carry different suffixes, so one shared map can hold all three
     * kinds without a label of one wheel matching another; %02d pads months and days, e.g. 3
     * becomes "03月".
     */
    private static final String FORMAT_YEAR = "%d年";
    private static final String FORMAT_MONTH = "%02d月";
    private static final String FORMAT_DAY = "%02d日";
    private Wheel3DView mWVYear;
    private Wheel3DView mWVMonth;
    private Wheel3DView mWVDay;
    private TextView mTvTitle;
    /**
     * mStartYear turns a year wheel index into a year; the start and end month and day bound the
     * lists of the first and last year.
     */
    private int mStartYear;
    private int mStartMonth;
    private int mStartDay;
    private int mEndMonth;
    private int mEndDay;
    private Calendar mCalendar;
    private List<CharSequence> mYearList;
    private List<CharSequence> mMonthList;
    private List<CharSequence> mDayList;
    /**
     * Maps every label ever generated to its number; it is never cleared, so labels from earlier
     * lists stay readable.
     */
    private Map<CharSequence, Integer> mValueMap;
    private OnDateSelectedListener mOnDateSelectedListener;

    private DatePicker(Context context, int themeResId) {
        super(context, themeResId);
        mYearList = new ArrayList<>();
        mMonthList = new ArrayList<>();
        mDayList = new ArrayList<>();
        mValueMap = new LinkedHashMap<>();
        mCalendar = Calendar.getInstance();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button with a listener set reports a date; labels missing from
        // mValueMap fall back to 1970, 1 and 1. Any click, cancel included, then dismisses the
        // dialog.
        if (v.getId() == R.id.tv_confirm && mOnDateSelectedListener != null) {
            int year = getValue(mWVYear.getCurrentItem(), 1970);
            int month = getValue(mWVMonth.getCurrentItem(), 1);
            int day = getValue(mWVDay.getCurrentItem(), 1);
            mOnDateSelectedListener.onDataSelected(year, month, day);
        }
        dismiss();
    }

    @Override
    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
        // An old index of -1 is ignored, so that event rebuilds no lists; changes on the day wheel
        // match neither id below and are also ignored.
        if (oldIndex == -1) {
            return;
        }
        int id = wheel.getId();
        if (id == R.id.wv_year) {
            onChangedYear(oldIndex, newIndex);
        } else if (id == R.id.wv_month) {
            onChangeMonth(oldIndex, newIndex);
        }
    }

    /**
     * The month list is rebuilt only when the year moves onto the first year (start month to 12),
     * onto the last year (1 to end month), or off either edge (1 to 12). Example with range
     * 2020-03-15 to 2022-08-10: index 0 gives 03..12, index 2 gives 01..08, and leaving index 2
     * for 1 gives 01..12.
     */
    private synchronized void onChangedYear(int oldIndex, int newYearIndex) {
        boolean isReset = false;
        if (newYearIndex == 0) { //切换到了年份第一个，重置月份
            mMonthList.clear();
            setListData(mMonthList, mStartMonth, 12, FORMAT_MONTH);
            isReset = true;
        } else if (newYearIndex == mWVYear.getItemSize() - 1) {//切换到了年份最后一个，重置月份
            mMonthList.clear();
            setListData(mMonthList, 1, mEndMonth, FORMAT_MONTH);
            isReset = true;
        } else if (oldIndex == 0 || oldIndex == (mWVYear.getItemSize() - 1)) {
            mMonthList.clear();
            setListData(mMonthList, 1, 12, FORMAT_MONTH);
            isReset = true;
        }

        //当月份 重置了
        CharSequence oldMonth = mWVMonth.getCurrentItem();
        if (isReset) {
            //临时取消监听
            mWVMonth.setOnWheelChangedListener(null);
            mWVMonth.setEntries(mMonthList);
            resetPosition(mWVMonth, mMonthList, oldMonth);
            mWVMonth.setOnWheelChangedListener(this);
        }

        CharSequence newMonth = mWVMonth.getCurrentItem();
        int month = getValue(newMonth, 1);
        // Day bounds follow the new month: the start month of the first year begins at mStartDay,
        // the end month of the last year stops at mEndDay, and other months run from 1 to the
        // month length. getMonthMaxDay clears mDayList itself, which is why only the end-month
        // branch clears it explicitly.
        if (newYearIndex == 0 && month == mStartMonth) {
            //切换到了年份第一个，月份是开始月份，重置为日期开始
            int maxDay = getMonthMaxDay(newYearIndex, month);
            setListData(mDayList, mStartDay, maxDay, FORMAT_DAY);
        } else if (newYearIndex == mWVYear.getItemSize() - 1 && month == mEndMonth) {
            //切换到了年份最后一个，月份是结束月份，重置为日期结束
            mDayList.clear();
            setListData(mDayList, 1, mEndDay, FORMAT_DAY);
        } else if (!TextUtils.equals(newMonth, oldMonth) || month == 2 || newYearIndex == 0 || oldIndex == 0
                || newYearIndex == mWVYear.getItemSize() - 1 || oldIndex == mWVYear.getItemSize() - 1) {
            int maxDay = getMonthMaxDay(newYearIndex, month);
            setListData(mDayList, 1, maxDay, FORMAT_DAY);
        } else {
            return;
        }

        //设置跟新日期
        CharSequence currentDay = mWVDay.getCurrentItem();
        mWVDay.setOnWheelChangedListener(null);
        mWVDay.setEntries(mDayList);
        resetPosition(mWVDay, mDayList, currentDay);
        mWVDay.setOnWheelChangedListener(this);
    }

    /**
     * Clears mDayList as a side effect, so callers can append fresh days right after. Calendar
     * months start at 0, hence month - 1; e.g. start year 2020, index 1 and month 2 give February
     * 2021 and a maximum of 28.
     */
    private int getMonthMaxDay(int newYearIndex, int month) {
        int maxDay;
        mDayList.clear();
        mCalendar.clear();
        mCalendar.set(Calendar.YEAR, mStartYear + newYearIndex);
        mCalendar.set(Calendar.MONTH, month - 1);
        maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return maxDay;
    }

    /**
     * Maps the month index back to a month number: in the first year the list begins at
     * mStartMonth, so index 0 with start month 3 means March; in other years index n means month n
     * + 1. The first position of the first year and the last position of the last year take their
     * day bounds from mStartDay and mEndDay.
     */
    private synchronized void onChangeMonth(int oldIndex, int newIndex) {
        int yearCurrentIndex = mWVYear.getCurrentIndex();
        if (yearCurrentIndex == 0 && newIndex == 0) {
            //切换到了年份第一个的第一月份，重置为日期开始
            int maxDay = getMonthMaxDay(yearCurrentIndex, newIndex + mStartMonth);
            setListData(mDayList, mStartDay, maxDay, FORMAT_DAY);
        } else if (yearCurrentIndex == mWVYear.getItemSize() - 1 && newIndex == mWVMonth.getItemSize() - 1) {
            //切换到了年份最后一个的最后个月份，重置为日期结束
            mDayList.clear();
            setListData(mDayList, 1, mEndDay, FORMAT_DAY);
        } else {
            int maxDay;
            if (yearCurrentIndex == 0) {
                maxDay = getMonthMaxDay(yearCurrentIndex, newIndex + mStartMonth);
            } else {
                maxDay = getMonthMaxDay(yearCurrentIndex, newIndex + 1);
            }
            setListData(mDayList, 1, maxDay, FORMAT_DAY);
        }
        //设置跟新日期
        CharSequence currentDay = mWVDay.getCurrentItem();
        mWVDay.setOnWheelChangedListener(null);
        mWVDay.setEntries(mDayList);
        resetPosition(mWVDay, mDayList, currentDay);
        mWVDay.setOnWheelChangedListener(this);
    }

    /**
     * Keeps the previous selection when its label is in the new list; otherwise compares numbers
     * through mValueMap and picks the first item if the old value is below it, else the last.
     * Example: day "31日" against a February list 01..28 gives 31 > 1, so "28日" is selected; month
     * "01月" against a list starting at "03月" selects index 0.
     */
    private void resetPosition(WheelView wheelView, List<CharSequence> entries, CharSequence currentItem) {
        int index = entries.indexOf(currentItem);
        //新列表中不包含原选中项时，原值小于首项则选第一个，否则选最后一个
        if (index < 0) {
            int month = getValue(currentItem, 1);
            int month0 = getValue(wheelView.getItem(0), 1);
            if (month < month0) {
                index = 0;
            } else {
                index = wheelView.getItemSize() - 1;
            }
        }
        wheelView.setCurrentIndex(index, false);
    }

    /**
     * Inflates the layout, wires both buttons to onClick and applies the Options styling; it must
     * run before initTime and before the title is set, because it assigns the wheel and title
     * fields those use.
     */
    private void initView(Options opts) {
        //初始化组件
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.views_dialog_date_picker, null, false);
        View line = dialogView.findViewById(R.id.line);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        mTvTitle = dialogView.findViewById(R.id.tv_title);
        mWVYear = dialogView.findViewById(R.id.wv_year);
        mWVMonth = dialogView.findViewById(R.id.wv_month);
        mWVDay = dialogView.findViewById(R.id.wv_day);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        //设置组件属性
        setWheelView(mWVYear, opts);
        setWheelView(mWVMonth, opts);
        setWheelView(mWVDay, opts);
        line.setBackgroundColor(opts.themeColor);
        mTvTitle.setTextColor(opts.titleTextColor);
        mTvTitle.setTextSize(opts.titleTextSize);

        // An empty cancel or confirm text hides that button, so the action is not offered.
        if (TextUtils.isEmpty(opts.cancelText)) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(opts.cancelText);
            tvCancel.setTextColor(opts.cancelTextColor);
            tvCancel.setTextSize(opts.cancelTextSize);
        }

        if (TextUtils.isEmpty(opts.confirmText)) {
            tvConfirm.setVisibility(View.GONE);
        } else {
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(opts.confirmText);
            tvConfirm.setTextColor(opts.confirmTextColor);
            tvConfirm.setTextSize(opts.confirmTextSize);
        }

        //设置dialog属性
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(opts.cancelable);
        setCanceledOnTouchOutside(opts.cancelableOutside);
        // The window is placed at the bottom, its decor padding removed and its width set to match
        // parent so the dialog spans the screen width; an animation is applied only for a non-zero
        // resource id.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(opts.backgroundColor));
            window.setGravity(Gravity.BOTTOM);
            if (opts.windowAnimationsResId != 0) {
                window.setWindowAnimations(opts.windowAnimationsResId);
            }
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams windowParam = window.getAttributes();
            windowParam.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowParam);
        }
    }

    private void setWheelView(WheelView wheelView, Options options) {
        wheelView.setCyclic(options.isCyclic);
        wheelView.setTextColor(options.textColor);
        wheelView.setTextSize(options.textSize);
        wheelView.setSelectedTextColor(options.selectedTextColor);
        wheelView.setDividerColor(options.themeColor);
    }

    /**
     * Stores the bounds the change handlers use, then builds all three lists around the current
     * date and turns it into wheel indices by subtracting each list's first value. Example: start
     * 2020-03-15 and current 2020-05-20 give year index 0, months 03..12 with index 5 - 3 = 2, and
     * days 01..31 with index 19.
     */
    private void initTime(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay,
                          int currentYear, int currentMonth, int currentDay) {

        mStartYear = startYear; //用于计算年份月份时使用
        mStartMonth = startMonth; //用于计算月份日期时使用
        mStartDay = startDay; //用于计算日期时使用
        mEndMonth = endMonth; //用于计算月份日期时使用
        mEndDay = endDay; //用于计算日期时使用

        //初始化 年 月 日数据
        mYearList.clear();
        mMonthList.clear();
        mDayList.clear();
        //设置年份支持的内容
        setListData(mYearList, startYear, endYear, FORMAT_YEAR);
        int currentYearItem = currentYear - startYear; //当前选中的年份位置
        int currentMonthItem;
        if (currentYear == startYear) {
            // When the start and end year coincide, the months run only from the start month to
            // the end month.
            setListData(mMonthList, startMonth, currentYear == endYear ? endMonth : 12, FORMAT_MONTH);
            currentMonthItem = currentMonth - startMonth;
        } else if (currentYear == endYear) {
            setListData(mMonthList, 1, endMonth, FORMAT_MONTH);
            currentMonthItem = currentMonth - 1;
        } else {
            setListData(mMonthList, 1, 12, FORMAT_MONTH);
            currentMonthItem = currentMonth - 1;
        }

        int currentDayItem;
        // clear() resets every field so getActualMaximum depends only on the year and month set
        // below.
        mCalendar.clear();
        mCalendar.set(Calendar.YEAR, currentYear);
        mCalendar.set(Calendar.MONTH, currentMonth - 1);
        int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (currentYear == startYear && currentMonth == startMonth) {
            // When start and end fall in the same month, the days run from startDay to endDay.
            setListData(mDayList, startDay, currentYear == endYear && currentMonth == endMonth ? endDay : maxDay, FORMAT_DAY);
            currentDayItem = currentDay - startDay;
        } else if (currentYear == endYear && currentMonth == endMonth) {
            setListData(mDayList, 1, endDay, FORMAT_DAY);
            currentDayItem = currentDay - 1;
        } else {
            setListData(mDayList, 1, maxDay, FORMAT_DAY);
            currentDayItem = currentDay - 1;
        }

        //设置WV
        mWVYear.setEntries(mYearList);
        mWVYear.setCurrentIndex(currentYearItem, false);
        mWVMonth.setEntries(mMonthList);
        mWVMonth.setCurrentIndex(currentMonthItem, false);
        mWVDay.setEntries(mDayList);
        mWVDay.setCurrentIndex(currentDayItem, false);
        // Listeners are attached only after the initial indices are set, so setting up the wheels
        // triggers no rebuild.
        mWVYear.setOnWheelChangedListener(this);
        mWVMonth.setOnWheelChangedListener(this);
        mWVDay.setOnWheelChangedListener(this);
    }

    /**
     * Appends without clearing, so callers clear the list first unless getMonthMaxDay has just
     * done it; an end below start adds nothing. The first number stored for a label is kept.
     */
    private void setListData(List<CharSequence> dataList, int start, int end, String format) {
        for (int i = start; i <= end; i++) {
            String value = String.format(Locale.CHINESE, format, i);
            dataList.add(value);
            if (!mValueMap.containsKey(value)) {
                mValueMap.put(value, i);
            }
        }
    }

    /**
     * Turns a label back into its number, or defValue when the label was never generated.
     */
    private int getValue(CharSequence key, int defValue) {
        Integer value = mValueMap.get(key);
        return value != null ? value : defValue;
    }

    /**
     * Collects options, listener, title and the three dates; fields never set stay 0 or null, and
     * a null Options falls back to new Options().
     */
    public static class Builder {
        private Context mContext;
        private int mThemeResId;
        private Options mOpts;
        private OnDateSelectedListener mOnDateSelectedListener;
        private CharSequence mTitle;
        private int mStartYear;
        private int mEndYear;
        private int mCurrentYear;
        private int mStartMonth;
        private int mEndMonth;
        private int mCurrentMonth;
        private int mStartDay;
        private int mEndDay;
        private int mCurrentDay;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.mContext = context;
            this.mThemeResId = themeResId;
        }

        public Builder setOptions(Options opts) {
            this.mOpts = opts;
            return this;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.mOnDateSelectedListener = listener;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }

        public Builder setStartTime(int year, int month, int day) {
            this.mStartYear = year;
            this.mStartMonth = month;
            this.mStartDay = day;
            return this;
        }

        public Builder setEndTime(int year, int month, int day) {
            this.mEndYear = year;
            this.mEndMonth = month;
            this.mEndDay = day;
            return this;
        }

        public Builder setCurrentTime(int year, int month, int day) {
            this.mCurrentYear = year;
            this.mCurrentMonth = month;
            this.mCurrentDay = day;
            return this;
        }

        /**
         * Compares the three dates as millisecond timestamps and throws IllegalArgumentException
         * unless start ≤ current ≤ end. Order then matters: initView creates the views, the
         * listener and title are set, and initTime fills the wheels.
         */
        public DatePicker create() {
            long startTime = getTimestamp(mStartYear, mStartMonth, mStartDay);
            long endTime = getTimestamp(mEndYear, mEndMonth, mEndDay);
            long currentTime = getTimestamp(mCurrentYear, mCurrentMonth, mCurrentDay);
            if (currentTime >= startTime && currentTime <= endTime) {
                DatePicker datePicker = new DatePicker(mContext, mThemeResId);
                if (mOpts == null) {
                    datePicker.initView(new Options());
                } else {
                    datePicker.initView(mOpts);
                }
                datePicker.mOnDateSelectedListener = mOnDateSelectedListener;
                datePicker.mTvTitle.setText(mTitle);
                datePicker.initTime(mStartYear, mStartMonth, mStartDay, mEndYear, mEndMonth, mEndDay, mCurrentYear, mCurrentMonth, mCurrentDay);
                return datePicker;
            } else {
                throw new IllegalArgumentException("请正确设置开始结束和当前时间");
            }
        }

        /**
         * clear() zeroes the time of day, so dates compare by day only; Calendar.getInstance uses
         * the default time zone.
         */
        private long getTimestamp(int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            return calendar.getTime().getTime();
        }
    }
}
