/*
 * Records 16-bit mono PCM from the microphone to a file and feeds the same data to the snore
 * analyzer. startRecord publishes the file path through RecordPath and starts a writer thread and
 * a SnoreAnalyzer thread. The writer reads buffers, queues copies in SampleQueue, reports loudness
 * levels and appends the bytes to the file. pauseRecord keeps the recorder, so the next
 * startRecord resumes the same file; stopRecord releases the recorder and ends the analyzer's
 * input.
 */
package com.nortania.bali.engine;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.nortania.bali.listener.OnAnalysisEngineListener;
import com.nortania.bali.listener.OnRecordEngineListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 1.参数配置 2.开始录制并存储文件 可暂停录制
 * 
 */
public class RecordEngine {

	private AudioRecord recorder;

	private String outputPath;
	/**
	 * Static, so the constructor's assignment changes it for every instance.
	 */
	private static int sampleRate = 11025;// 采样率
	private static int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;// 单声道
	private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;// 样本位宽
	private int audioSource = MediaRecorder.AudioSource.MIC;// 录音源 麦克风
	private int bufferSize = 0;// 缓冲区大小 AudioRecord.getMinBufferSize()
	private volatile boolean recording = false;// 是否录制的标识
	private List<Integer> levels=new ArrayList<Integer>();
	private boolean paused=false;
	private OnRecordEngineListener recordListener;
	private OnAnalysisEngineListener analysisListener;

	public RecordEngine(int sampleRate, OnRecordEngineListener recordListener,
			OnAnalysisEngineListener analysisListener) {
		this.sampleRate = sampleRate;
		this.recordListener = recordListener;
		this.analysisListener = analysisListener;
	}

	// 计算音量
	private void computeLevel(byte[] buffer) {
		long sum = 0;
		// Assumes an even byte count. The sum is divided by the byte count, twice the sample
		// count, so samples all at 1000 give 500,000, and 10·log10 of that gives 56 dB.
		for (int i = 0; i < buffer.length; i+=2) {
			int sample = new ByteUtil().combineBytes(buffer[i], buffer[i+1]);
			sum+=sample*sample;
		}
		int rms=(int) (sum / buffer.length);
		int db=0;
		if (rms > 0) {
			db = (int) (Math.log10(rms) * 10.0);// 统计分贝
		}
		levels.add(db);
		if (levels.size()>=300) {
			levels.remove(0);
		}
		recordListener.getdbData(levels);
	}

	// 写入循环
	private void writeLoop() {
		FileOutputStream os = null;
		byte[] buffer = new byte[bufferSize];
		try {
			File file = new File(outputPath);
			// Resuming appends to the existing file; a fresh start replaces it.
			if (paused) {
				os = new FileOutputStream(file, true);
			} else {
				if (file.exists()) {
					file.delete();
				}
				os = new FileOutputStream(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			recordListener.onRecordFailed();
		}
		// 创建缓存队列，用于分析处理。
		if (!paused) {
			// Runs only on a fresh start, so a resume keeps the queue the analyzer is still
			// reading; capacity is 1280 buffers.
			SampleQueue.createQueue(1280);
		}
		if (os == null) {
			return;
		}
		AudioRecord rec = recorder;
		while (recording && rec != null) {
			int read = rec.read(buffer, 0, bufferSize);
			if (AudioRecord.ERROR_INVALID_OPERATION != read) {
				if (read > 0) {
					try {
						// Copied because the next read reuses buffer while the analyzer still
						// holds the queued copy.
						byte[] data = Arrays.copyOf(buffer, read);
						SampleQueue.push(data);
						computeLevel(data);
						os.write(data);
					} catch (Exception e) {
						recordListener.onRecordFailed();
						try {
							os.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						e.printStackTrace();
						break;
					}
				}
			}
		}
		try {
			os.close();
		} catch (IOException e) {
			recordListener.onRecordFailed();
			e.printStackTrace();
		}
	}

	// 负责建立文件夹和写入流的线程
	class RecordRunnable implements Runnable {

		@Override
		public void run() {
			// Creates only the last folder level of outputPath, then runs the write loop on this
			// thread.
			String folder = outputPath.substring(0,
					outputPath.lastIndexOf("/"));
			File dir = new File(folder);
			if (!dir.exists()) {
				dir.mkdir();
			}
			writeLoop();
		}
	}

	/**
	 * 开始录制
	 */
	public void startRecord() {
		recordListener.onRecordStart();
		// AudioRecord buffers five times this minimum; each read takes one minimum-sized chunk.
		bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig,
				audioFormat);
		if (recorder==null) {
			recorder = new AudioRecord(audioSource, sampleRate, channelConfig,
					audioFormat, bufferSize * 5);
			try {
				String fileName=TimeUtil.getRecordFileName();
				// Set before the SnoreAnalyzer below is constructed, since its constructor reads
				// RecordPath.path.
				RecordPath.path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.nortania.bali/"+fileName+".pcm";
				outputPath=RecordPath.path;
				recorder.startRecording();
				recording = true;
				paused=false;
				new Thread(new RecordRunnable()).start();
				new SnoreAnalyzer(sampleRate,analysisListener).start2();
			} catch (Exception e) {
				recordListener.onRecordFailed();
			}
		}else {
			recording = true;
			try {
				paused=true;
				recorder.startRecording();
				new Thread(new RecordRunnable()).start();
			} catch (Exception e) {
				e.printStackTrace();
				recordListener.onRecordFailed();
			}
		}
	}

	/**
	 * 停止录制
	 */
	public void stopRecord() {
		if (recorder != null) {
			recording = false;
			try {
				recorder.stop();
				recorder.release();
			    // Clearing the recorder makes the next startRecord begin a new file and a new
			    // analyzer.
			    recorder=null;
				recordListener.onRecordComplete();
				// Lets the analyzer finish once it has drained the queue.
				SampleQueue.stop();
			} catch (Exception e) {
				e.printStackTrace();
				recordListener.onRecordFailed();
			}
		}
	}

	/**
	 * 暂停录制
	 */
	public void pauseRecord(){
		if (recorder != null) {
			// Ends the writer loop; the queue is not stopped, so the analyzer keeps waiting for
			// more data.
			recording = false;
			try {
				recordListener.onRecordPause();
				recorder.stop();
				paused=true;
			} catch (Exception e) {
				e.printStackTrace();
				recordListener.onRecordFailed();
			}
		}
	}
}
