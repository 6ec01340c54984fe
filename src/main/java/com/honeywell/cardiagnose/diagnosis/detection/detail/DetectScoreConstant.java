/*
 * Maps a score to one of five color resources by the thresholds 90, 80, 60 and 40, resolved
 * through the context's resources.
 */
package com.honeywell.cardiagnose.diagnosis.detection.detail;

import android.content.Context;

import com.honeywell.cardiagnose.R;

public class DetectScoreConstant {
    public static int getScoreLevelColor(Context context, int score) {
        int color;
        // The first bound reached wins: 85 gives score_progress_2, and anything under 40,
        // negatives included, gives score_progress_5.
        if (score >= 90) {
            color = R.color.score_progress_1;
        } else if (score >= 80) {
            color = R.color.score_progress_2;
        } else if (score >= 60) {
            color = R.color.score_progress_3;
        } else if (score >= 40) {
            color = R.color.score_progress_4;
        } else {
            color = R.color.score_progress_5;
        }
        return context.getResources().getColor(color);
    }
}
