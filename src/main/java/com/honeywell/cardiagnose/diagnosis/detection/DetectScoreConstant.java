/*
 * Maps a score or a small level number to a resolved color, using score bands or discrete levels.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.content.Context;

import com.honeywell.cardiagnose.R;

public class DetectScoreConstant {
    /**
     * 90 and above give score_progress_1, 80–89 give _2, 60–79 give _3, 40–59 give _4, and
     * anything lower gives _5; e.g. 85 gives _2.
     */
    public static int getScoreLevelColor(Context context, int level) {
        int color = R.color.score_progress_5;

        if (level >= 90) {
            color = R.color.score_progress_1;
        } else if (level >= 80) {
            color = R.color.score_progress_2;
        } else if (level >= 60) {
            color = R.color.score_progress_3;
        } else if (level >= 40) {
            color = R.color.score_progress_4;
        }

        return context.getResources().getColor(color);
    }

    /**
     * 0 gives green, 1 gives score_progress_3, above 1 gives score_progress_5, and negatives keep
     * line.
     */
    public static int getScoreLevelColorOversea(Context context, int level) {
        int color = R.color.line;

        if (level == 0) {
            color = R.color.green;
        } else if (level == 1) {
            color = R.color.score_progress_3;
        } else if (level > 1){
            color = R.color.score_progress_5;
        }

        return context.getResources().getColor(color);
    }
}
