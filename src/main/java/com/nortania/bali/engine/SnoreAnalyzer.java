/*
 * Runs on its own thread and turns the queued PCM stream into a snore report. Each sample first
 * feeds BaselineStep, and its distance from the baseline is then used in one of two phases. During
 * calibration it measures ambient loudness, and calibration is extended while the room is too
 * loud. During analysis, a quarter-second sliding average goes to AdaptiveThresholdStep every step
 * to collect events. After SampleQueue stops and drains, the events are cleaned of noise and
 * isolated entries, summarised and reported through the listener.
 */
package com.nortania.bali.engine;

import com.nortania.bali.listener.OnAnalysisEngineListener;

import java.util.ArrayList;
import java.util.List;

public class SnoreAnalyzer implements Runnable{
 
	private String fileName;//当前分析中的文件名

	private int sampleIndex=0;//音频流样本计数，从0到声音文件结尾
	private int startIndex=0;//校准结束、正式分析开始时的sampleIndex
	private long markIndex=0;//第一个分析窗口填满时的sampleIndex，此后每隔一个诊断步长进行一次诊断
	
	/**
	 * Field initializers run before the constructor body, so the constructor recomputes these
	 * lengths from the new sampleRate, e.g. 11025 × 600 = 6,615,000 samples.
	 */
	private int calibrationLength=getSampleRate() * 60 * 10;//校准时长，10分钟的样本数
	private int calibrationLimit=calibrationLength;//校准结束的样本位置，环境噪音过大时延长一个校准时长
	private int quietBaseline=25;
	/**
	 * Stays 0 until BaselineStep sets it at the 3-minute mark, so earlier distances are measured
	 * from 0.
	 */
	int baseline;//样本基线，用于计算振幅

	/**
	 * 2,756 samples, a quarter second, at 11025 Hz.
	 */
	private int sampleWindow=getSampleRate()/4;//诊断的分析窗口大小

	/**
	 * Integer division: 11025 / 100 gives 110 samples.
	 */
	private int stepSize=getSampleRate()/(1000/10); //进入正式分析后的诊断步长，10毫秒
	private List<Integer> dbSamples=new ArrayList<Integer>();//校准期间每批样本的环境噪音分贝数
	private boolean calibrating=true;//正式分析之前进行校准
	private long sumAmplitude=0;//校准期间的振幅和
	private int averageAmplitude;//当前分析窗口的平均振幅
	private int averageDb;//校准得到的环境噪音平均分贝
	private int averageLine=0;//校准得到的平均振幅线
	private int currentSample;//当前样本值
	private AnalysisStep baselineStep;//计算样本基线

	private AnalysisStep adaptiveStep;//自适应阈值算法，检测鼾声区间
	
	ArrayList<SnoreEvent> snoreEvents=new ArrayList<SnoreEvent>();//存储分析到的鼾声区间
	private int snoreTime;//报告返回值，随声音格式一起上报
	private int dbThreshold = 40;//校准噪音不合格的分贝界限
	
	/**
	 * At 11025 Hz this is 5,512 samples; noiseLength is 33,075, noiseMargin is 330,750, and the
	 * two windows are 1,984,500 and 3,307,500.
	 */
	private int minDuration = getSampleRate()/2;//间隔不超过此值的两个鼾声区间合并为一个
	private int noiseLength = getSampleRate() * 3;//长度不小于此值的区间视作噪音
	private int noiseMargin = getSampleRate() * 30;//噪音区间前后剔除鼾声区间的范围
	private int analysisWindow=getSampleRate() * 60 * 3;//统计鼾声次数的窗口，三分钟
	private int trimWindow=getSampleRate() * 5 * 60;//过滤孤立鼾声区间时的窗口，五分钟

	/**
	 * These are 165,375 and 661,500 samples at 11025 Hz; buildReport keeps only gaps strictly
	 * between them.
	 */
	private int clusterWindow = getSampleRate() * 15;//计为暂停的最短间隔
	private int clusterMaxSpan = getSampleRate() * 60;//计为暂停的最长间隔
	private int pauseCount;//暂停次数
	
