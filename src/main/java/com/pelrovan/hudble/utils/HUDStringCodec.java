package com.pelrovan.hudble.utils;

/**
 * Turns a guidance phrase into the HUD's turn icon code (the codes HUDBleClient.sendNavigation
 * takes: 2 left, 3 right, 4 left front, 5 right front, 6 left back, 7 right back, 8 U-turn,
 * 9 straight, 11 roundabout). A phrase with none of these words gives 0.
 */
public class HUDStringCodec {

    public static int getCode(String data) {
        if (data == null)
            return 0;
        // The longer phrases are tested before the plain turns they contain.
        if (data.contains("环岛"))
            return 11;
        if (data.contains("掉头") || data.contains("调头"))
            return 8;
        if (data.contains("左前方"))
            return 4;
        if (data.contains("右前方"))
            return 5;
        if (data.contains("左后方"))
            return 6;
        if (data.contains("右后方"))
            return 7;
        if (data.contains("左转"))
            return 2;
        if (data.contains("右转"))
            return 3;
        if (data.contains("直行"))
            return 9;
        return 0;
    }
}
