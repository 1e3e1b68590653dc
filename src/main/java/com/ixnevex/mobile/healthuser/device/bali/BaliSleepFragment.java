/*
 * Records sleep sound with a RecordEngine and drives it from one button that acts as a small state
 * machine: start, pause, then a second tap within two seconds of pausing to stop. Engine events
 * come back through the two inner listener classes. Most of them only log. A recording failure
 * resets the button. When analysis delivers report data, the fragment opens
 * BaliSleepResultActivity with that array and finishes its host. The engine is created in
 * onCreateViewProxy and stopped in onDestroyView.
 */
package com.ixnevex.mobile.healthuser.device.bali;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.nortania.bali.engine.RecordEngine;
import com.nortania.bali.listener.OnAnalysisEngineListener;
import com.nortania.bali.listener.OnRecordEngineListener;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.device.core.DeviceParam;
import com.ixnevex.mobile.healthuser.ui.mine.device.MeasureFragment;
import com.ixnevex.mobile.healthuser.utils.ExtKt;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;

import java.util.List;

public class BaliSleepFragment extends MeasureFragment {
    private TextView mTvPrompt;
    private TextView mTvRepot;
    private ImageView mImageBtn;
    private RecordEngine mRecordEngine;
    private int btnState = 0; //0开始 1记录中 2暂停中 3停止
    private long stopTimes = 0L; //用于停止键延时触发
    private DeviceParam deviceParam;

    @Override
    protected void onActivityCreatedProxy(Bundle savedInstanceState, DeviceParam deviceParam) {
        this.deviceParam = deviceParam;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bali_sleep_check;
    }

    @Override
    protected void onCreateViewProxy(View rootView, Bundle savedInstanceState) {
        Toolbar toolbar = rootView.findViewById(R.id.tollbar_bali);
        JavaUtils.initToolbar(toolbar, getActivity(),rootView,"");
        // Both listeners are handed to the engine here, so its record and analysis events flow
        // into the inner classes below.
        mRecordEngine = new RecordEngine(11025, new RecordEngineListener(), new AnalysisEngineListener());
        mTvPrompt = rootView.findViewById(R.id.text_prompt);
        mTvRepot = rootView.findViewById(R.id.tv_repot);
        mImageBtn = rootView.findViewById(R.id.image_btn);

        // Transitions: state 0 starts recording and moves to 1; state 1 pauses, notes the time and
        // moves to 2; state 2 resumes or stops depending on the time since the pause. State 3
        // matches no branch, so taps after a stop do nothing.
        mImageBtn.setOnClickListener( view -> {
            if(btnState == 0){
                mImageBtn.setImageResource(R.mipmap.iv_record_stop);
                mTvPrompt.setText(getResources().getString(R.string.sleep_recording));
                mTvRepot.setText(getResources().getString(R.string.sleep_stop));
                mRecordEngine.startRecord();
                btnState = 1;
            } else if(btnState == 1){
                // Asks for the second tap that ends recording; that tap counts only within the
                // window checked below.
                Toast.makeText(getActivity(), "再点一次结束录音", Toast.LENGTH_SHORT).show();
                mTvPrompt.setText(getResources().getString(R.string.sleep_pause));
                stopTimes = System.currentTimeMillis();
                mRecordEngine.pauseRecord();
                btnState = 2;
            } else if(btnState == 2){
                long currentTime = System.currentTimeMillis();
                // Example: a pause at 10000 ms and a tap at 11500 ms give 1500, not over 2000, so
                // recording stops; a tap at 12500 ms gives 2500 and recording resumes. stopTimes
                // is set only on pause, so each resume starts a fresh window.
                if(currentTime - stopTimes > 2000){
                    // Resuming changes only the prompt; the button image and the label keep the
                    // values set on the first start.
                    mTvPrompt.setText(getResources().getString(R.string.sleep_recording));
                    mRecordEngine.startRecord();
                    btnState = 1;
                } else {
                    mRecordEngine.stopRecord();
                    btnState = 3;
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Leaving while recording or paused stops the recorder and frees the microphone. After a
        // stop the engine holds no recorder, and this does nothing.
        mRecordEngine.stopRecord();
        super.onDestroyView();
    }

    /**
     * Inner, non-static class so the callbacks can reach the fragment's views and btnState.
     */
    class RecordEngineListener implements OnRecordEngineListener {
        @Override
        public void onRecordStart() {
            Log.i("info", "======睡眠云===录音开始==");
        }

        @Override
        public void onRecordComplete() {
            Log.i("info", "======睡眠云===录音完成==");
        }

        @Override
        public void onRecordPause() {
            Log.i("info", "======睡眠云===录音暂停==");
        }

        @Override
        public void onRecordFailed() {
            Log.i("info", "======睡眠云===录音失败==");
            // Also called on the recording thread: the user is told on the UI thread, and the
            // button goes back to start.
            mImageBtn.post(() -> {
                Toast.makeText(mImageBtn.getContext(), "录音失败", Toast.LENGTH_SHORT).show();
                mImageBtn.setImageResource(R.mipmap.iv_record_start);
                mTvPrompt.setText("点击按钮开始记录睡眠");
                mTvRepot.setText("开始");
                // Going back to 0 makes the next tap take the start branch again.
                btnState = 0;
            });
        }

        @Override
        public void getdbData(List<Integer> list) {

        }
    }

    /**
     * Receives analysis events. Only getReportData acts; the other callbacks just log.
     */
    class AnalysisEngineListener implements OnAnalysisEngineListener {

        @Override
        public void onAnalysisStart() {
            Log.i("info", "======睡眠云===解析开始==");
        }

        @Override
        public void onAnalysisComplete() {
            Log.i("info", "======睡眠云===解析完成==");
        }

        @Override
        public void onAnalysisFailed() {
            Log.i("info", "======睡眠云===解析失败==");
        }

        @Override
        public void getThreeMinutesDataFileName(String s) {
            Log.i("info", "======睡眠云===读取三分钟文件路径==" + s);
        }

        @Override
        public void getSoundDataFormat(int[] ints) {
            Log.i("info", "======睡眠云===获取读取3分钟音频文件的格式==" + ints);
        }

        @Override
        public void getSoundQuality(int i) {
            Log.i("info", "======睡眠云===获取声音的品质==" + i);
        }

        /**
         * The array goes to the result screen as the "result" extra. That screen reads index 0 as
         * the recording time, index 1 for the snore rate and index 2 for the apnea count and AHI,
         * so the array needs at least three entries.
         */
        @Override
        public void getReportData(int[] ints) {
            Log.i("info", "===获取报告所需要的数据===" + ints.length);
            for (int i = 0; i < ints.length; i++) {
                Log.i("info", "======睡眠云===获取报告所需要的数据=index=" + i + "==value=" + ints[i]);
            }
            Intent intent = new Intent(getActivity(), BaliSleepResultActivity.class);
            intent.putExtra("result",ints);
            ExtKt.startNew(getActivity(), intent);
            // Uses getActivity() for both the intent and finish, so this needs the fragment to be
            // attached. Finishing the host closes the recording screen once the result is opened.
            getActivity().finish();
        }
    }
}