	/**
	 * Together with windowSum this holds a sliding sum of the last sampleWindow distances, so each
	 * average costs one add and one subtract.
	 */
	private ArrayList<Integer> recentAmplitudes=new ArrayList<>();//分析窗口内的振幅
	private long windowSum;//分析窗口内的振幅和
	private int snoreCount=0;
	private double snoreRatio=0.0;
	
    /**
     * Collects run and report text, written once at the end of buildReport.
     */
    StringBuffer log=new StringBuffer();
	private OnAnalysisEngineListener listener;	
	
    /**
     * 实例化鼾声分析
     * @param sampleRate 当前设定的声音采样率
     * @param listener 传递分析状态
     */
	public SnoreAnalyzer(int sampleRate,OnAnalysisEngineListener listener){
		this.fileName=RecordPath.path;
		// sampleRate is static, so this also changes the rate read by BaselineStep,
		// ScoreCalculator and any other analyzer.
		SnoreAnalyzer.sampleRate = sampleRate;
		calibrationLength=getSampleRate() * 60 * 10;
		calibrationLimit=calibrationLength;
		sampleWindow=getSampleRate()/4;
		stepSize=getSampleRate()/(1000/10);
		minDuration = getSampleRate()/2;
		noiseLength = getSampleRate() * 3;
		noiseMargin = getSampleRate() * 30;
		analysisWindow=getSampleRate() * 60 * 3;
		trimWindow=getSampleRate() * 5 * 60;
		clusterWindow = getSampleRate() * 15;
		clusterMaxSpan = getSampleRate() * 60;
		samplesPerHalfSecond = getSampleRate() / 2;
		this.listener=listener;
		adaptiveStep=new AdaptiveThresholdStep();
		baselineStep=new BaselineStep();
	}
	
	/**
	 * 剔除与噪音区间（前后各扩展margin）重叠的鼾声区间。
	 * @param events 噪音区间
	 * @param margin 噪音区间前后扩展的样本数
	 */
	private void removeOverlapping(ArrayList<SnoreEvent> events,int margin){	
		// Walks both lists in position order. A snore event with an endpoint strictly inside the
		// widened noise range is removed and the same index is rechecked. One ending at or past
		// the range moves on to the next noise event. For example, noise 1,000,000–1,040,000 with
		// margin 330,750 widens to 669,250–1,370,750, so an event starting at 700,000 is dropped.
		int noiseIdx=0;
		for (int i=0; i < snoreEvents.size() && noiseIdx < events.size(); i++) {
			int start=events.get(noiseIdx).getStart()-margin;
			int end=events.get(noiseIdx).getEnd()+margin;
		 	//鼾声区间的开头或结尾位于噪音区间内部，则删除。
		 	if (snoreEvents.get(i).getEnd()>start && snoreEvents.get(i).getEnd() < end||
		 			snoreEvents.get(i).getStart()>start && snoreEvents.get(i).getStart() < end) {
		 		snoreEvents.remove(i);
		 		i--;
		 	}
			else if (snoreEvents.get(i).getEnd()>=end) {
				//已越过当前噪音区间，继续比较下一个噪音区间。
				noiseIdx++;
				i--;
		 	}
		}
	}
			
	private static int sampleRate = 11025;
	public static int getSampleRate() {//声音采样频率
		return sampleRate;
	}

	private static int bytesPerSample = 2;
	private static int channelCount = 2;
	
	/**
	 * Splits by duration: events at least length long (33,075 samples, 3 seconds, at 11025 Hz) are
	 * returned as noise and removed from snoreEvents.
	 */
	private ArrayList<SnoreEvent> extractNoise(int length){
		ArrayList<SnoreEvent> noise=new ArrayList<SnoreEvent>();
		ArrayList<SnoreEvent> others=new ArrayList<SnoreEvent>();
		for (int i = 0; i < snoreEvents.size(); i++) {
			if(snoreEvents.get(i).getDuration()<length){
				others.add(snoreEvents.get(i));
			}else{
				noise.add(snoreEvents.get(i));
			}
		}
		snoreEvents=others;
		return noise;
	}

