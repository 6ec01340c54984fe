/*
 * Converts navigation maneuver icons into the numeric turn codes a HUD uses. Each constant here
 * holds one code. valueOf(int) takes an ordinal of MapboxConstants.ManeuverIconEnum, groups
 * related maneuvers into one code, and falls back to NONE's 0. The codes match the ones
 * MapboxNavgationActivity.getTurnIconId returns for modifier strings: 3 right, 2 left, 9 straight,
 * 4 and 5 slight, 6 and 7 sharp, 8 U-turn.
 */
package com.honeywell.cardiagnose.device.hud;

public enum IconTypeEnum {
    STRAIGHT(9),
    RIGHT_FRONT(5),
    LEFT_FRONT(4),
    RIGHT(3),
    LEFT(2),
    RIGHT_BACK(7),
    LEFT_BACK(6),
    LEFT_TURN_AROUND(8),
    NONE(0);

    IconTypeEnum(int type) {
        this.value=type;
    }
    private int value;

    public int getValue() {
        return value;
    }

    /**
     * This overloads the built-in valueOf(String). It takes an int ordinal rather than a name and
     * returns the int code, not a constant. It compares against ordinal(), so the result depends
     * on the declaration order of ManeuverIconEnum. For example, ic_navi_maneuver_turn_45 is
     * ordinal 3, which matches the RIGHT branch and returns 3.
     */
    public static int valueOf(int type){
        // Example: ic_navi_maneuver_depart is ordinal 11 and ic_navi_maneuver_fork_straight is
        // ordinal 21. Both give STRAIGHT's 9.
        if (type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_depart.ordinal() ||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_turn_0.ordinal()||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_fork_straight.ordinal()||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_roundabout_straight.ordinal()){
            return STRAIGHT.getValue();
        }
       else if (type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_turn_30.ordinal() ||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_turn_45.ordinal()||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_end_of_road_right.ordinal()
                ||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_off_ramp_right.ordinal()
                ||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_depart_right.ordinal()
                ||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_fork_right.ordinal()
                ||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_roundabout_right.ordinal()
                ){
            return RIGHT.getValue();
        }
        else   if (type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_turn_30_left.ordinal() ||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_turn_45_left.ordinal()||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_end_of_road_left.ordinal()
                ||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_off_ramp_left.ordinal()
                ||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_depart_left.ordinal()
                ||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_fork_left.ordinal()
                ||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_roundabout_left.ordinal()
                ){
            return LEFT.getValue();
        }
        else   if (type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_turn_75.ordinal()||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_roundabout_sharp_right.ordinal()){
            return RIGHT_BACK.getValue();
        }
        else   if (type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_turn_75_left.ordinal()||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_roundabout_sharp_left.ordinal()){
            return LEFT_BACK.getValue();
        }
        else if (type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_turn_180.ordinal()){
            return LEFT_TURN_AROUND.getValue();
        }
        else   if (type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_off_ramp_slight_right.ordinal()||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_fork_slight_right.ordinal()||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_roundabout_slight_right.ordinal()){
            return RIGHT_FRONT.getValue();
        }
        else   if (type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_off_ramp_slight_left.ordinal()||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_fork_slight_left.ordinal()||type==MapboxConstants.ManeuverIconEnum.ic_navi_maneuver_roundabout_slight_left.ordinal()){
            return LEFT_FRONT.getValue();
        }
        else{
            return NONE.getValue();
        }
    }

}
