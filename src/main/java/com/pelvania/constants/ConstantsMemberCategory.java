package com.pelvania.constants;

public interface ConstantsMemberCategory {
    /**
     * Member category codes run 1 to 11 and must stay unique.
     */
    int MEN_SINGLE = 1;//男子单打

    int WOMEN_SINGLE = 2;//女子单打

    int MEN_DOUBLE = 3;//男子双打

    int WOMEN_DOUBLE = 4;//女子双打

    int MIXED_DOUBLE = 5;//混合双打
    int DOUBLE = 6;//双打
    int MEN_BACK_UP = 7;//男子增补
    int WOMEN_BACK_UP = 8;//女子增补
    int LEAFER = 9;//领队
    int COACH = 10;//教练
    int MEDICAL = 11;//医务人员
}