	/**
	 * Keeps event i unless the next five events span at least window and fewer than five
	 * neighbours lie within window on both sides. The last five events are kept, since fewer than
	 * five events follow them.
	 */
	private void filterDenseEvents(int window){
		//后五个区间跨度不小于window时，统计前后window内的区间数，少于5个的区间被删除。
		ArrayList<SnoreEvent> filtered=new ArrayList<SnoreEvent>();
		for (int i = 0; i < snoreEvents.size(); i++) {
			if (i+5 < snoreEvents.size() && snoreEvents.get(i+5).getStart()-snoreEvents.get(i).getStart()>=window) {
				int forwardCount=0;
				// This loop ends because the check above guarantees that event i+5 starts at least
				// window later.
				for (int j = i+1; snoreEvents.get(j).getStart()-snoreEvents.get(i).getStart()<window; j++) {
					forwardCount++;
				}
				// Earlier neighbours are counted only from i = 2 on, so event 1 counts just the
				// events ahead of it.
				if (i>1) {
					int k = i;
					do {
						if (snoreEvents.get(i).getStart()-snoreEvents.get(k-1).getStart()>=window) {
							break;
						}
						forwardCount++;
					} while (--k != 0);
				}
				if (forwardCount<5) {
					continue;
				}
			}
			filtered.add(snoreEvents.get(i));
		}
        this.snoreEvents=filtered;
	}
	/**
	 * 根据分析得到的鼾声区间构建诊断报告，并上报给Android客户端。
	 * snoreInterval[0]:录音时长（秒）
	 * snoreInterval[1]:鼾声次数
	 * snoreInterval[2]:暂停次数
	 * snoreInterval[3]:三分钟内最多的鼾声次数
	 * snoreInterval[4]:一次评分
	 * snoreInterval[5]:二次评分
	 * snoreInterval[6]:有效分析时间超过一小时时为1
	 * snoreInterval[7]:有效分析时间（秒）
	 * snoreInterval[8]:最长暂停时长（秒）
	 */
	 public int buildReport(int analysisWindow,int minDuration, int maxDuration,int recordSamples){
	    // bb holds the events starting less than analysisWindow before event i, so its largest
	    // size is the busiest three-minute count.
	    ArrayList<SnoreEvent> bb=new ArrayList<SnoreEvent>();
		ArrayList<SnoreInterval> doubled=new ArrayList<SnoreInterval>();
		int snoresInPeak=0;
	    int peakStart=0;
		for(int i=0;i<snoreEvents.size();i++){
			while (bb.size()>0 && snoreEvents.get(i).getStart()-bb.get(0).getStart()>=analysisWindow) {
				bb.remove(0);
			}
			bb.add(snoreEvents.get(i));
			if (snoresInPeak<bb.size()) {//记录三分钟内鼾声最多的窗口
				snoresInPeak=bb.size();
				peakStart=bb.get(0).getStart();
			}
			if (i+1>=snoreEvents.size()) {
				break;
			}
		    int sz = snoreEvents.get(i+1).getStart()-snoreEvents.get(i).getEnd();
		    //存储长度在minDuration和maxDuration之间的鼾声间隔。
		    if (sz>minDuration && sz < maxDuration) {
		    	// In run these bounds are 15 and 60 seconds, so only gaps in that range are
		    	// stored.
		    	doubled.add(new SnoreInterval(snoreEvents.get(i).getEnd(), snoreEvents.get(i+1).getStart()));
		    }
		}
		int maxCin=findLongestPause(doubled);
		//上报给Android客户端的诊断数据
		int[] snoreInterval=new int[9];
		snoreInterval[0]=recordSamples/sampleRate;
	    snoreInterval[1]=snoreEvents.size();
	    snoreInterval[2]=pauseCount;
		snoreInterval[3]=snoresInPeak;
	    int allScore=ScoreCalculator.computeScore(snoreEvents.size(),pauseCount,recordSamples);
		snoreInterval[4]=allScore;
		int snorePower = ScoreCalculator.getDefaultScore(allScore);
		snoreInterval[5]=snorePower;
        // startIndex stays 0 if calibration never finished, which leaves the effective time and
        // the one-hour flag at 0.
        if (startIndex>0) {
        	snoreInterval[7]=(recordSamples-startIndex)/sampleRate;
		}
        if (snoreInterval[7]>60*60) {
        	snoreInterval[6]=1;
		}
        snoreInterval[8]=maxCin/sampleRate;
		log.append("Last snore:" +snoreEvents.size()+"，pause:"+pauseCount+"，The number of snoring in three minutes:"+snoresInPeak
				+"，Three minutes to start:"+(peakStart/60)/sampleRate+"(m)\n");
		log.append("allScore:" +allScore+"snorePower:"+snorePower+"\n");
		log.append("enable:"+snoreInterval[6]+"effective time:"+snoreInterval[7]+"\n");
		log.append("Longest pause time:"+snoreInterval[8]+"\n");
		SnoreLogger snoreLogger=new SnoreLogger();
		snoreLogger.write(log.toString());
		listener.getReportData(snoreInterval);
		// Doubling turns the busiest window's start sample into a byte offset at two bytes per
		// sample.
		return peakStart*2;
	}
	
