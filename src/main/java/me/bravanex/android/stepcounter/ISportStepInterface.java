package me.bravanex.android.stepcounter;

/** What a step-counter service hands its clients. */
public interface ISportStepInterface {

    /** Steps counted so far. */
    int getCurrentTimeSportStep();
}