	public int findLongestPause(ArrayList<SnoreInterval> doubled) {
		int longestPuase=0;
		// Compares each stored gap with the next one. The distance between them, in whole minutes
		// and truncated, must be 3 or less: 2,000,000 samples is 181 s and counts as 3. The last
		// gap is only ever the later one of a pair, so its own length is never measured. With
		// fewer than two gaps, 0 is returned.
		for (int j = 0; j < doubled.size()-1; j++) {
			//与下一个间隔相距不超过三分钟时计为一次暂停
			int diff=(doubled.get(j+1).getStart()-doubled.get(j).getEnd())/sampleRate/60;
			if (diff<=3) {
				pauseCount++;
				int len=doubled.get(j).getEnd()-doubled.get(j).getStart();
			    if (longestPuase<len) {
			    	longestPuase=len;
			    }
			}
		}
		return longestPuase;
	}
	
	public void start2(){
		new Thread(this).start();
	}
	
	/**
	 * 通知android端的声音参数。
	 */
	public void reportSoundFormat(int snoreTime){
		// Sends the sample rate, bytes per sample, channel count and snoreTime, the value
		// buildReport returned.
		int[] sf={SnoreAnalyzer.sampleRate,bytesPerSample,channelCount,snoreTime};
		listener.getSoundDataFormat(sf);
	}
	
	public void setBaseline(int baseline) {
		this.baseline = baseline;
	}

	public void setSnoreEvents(ArrayList<SnoreEvent> snoreEvents) {
		this.snoreEvents = snoreEvents;
	}

	public ArrayList<SnoreEvent> getSnoreEvents() {
		return snoreEvents;
	}

	public int getSampleIndex() {
		return sampleIndex;
	}

	public int getCalibrationLength() {
		return calibrationLength;
	}

	public int getStepSize() {
		return stepSize;
	}

	public int getSamplesPerHalfSecond() {
		return samplesPerHalfSecond;
	}

	public int getMinDuration() {
		return minDuration;
	}

	public int getAverageAmplitude() {
		return averageAmplitude;
	}

	public int getAverageDb() {
		return averageDb;
	}

	public int getCurrentSample() {
		return currentSample;
	}

	private int samplesPerHalfSecond = getSampleRate() / 2;//鼾声区间的最短长度，半秒

	@Override
	public void run() {
		listener.onAnalysisStart();
		try {
			log.append("\n--start--\n" + fileName + "\n");
			// Polls until SampleQueue.stop() and the queue is drained. pop() is only called when
			// size() > 0, so take() returns at once.
			while (SampleQueue.isRunning() || SampleQueue.size() > 0) {
				if (SampleQueue.size() > 0) {
					byte[] buffer = SampleQueue.pop();
					// Bytes are paired low then high into signed 16-bit samples.
					int numSamples = buffer.length / 2;
					short[] samples = new short[numSamples];
					for (int i = 0; i < numSamples; i++) {
						samples[i] = ByteUtil.combineBytesAsShort(buffer[i * 2], buffer[i * 2 + 1]);
					}
					long sum = 0;
					for (int i = 0; i < samples.length; i++) {// 处理所有样本
						currentSample = samples[i];
						// Runs before diff is taken, so a newly set baseline applies from this
						// sample on.
						baselineStep.process(this);
						int diff = Math.abs(samples[i] - baseline);
						if (calibrating) {
							if (sampleIndex < calibrationLimit) {
								sumAmplitude += diff;
								// Squares collect per buffer; after the sample loop they become
								// one dB entry for this buffer.
								sum += diff*diff;
							} else {
								// The first sample at calibrationLimit settles calibration from
								// the dB entries gathered so far.
								long db = 0;
								for (int j = 0; j < dbSamples.size(); j++) {
									db +=((int) (dbSamples.get(j)));
								}// 计算校准期间的环境噪音平均分贝。
								averageDb = (int) (db / dbSamples.size());
								log.append("DB:" + averageDb+"\n");
								
								if (averageDb > dbThreshold) {
									listener.getSoundQuality(-1);
									// 校准不合格，延长校准时间后重新校准。
									calibrationLimit += calibrationLength;
									sumAmplitude = 0;
									dbSamples.clear();
								} else {
									listener.getSoundQuality(1);
									// sumAmplitude / calibrationLength is the mean distance over
									// the last calibration span: 150,000,000 / 6,615,000 = 22,
									// plus averageDb 30, gives 52.
									averageLine = (int) (sumAmplitude / calibrationLength + averageDb);
									if (averageLine<10) {
										averageLine=10;
									}
									calibrating = false;
									startIndex = sampleIndex;
									log.append("avgline:" + averageLine+"\n");
									sumAmplitude = 0;
									// Dropped once calibration ends; the calibrating check below
									// keeps it from being used again.
									dbSamples = null;
									windowSum += diff;
								}
								sum=0;
							}
						}else
					    if (sampleIndex - startIndex <= sampleWindow) {//填充第一个分析窗口。
							windowSum += diff;
							if (recentAmplitudes.size() < sampleWindow) {
								recentAmplitudes.add(diff);
							}
							// markIndex fixes the phase of the step: averages are taken at
							// markIndex plus whole multiples of stepSize.
							if(sampleIndex - startIndex==sampleWindow)markIndex=sampleIndex;
						} else if ( (sampleIndex-markIndex) % stepSize ==0 ) {
							recentAmplitudes.add(diff);
							windowSum += diff;
							windowSum -= recentAmplitudes.get(0);
							recentAmplitudes.remove(0);
							averageAmplitude = (int) (windowSum / sampleWindow);
							adaptiveStep.process(this);
						}
						else {
							recentAmplitudes.add(diff);
							windowSum += diff;
							windowSum -= recentAmplitudes.get(0);
							recentAmplitudes.remove(0);
						}
						sampleIndex++;
					}
					// 校准阶段按均方值计算本批样本的分贝数。
					if (calibrating) {
						int rms = (int) (sum / buffer.length);
						int db = 0;
						if (rms > 0) {
							db = (int) (Math.log10(rms) * 10.0);
						}
						dbSamples.add(db);
					}
				}
			}
			SampleQueue.reset();
			// Order matters: long events leave snoreEvents as noise first, then events within 30
			// seconds of that noise go, then isolated events go, so each step sees the previous
			// step's result.
			ArrayList<SnoreEvent> noise = extractNoise(noiseLength);
			log.append("Before filtration:"+snoreEvents.size()+"\nNoise:"+noise.size()+"\n");
			removeOverlapping(noise, noiseMargin);
			log.append("After filtration:"+snoreEvents.size()+"\n");
			filterDenseEvents(trimWindow);
			log.append("Duration:"+sampleIndex/60/sampleRate+"(m)\n");
			snoreTime = buildReport(analysisWindow, clusterWindow, clusterMaxSpan,sampleIndex);
			listener.getThreeMinutesDataFileName(RecordPath.path);
			reportSoundFormat(snoreTime);
			listener.onAnalysisComplete();
		} catch (Exception e) {
			listener.onAnalysisFailed();
			e.printStackTrace();
		}
	}	
}
